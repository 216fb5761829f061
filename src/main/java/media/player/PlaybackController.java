package media.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;

/**
 * 播放器控制
 *
 *
 */
public interface PlaybackController {
    void start();//开始

    void stop();//停止

    void prepare(String path, Map<String, String> args);//开启准备

    int getPlayerType(); //获取播放器类型

    /**
     * 暂停
     */
    void pause();

      /**
       * Returns the current playback rate, where 1.0 is normal speed.
       */
      float getSpeed2();

    /**
     * 进度跳转
     * @param milliseconds ： 毫秒
     */
    void seekTo(int milliseconds);

    /**
     * 获取当前播放进度
     * @return ： 毫秒
     */
    int getCurrentPosition();

    /**
     * 获取总时长
     * @return ： 毫秒
     */
    int getDuration();

    void setSpeed3(float speed); //设置播放速率：1.0为正常速率，0.5为0.5倍速播放...

    boolean isPlaying();//当前是否在播放

    void release();//释放播放器

    void setDisplay(SurfaceHolder holder);

    void setSurface(Surface surface);

    /**
     * Implementations return false when either channel lies outside 0 to 1, and true for values in
     * range.
     */
    boolean setVolume(float leftVolume, float rightVolume);




}
