package app.playurl;

/**
 * Holds a server answer for an HLS play url: the url, a key used to build the domain url, and an
 * error code that has only a setter.
 */
public class HlsResponse {
    private String key;
    private String url;
    private int errorCode;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
