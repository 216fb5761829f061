/*
 * Plays media through a SimpleExoPlayer built once in the constructor and maps its state changes
 * onto PlayerListener callbacks. prepare picks a data source and an HLS or progressive media
 * source, then readies playback without starting it; start and pause only toggle play-when-ready.
 * onPlayerStateChanged turns the first state 3 after prepare into onPrepared, which sets prepared.
 * It uses the firstReady, buffering and seekPending flags to report seek completion and the end of
 * playback.
 */
package media.player.exo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

import media.player.BasePlayer2;
import media.player.PlayerListener;

import player.log.PlayerLog;

import java.util.Map;

public abstract class ExoBasePlayer extends BasePlayer2 implements Player.EventListener, VideoListener {
    /**
     * Built once and never replaced; release releases it but keeps the reference.
     */
    private final SimpleExoPlayer player;
    private final SimpleExoPlayer.Builder builder;
    private final DefaultBandwidthMeter bandwidthMeter;
    /**
     * True until the first state 3 after prepare or stop. While it is true, states 2 and 4 are
     * ignored.
     */
    private boolean firstReady = true;
    private boolean buffering = false;
    /**
     * Set by seekTo and cleared by the next state 3, which then reports onSeekComplete.
     */
    private boolean seekPending = false;

    public ExoBasePlayer(Context context, PlayerListener listener) {
        super(context, listener);

        // The bandwidth meter is the library's shared singleton, and prepare feeds the same
        // instance to the default data source.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        this.bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(context);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        this.builder = (new SimpleExoPlayer.Builder(context, renderersFactory)).setTrackSelector(trackSelector).setBandwidthMeter(this.bandwidthMeter);
        this.player = this.builder.build();
        this.player.addListener(this);
    }

    private MediaSource createMediaSource2(Uri uri, DataSource.Factory dataSourceFactory) {
        // Type 2 is built as an HLS source. Every other type gets a progressive source whose
        // extractors are configured by the flag values below.
        int type = Util.inferContentType(uri);
        if (type == 2) {
            return (new HlsMediaSource.Factory(dataSourceFactory)).createMediaSource(MediaItem.fromUri(uri));
        } else {
            DefaultExtractorsFactory dataSourceFactory1 = (new DefaultExtractorsFactory()).setTsExtractorFlags(89).setMp4ExtractorFlags(1).setFragmentedMp4ExtractorFlags(23).setTsExtractorMode(0);
            return (new ProgressiveMediaSource.Factory(dataSourceFactory, dataSourceFactory1)).createMediaSource(MediaItem.fromUri(uri));
        }
    }

    @Override
    public void start() {
        if (this.player == null) {
            return;
        }
        // Playback begins once the player is ready, or at once if it already is; prepared is not
        // checked here.
        this.player.setPlayWhenReady(true);
    }

    @Override
    public void stop() {
        // Reset so that the next state 3 is reported as onPrepared again; prepared itself is left
        // as it is.
        this.firstReady = true;
        this.buffering = false;
        if (this.player == null) {
            return;
        }
        this.player.stop();
    }

