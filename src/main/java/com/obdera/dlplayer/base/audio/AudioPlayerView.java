/*
 * Audio player view that registers itself as AudioManager2's playerView and redraws its play,
 * cover, next and previous buttons whenever the base class reports a play-state change. Gesture
 * feedback for brightness, seeking and volume is shown in dialogs created on first use and
 * dismissed by the matching can-adjust hooks and by release. A guide popup is built on system UI
 * refresh and removed on delayed hide or release. As a lifecycle observer it calls AudioManager2
 * on resume, and on pause while playing when floating view is allowed.
 */
package com.obdera.dlplayer.base.audio;

import app.core.resources.R;
import android.content.Context;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.obdera.dlplayer.base.BaseAudioPlayerViewHelp;
import com.obdera.dlplayer.base.video.dialog.BrightnessDialog;
import com.obdera.dlplayer.base.video.dialog.ProgressDialog;
import com.obdera.dlplayer.base.video.dialog.VolumeDialog;

import player.log.PlayerLog;
import app.resources4.PlayerSettings;
import app.resources4.ResourceIds;
import app.resources4.ResourceIds2;

/**
 * 播放器View
 */
public class AudioPlayerView extends BaseAudioPlayerViewHelp implements LifecycleObserver {

    /**
     * Created on the first canSetBrightness call and dismissed by canAdjustBrightness and release.
     */
    private BrightnessDialog speedDialog;//亮度调节
    /**
     * Created on the first setPlaybackProgress call and dismissed by canSeek and release.
     */
    private ProgressDialog pickerDialog;//快进快退
    /**
     * Created on the first canSetVolume call and dismissed by canAdjustVolume and release.
     */
    private VolumeDialog progressDialog;//音量调节
    /**
     * Guide shown by onSystemUiRefresh; set to null when onHideDelayed or release dismisses it.
     */
    private PopupWindow guidePopup;
    /**
     * Off by default, set by setAllowFloatView and read only by onPause.
     */
    private boolean allowFloatView = false; //是否允许进行悬浮窗监听

