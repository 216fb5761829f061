/*
 * A mutable holder for one captured HTTP exchange, with all eleven fields kept as plain strings.
 * Each getter returns exactly what the matching setter last stored, with no parsing or checks. Any
 * field that was never set reads as null, so readers must allow for a half-filled request.
 */
package app.base.net.capture.model;

/**
 * One captured HTTP exchange, filled field by field by CaptureManager while the request runs.
 */
public class CapturedRequest {
    private String host;
    private String protocol;
    /**
     * Headers on each side are one string, not a map, so their line layout is whatever the writer
     * chose.
     */
    private String requestHeaders;
    private String requestBody;
    private String responseHeaders;
    private String responseBody;
    private String url;
    private String method;
    /**
     * The status is held as text rather than a number, so no numeric parsing is done here. It
     * stays null until setStatus is called.
     */
    private String status;
    private String time;
    private String date;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getRequestHeaders() {
        return requestHeaders;
    }

    public void setRequestHeaders(String requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public String getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(String responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
