/*
 * Drives the player's control layer on top of the parent controller. It inflates the overlays
 * (play-soon bar, main control layout, record, Wi-Fi, evaluate and guide layers) into mediaView,
 * wires every button to one click handler and forwards touches on mediaView to a TouchHandler. The
 * TouchHandler reports begin, update and finish callbacks, which become seeking, brightness,
 * volume, pause and full-screen actions. A PlayerHandler runs timed work through message codes:
 * 2000 refreshes progress and re-posts itself every second, 2001 hides the controls, 2002 updates
 * the play-soon countdown and 2010 closes the tick popup. setPlayState picks which of these are
 * scheduled for each status, and release() stops them all.
 */
package com.obdera.dlplayer.base;

import app.core.resources.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.obdera.dlmobilelog.DlMobileLogManager;
import com.obdera.dlplayer.base.video.dialog.DefinitionDialog;
import com.obdera.dlplayer.base.video.dialog.DefinitionListener;
import com.obdera.dlplayer.domain.PlayerFeatures;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlplayer.util.TouchHandler;
import com.obdera.dlplayer.widget.TickPopupWindow;
import com.obdera.dlplayer.widget.TickSeekBar;
import com.obdera.dlplayer.widget.dialog.ConfirmDialog.ConfirmDialogManager;

import app.util2.ListUtil;
import app.util2.ToastUtil;
import player.log.PlayerLog;
import media.player.PlaybackController;
import app.resources4.PlayerSettings;
import app.resources4.ResourceIds;
import app.resources4.ResourceIds2;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Subclasses supply the layout, decide visibility in onStateChanged and onControlsChanged, and
 * gate or preview gestures through the boolean hooks. The hooks receive the computed values before
 * this class applies them.
 */
public abstract class BaseVideoPlayerViewHelp extends BaseVideoPlayerViewController implements TouchHandler.GestureListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, DefinitionListener {
    /**
     * Range of both progress bars: position maps to 0..1000, so 250 means a quarter of the
     * duration.
     */
    protected final int maxProgress = 1000;
    /**
     * Number of consecutive stalled progress ticks after which trackControlShown sends one trace
     * log.
     */
    protected final int maxCount = 10;
    protected TextView soonTitleText, soonTimeText, loadingValueText, definitionText, wifiAlwaysText;
    protected View playSoonLayout, errorContainer, errorBackView, topBackView, guideLayout, evaluateLayout, wifiLayout,
            recordLayout, videoLayout;
    /**
     * Null after release(); sendMessage and removeMessage check for that and do nothing.
     */
    protected PlayerHandler handler;
    protected ImageView centerStartView, bottomStartView, lockView, captureView, soonCloseView, audioSwitchView, openPipView, projectionView;
    protected ImageView nextView, screenSwitchView;
    protected TickSeekBar seekBar;
    protected ProgressBar secondProgressBar;
    protected TextView positionText, durationText, centerTitleText, centerRecordText, netSpeedText, wifiOnceText, errorRestartText, evaluateText;
    protected boolean showControlView;
    protected boolean showPlaySoon;
    protected boolean soonClosed;
    protected boolean showCapture;
    protected LinearLayout guideContainer;
    protected RelativeLayout evaluateContainer;
    /**
     * Starts at 10 and is decremented by updateSoonCountdown, but the countdown text is computed
     * from the remaining playback time rather than from this value.
     */
    protected int soonCountdown;
    public DefinitionDialog definitionDialog;
    public PlayerFeatures playerViewInfo;
    protected List<View> controlViews;
    /**
     * Length of the current run of stalled ticks; reset to 0 by the first tick in which the
     * position moved.
     */
    private int logCounter;
    private TouchHandler gestureHelper;
    private final ConfirmDialogManager tipDialog;
    /**
     * Playback position captured when a seek gesture begins; updates add offsets to it, and it is
     * reset to 0 after the seek is committed.
     */
    private int seekStartPosition;
    /**
     * Brightness at gesture start on a 0..255 scale, the same scale adjustBrightness clamps to.
     */
    private int startBrightness;
    /**
     * Stream volume at gesture start, in AudioManager steps for STREAM_MUSIC.
     */
    private int startVolume;
    /**
     * Despite its name, holds the last UID received-bytes sample, which getSystemPlayerNetSpeed
     * subtracts from the next sample to get bytes per interval.
     */
    private int lastSpeedSampleTime;
    protected int pendingValue;
    private OnButtonClickListener buttonClickListener;
    /**
     * Set when a new tick list arrives; updateProgress applies the ticks once a real duration is
     * known and then clears it.
     */
    private boolean tickDataPending;
    private boolean needTickData;
    private List<TickSeekBar.TickItem> tickDataList;
    private TickPopupWindow tickPopup;
    private boolean tinyGesture;//小窗体的触摸手势
    private ProgressBar loadingBar;
    /**
     * True while the position has not advanced since the previous progress tick; seekTo also sets
     * it so the first tick after a seek is measured against the seek target.
     */
    protected boolean progressStalled;

    public BaseVideoPlayerViewHelp(Context context) {
        this(context, null);
    }

