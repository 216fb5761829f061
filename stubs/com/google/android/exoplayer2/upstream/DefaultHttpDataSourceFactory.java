// Stand-in for ExoPlayer 2 (not served by Maven Central): HTTP data source factory: user agent plus default request properties.
package com.google.android.exoplayer2.upstream;

import java.util.Map;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {
    private final String userAgent;
    private final HttpDataSource.RequestProperties defaultRequestProperties = new HttpDataSource.RequestProperties();

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    public HttpDataSource.RequestProperties getDefaultRequestProperties() {
        return defaultRequestProperties;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        Map<String, String> headers = defaultRequestProperties.getSnapshot();
        if (userAgent != null && !headers.containsKey("User-Agent")) {
            headers.put("User-Agent", userAgent);
        }
        return headers;
    }
}
