// Stand-in for ExoPlayer 2 (not served by Maven Central): track groups passed to onTracksChanged.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
