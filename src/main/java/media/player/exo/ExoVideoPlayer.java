/*
 * ExoPlayer-backed video player. It records each reported video size and forwards the width and
 * height to the listener, while playback and surfaces come from ExoBasePlayer.
 */
package media.player.exo;

import android.content.Context;

import media.player.PlayerListener;

import player.log.PlayerLog;

public class ExoVideoPlayer extends ExoBasePlayer {
    private int videoHeight;
    private int videoWidth;

    public ExoVideoPlayer(Context context, PlayerListener media) {
        super(context, media);
        this.tag = ExoVideoPlayer.class.getSimpleName();
        PlayerLog.debug(this.tag, this.tag);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        this.videoWidth = width;
        this.videoHeight = height;
        // Rotation and pixel aspect ratio are dropped, so only width and height reach the
        // listener.
        this.listener.onVideoSizeChanged(this, width, height);
    }

    @Override
    public int getPlayerType() {
        return 14;
    }

}
