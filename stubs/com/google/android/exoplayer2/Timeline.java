// Stand-in for ExoPlayer 2 (not served by Maven Central): timeline passed to onTimelineChanged (the stand-in has single items only).
package com.google.android.exoplayer2;

public abstract class Timeline {
}
