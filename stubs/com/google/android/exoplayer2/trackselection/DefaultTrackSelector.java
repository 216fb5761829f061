// Stand-in for ExoPlayer 2 (not served by Maven Central): track selector; android.media.MediaPlayer selects the tracks itself.
package com.google.android.exoplayer2.trackselection;

import android.content.Context;

public class DefaultTrackSelector {
    public DefaultTrackSelector(Context context) {
    }
}
