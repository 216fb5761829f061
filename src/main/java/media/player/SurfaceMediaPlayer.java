/*
 * MediaPlayer player that renders video. It forwards video size changes to the listener and
 * attaches a SurfaceHolder or Surface to the current MediaPlayer, keeping the surface in the
 * shared field.
 */
package media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import player.log.PlayerLog;

public class SurfaceMediaPlayer extends MediaPlayerBase {

	public SurfaceMediaPlayer(Context context, PlayerListener listener){
		super(context, listener);
		tag = SurfaceMediaPlayer.class.getSimpleName();
		PlayerLog.debug(tag, tag);
	}

	@Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		listener.onVideoSizeChanged(this, width, height);
	}

	@Override
	public void setDisplay(SurfaceHolder holder) {
		// With no MediaPlayer yet, the holder's surface is only stored, and the next prepare
		// clears it through release. Failures are reported to the listener as extra 10004.
		try {
			if(mediaPlayer!=null) {
				mediaPlayer.setDisplay(holder);
			}
			if(holder!=null) {
				this.surface = holder.getSurface();
			}
		}catch (Exception e){
			e.printStackTrace();
			PlayerLog.warn(tag, "setDisplay: "+e.toString());
			onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 10004);
		}
	}

	@Override
	public void setSurface(Surface surface) {
		try {
			if(mediaPlayer!=null) {
				mediaPlayer.setSurface(surface);
			}
			this.surface = surface;
		}catch (Exception e){
			e.printStackTrace();
			PlayerLog.warn(tag, "setDisplay: "+e.toString());
			onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 10004);
		}
	}

	@Override
	public int getPlayerType() {
		return 3;
	}
}
