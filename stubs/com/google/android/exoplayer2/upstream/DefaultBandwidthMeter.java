// Stand-in for ExoPlayer 2 (not served by Maven Central): bandwidth meter. The stand-in sees no transfers (MediaPlayer loads the data), so it has no estimate.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultBandwidthMeter {
    private static DefaultBandwidthMeter singletonInstance;

    public static synchronized DefaultBandwidthMeter getSingletonInstance(Context context) {
        if (singletonInstance == null) {
            singletonInstance = new DefaultBandwidthMeter();
        }
        return singletonInstance;
    }

    /** Bits per second; 0 means no estimate. */
    public long getBitrateEstimate() {
        return 0;
    }
}
