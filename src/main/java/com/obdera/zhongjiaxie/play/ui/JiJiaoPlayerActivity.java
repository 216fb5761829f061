/*
 * Plays a course's video list taken from the JSON in the "params1" extra and counts the seconds
 * watched. Those seconds are stored per video with the user and course ids, and then an upload
 * check starts. Player callbacks for exam points, face checks and cheat detection are posted to a
 * handler with delays. The handler reaches the activity only through a weak reference and drops
 * messages once it is gone. Counted seconds are saved on a play-pause callback, when the video id
 * changes, and on each resume, which sends an immediate save message. Face-check photos are taken
 * in PlayCameraActivity, which is launched only when the parsed course asks for a photo.
 */
package com.obdera.zhongjiaxie.play.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.obdera.businesscommon.widget.base.ButtonBarView;
import com.obdera.dlbizplayer.video.BizVideoPlayerView;
import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.module.presenter.PlayerPresenter;
import com.obdera.zhongjiaxie.module.presenter.PlayerView;
import com.obdera.zhongjiaxie.util.VideoKeyUtil;
import app.util2.ToastUtil;
import com.obdera.zhongjiaxie.mvp.BaseMvpActivity;
import com.obdera.zhongjiaxie.play.entity.CoursePoint;
import com.obdera.zhongjiaxie.play.entity.JiJiaoCourseListBean;
import com.obdera.zhongjiaxie.studytime.StudyTimeDao;
import com.obdera.zhongjiaxie.study.presenter.StudyUploadStarter;
import com.gyf.immersionbar.ImmersionBar;