    @Override
    public void prepare(String data, Map<String, String> headers) {
        this.player.addVideoListener(this);
        // An empty string only logs a warning; unlike MediaPlayerBase, no error reaches the
        // listener.
        if (!TextUtils.isEmpty(data)) {
            Uri playerUri = Uri.parse(data);
            DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(this.context, Util.getUserAgent(this.context, this.context.getPackageName()), this.bandwidthMeter);
            String scheme = null;
            if (playerUri != null) {
                scheme = playerUri.getScheme();
            }

            // Headers apply only to http or https URIs with a non-empty map. They swap in an HTTP
            // factory that carries them, and for other schemes they are not used.
            if (headers != null && headers.size() > 0 && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
                DefaultHttpDataSourceFactory httpFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(this.context, this.context.getPackageName()));
                httpFactory.getDefaultRequestProperties().set(headers);
                mediaDataSourceFactory = httpFactory;
            }

            // Reset before preparing so the coming state 3 fires onPrepared once.
            this.firstReady = true;
            MediaSource mediaSource = this.createMediaSource2(playerUri, mediaDataSourceFactory);
            this.player.setMediaSource(mediaSource);
            this.player.prepare();
            // Prepares without starting; start() later sets play-when-ready.
            this.player.setPlayWhenReady(false);
        } else {
            PlayerLog.warn(this.tag, "doPrepared: param is null~");
        }
    }

    @Override
    public void pause() {
        // Unlike start, pause is ignored until onPrepared has set prepared.
        if (this.prepared && this.player != null) {
            this.player.setPlayWhenReady(false);
        }
    }

    @Override
    public float getSpeed2() {
        // Gives the current speed, with 1.0 as normal, or 0.0 when the player reference is null.
        return this.player != null && this.player.getPlaybackParameters() != null ? this.player.getPlaybackParameters().speed : 0.0F;
    }

    @Override
    public void seekTo(int position) {
        // Marked before seeking so the next state 3 reports onSeekComplete. Neither prepared nor
        // the sign of the position is checked, so a seek made before preparation ends is reported
        // right after onPrepared.
        this.seekPending = true;
        if (this.player != null) {
            this.player.seekTo((long) position);
        }

    }

    @Override
    public int getCurrentPosition() {
        if (!this.prepared) {
            return 0;
        } else {
            try {
                if (this.player != null) {
                    return (int) this.player.getCurrentPosition();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return 0;
        }
    }

    @Override
    public int getDuration() {
        if (!this.prepared) {
            return 0;
        } else {
            try {
                if (this.player != null) {
                    long duration = this.player.getDuration();
                    // A negative duration, which the player reports while the length is unknown,
                    // becomes 0.
                    return duration < 0 ? 0 : (int) duration;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return 0;
        }
    }

    @Override
    public void setSpeed3(float speed) {
        if (this.player != null) {
            // Changes only the speed and keeps pitch at 1.0, so 2.0 plays twice as fast at the
            // same pitch.
            this.player.setPlaybackParameters(new PlaybackParameters(speed, 1.0F));
        }

    }

    @Override
    public boolean isPlaying() {
        return this.prepared && this.player != null ? this.player.isPlaying() : false;
    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (this.player != null) {
            int bufferedPercentage = this.player.getBufferedPercentage();
            // The 0 to 100 percentage is passed as a 0 to 1 fraction, e.g. 45 arrives as 0.45.
            this.listener.onBufferingUpdate(this, bufferedPercentage / 100f);
        }

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Sends the error type as event and the renderer index as code, then clears prepared in
        // the same way MediaPlayerBase does.
        this.listener.onError2(this, error.type, error.rendererIndex);
        this.prepared = false;
    }

    @Override
    public void onPlayerStateChanged(boolean playBackEnd, int state) {
        // The first state 3 after prepare or stop sets prepared and reports onPrepared. Because
        // firstReady turns false here, the switch below also runs on this call, where state 3 does
        // nothing.
        if (this.firstReady && state == 3) {
            this.firstReady = false;
            this.prepared = true;
            this.listener.onPrepared(this);
        }

        // A buffering phase, flagged by state 2 in the switch below, ends at state 3 or 4.
        if (this.buffering && (state == 3 || state == 4)) {
            this.bandwidthMeter.getBitrateEstimate();
            this.buffering = false;
        }

        if (this.seekPending && state == 3) {
            this.seekPending = false;
            this.listener.onSeekComplete(this);
        }

        // Once past the first ready, state 2 flags buffering and each reported state 4 calls
        // onCompletion.
        if (!this.firstReady) {
            switch (state) {
                case 2:
                    this.buffering = true;
                    break;
                case 3:
                default:
                    break;
                case 4:
                    this.listener.onCompletion(this);
            }
        }

    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public void release() {
        // After release, prepared is false, so getCurrentPosition and getDuration return 0 and
        // isPlaying returns false.
        this.prepared = false;
        this.firstReady = true;
        this.buffering = false;
        if (this.player != null) {
            this.player.removeListener(this);
            this.player.release();
        }

    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        // Errors while attaching are only logged; unlike SurfaceMediaPlayer, nothing is sent to
        // the listener.
        try {
            if (this.player != null) {
                this.player.setVideoSurfaceHolder(holder);
            }

            if (holder != null) {
                this.surface = holder.getSurface();
            }
        } catch (Exception e) {
            e.printStackTrace();
            PlayerLog.warn(this.tag, "setDisplay: " + e.toString());
        }

    }

    @Override
    public void setSurface(Surface surface) {
        try {
            if (this.player != null) {
                this.player.setVideoSurface(surface);
            }

            this.surface = surface;
        } catch (Exception e) {
            e.printStackTrace();
            PlayerLog.warn(this.tag, "setSurface: " + e.toString());
        }

    }

    @Override
    public boolean setVolume(float leftVolume, float rightVolume) {
        if (!(leftVolume < 0.0F | rightVolume < 0.0F | leftVolume > 1.0F | rightVolume > 1.0F)) {
            if (this.prepared && this.player != null) {
                // The player takes a single volume, so leftVolume is applied and rightVolume only
                // enters the 0 to 1 check, e.g. (0.3, 0.9) sets 0.3. Valid values given before
                // prepared return true without being applied.
                this.player.setVolume(leftVolume);
            }

            return true;
        } else {
            return false;
        }
    }

}
