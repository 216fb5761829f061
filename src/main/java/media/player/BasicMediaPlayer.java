/*
 * Audio-only MediaPlayer player. It takes all playback from MediaPlayerBase and turns the video
 * hooks into no-ops, so size changes are dropped and no surface or display is ever attached.
 */
package media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import player.log.PlayerLog;

/**
 * 纯音频播放器
 * 
 */
public class BasicMediaPlayer extends MediaPlayerBase {

	public BasicMediaPlayer(Context context, PlayerListener listener){
		super(context, listener);
		tag = BasicMediaPlayer.class.getSimpleName();
		PlayerLog.debug(tag, tag);
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	}

	@Override
	public void setSurface(Surface surface) {
	}

	@Override
	public int getPlayerType() {
		return 1;
	}

	@Override
	public void setDisplay(SurfaceHolder holder) {
	}

}
