/*
 * Drives course playback through the shared BizVideoPlayerManager and listens to its callbacks.
 * initPlayer wires the manager to the page's view and lifecycle, parseCourseBean keeps the course
 * list, and playVideos starts playback. Each item change resets per-item state and picks the
 * course whose node id matches the video id. Each progress callback compares the new position with
 * the last one, then reports either fast-forwarding or the photo check and test points just
 * passed, each at most once per item. detachView unhooks the callback.
 */
package com.obdera.zhongjiaxie.module.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.obdera.dlbizplayer.paper.entity.TimePoint;
import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlbizplayer.video.BizVideoPlayerView;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.zhongjiaxie.mvp.BasePresenter;
import com.obdera.zhongjiaxie.play.entity.CoursePoint;
import com.obdera.zhongjiaxie.play.entity.JiJiaoCourseBean;
import com.obdera.zhongjiaxie.play.entity.JiJiaoCourseListBean;
import com.obdera.zhongjiaxie.study.presenter.CoursePlayerPresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.resources2.PaperPlayerListener;
import app.util2.TimeUtils;

/**
 * 课程播放：把课程数据交给 BizVideoPlayerManager 播放，并把播放进度换算成页面事件：
 * 拍照核验时间点、随堂测试点、拖动快进。
 */
public class PlayerPresenter extends BasePresenter<PlayerView, CoursePlayerPresenter> implements PaperPlayerListener.PlayerCallback {

    /**
     * 两次进度回调（约 500 毫秒一次）之间前进超过这个值，视为拖动快进
     */
    private static final int MAX_STEP_MILLIS = 5000;

    /**
     * A process-wide instance, set only in initPlayer, so playVideos needs initPlayer to have run
     * first.
     */
    private BizVideoPlayerManager playerManager;
    /**
     * The last list parsed. onItemChanged searches it, so it must be parsed before playback starts
     * or no photo or test points fire.
     */
    private JiJiaoCourseListBean courseBean;
    private JiJiaoCourseBean currentCourse;
    /**
     * Keys of points already reported for the current item, "pic"+second or "exam"+pointID.
     * Because the prefixes differ, a photo point and a test at the same second don't block each
     * other.
     */
    private final Set<String> firedPoints = new HashSet<>();
    /**
     * The previous progress in ms; -1 means no progress has arrived yet for this item.
     */
    private int lastPosition = -1;

    @Override
    public CoursePlayerPresenter createModel() {
        return new CoursePlayerPresenter();
    }

    public void initPlayer(Lifecycle lifecycle, BizVideoPlayerView playerView, PaperPlayerListener config, boolean pipMode) {
        playerManager = BizVideoPlayerManager.getInstance();
        playerManager.attachPlayerView(playerView);
        playerManager.setManagerConfig(config);
        playerManager.setPipMode(pipMode);
        // Points this presenter's callbacks at the shared manager; detachView sets the callback
        // back to null so a closed page is not called.
        playerManager.setCallback(this);
        playerView.setPlayerViewShow(getModel().createPlayerConfig());
        // From here on the manager follows the page's lifecycle itself.
        lifecycle.addObserver(playerManager);
    }

    public JiJiaoCourseListBean parseCourseBean(String json) {
        // Empty input returns null and keeps the earlier courseBean.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        courseBean = getModel().parseCourseList(JiJiaoCourseListBean.class, json);
        return courseBean;
    }

    public List<PlayerItem> getVideoList(JiJiaoCourseListBean bean) {
        return getModel().buildPlayerItems(bean);
    }

