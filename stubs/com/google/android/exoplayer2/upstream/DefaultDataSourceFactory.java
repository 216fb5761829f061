// Stand-in for ExoPlayer 2 (not served by Maven Central): default data source factory (local, content and network URIs, no extra headers).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter listener) {
    }
}
