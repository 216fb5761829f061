/*
 * Callbacks the players use to report their state. For onError2, the MediaPlayer players pass the
 * what and extra pair, and the ExoPlayer players pass the error type and the renderer index.
 */
package media.player;

/**
 * 播放器回调
 *
 */
public interface PlayerListener {

    void onPrepared(PlaybackController player);

    void onCompletion(PlaybackController player);

    /**
     * Every player passes a 0 to 1 fraction here.
     */
    void onBufferingUpdate(PlaybackController player, float percent);

    void onVideoSizeChanged(PlaybackController player, int width, int height);

    void onError2(PlaybackController player, int event, int code);//播放器错误...

    boolean shouldLoop(); //当前是否应该循环播放

   void onInfo(PlaybackController player, int event, int code);

    void onSeekComplete(PlaybackController player);

}