    public BaseVideoPlayerViewHelp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoPlayerViewHelp(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Shared dialog manager obtained per context; it is dismissed and released in release(),
        // so a view reused after release still holds the same reference.
        this.tipDialog = ConfirmDialogManager.getInstance(getContext());
        showPlaySoon = false;
        soonClosed = false;
        showCapture = true;
        soonCountdown = 10;
        tinyGesture = false;
        lastSpeedSampleTime = 0;
        pendingValue = 0;
        tickDataPending = false;
        needTickData = false;
        // initViews runs inside the constructor, before any subclass field initializers, so
        // getLayoutId and other overrides it reaches must not rely on subclass instance fields.
        initViews(context);
    }

    /**
     * Layout inflated as the main control layer; called once from initViews during construction.
     */
    protected abstract int getLayoutId();


    @SuppressLint("ClickableViewAccessibility")
    protected void initViews(Context context) {
        // The handler must exist before anything calls sendMessage, including the tick listener
        // and setPlayState.
        handler = new PlayerHandler(this);
        gestureHelper = new TouchHandler(this);
        // The play-soon bar is attached before findViewById looks up its title, time and close
        // views, so those lookups depend on this order.
        playSoonLayout = View.inflate(context, R.layout.dlplayer_video_play_soon_layout, null);
        FrameLayout.LayoutParams playSoonLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PlayerUtil.dipToPx(context, 40));
        playSoonLayoutParams.gravity = Gravity.BOTTOM;
        playSoonLayoutParams.bottomMargin = PlayerUtil.dipToPx(context, 14);
        playSoonLayoutParams.leftMargin = PlayerUtil.dipToPx(context, 14);
        playSoonLayoutParams.rightMargin = PlayerUtil.dipToPx(context, 14);
        mediaView.addView(playSoonLayout, playSoonLayoutParams);
        playSoonLayout.setVisibility(View.GONE);
        soonTitleText = findViewById(ResourceIds.dlplayer_video_soon_title);
        soonTimeText = findViewById(ResourceIds.dlplayer_video_soon_time);
        soonCloseView = findViewById(ResourceIds.dlplayer_video_soon_close);
        // Initial text shows soonCountdown, which is 10 at this point.
        soonTimeText.setText(String.format(getResources().getString(ResourceIds2.dlplayer_video_play_soon_time), soonCountdown));

