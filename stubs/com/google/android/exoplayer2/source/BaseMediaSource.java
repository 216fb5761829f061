// Stand-in for ExoPlayer 2 (not served by Maven Central): base of the media sources: the item to play and its data source's request headers.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Map;

public abstract class BaseMediaSource implements MediaSource {
    private final MediaItem mediaItem;
    private final DataSource.Factory dataSourceFactory;

    protected BaseMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    public Map<String, String> getRequestHeaders() {
        return dataSourceFactory.getRequestHeaders();
    }
}
