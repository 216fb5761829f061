// Stand-in for ExoPlayer 2 (not served by Maven Central): extractor flags; android.media.MediaPlayer picks its own extractors, so the flags are only kept.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
    private int tsExtractorFlags;
    private int mp4ExtractorFlags;
    private int fragmentedMp4ExtractorFlags;
    private int tsExtractorMode;

    public DefaultExtractorsFactory setTsExtractorFlags(int flags) {
        tsExtractorFlags = flags;
        return this;
    }

    public DefaultExtractorsFactory setMp4ExtractorFlags(int flags) {
        mp4ExtractorFlags = flags;
        return this;
    }

    public DefaultExtractorsFactory setFragmentedMp4ExtractorFlags(int flags) {
        fragmentedMp4ExtractorFlags = flags;
        return this;
    }

    public DefaultExtractorsFactory setTsExtractorMode(int mode) {
        tsExtractorMode = mode;
        return this;
    }
}
