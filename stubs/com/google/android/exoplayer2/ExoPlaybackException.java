// Stand-in for ExoPlayer 2 (not served by Maven Central): playback error with its type and renderer index.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;
    public final int type;
    public final int rendererIndex;

    public ExoPlaybackException(int type, int rendererIndex, String message) {
        super(message);
        this.type = type;
        this.rendererIndex = rendererIndex;
    }
}
