/*
 * Subclasses supply only a path. fetch appends it to the gateway base URL and makes a blocking GET
 * on a private OkHttpClient with 15-second connect and read timeouts, returning the body text.
 */
package com.obdera.dlnet.mivonix;

import app.auth.GatewayHosts;
import app.log2.DLLog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 同步请求网关的辅助接口（公钥、服务时间），不经过网关拦截器，失败返回null
 */
abstract class GatewayFetcher {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    protected abstract String getPath();

    public String fetch() {
        // Trailing slashes are stripped first, so a base ending in "/" joined to a path starting
        // with "/" yields a single slash.
        String url = GatewayHosts.getBaseUrl().replaceAll("/+$", "") + getPath();
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).get().build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                return response.body().string();
            }
            DLLog.error("GatewayFetcher", url + " http " + response.code());
        } catch (Exception e) {
            DLLog.error("GatewayFetcher", url + " " + e);
        }
        return null;
    }
}
