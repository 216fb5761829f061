/*
 * Receives PlayerPresenter's events for the course player: progress in ms, pause, the new video
 * id, and the photo check, test and fast-forward events derived from progress.
 */
package com.obdera.zhongjiaxie.module.presenter;

import com.obdera.zhongjiaxie.mvp.MvpView;
import com.obdera.zhongjiaxie.play.entity.CoursePoint;

/**
 * 课程播放页：播放器事件回调
 */
public interface PlayerView extends MvpView {

    void refreshView();

    void showMessage(String message);

    /**
     * 播放进度（毫秒）有变化
     */
    void onPositionChanged(int position);

    void onPlayPause();

    /**
     * Called with null when an item has no video id.
     */
    void setVideoId(String videoId);

    /**
     * 播放到拍照核验时间点（秒）
     */
    void onCheckFaceAction(int time);

    /**
     * 播放到随堂测试点
     */
    void onExam(CoursePoint coursePoint);

    /**
     * 播放进度异常跳跃（拖动快进）
     */
    void onCheatDetected();
}
