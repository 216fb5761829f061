// Stand-in for ExoPlayer 2 (not served by Maven Central): renderers factory; the stand-in player renders through android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }
}
