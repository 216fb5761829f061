package app.player.callback;

import com.obdera.dlplayer.domain.PlayerItem;

/**
 * Operations a player exposes, plus the events it reports back: preparation, progress, video size,
 * speed, volume and error codes. Only the list-step, completion and full-screen events have empty
 * default bodies; every implementation must supply the rest. Seek completion, playback completion, back presses and messages go through the
 * nested PlayerControlCallback instead.
 */
public interface PlayerCallback {
    /**
     * 播放/暂停
     */
    void play2();

    /**
     * 跳转到某秒
     */
    void seekTo(int seek);

    /**
     * 播放器暂停
     */
    void pause2();

    /**
     *  停止
     */
    void stop();

    /**
     *  设置播放项
     */
    void setPlayerItem(PlayerItem playerItem);

    /**
     * 根据index播放
     */
    void playItemAt(PlayerItem item, int index);

    /**
     * 设置视频比例
     */
    void onVideoSizeChanged(int videoWidth,int videoHeight, float ratio);

    /**
     * 释放资源
     */
    void release();

    /**
     * 设置播放速度
     */
    void onSpeedChanged(int speedPosition,float speed);

    /**
     * 设置视频音量
     */
    void onVolumeChanged(int volumePosition,float volume);

    /**
     * 错误码回调
     */
    void onErrorCode(int errrocode);

    /** 播放器准备成功*/
    void onPrepared();

    /**保存播放器状态*/
    void onSaveInstanceState();

    /**播放*/
    void resume();

    /**监听播放进度*/
    void onProgressChanged(int currentPositionm, int duration);

    /**下一个/上一个播放项*/
    default void onPlayNext() {
    }

    default void onPlayPrevious() {
    }

    /**播放项播放完成*/
    default void onCompletion(PlayerItem item) {
    }

    /**全屏状态变化*/
    default void setFullScreen(boolean fullScreen) {
    }

    /**
     * 播放控制callback
     */
    interface PlayerControlCallback {

        /** 快退或者快进*/
        void onSeekComplete(int currentPosition, int duration);

        /**
         * 播放完成
         */
        void onCompletion();

        /**
         * 返回
         */
        void onBackPressed();

        /**
         * 显示消息
         */
        void showMessage(String string);

        /**
         * 投屏
         */
        default void onProjectionScreen() {
        }
    }

}
