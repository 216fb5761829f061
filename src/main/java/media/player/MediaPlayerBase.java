/*
 * Plays media through android.media.MediaPlayer and relays its callbacks to the PlayerListener.
 * prepare builds a fresh MediaPlayer, registers this object for every callback and starts async
 * preparation. onPrepared then sets prepared, which start, stop, pause, seek, volume and the
 * queries check before touching the player. onError clears prepared again, and release tears the
 * player down and nulls it.
 */
package media.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import player.log.PlayerLog;

import java.util.Map;

/**
 * 基于 MediaPlayer的播放器
 * 
 * 
 */
public abstract class MediaPlayerBase extends BasePlayer2 implements OnPreparedListener, OnCompletionListener,
						OnBufferingUpdateListener, OnSeekCompleteListener, OnErrorListener,
						OnInfoListener, OnVideoSizeChangedListener {

    /**
     * Null until prepare creates it and again after release. Calls reach it only behind the
     * prepared flag or a null check.
     */
    public MediaPlayer mediaPlayer;

    public MediaPlayerBase(Context context, PlayerListener listener){
    	super(context, listener);
		tag = this.getClass().getSimpleName();
		PlayerLog.debug(tag, tag);
	}

    @Override
    public void start(){
		if(!prepared) return;
		mediaPlayer.start();
	};

    @Override
    public void stop(){
		if(!prepared) return;
		mediaPlayer.stop();
		prepared = false;
	}

	@Override
	public void prepare(String path, Map<String, String> args){
		try {
			// An empty path or a missing context is reported as error extra 10001 through onError,
			// and the method returns before any MediaPlayer is created.
			if(context==null||TextUtils.isEmpty(path)){
				PlayerLog.warn(tag, "doPrepared: param is null~");
				onError(null,MediaPlayer.MEDIA_ERROR_UNKNOWN,10001);
				return;
			}
			// Frees any previous MediaPlayer, which also clears prepared and the stored surface.
			// The new player gets no surface here, so for video, setDisplay or setSurface has to
			// be called after prepare.
			release();
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Strings starting with content or android.resource are resolved as URIs through the
			// context, with the header map passed on API 14 and above. Any other string, including
			// http addresses and file paths, goes to the plain setDataSource.
			if(path.startsWith("content")||path.startsWith("android.resource")){
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
					mediaPlayer.setDataSource(context, Uri.parse(path),args);
				}else {
					mediaPlayer.setDataSource(context, Uri.parse(path));
				}
			} else {
				mediaPlayer.setDataSource(path);
			}
			//保持 CPU 唤醒
			mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
			mediaPlayer.setLooping(false);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.setOnSeekCompleteListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnInfoListener(this);
			mediaPlayer.setOnVideoSizeChangedListener(this);
			// Returns at once; prepared stays false until onPrepared runs.
			mediaPlayer.prepareAsync();
		}catch (Exception e) {
			e.printStackTrace();
			// Any failure during setup, such as a data source that cannot be opened, is reported
			// as extra 10002.
			onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 10002);
		}
	}

	@Override
    public void pause(){
		if(!prepared) return;
		mediaPlayer.pause();
	}


	@Override
	public float getSpeed2(){
    	// With no player, below API 23, or when reading PlaybackParams fails, the speed reads as
    	// 1.0.
    	if(mediaPlayer== null) return 1.0f;
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
    		try {
				PlaybackParams params = mediaPlayer.getPlaybackParams();
				return params.getSpeed();
			} catch (Exception e) {
				e.printStackTrace();
				return 1.0f;
			}
		}
		return 1.0f;
	}

    @Override
    public void seekTo(int milliseconds){
		// Negative positions are ignored, e.g. seekTo(-500) does nothing.
		if(!prepared||milliseconds<0) return;
		mediaPlayer.seekTo(milliseconds);
	}

    @Override
    public int getCurrentPosition(){
		if(!prepared) return 0;
		try {
			if(mediaPlayer!=null) return mediaPlayer.getCurrentPosition();
		}catch (Exception e){
			e.printStackTrace();
		}
		return 0;
	}

    @Override
    public int getDuration(){
		if(!prepared) return 0;
		try {
			return mediaPlayer.getDuration();
		}catch (Exception e){
			e.printStackTrace();
		}
		return 0;
	}

    @Override
    public void setSpeed3(float speed){
		if(mediaPlayer == null) return;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			try {
				PlaybackParams params = new PlaybackParams();
				params.setSpeed(speed);
				mediaPlayer.setPlaybackParams(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    @Override
    public boolean isPlaying(){
		if(!prepared) return false;
		return mediaPlayer.isPlaying();
	}

	@Override
	public void release(){
		prepared = false;
		surface = null;
		if(mediaPlayer!=null) {
			// reset() also stops, and unlike stop() it is allowed while idle or preparing.
			mediaPlayer.reset();
			mediaPlayer.release();
			PlayerLog.debug(tag, "release");
		}
		mediaPlayer = null;
	}

	@Override
	public boolean setVolume(float leftVolume, float rightVolume){
		// Each channel must lie in 0 to 1, so (0.5, 1.2) returns false. A valid pair given before
		// onPrepared returns true but is not applied.
		if(leftVolume<0|rightVolume<0|leftVolume>1|rightVolume>1) return false;
		if(prepared) mediaPlayer.setVolume(leftVolume, rightVolume);
		return true;
	}



    @Override
    public void onBufferingUpdate(MediaPlayer mp, int arg1) {
		// MediaPlayer reports 0 to 100 and it is passed on as a fraction, e.g. 45 becomes 0.45.
		listener.onBufferingUpdate(this, arg1/100f);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		listener.onCompletion(this);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		listener.onError2(this,what,extra);
		prepared = false;
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion.
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		listener.onInfo(this, what, extra);
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		listener.onPrepared(this);
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		listener.onSeekComplete(this);
	}

}