import app.log2.DLLog;
import app.player.callback.PlayerCallback;
import app.util2.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class JiJiaoPlayerActivity extends BaseMvpActivity<PlayerPresenter> implements PlayerView,
        PlayerCallback.PlayerControlCallback {
    private static String TAG = "JiJiaoPlayerAct ";

    /**
     * Rebuilt on every showCheatDialog call; only the latest build is kept.
     */
    private AlertDialog.Builder builderCheat;
    /**
     * True while a cheat dialog is up. Only the dialog's OK button sets it back to false, so
     * repeated detections do not stack dialogs.
     */
    private boolean cheatDialogShow = false;
    /**
     * Blocks a second camera launch until onResume clears it, which happens when this activity
     * comes back to the front.
     */
    private boolean showCamera = false;

    /**
     * These ids are copied from the parsed course bean in init, while videoId is set only through
     * setVideoId. Saving needs userId and courseId to be non-empty.
     */
    private String cwId;
    private String userId;
    private String courseId;
    private String videoId;
    // 批次ID
    private String studyId;

    /**
     * Raw course JSON from the intent; it is parsed in init and also passed on to the camera
     * activity.
     */
    private String json;
    private JiJiaoCourseListBean courseBean;

    /**
     * Seconds watched since the last save. It goes back to 0 after each stored row.
     */
    private int studyTime = 0;
    private int pauseTime = 0;
    /**
     * Last position reported by the player, in milliseconds. It drives the per-second count and is
     * stored with each saved row.
     */
    private int currentTime = 0;
    BizVideoPlayerView playerView;


    /**
     * Created on the first exam point and reused through restart afterwards.
     */
    private ExamWebController examController;

    /**
     * Replaced by a new starter on each upload check.
     */
    private StudyUploadStarter checker;

    private PlayerHandler mHandler = new PlayerHandler(this);

    /**
     * Static and holding the activity only through a weak reference, so queued delayed messages do
     * not keep the activity reachable. Once the activity is collected, each message is logged and
     * dropped.
     */
    static class PlayerHandler extends Handler {
        WeakReference activityRef;

        public PlayerHandler(JiJiaoPlayerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            JiJiaoPlayerActivity playerActivity = (JiJiaoPlayerActivity) activityRef.get();
            if (playerActivity == null) {
                DLLog.logInfo(TAG, "handleMessage activity is null");
                return;
            }
            DLLog.logInfo(TAG, " onCheckFaceAction what = " + message.what);
            // Message 100 carries a CoursePoint for the exam, 101 opens the camera (its time is
            // only logged), 102 saves the counted seconds and 103 shows the cheat dialog; other
            // codes are ignored.
            switch (message.what) {
                case 100:
                    playerActivity.handleExamAction((CoursePoint) message.obj);
                    break;
                case 101:
                    DLLog.logInfo(TAG, " handleMessage PIC time = " + message.obj);
                    playerActivity.launchCamera();
                    break;
                case 102:
                    DLLog.logInfo(TAG, " handleMessage STUDY time = " + playerActivity.studyTime);
                    playerActivity.saveStudyProgress();
                    break;
                case 103:
                    playerActivity.showCheatDialog();
                    break;
                default:
                    break;
            }
        }
    }

    private void onPlayerButtonClick() {
        playerView.clickPlay();
    }

    private void resumePlayer() {
        playerView.play();
    }

    /**
     * Pauses playback, then either restarts the existing controller or creates one with this exam
     * point, cwId and userId. Both listeners are set again on every call, and the start listener
     * resumes the player.
     */
    private void handleExamAction(CoursePoint point) {
        DLLog.logInfo(TAG, " onActionExam coursePoint = " + point.toString());
        if (playerView != null && playerView.isPlaying()) {
            playerView.pause();
        }
        if (examController != null) {
            examController.restart(this, point, cwId, userId);
        } else {
            examController = new ExamWebController(this, point, cwId, userId);
        }
        examController.setStartListener(() -> JiJiaoPlayerActivity.this.resumePlayer());
        examController.setStateListener(new ExamListenerImpl(this));
    }

    /**
     * Makes the player fill its parent; it runs on each resume, so a layout changed earlier is put
     * back.
     */
    private void resetVideoLayout() {
        if (playerView != null) {
            ViewGroup.LayoutParams videoParams = playerView.getLayoutParams();
            videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerView.setLayoutParams(videoParams);
        }
    }

    /**
     * Starts an upload only with network access and at least one stored row for this user.
     * Otherwise it does nothing, and the rows wait for a later check.
     */
    private void startStudyCheck() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (StudyTimeDao.existsForUser(userId)) {
                checker = new StudyUploadStarter(this, userId, studyId);
                checker.start();
            }
        }
    }

    /**
     * Needs both userId and courseId; without either, nothing is saved and no upload starts. A
     * zero count writes no row, but the upload check still runs. Example: 37 seconds then a pause
     * give one row with studyTime 37, and the counter drops back to 0.
     */
    private void saveStudyProgress() {
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(courseId)) {
            if (studyTime > 0) {
                StudyTimeDao.insert(videoId, studyTime, userId, courseId, currentTime);
                studyTime = 0;
            }
            startStudyCheck();
        }
    }

    @Override
    protected void beforeInit() {
        // Black status bar with light text and fitted system windows, reset before it is applied.
        ImmersionBar.with(this).reset()
                .transparentStatusBar().statusBarColor(R.color.black)
                .fitsSystemWindows(true).statusBarDarkFont(false).init();
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A null intent leaves json unset for init to parse.
        if (intent != null) {
            json = intent.getStringExtra("params1");
            DLLog.logInfo(TAG, "getBundle mJson = " + json);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void refreshView() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_jijiao_player_layout;
    }

    @Override
    protected PlayerPresenter createPresenter() {
        return new PlayerPresenter();
    }

    /**
     * Messages passed to this view are only logged.
     */
    @Override
    public void showMessage(String s) {
        DLLog.logInfo(TAG, " onScreenShot s = " + s);
    }

    /**
     * Pauses playback even if a dialog is already up. The dialog cannot be cancelled, so playing
     * resumes only from its OK button.
     */
    public void showCheatDialog() {
        if (playerView != null && playerView.isPlaying()) {
            playerView.pause();
        }
        builderCheat = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(this.getString(R.string.player_cheat_title))
                .setPositiveButton(this.getString(R.string.ok),
                        (dialog, which) -> {
                            if (playerView != null) {
                                playerView.play();
                            }
                            dialog.dismiss();
                            cheatDialogShow = false;
                        });
        // Only one cheat dialog is shown at a time; a second call while one is up just keeps the
        // player paused.
        if (cheatDialogShow) {
            return;
        }
        builderCheat.show();
        cheatDialogShow = true;
    }

    /**
     * Opens the camera only when a course bean exists, its isNeedPhoto is 1, and no launch has
     * happened since the last resume. Because "from" is empty, PlayCameraActivity shows its
     * continue button after an upload result instead of finishing itself.
     */
    public void launchCamera() {
        if (courseBean == null) {
            return;
        }
        int isNeedPhoto = courseBean.getIsNeedPhoto();
        if (isNeedPhoto != 1) {
            return;
        }
        if (showCamera) {
            return;
        }
        showCamera = true;
        String uploadPicPath = courseBean.getUploadPicPath();
        Intent intent = new Intent(this, PlayCameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uploadPicPath", uploadPicPath);
        bundle.putString("from", "");
        bundle.putString("json", json);
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
    }

    /**
     * A pause writes the seconds counted so far, so a break does not lose them.
     */
    @Override
    public void onPlayPause() {
        DLLog.logInfo(TAG, " onPlayPause ");
        saveStudyProgress();
    }

    /**
     * Adds one for each callback whose position (ms) has entered another second than the last one,
     * so the about-twice-a-second polls count seconds and a stalled or paused position adds nothing.
     * A seek also adds just one, whatever the distance jumped.
     */
    @Override
    public void onPositionChanged(int cTime) {
        // Example: positions of 1500 then 2100 ms fall in seconds 1 and 2, so one second is added.
        // Positions of 2100 then 2600 both fall in second 2, so nothing is added.
        if (currentTime / 1000 != cTime / 1000) {
            studyTime++;
        }
        currentTime = cTime;
    }

    /**
     * The seconds counted so far belong to the video they were played on: they are saved under it
     * before the id changes.
     */
    @Override
    public void setVideoId(String videoId) {
        // On the first call the old id is null, so nothing is saved; passing the same id again
        // also saves nothing.
        if (this.videoId != null && !this.videoId.equals(videoId)) {
            saveStudyProgress();
        }
        this.videoId = videoId;
    }

    /**
     * Posts message 101 two seconds later. Repeats are not merged here; the showCamera check in
     * launchCamera keeps a second launch out.
     */
    @Override
    public void onCheckFaceAction(int time) {
        DLLog.logInfo(TAG, " onCheckFaceAction time = " + time);
        Message msg = mHandler.obtainMessage();
        msg.what = 101;
        msg.obj = time;
        mHandler.sendMessageDelayed(msg, 2000);
    }

    @Override
    public void onCompletion() {
        DLLog.logInfo(TAG, " onSwitchToAudio !!!");
    }

    /**
     * Any pending exam message is removed first, so of several exam points arriving within one
     * second only the latest is handled. Example: two points 0.5 s apart give one exam, for the
     * second point.
     */
    @Override
    public void onExam(CoursePoint coursePoint) {
        DLLog.logInfo(TAG, " onExam coursePoint = " + coursePoint.toString());
        Message msg = mHandler.obtainMessage();
        msg.what = 100;
        msg.obj = coursePoint;
        mHandler.removeMessages(100);
        mHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Shows both codes on the player as a playback-failure message and does nothing else.
     */
    @Override
    public void onSeekComplete(int errorCode, int code) {
        DLLog.logInfo(TAG, " onVideoPlayerError i = " + errorCode + " i1 = " + code);
        if (playerView != null) {
            playerView.setErrorMsg("播放失败，错误码" + "(" + errorCode + "," + code + ")");
        }
    }

    /**
     * Delayed by two seconds and not merged with earlier detections; showCheatDialog itself keeps
     * to one dialog.
     */
    @Override
    public void onCheatDetected() {
        Message msg = mHandler.obtainMessage();
        msg.what = 103;
        mHandler.sendMessageDelayed(msg, 2000);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DLLog.logInfo(TAG, " onConfigurationChanged orientation = " + newConfig.orientation);
        if (this.playerView != null) {
            if (this.playerView != null) {
                // Orientation 1 is Configuration.ORIENTATION_PORTRAIT. Portrait uses the player's
                // small-video layout, and any other orientation makes the player fill its parent.
                if (newConfig.orientation != 1) {
                    ViewGroup.LayoutParams videoParams = playerView.getLayoutParams();
                    videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    playerView.setLayoutParams(videoParams);
                    DLLog.logInfo(TAG, " onConfigurationChanged orientation if = " + newConfig.orientation);
                } else {
                    this.playerView.setTinyVideoParams(playerView);
                    DLLog.logInfo(TAG, " onConfigurationChanged orientation else = " + newConfig.orientation);
                }
            } else {
                DLLog.logInfo(TAG, "onConfigurationChangedVideo videoView null, return!");
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void initViews() {
        init();
    }

    /**
     * Looks up the player, hides its screen-switch button and initialises it with this lifecycle.
     * It then parses the course JSON and copies the ids before starting the video list. The state
     * listener is registered last, whether or not the course was found.
     */
    protected void init() {
        playerView = (BizVideoPlayerView) findViewById(R.id.jj_player_view);
        playerView.findViewById(R.id.dlplayer_video_screen_switch).setVisibility(View.GONE);
        playerView.setOnButtonClickListener(() -> onPlayerButtonClick());
        presenter.initPlayer(getLifecycle(), playerView, null, false);
        courseBean = this.presenter.parseCourseBean(json);
        if (courseBean != null) {
            userId = courseBean.getUserID();
            cwId = courseBean.getCwID();
            studyId = courseBean.getStudyID();
            courseId = courseBean.getCourseID();
            List videos = presenter.getVideoList(courseBean);
            if (videos != null && !videos.isEmpty()) {
                // Starts at the entry matching the encoded video id; the "" + turns the id into
                // text before encoding.
                presenter.playVideos(videos, presenter.findVideo(videos, VideoKeyUtil.encode("" + courseBean.getVideoID())));
                DLLog.logInfo(TAG, " init uid = " + userId + " cwID = " + cwId + " batchID = " + studyId + " videoID = " + videoId + " courseID = " + courseId);
            } else {
                ToastUtil.showToastText(this, "获取课程失败-1002");
            }
        } else {
            ToastUtil.showToastText(this, "获取课程失败-1002");
        }
        playerView.setIVideoStateListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DLLog.logInfo(TAG, " onCreate !!!");
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (playerView != null && playerView.isPlaying()) {
            playerView.pause();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    protected void onPause() {
        if (playerView != null) {
            playerView.pause();
        }
        super.onPause();
    }

    /**
     * Clears showCamera so a later face check can open the camera again. Any pending save message
     * is replaced with one sent at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showCamera = false;
        if (mHandler != null) {
            mHandler.removeMessages(102);
            mHandler.sendEmptyMessage(102);
        }
        resetVideoLayout();
    }

    /**
     * Stops and releases the player, then drops every queued message, so no delayed exam, camera,
     * save or cheat action runs after destruction. Nulling playerView turns the guarded player
     * calls into no-ops.
     */
    @Override
    protected void onDestroy() {
        if (playerView != null) {
            playerView.stop();
            playerView.release();
            playerView = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public ButtonBarView createTitleBar() {
        return null;
    }
}
