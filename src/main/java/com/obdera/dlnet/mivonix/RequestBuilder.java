/*
 * Holds environment and base URL until path, action or build(path) copies them into a new
 * ApiRequest. getInstance, newBuilder and create each return a fresh builder, and model is another
 * name for baseUrl.
 */
package com.obdera.dlnet.mivonix;

/**
 * 网关请求构建者：设置环境、网关地址与接口路径后得到 {@link ApiRequest}。每次取得的都是新的构建者。
 */
public class RequestBuilder {
    private String environment;
    private String baseUrl;

    public static RequestBuilder getInstance() {
        return new RequestBuilder();
    }

    public static RequestBuilder newBuilder() {
        return new RequestBuilder();
    }

    public static RequestBuilder create() {
        return new RequestBuilder();
    }

    public RequestBuilder environment(String environment) {
        this.environment = environment;
        return this;
    }

    /**
     * 网关地址
     */
    public RequestBuilder baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * 网关地址，为空时保留 baseUrl
     */
    public RequestBuilder gatewayUrl(String gatewayUrl) {
        // Example: baseUrl("a") followed by gatewayUrl("") still sends to "a".
        if (gatewayUrl != null && !gatewayUrl.isEmpty()) {
            this.baseUrl = gatewayUrl;
        }
        return this;
    }

    public RequestBuilder model(String model) {
        return baseUrl(model);
    }

    public ApiRequest action(String action) {
        return path(action);
    }

    public ApiRequest build(String path) {
        return path(path);
    }

    public ApiRequest path(String path) {
        // The values are read at this moment, so setter calls made on the builder afterwards do
        // not change a request already created.
        return new ApiRequest(environment, baseUrl, path);
    }
}