        // Subclass layout filling mediaView; most ids looked up below (seek bar, buttons, texts)
        // are expected from it and may be null, which later code checks for in most places.
        videoLayout = View.inflate(context, getLayoutId(), null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mediaView.addView(videoLayout, params);
        // Every touch on mediaView goes to TouchHandler, which turns it into the
        // onGestureBegin/onGestureUpdate/onGestureFinish callbacks below.
        mediaView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureHelper.onTouchEvent(v, event);
            }
        });

        recordLayout = View.inflate(context, R.layout.dlplayer_video_center_record_layout, null);
        FrameLayout.LayoutParams recordLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaView.addView(recordLayout, recordLayoutParams);
        wifiLayout = View.inflate(context, R.layout.dlplayer_video_center_wifi_layout, null);
        FrameLayout.LayoutParams wifiLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaView.addView(wifiLayout, wifiLayoutParams);
        wifiLayout.setVisibility(View.GONE);

        evaluateLayout = View.inflate(context, R.layout.dlplayer_video_center_evaluate_layout, null);
        FrameLayout.LayoutParams evaluateLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaView.addView(evaluateLayout, evaluateLayoutParams);
        guideLayout = View.inflate(context, R.layout.dlplayer_video_guide_layout, null);
        FrameLayout.LayoutParams guideLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mediaView.addView(guideLayout, guideLayoutParams);
        guideLayout.setVisibility(View.GONE);

        errorContainer = findViewById(ResourceIds.dlplayer_video_error_container);
        bottomStartView = findViewById(ResourceIds.dlplayer_video_bottom_start);
        nextView = findViewById(ResourceIds.dlplayer_video_next);
        screenSwitchView = findViewById(ResourceIds.dlplayer_video_screen_switch);
        seekBar = findViewById(ResourceIds.dlplayer_video_seekbar);
        secondProgressBar = findViewById(ResourceIds.dlplayer_video_second_progressbar);
        positionText = findViewById(ResourceIds.dlplayer_video_position);
        durationText = findViewById(ResourceIds.dlplayer_video_duration);
        definitionText = findViewById(ResourceIds.dlplayer_video_definition);
        centerStartView = findViewById(ResourceIds.dlplayer_video_center_start);
        centerTitleText = findViewById(ResourceIds.dlplayer_video_center_title);
        centerRecordText = findViewById(ResourceIds.dlplayer_video_center_record);
        evaluateText=findViewById(ResourceIds.dlplayer_video_evaluate);
        evaluateContainer=findViewById(ResourceIds.dlplayer_video_evaluate_layout);
        wifiOnceText = findViewById(ResourceIds.dlplayer_video_wifi_once);
        wifiAlwaysText = findViewById(ResourceIds.dlplayer_video_center_wifi_always);
        lockView = findViewById(ResourceIds.dlplayer_video_lock);
        captureView = findViewById(ResourceIds.dlplayer_video_capture);
        guideContainer = findViewById(ResourceIds.dlplayer_video_guide_layout);
        errorBackView = findViewById(ResourceIds.dlplayer_video_error_back);
        errorRestartText=findViewById(ResourceIds.dlplayer_video_error_restart);
        topBackView = findViewById(ResourceIds.dlplayer_video_top_back);
        netSpeedText = findViewById(ResourceIds.dlplayer_video_netspeed);
        loadingValueText=findViewById(ResourceIds.dlplayer_video_loading_value);
        audioSwitchView = findViewById(ResourceIds.dlplayer_video_top_switch_audio);
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(this);
            seekBar.setMax(maxProgress);
            // Tapping a tick opens a popup above the tapped x position with that tick's data; the
            // popup closes itself after 5 seconds through message 2010.
            seekBar.setTickClickListener((index, x) -> {
                // Guards a null list or an index out of range, since ticks may be drawn before or
                // independently of tickDataList.
                if (!ListUtil.isValidIndex(tickDataList, index)) return;
                if (tickPopup == null) {
                    tickPopup = new TickPopupWindow(seekBar.getContext());
                    // Tick positions are multiplied by 1000 before seeking, matching
                    // updateProgress, which passes duration / 1000 to the seek bar.
                    tickPopup.setListener(tick -> seekTo(tick.getPosition() * 1000));
                    // Dismissing by hand also cancels the pending auto-dismiss so it cannot fire
                    // on a later popup.
                    tickPopup.setOnDismissListener(() -> removeMessage(2010));
                } else {
                    // An already created popup is closed first so it can be shown again at the new
                    // tick.
                    tickPopup.dismiss();
                }
                tickPopup.setTick(tickDataList.get(index));
                tickPopup.showAboveView(seekBar, (int) x);
                // sendMessage replaces any earlier 2010, so each tap restarts the 5 second timer.
                sendMessage(2010, 5000);
            });
        }
        if (secondProgressBar != null) {
            secondProgressBar.setMax(maxProgress);
        }
        definitionDialog = new DefinitionDialog(getContext());
        definitionDialog.setListener(this);
        definitionDialog.setTargetView(definitionText);
        openPipView = findViewById(ResourceIds.dlplayer_open_pip);
        projectionView = findViewById(ResourceIds.dlplayer_projection_screen);
        loadingBar=findViewById(ResourceIds.dlplayer_pro_loading);
        // Null views are skipped by setClick, so a layout may omit any of these buttons.
        setClick(mediaView, centerStartView, bottomStartView, nextView, lockView, screenSwitchView,topBackView, errorBackView,errorRestartText,evaluateText,
                captureView, audioSwitchView, wifiOnceText, wifiAlwaysText, soonCloseView,
                guideContainer,evaluateContainer, definitionText, openPipView, projectionView);

        // tempPosition is the reference point for stall and jump detection in updateProgress;
        // starting at 0 disables the jump check until a position is recorded.
        tempPosition = 0;
    }

    /**
     * 控制面板显示与隐藏
     */
    private void toggleControlView() {
        // Only statuses 2, 3 and 4 let the control panel be toggled; in other statuses a tap does
        // nothing.
        if (playerState == 2 ||
                playerState == 3 ||
                playerState == 4) {
            // Re-running setPlayState with the same status and mode reschedules the timers and
            // lets the subclass redraw with the new flag.
            showControlView = !showControlView;
            setPlayState(playerState, screenMode);
        }
    }

    /**
     * 统计连续卡顿次数，达到上限时上报日志
     */
    private void trackControlShown(boolean isShow) {
        // Called once per progress tick while status is 2; true means the position did not move.
        if (isShow) {
            logCounter++;
            // Compared with == rather than >=, so the trace is sent once per stall run, when it
            // reaches exactly 10 ticks; longer runs log nothing more until a moving tick resets
            // the counter.
            if (logCounter == maxCount) {
                DlMobileLogManager.Companion.getInstance().logVeEventTrace("0000", getPlayerItem().getVideoId(),
                        "player:" + PlayerSettings.getInstance().getVideoPlayerType());
            }
        } else {
            logCounter = 0;
        }
    }

    public boolean isNeedGetTickData() {
        return needTickData;
    }

    /**
     * 移除handler消息
     */
    protected void removeMessage(int what) {
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    /**
     * 发送handler消息
     *
     * @param what 类型
     * @param time 延时时间
     */
    protected void sendMessage(int what, long time) {
        if (handler != null) {
            // Removing first keeps at most one pending message per code from this method, so
            // repeated calls reschedule instead of stacking.
            handler.removeMessages(what);
            // A delay of 0 or less posts immediately.
            if (time > 0) {
                handler.sendEmptyMessageDelayed(what, time);
            } else {
                handler.sendEmptyMessage(what);
            }
        }
    }

    /**
     * 设置 view 显示与隐藏
     */
    protected void setViewsVisible(View... views) {
        // Hides every registered control view first; controlViews is not assigned in this class
        // and must be non-null before this runs. Calling with no arguments hides them all.
        for (View view : controlViews) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        // A null array only happens when null is passed explicitly; the loop below skips null
        // entries.
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setProgressBars(int progress, ProgressBar... bars) {
        for (ProgressBar bar : bars) {
            if (bar != null) {
                bar.setProgress(progress);
            }
        }
    }

    /**
     * 根据播放画面状态，显示不同的view
     *
     * @param status     画面状态
     * @param windowMode 播放模式
     */
    @Override
    protected void setPlayState(int status, int windowMode) {
        // The parent runs first so the status and mode it stores are current before the views
        // react.
        super.setPlayState(status, windowMode);
        PlayerLog.debug("BaseVideoPlayerViewHelp", "setStateAndMode status:" + status);
        // All three timers are cancelled on every status change and re-armed only by the cases
        // below, so a status left out of the switch ends progress updates, auto-hide and the
        // countdown.
        removeMessage(2001);
        removeMessage(2000);
        removeMessage(2002);
        // Statuses are handled by number as the parent reports them; any status not listed only
        // cancels timers and calls the hooks.
        switch (status) {
            case -1:
                onSeeking(false);
                showControlView = false;
                break;
            case 0:
                showControlView = false;
                break;
            case 1:
                onSeeking(true);
                showControlView = false;
                break;
            // Status 2 re-arms auto-hide for 3 seconds, restarts the countdown when the play-soon
            // bar is due, and starts the one-second progress loop at once.
            case 2:
                onSeeking(true);
                sendMessage(2001, 3000);
                if (showPlaySoon) {
                    sendMessage(2002, 0);
                }
                sendMessage(2000, 0);
                break;
            case 3:
                sendMessage(2000, 0);
                break;
            case 4:
                onSeeking(false);
                break;
        }
        onStateChanged(status, windowMode);
        // onControlsChanged is called here only when the panel is hidden and the status is 2, 3 or
        // 4; visible-panel updates come through onStateChanged.
        boolean isCurrentMainVideoPlaying = status == 2 || status == 3 || status == 4;
        if (!showControlView & isCurrentMainVideoPlaying) {
            onControlsChanged(status, windowMode);
        }
    }

    protected abstract void onStateChanged(int status, int windowMode);

    protected abstract void onControlsChanged(int status, int windowMode);

    private void toggleLock() {
        // The lock flag lives in the parent; re-applying the state makes the subclass redraw and
        // makes isGestureAllowed refuse gestures while locked.
        lockScreen = !lockScreen;
        setPlayState(playerState, screenMode);
    }

    public void showControlsView() {
        // Outside statuses 2, 3 and 4 the request is ignored, though the debug log is still
        // written.
        if (playerState == 2 ||
                playerState == 3 ||
                playerState == 4) {
            showControlView = true;
            setPlayState(playerState, screenMode);
        }
        PlayerLog.debug("BaseVideoPlayerViewHelp", "showControlView isShowControlView: " + showControlView + "playerWindowMode: " + screenMode);
    }

    @Override
    public void release() {
        super.release();
        PlayerLog.debug("BaseVideoPlayerViewHelp", "release");
        // Clearing all messages and the weak reference before dropping the handler means no queued
        // hide, progress or countdown work can run against a released view.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.detachActivity();
            handler = null;
        }
        if (tipDialog != null) {
            tipDialog.dismissDialog();
            tipDialog.release();
        }
        if (definitionDialog != null) {
            definitionDialog.dismiss();
            definitionDialog = null;
        }
        dismissTickPopup();
    }

    public void showAudioDialog() {
        tipDialog.setTitle(getResources().getString(ResourceIds2.dlplayer_dialog_switch_audio_title));
        tipDialog.setCancelable(false);
        // Confirm stores the checkbox state as the audio-switch preference and then reports
        // completion to videoStateListener; cancel only closes the dialog.
        tipDialog.setConfirmButton(getResources().getString(ResourceIds2.dlplayer_audio_dialog_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismissDialog();
                // The checkbox is read before release() is called on the manager on the next
                // lines.
                PlayerSettings.getInstance().setSwitchAudioStatus(tipDialog.getDialog().isChecked());
                if (videoStateListener != null) {
                    videoStateListener.onCompletion();
                }
                tipDialog.release();
            }
        });
        tipDialog.setCancelButton(getResources().getString(ResourceIds2.dlplayer_audio_dialog_cancel), new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismissDialog();
            }
        });
        tipDialog.setCancelTextColor(getResources().getColor(R.color.dlplayer_font_color_222222));
        tipDialog.setConfirmTextColor(getResources().getColor(R.color.dlplayer_main_color));
        tipDialog.setShowCheckBox(true);
        tipDialog.getDialog().show();
    }

    /**
     * 手势控制，移动、亮度、声音调节等功能
     *
     * @param gesture   手势类型
     * @param deltaDist 移动距离
     */
    @Override
    public void onGestureUpdate(int gesture, float deltaDist) {
        // All movement gestures share this gate; each adjust method then acts only for its own
        // gesture code (1 seek, 2 brightness, 3 volume).
        if (!isGestureAllowed()) return;
        adjustSeek(gesture, deltaDist);
        adjustBrightness(gesture, deltaDist);
        adjustVolume(gesture, deltaDist);
    }

    protected boolean isGestureAllowed() {
        // Gestures are allowed only in screen mode 11 unless tinyGesture is set, and never while
        // the screen is locked.
        if (!tinyGesture & screenMode != 11) return false;
        if (lockScreen) {
            return false;
        }
        return true;
    }

    public TickSeekBar getSeekBar() {
        return seekBar;
    }

    private void adjustBrightness(int gesture, float deltaDist) {
        if (gesture == 2) {
            WindowManager.LayoutParams layoutParams = PlayerUtil.getActivity(getContext()).getWindow().getAttributes();
            // deltaDist is scaled so a full-length drag moves across the whole 0..255 range; for
            // example start 128 and delta 0.2 give 128 + 51 = 179, then clamped to 0..255.
            int setBrightness = startBrightness + (int) (deltaDist * 255);
            if (setBrightness < 0) {
                setBrightness = 0;
            }
            if (setBrightness > 255) {
                setBrightness = 255;
            }
            // Window brightness is a 0..1 fraction: 179 / 255 is about 0.70, so the subclass hook
            // receives 70 out of 100.
            float brightness = (float) setBrightness / 255;
            // The subclass can reject the change, typically after deciding whether to show its own
            // brightness indicator; only an accepted value is written to the window.
            if (isBrightnessAllowed((int) (brightness * 100), 100)) {
                layoutParams.screenBrightness = brightness;
                PlayerUtil.getActivity(getContext()).getWindow().setAttributes(layoutParams);
            }
        }
    }

    private void adjustSeek(int gesture, float deltaDist) {
        if (gesture == 1 & isActiveState()) {
            int duration = getDuration();
            // A duration of 0 or 1 is treated as unknown, so there is nothing to seek through.
            if (duration <= 1) return;
            // One full drag spans a quarter of the duration: with a 600000 duration and delta 0.1
            // the offset is 15000.
            int setPosition = (int) (deltaDist * duration / 4);
            // The offset is clamped so start plus offset stays within 0..duration; starting at
            // 590000 of 600000, an offset of 15000 becomes 10000.
            if (setPosition < -seekStartPosition) {
                setPosition = -seekStartPosition;
            }
            if (setPosition > duration - seekStartPosition) {
                setPosition = duration - seekStartPosition;
            }
            // Only a preview: the subclass gets the offset, the start position and the duration,
            // and the real seek happens in onGestureFinish.
            applySeek(setPosition, seekStartPosition, duration);
        }
    }

    private void adjustVolume(int gesture, float deltaDist) {
        if (gesture == 3) {
            if (audioManager != null) {
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // For example a maximum of 15, a start of 5 and delta 0.4 give 5 + 6 = 11, clamped
                // to 0..maxVolume.
                int volume = startVolume + (int) (maxVolume * deltaDist);
                if (volume < 0) {
                    volume = 0;
                }
                if (volume > maxVolume) {
                    volume = maxVolume;
                }
                if (applyVolume(volume, maxVolume)) {
                    // Flag 0 asks AudioManager for no system volume UI, leaving any feedback to
                    // applyVolume in the subclass.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                }
            }
        }
    }

    @Override
    public void onGestureBegin(int gesture) {
        PlayerLog.debug("BaseVideoPlayerViewHelp", "onGestureBegin type: " + gesture);
        if (!isGestureAllowed()) return;
        // The starting values are captured here so that the update and finish callbacks can add
        // deltas to a fixed origin rather than accumulate.
        if (gesture == 1 & isActiveState()) {
            seekStartPosition = getPosition();
        }
        if (gesture == 2) {
            // A negative window brightness means the window has no override, so the system
            // brightness setting (0..255) is read instead.
            float brightness = PlayerUtil.getActivity(getContext()).getWindow().getAttributes().screenBrightness;
            startBrightness = (int) (brightness * 255);
            if (startBrightness < 0) {
                try {
                    // If the system value cannot be read, the gesture starts from 0.
                    startBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    startBrightness = 0;
                }
            }
        }
        if (gesture == 3) {
            if (audioManager != null) {
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        }
    }

    @Override
    public void onGestureFinish(int gesture, float deltaDist) {
        // A single-tap toggle of the panel is handled before the gesture gate, so it still works
        // when locked or outside mode 11.
        if (gesture == 5) {
            toggleControlView();
        }
        if (!isGestureAllowed()) return;
        // Gesture 4 toggles playback through clickPlay, but only in status 2 or 3.
        if (gesture == 4) {
            pauseIfActive();
        }
        if (gesture == 1 & isActiveState()) {
            int duration = getDuration();
            // These early returns leave the method for gesture 1 only; the later branches test
            // other gesture codes and would not run anyway.
            if (duration <= 0) return;
            if (!isSeekable()) {
                return;
            }
            // Recomputes the final offset with the same quarter-duration scale as adjustSeek and
            // clamps the target to 0..duration before seeking.
            seekStartPosition += (int) (deltaDist * duration / 4);
            if (seekStartPosition > duration) {
                seekStartPosition = duration;
            }
            if (seekStartPosition < 0) {
                seekStartPosition = 0;
            }
            seekTo(seekStartPosition);
            // Reset so the next gesture starts from a freshly captured position.
            seekStartPosition = 0;
        }
        // The end of a brightness or volume drag only notifies the subclass hooks; their boolean
        // results are not used here.
        if (gesture == 2) {
            canSeekNow();
        }
        if (gesture == 3) {
            isVolumeAdjustable();
        }
        boolean useFullScreen = gesture == 6;
        // Gesture 6 switches the screen only in an active state; the subclass decides how.
        if (isActiveState() & useFullScreen) {
            switchScreen();
        }
    }

    protected abstract boolean isSeekable();

    protected abstract boolean canSeekNow();

    protected abstract boolean isVolumeAdjustable();

    protected abstract boolean switchScreen();

    protected abstract boolean isBrightnessAllowed(int current, int max);

    protected abstract boolean applySeek(int value, int start, int duration);

    protected abstract boolean applyVolume(int volume, int max);

    private void pauseIfActive() {
        if (playerState == 2 ||
                playerState == 3) {
            // clickPlay is the same call the play buttons use.
            clickPlay();
        }
    }

    @Override
    public void seekTo(int msec) {
        super.seekTo(msec);
        // Setting the reference to the seek target keeps updateProgress from reading the seek
        // itself as a jump of more than 6000.
        tempPosition = msec;
        progressStalled = true;
    }

    /**
     * 定时更新播放进度、网速
     */
    protected void updateProgress() {
        // Returns without rescheduling, so the progress loop stops until something sends message
        // 2000 again.
        if (basePlayer == null) {
            PlayerLog.info("BaseVideoPlayerViewHelp", "updateProgressAndText mBasePlayer is null !");
            return;
        }
        int position = getPosition();
        int duration = getDuration();
        if (position < 0) {
            position = 0;
        }
        // A duration of 0 or less becomes 1 to avoid dividing by zero; position then shows as at
        // most one duration long.
        if (duration <= 0) {
            duration = 1;
        }
        // Multiplied in long so position * 1000 cannot overflow int; for example 45000 of 180000
        // gives 250.
        long seekLong = position * 1000L / duration;
        // A position past the end shows a full bar.
        if (seekLong < 0 || seekLong > 1000) {
            seekLong = 1000;
        }
        setProgressBars((int) seekLong, seekBar, secondProgressBar);
        // Ticks are placed only once a duration above 1 is known, since the seek bar needs the
        // length in seconds to place them.
        if (tickDataPending && duration > 1) {
            seekBar.setDuration(duration / 1000);
            seekBar.setTicks(tickDataList);
            seekBar.setShowTicks(true);
            tickDataPending = false;
        }
        if (positionText != null) {
            positionText.setText(PlayerUtil.formatDuration(Math.min(position, duration)));
        }
        if (durationText != null) {
            durationText.setText(PlayerUtil.formatDuration(duration));
        }
        // Speed figures are computed only for non-local media; netSpeedText is filled but kept
        // hidden, while loadingValueText shows the same value.
        if (!isLocalMedia()) {
            getSystemPlayerNetSpeed();
            if (netSpeedText != null) {
                netSpeedText.setText(PlayerUtil.formatSpeed(bufferedBytes));
                netSpeedText.setVisibility(View.GONE);
            }
            if (loadingValueText != null) {
                loadingValueText.setText(PlayerUtil.formatSpeed(bufferedBytes));
            }
        }
        // Re-posting itself every second keeps this method running until a status change cancels
        // 2000 or release() drops the handler.
        sendMessage(2000, 1000);
        updatePlaySoon(duration, position);
        // In status 2 the countdown is refreshed on every tick while the bar is visible; its title
        // is the next item's title when there is one.
        if (showPlaySoon) {
            if (playerState == 2) {
                sendMessage(2002, 0);
            }
            playSoonLayout.setVisibility(View.VISIBLE);
            if (getNextMediaFile() != null) {
                soonTitleText.setText(getNextMediaFile().getPlayTitle());
            }
        } else {
            playSoonLayout.setVisibility(View.GONE);
        }
        if (playerState == 2) {
            // A tick whose position equals the previous one counts as stalled; onSeeking receives
            // that flag each second.
            progressStalled = (position == tempPosition);
            onSeeking(progressStalled);
            // A forward jump of more than 6000 since the last recorded non-zero position clears
            // the completion status.
            if (tempPosition != 0 && position - tempPosition > 6000) {
                setCompleteStatus(false);
            }
            // Feeds the stall run counter, which logs once when 10 stalled ticks follow each
            // other.
            trackControlShown(progressStalled);
            tempPosition = position;
        }
    }

    private void updatePlaySoon(int duration, int position) {
        // Remaining whole seconds: with 180000 duration and 171500 position this is 8, inside the
        // 1..10 window.
        int leftTime = (duration - position) / 1000;
        boolean oversea = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PIPManager.getInstance().isPipActive();
        // The bar also requires screen mode 11, nextEnabled false (the flag under which the next
        // button only shows a toast), the bar not closed by the user, and no active
        // picture-in-picture on API 26 and above.
        showPlaySoon = leftTime >= 1 && leftTime <= 10 && screenMode == 11
                && !nextEnabled && !soonClosed && !oversea;
    }

    private void getSystemPlayerNetSpeed() {
        // For player type 3 the speed is the growth in received bytes for this app's UID between
        // two ticks; the first sample only records a baseline.
        if (basePlayer != null && basePlayer.getPlayerType() == 3) {
            if (lastSpeedSampleTime > 0) {
                bufferedBytes = PlayerUtil.getUidRxBytes(getContext()) - lastSpeedSampleTime;
            }
            lastSpeedSampleTime = PlayerUtil.getUidRxBytes(getContext());
        } else {
            // For other players bufferedBytes is zeroed outside status 2 and left unchanged in
            // status 2.
            if (playerState != 2) {
                bufferedBytes = 0;
            }
        }
    }

    @Override
    public void onBufferingUpdate(PlaybackController player, float percent) {
        super.onBufferingUpdate(player, percent);
        if (seekBar != null) {
            // percent is used as a 0..1 fraction: 0.35 becomes 350 of the 1000-step range on both
            // bars.
            seekBar.setSecondaryProgress((int) (percent * maxProgress));
        }
        if (secondProgressBar != null) {
            secondProgressBar.setSecondaryProgress((int) (percent * maxProgress));
        }
    }

    /**
     * Static with a weak reference so queued delayed messages do not keep the view alive; after
     * detachActivity or collection, messages are ignored.
     */
    private static class PlayerHandler extends Handler {
        WeakReference<BaseVideoPlayerViewHelp> helpRef;

        PlayerHandler(BaseVideoPlayerViewHelp videoPlayerView) {
            this.helpRef = new WeakReference<>(videoPlayerView);
        }

        private void detachActivity() {
            if (helpRef != null) {
                helpRef.clear();
                helpRef = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after detachActivity or after the view is collected are
            // dropped.
            if (helpRef == null || helpRef.get() == null) {
                return;
            }
            BaseVideoPlayerViewHelp activity = helpRef.get();
            switch (msg.what) {
                case 2001:
                    //隐藏控制区域
                    activity.hideControlView();
                    break;
                case 2000:
                    //更新播放进度
                    activity.updateProgress();
                    break;
                case 2002:
                    //即将播放下一个的倒计时
                    activity.updateSoonCountdown();
                    break;
                case 2010:
                    //隐藏进度条打点弹窗
                    activity.dismissTickPopup();
                    break;
            }
        }
    }

    protected void setClick(View... views) {
           for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.dlplayer_video_error_restart){
            if (buttonClickListener != null){
                buttonClickListener.onRestart();
            }
            // Both restart and play hide the last-record layer; play also clears the last-record
            // flag before starting.
            recordLayout.setVisibility(View.GONE);
        }else if (id == ResourceIds.dlplayer_video_bottom_start || id == ResourceIds.dlplayer_video_center_start) {
            setShowLastRecord(false);
            clickPlay();
            recordLayout.setVisibility(View.GONE);
        } else if (id == ResourceIds.dlplayer_video_next) {
            // When nextEnabled is true the button only shows a toast instead of calling playNext.
            if (nextEnabled) {
                ToastUtil.showCenteredToastRes(getContext(), ResourceIds2.dlplayer_video_is_last);
                return;
            }
            playNext();
        } else if (id == ResourceIds.dlplayer_video_lock) {
            toggleLock();
        } else if (id == ResourceIds.dlplayer_video_screen_switch) {
            // The window-mode switch runs 150 ms after the tap; this branch uses the handler
            // directly, so it assumes release() has not run.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchWindowMode(0, true);
                }
            }, 150);
        } else if (id == ResourceIds.dlplayer_video_wifi_once) {
            prepareMedia();
            wifiLayout.setVisibility(View.GONE);
        } else if (id == ResourceIds.dlplayer_video_center_wifi_always) {
            PlayerSettings.getInstance().setAllowNotWifi(true);
            wifiLayout.setVisibility(View.GONE);
            prepareMedia();
        } else if (id == ResourceIds.dlplayer_video_soon_close) {
            // Closing the bar stops the countdown and keeps updatePlaySoon from showing it again.
            removeMessage(2002);
            soonClosed = true;
        } else if (id == ResourceIds.dlplayer_video_guide_layout) {
            guideLayout.setVisibility(View.GONE);
            PlayerSettings.getInstance().setGuideVisible(false);
        } else if (id == ResourceIds.dlplayer_video_evaluate_layout) {
            evaluateLayout.setVisibility(View.GONE);
        } else if (id == ResourceIds.dlplayer_video_definition) {
            if (definitionDialog != null) {
                // Auto-hide is cancelled so the controls stay up while the quality dialog is open.
                definitionDialog.showAt(definitionText);
                removeMessage(2001);
            }
        }else if (id==ResourceIds.dlplayer_video_top_back){
            onBackPressed();

        }else if (id==ResourceIds.dlplayer_video_error_back){
            // Mode 10 is set before onBackPressed so the back handling runs as for that mode.
            screenMode = 10;
            onBackPressed();
        }

    }

    /**
     * seekBar 滑动监听 onProgressChanged
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int duration = getDuration();
        if (duration > 1) {
            // Only updates the label while dragging; progress 250 with a 180000 duration gives 250
            // * 180 = 45000, using the truncated duration / 1000.
            int position = seekBar.getProgress() * (duration / 1000);
            if (positionText != null) {
                positionText.setText(PlayerUtil.formatDuration(position));
            }
        }
    }

    /**
     * seekBar 开始滑动 onStartTrackingTouch
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pausing the progress loop keeps it from moving the thumb under the finger, and pausing
        // auto-hide keeps the panel open during the drag.
        removeMessage(2000);
        removeMessage(2001);
    }

    /**
     * seekBar 滑动结束 onStopTrackingTouch
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int duration = getDuration();
        if (duration > 1) {
            // Uses the same progress-to-position formula as onProgressChanged, so the seek lands
            // on the time the label showed.
            seekTo(seekBar.getProgress() * (duration / 1000));
        }
        // Restarts the progress loop at once, which the drag had stopped.
        sendMessage(2000, 0);
        // Auto-hide is re-armed only in status 2, matching setPlayState.
        if (playerState == 2) {
            sendMessage(2001, 3000);
        }
    }

    /**
     * 隐藏控制面板
     */
    public void hideControlView() {
        // Asks the subclass to redraw with the panel hidden for the current status and mode.
        showControlView = false;
        onControlsChanged(playerState, screenMode);
    }

    /**
     * 下一步播放的倒计时
     */
    public void updateSoonCountdown() {
        soonCountdown--;
        if (soonCountdown <= 0) {
            soonCountdown = 0;
        }
        // The shown number is the remaining playback time in seconds, recomputed on each call.
        soonTimeText.setText(String.format(getResources().getString(ResourceIds2.dlplayer_video_play_soon_time), (getDuration() - getPosition()) / 1000));
    }

    public void setNeedGetTickData(boolean isNeed) {
        needTickData = isNeed;
    }

    /**
     * Ticks are applied on a later progress tick, not here, because they need the duration.
     */
    public void setTickDataList(List<TickSeekBar.TickItem> itemList) {
        tickDataList = itemList;
        tickDataPending = true;
    }

    public void dismissTickPopup() {
        if (tickPopup != null) {
            tickPopup.dismiss();
        }
    }

    public void hideControls() {
        // Hides extras regardless of state and closes any open dialog so none remains over the
        // hidden controls.
        nextView.setVisibility(View.GONE);
        captureView.setVisibility(GONE);
        guideLayout.setVisibility(GONE);
        definitionText.setVisibility(GONE);
        if (tipDialog != null) {
            tipDialog.dismissDialog();
        }
        if (definitionDialog != null && definitionDialog.isShowing()) {
            definitionDialog.dismiss();
        }
    }

    public void showControls() {
        nextView.setVisibility(View.VISIBLE);
        // The capture button is hidden while locked or when capture has been turned off.
        if (lockScreen || !showCapture) {
            captureView.setVisibility(GONE);
        } else {
            captureView.setVisibility(View.VISIBLE);
        }
        // Definition and guide visibility depend on playerViewInfo; without it only the next and
        // capture buttons are updated.
        if (playerViewInfo == null) {
            return;
        }
        if (playerViewInfo.isShowDefinition()) {
            definitionText.setVisibility(View.VISIBLE);
        }
        // When the guide is enabled it takes over: the panel flag is cleared and every registered
        // control view is hidden behind the guide.
        if (PlayerSettings.getInstance().isVideoGuideVisible()) {
            showControlView = false;
            guideLayout.setVisibility(View.VISIBLE);
            setViewsVisible();
        }
    }

    @Override
    public void onHdSelected() {
    }

    @Override
    public void onFhdSelected() {

    }

    @Override
    public void onSdSelected() {

    }


    public void setErrorMsg(@StringRes int strId) {
        TextView textView = findViewById(ResourceIds.dlplayer_video_error_msg);
        if (textView != null) {
            textView.setText(strId);
        }
        setViewsVisible(errorContainer);
    }

    public void setErrorMsg(String text) {
        // An empty text keeps whatever message is already shown, but the error container is still
        // shown alone.
        if (!TextUtils.isEmpty(text)) {
            TextView textView = findViewById(ResourceIds.dlplayer_video_error_msg);
            if (textView != null) {
                textView.setText(text);
            }
        }
        setViewsVisible(errorContainer);
    }

    public void setPlayerViewShow(PlayerFeatures playerViewInfo) {
        this.playerViewInfo = playerViewInfo;
    }

    public void setShowCaptureIv(boolean showCaptureIv) {
        this.showCapture = showCaptureIv;
    }

    public void setLoadingStyle(boolean isLand) {
        // Applies only when the loading bar sits in a LinearLayout; otherwise nothing changes.
        if (loadingValueText != null && loadingBar != null && loadingBar.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            // Landscape uses 8 sp text and a 20 dp bar, portrait 14 sp and 35 dp.
            loadingValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, isLand ? 8 : 14);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loadingBar.getLayoutParams();
            params.width = PlayerUtil.dipToPx(getContext(), isLand ? 20 : 35);
            params.height = PlayerUtil.dipToPx(getContext(), isLand ? 20 : 35);
            loadingBar.setLayoutParams(params);
        }
    }

    /**
     * Receives taps on the error restart button.
     */
    public interface OnButtonClickListener{
        void onRestart();
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        buttonClickListener = onButtonClickListener;
    }

    /**
     * When true, gestures are accepted outside screen mode 11; the lock still blocks them.
     */
    public void setTinyGesture(boolean tinyGesture) {
        this.tinyGesture = tinyGesture;
    }

}
