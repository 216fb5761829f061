/*
 * Runs GatewayFetcher.fetch on the public-key path and gives null on any failure.
 */
package com.obdera.dlnet.mivonix;

/**
 * 获取网关RSA公钥，返回 {"success":true,"result":"公钥"}
 */
public class PublicKeyFetcher extends GatewayFetcher {
    @Override
    protected String getPath() {
        return "/mivonix/publicKey";
    }
}
