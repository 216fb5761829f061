// Stand-in for ExoPlayer 2 (not served by Maven Central): media source: the item to play and the request headers of its data source.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

import java.util.Map;

public interface MediaSource {
    MediaItem getMediaItem();

    Map<String, String> getRequestHeaders();
}
