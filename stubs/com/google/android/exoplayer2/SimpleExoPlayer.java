// Stand-in for ExoPlayer 2 (not served by Maven Central): SimpleExoPlayer, played through
// android.media.MediaPlayer and reporting ExoPlayer's states (1 idle, 2 buffering, 3 ready, 4 ended).
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer {
    private final Context context;
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();
    private MediaPlayer mediaPlayer;
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private boolean prepared;
    private int state = Player.STATE_IDLE;
    private int bufferedPercentage;
    private long pendingSeek = -1;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f, 1f);
    private float volume = 1f;
    private Surface surface;
    private SurfaceHolder surfaceHolder;

    private SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void setMediaSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        pendingSeek = -1;
    }

    public void prepare() {
        releaseMediaPlayer();
        if (mediaSource == null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            mp.setVolume(volume, volume);
            if (pendingSeek >= 0) {
                mp.seekTo((int) pendingSeek);
                pendingSeek = -1;
            }
            if (playWhenReady) {
                startPlayback();
            }
            setState(Player.STATE_READY);
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(Player.STATE_ENDED));
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            for (Player.EventListener listener : listeners) {
                listener.onSeekProcessed();
            }
            setState(Player.STATE_READY);
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            bufferedPercentage = percent;
            for (Player.EventListener listener : listeners) {
                listener.onLoadingChanged(percent < 100);
            }
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setState(Player.STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && prepared) {
                setState(Player.STATE_READY);
            }
            return false;
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            for (VideoListener listener : videoListeners) {
                // Rotation is always 0 and pixel ratio 1 here, whatever the video is; ExoPlayer
                // reports the values of the video's format.
                listener.onVideoSizeChanged(width, height, 0, 1f);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            reportError(new ExoPlaybackException(prepared ? ExoPlaybackException.TYPE_RENDERER : ExoPlaybackException.TYPE_SOURCE,
                    -1, "MediaPlayer error " + what + "/" + extra));
            return true;
        });
        try {
            String scheme = mediaSource.getMediaItem().uri.getScheme();
            // Local files report no buffering updates: they count as fully buffered.
            bufferedPercentage = scheme == null || "file".equals(scheme) || "content".equals(scheme) ? 100 : 0;
            mediaPlayer.setDataSource(context, mediaSource.getMediaItem().uri, mediaSource.getRequestHeaders());
            try {
                if (surface != null) {
                    mediaPlayer.setSurface(surface);
                } else if (surfaceHolder != null) {
                    mediaPlayer.setDisplay(surfaceHolder);
                }
            } catch (IllegalArgumentException e) {
                // A surface released with its old view; the next setVideoSurface brings the new one.
                surface = null;
            }
            setState(Player.STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            reportError(new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, -1, e.toString()));
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared && mediaPlayer != null) {
            if (playWhenReady) {
                // Unlike ExoPlayer, where an ended player stays ended until a seek, setting
                // playWhenReady here rewinds to 0 and plays again.
                if (state == Player.STATE_ENDED) {
                    mediaPlayer.seekTo(0);
                    state = Player.STATE_READY;
                }
                startPlayback();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        // Listeners hear the state on every call, even when nothing changed; ExoPlayer calls
        // onPlayerStateChanged only on a change.
        notifyState();
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void stop() {
        playWhenReady = false;
        releaseMediaPlayer();
        setState(Player.STATE_IDLE);
    }

    public void release() {
        releaseMediaPlayer();
        listeners.clear();
        videoListeners.clear();
        surface = null;
        surfaceHolder = null;
    }

    public void seekTo(long positionMs) {
        if (prepared && mediaPlayer != null) {
            setState(Player.STATE_BUFFERING);
            mediaPlayer.seekTo((int) Math.max(0, positionMs));
        } else {
            pendingSeek = Math.max(0, positionMs);
        }
    }

    public long getCurrentPosition() {
        return prepared && mediaPlayer != null ? mediaPlayer.getCurrentPosition() : Math.max(0, pendingSeek);
    }

    public long getDuration() {
        // Before preparation this gives 0, where ExoPlayer gives C.TIME_UNSET for an unknown
        // duration.
        return prepared && mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    public int getBufferedPercentage() {
        return bufferedPercentage;
    }

    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters;
        // MediaPlayer starts playing when a speed is set, so a paused player takes it on the next start.
        if (isPlaying()) {
            startPlayback();
        }
        for (Player.EventListener listener : listeners) {
            listener.onPlaybackParametersChanged(playbackParameters);
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        this.surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        this.surface = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    private void startPlayback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mediaPlayer.setPlaybackParams(new PlaybackParams()
                        .setSpeed(playbackParameters.speed).setPitch(playbackParameters.pitch));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mediaPlayer.start();
    }

    private void setState(int state) {
        this.state = state;
        notifyState();
    }

    private void notifyState() {
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void reportError(ExoPlaybackException error) {
        releaseMediaPlayer();
        state = Player.STATE_IDLE;
        for (Player.EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
    }

    private void releaseMediaPlayer() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public static final class Builder {
        private final Context context;

        /**
         * The renderers factory is ignored here, and setTrackSelector and setBandwidthMeter only
         * return the builder; in ExoPlayer these configure the built player.
         */
        public Builder(Context context, DefaultRenderersFactory renderersFactory) {
            this.context = context;
        }

        public Builder setTrackSelector(DefaultTrackSelector trackSelector) {
            return this;
        }

        public Builder setBandwidthMeter(DefaultBandwidthMeter bandwidthMeter) {
            return this;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }
}