    /**
     * videoId 等于 key 的播放项；没有时返回 null
     */
    public PlayerItem findVideo(List<PlayerItem> list, String key) {
        for (PlayerItem item : list) {
            // Items without a video id never match, and a null key matches nothing.
            if (item.getVideoId() != null && item.getVideoId().equals(key)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 播放 item；item 为 null 时从列表第一项开始
     */
    public void playVideos(List<PlayerItem> list, PlayerItem item) {
        // When item is null the list must not be empty, since get(0) is used.
        playerManager.setPlayerItem(list, item != null ? item : list.get(0));
    }

    @Override
    public void onItemChanged(PlayerItem playerItem) {
        // Reset before the null check, so even a null item clears the position and the fired
        // points.
        lastPosition = -1;
        firedPoints.clear();
        currentCourse = null;
        if (playerItem == null) {
            return;
        }
        if (courseBean != null && courseBean.getCourseware() != null) {
            for (JiJiaoCourseBean course : courseBean.getCourseware()) {
                // There is no break, so if two courses share a node id, the last one is used.
                if (playerItem.getVideoId() != null && playerItem.getVideoId().equals(course.getNodeID())) {
                    currentCourse = course;
                }
            }
        }
        getView().setVideoId(playerItem.getVideoId());
    }

    /**
     * 播放进度（毫秒），播放中约每 500 毫秒一次
     */
    @Override
    public void onErrorCode(int position) {
        getView().onPositionChanged(position);
        // Trace: previous 59600 and position 60100 with a point at 60 s gives 59600 < 60000 <=
        // 60100, so the point fires once. A jump from 10000 to 16000 is 6000 > 5000, so cheating
        // is reported and the points in between do not fire.
        int previous = lastPosition;
        lastPosition = position;
        // 换项后的第一次回调只记下起点，从上次学习处续播时不补触发之前的时间点
        if (previous < 0 || position <= previous) {
            // A backward seek or a repeated position also ends here. lastPosition still moves, and
            // points already fired stay spent, so replaying a span does not fire them again.
            return;
        }
        // Checked before the course, so fast-forwarding is reported even for items with no
        // matching course.
        if (position - previous > MAX_STEP_MILLIS) {
            getView().onCheatDetected();
            return;
        }
        if (currentCourse == null) {
            return;
        }
        for (String picTime : getPicTimes(currentCourse)) {
            int second = TimeUtils.parseDurationSeconds(picTime);
            // Entries that parse to 0 or less are ignored. add returns false for a point already
            // fired, which blocks repeats.
            if (second > 0 && crossed(previous, position, second) && firedPoints.add("pic" + second)) {
                getView().onCheckFaceAction(second);
            }
        }
        if (currentCourse.getCoursepoint() != null) {
            for (CoursePoint point : currentCourse.getCoursepoint()) {
                // pointTime is in seconds and is compared in ms, the same way as the photo points.
                if (crossed(previous, position, point.getPointTime()) && firedPoints.add("exam" + point.getPointID())) {
                    getView().onExam(point);
                }
            }
        }
    }

    private boolean crossed(int previous, int position, int second) {
        // Half-open window: a point exactly at previous was taken by the earlier call, and one
        // exactly at position counts now.
        return previous < second * 1000 && second * 1000 <= position;
    }

    private List<String> getPicTimes(JiJiaoCourseBean course) {
        List<String> times = new ArrayList<>();
        // picTimeList wins whenever it is non-null, even if empty. Otherwise picTime is split on
        // ',', ';' or '|', so "a,b;c" gives three entries.
        if (course.getPicTimeList() != null) {
            for (String time : course.getPicTimeList()) {
                times.add(time);
            }
        } else if (!TextUtils.isEmpty(course.getPicTime())) {
            for (String time : course.getPicTime().split("[,;|]")) {
                times.add(time);
            }
        }
        return times;
    }

    @Override
    public void onPause() {
        // Only pause reaches the page; the other callbacks below do nothing here.
        getView().onPlayPause();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSeek(int mode) {
    }

    @Override
    public void onResume() {
    }

    /**
     * 播放项开始（BaseBizPlayerManager.playItemAt）：即换项
     */
    @Override
    public void onItemProgress(PlayerItem playerItem, int position) {
        // position is unused; the state resets just as for a new item.
        onItemChanged(playerItem);
    }

    @Override
    public void onTimePointsLoaded(List<TimePoint> timePointList) {
    }

    @Override
    public void onItemFinished(PlayerItem playerItem) {
    }

    @Override
    public void onViewVisibilityChanged(View view, boolean visible) {
    }

    @Override
    public void detachView() {
        if (playerManager != null) {
            playerManager.setCallback(null);
        }
        super.detachView();
    }
}