    public AudioPlayerView(Context context) {
        this(context, null);
        initView(context);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView(context);
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void updateSpeedText() {
        // Only the main thread updates the label; a call from any other thread does nothing rather
        // than posting.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (null != speedTab) {
                speedTab.setText(String.format(getResources().getString(ResourceIds2.dlplayer_audio_tab_speed), PlayerSettings.getInstance().getAudioSpeed()));
            }
        }
    }

    /**
     * 更新播放状态（2 为播放中，4 为播放结束）
     */
    private void updatePlayStateViews(final int state, int screenMode) {
        // Work is posted to the view's message queue, so onPlayStateUpdated may arrive from any
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                //更新按钮样式
                if (startView != null) {
                    // State 2 shows the pause button and the cover start image; every other state
                    // shows the start button and the cover pause image.
                    startView.setImageResource(state == 2 ? R.drawable.dlplayer_audio_pause_selector : R.drawable.dlplayer_audio_start_selector);
                }
                // 更新封面播放暂停按钮
                if (coverView != null) {
                    coverView.setImageResource(state == 2 ? R.drawable.dlplayer_audio_cover_start : R.drawable.dlplayer_audio_cover_pause);
                }

                if (nextView != null) {
                    // Next is disabled and dimmed to half alpha while AudioManager2 reports
                    // completion, and restored otherwise.
                    if (AudioManager2.getInstance().isCompleted()) {
                        nextView.setEnabled(false);
                        nextView.setAlpha(0.5f);
                    } else {
                        nextView.setEnabled(true);
                        nextView.setAlpha(1.0f);
                    }
                }

                if (preView != null) {
                    // Previous follows AudioManager2.isPlaying the same way: disabled and dimmed
                    // while it is true.
                    if (AudioManager2.getInstance().isPlaying()) {
                        preView.setEnabled(false);
                        preView.setAlpha(0.5f);
                    } else {
                        preView.setEnabled(true);
                        preView.setAlpha(1.0f);
                    }
                }

                // Example: state 4 with continued play on and not completed shows nothing; with
                // continued play off, or once completed, the end dialog appears.
                if (state == 4 && (!PlayerSettings.getInstance().isContinuedPlay() || AudioManager2.getInstance().isCompleted())) {
                    showPlayEndDialog();
                }
            }
        });
    }

    protected void initView(Context context) {
        // The singleton keeps a single playerView, so the view constructed last is the one
        // AudioManager2 refers to.
        AudioManager2.getInstance().playerView = this;
        // State 0 draws the initial button set; speedTab may still be null here, hence the check.
        setPlayState(0, screenMode);
        if (null != speedTab) {
            speedTab.setText(String.format(getResources().getString(ResourceIds2.dlplayer_audio_tab_speed), PlayerSettings.getInstance().getAudioSpeed()));
        }
    }


    @Override
    protected void onPlayStateUpdated(int state, int screenMode) {
        updatePlayStateViews(state, screenMode);
    }

    /**
     * 隐藏亮度弹窗
     */
    @Override
    protected boolean canAdjustBrightness() {
        // Each can-adjust hook dismisses its dialog only if it was created, and always returns
        // true.
        if (null != speedDialog) {
            speedDialog.dismiss();
        }
        return true;
    }

    /**
     * 隐藏快进快退弹窗
     */
    @Override
    protected boolean canSeek() {
        if (null != pickerDialog) {
            pickerDialog.dismiss();
        }
        return true;
    }

    /**
     * 隐藏音量弹窗
     */
    @Override
    protected boolean canAdjustVolume() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        return true;
    }

    @Override
    protected void onHideDelayed() {
        // Clearing the field lets the next onSystemUiRefresh create a fresh popup.
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
            guidePopup = null;
        }
    }

    @Override
    protected void onSystemUiRefresh() {
        View contentView = View.inflate(getContext(), R.layout.dlplayer_audio_guide_layout, null);
        TextView textView = contentView.findViewById(ResourceIds.dlplayer_audio_guide_content);
        String text = getContext().getString(ResourceIds2.dlplayer_audio_guide);
        String selectText = getContext().getString(ResourceIds2.dlplayer_audio_guide_select);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.dlplayer_main_color));
        // Example: text "Tap here to switch" with selectText "here" gives from 4 and to 8; if
        // selectText is absent, from is -1 and no popup is built.
        int from = text.indexOf(selectText);
        int to = text.indexOf(selectText) + selectText.length();
        if (from == -1 || to == -1) {
            return;
        }
        spannable.setSpan(span, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        // The popup wraps its content and drops down below switchVideoView with no offset.
        guidePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        guidePopup.showAsDropDown(switchVideoView, 0, 0);
    }

    @Override
    public void onSeeking(boolean seeking) {
        // The loading thumb follows the seeking flag.
        setLoadingThumb(seeking);
    }

    /**
     * 根据手势设置亮度
     */
    @Override
    protected boolean canSetBrightness(int currentBrightness, int maxBrightness) {
        // The dialog is created on first use and reused, then given the current and maximum
        // brightness.
        if (speedDialog == null) {
            speedDialog = new BrightnessDialog(getContext());
        }
        speedDialog.updateBrightness(currentBrightness, maxBrightness);
        return true;
    }

    @Override
    public void play() {
        super.play();
        // The speed label is refreshed after playback starts, subject to the main-thread check.
        updateSpeedText();
    }

    /**
     * 快进快退进度设置
     */
    @Override
    protected boolean setPlaybackProgress(int playProgress, int newPosition, int duration) {
        if (pickerDialog == null) {
            pickerDialog = new ProgressDialog(getContext());
        }
        // The dialog gets the cover view and seek bar along with the current progress, target
        // position and duration.
        pickerDialog.updateProgress(coverView, seekBar, playProgress, newPosition, duration);
        return true;
    }

    /**
     * 根据手势调节音量
     */
    @Override
    protected boolean canSetVolume(int currentVolume, int maxVolume) {
        // Created on first use and reused, then given the current and maximum volume.
        if (progressDialog == null) {
            progressDialog = new VolumeDialog(getContext());
        }
        progressDialog.updateVolume(currentVolume, maxVolume);
        return true;
    }

    @Override
    public void release() {
        super.release();
        PlayerLog.debug("AudioPlayerView", "release");
        // Each dialog and popup is dismissed and dropped; the guide popup only if it is showing.
        if (pickerDialog != null) {
            pickerDialog.dismiss();
            pickerDialog = null;
        }
        if (speedPopup != null) {
            speedPopup.dismiss();
            speedPopup = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (speedDialog != null) {
            speedDialog.dismiss();
            speedDialog = null;
        }
        if (null != guidePopup && guidePopup.isShowing()) {
            guidePopup.dismiss();
            guidePopup = null;
        }
    }

    @Override
    public int getChildrenLayoutId() {
        return R.layout.dlplayer_audio_speed;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlplayer_audio_layout;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // 2 为播放中
        if (AudioManager2.getInstance().getPlayStatus() == 2 && allowFloatView) {
            // playPrevious runs only when floating view is allowed and AudioManager2 reports
            // status 2.
            AudioManager2.getInstance().playPrevious();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Resume always calls playNextItem, whatever allowFloatView is.
        AudioManager2.getInstance().playNextItem();
        updateSpeedText();
    }

    public void setAllowFloatView(boolean allow){
        allowFloatView = allow;
    }

}
