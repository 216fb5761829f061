/*
 * Runs GatewayFetcher.fetch on the service-time path and gives null on failure or a non-2xx reply.
 */
package com.obdera.dlnet.mivonix;

/**
 * 获取网关服务时间串，返回 {"success":true,"result":"时间串"}
 */
public class ServiceTimeFetcher extends GatewayFetcher {
    @Override
    protected String getPath() {
        return "/mivonix/serviceTime";
    }
}
