package app.mivonix.rx;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * 持有网关请求的原始 URL 与请求参数，便于 MivonixApi 构建请求。
 */
public class RequestConfig {

    private String prefix = "";

    /**
     * 原始 URL
     */
    private String url;

    /**
     * 请求参数
     */
    private Map params;

    private int mode;

    /**
     * 构造函数：创建请求配置对象。
     *
     * @param url    原始 URL
     * @param params 请求参数
     */
    public RequestConfig(@Nullable String url,
                         @Nullable Map params) {
        // Both arguments may be null and are handed to the gateway request unchanged.
        this.url = url;
        this.params = params;
        mode = 2;
    }

    /**
     * Returns the stored map itself.
     */
    public Map getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

}
