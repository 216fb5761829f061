/*
 * Drives an audio player screen: it inflates the layout from getLayoutId into mediaView, wires
 * buttons, a seek bar, speed and sleep-timer tabs and touch gestures to the AudioManager2
 * instance, and shows player state back in the views. Progress display is a self-rescheduling
 * handler loop: setPlayState starts it for states 2 and 3, updateProgress re-posts itself every
 * second, and seek-bar drags pause and restart it. Gestures arrive from TouchHandler as begin,
 * update and finish calls keyed by an event number; begin records a baseline, updates apply an
 * offset to it, and finish commits. One ConfirmDialogManager is reconfigured by each dialog method
 * before it is shown. Subclasses supply layouts and decide, through the abstract hooks, whether
 * brightness, volume and seeking may change.
 */
package com.obdera.dlplayer.base;

import app.core.resources.R;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdera.dlplayer.base.audio.AudioManager2;
import com.obdera.dlplayer.base.audio.dialog.SpeedPopup;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlplayer.util.TouchHandler;
import com.obdera.dlplayer.widget.dialog.ConfirmDialog;
import com.obdera.dlplayer.widget.dialog.SleepTimerDialog;

import app.util2.ClickGuard;
import app.util2.ToastUtil;
import app.resources4.PlayerSettings;
import media.player.PlaybackController;
import player.log.PlayerLog;

import java.lang.ref.WeakReference;

/**
 * 播放器View的基类
 */
public abstract class BaseAudioPlayerViewHelp extends BaseAudioPlayerViewController implements TouchHandler.GestureListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * 消息什么
     */
    private static final int WHAT_PROGRESS = 2000;
    /**
     * Message code for the one-shot call to onHideDelayed, scheduled from onWindowFocusChanged.
     */
    private static final int WHAT_CENTER = 2001;
    public Button speedTab;
    public ViewGroup bottomContainer;
    /**
     * Scale of the seek bar: progress 0..1000 maps linearly onto 0..duration milliseconds in
     * updateProgress, onProgressChanged and onStopTrackingTouch.
     */
    protected final int progressMax = 1000;
    protected ImageView startView;
    protected ImageView nextView;
    protected ImageView preView;
    protected SeekBar seekBar;
    protected TextView positionView;
    protected TextView durationView;
    protected TextView titleView;
    protected View titleBackView;
    protected ImageView progressBackView;
    protected ImageView forwardView;
    protected ImageView switchVideoView;
    public View rootView;
    protected ImageView coverView;
    public LinearLayout coverLayout;
    protected TextView downloadStatusView;
    protected Button timerTab;
    public SpeedPopup speedPopup;
    public View centerLayout;
    /**
     * Set to null by release, so every use goes through removeMessages or sendDelayedMessage,
     * which check for null first.
     */
    protected PlayerHandler handler;
    private SleepTimerDialog timerDialog;
    /**
     * Set true by seekTo; while state is 2, updateProgress recomputes it as whether the position
     * has not moved since the last tick.
     */
    private boolean syncedWithPlayer;
    private TouchHandler gestureHelper;
    private Window window;
    /**
     * Baselines captured in onGestureBegin; adjustVolume, adjustBrightness and adjustProgress add
     * the gesture offset to these rather than to the live values, so repeated update calls during
     * one swipe do not compound.
     */
    private int volumeStart, brightnessStart, seekStartPosition;
    /**
     * Received-byte counter from the previous progress tick; 0 means no baseline yet, so the first
     * tick only records it.
     */
    private int lastTrafficBytes = 0;
    /**
     * A single dialog manager shared by every dialog method; each method overwrites title, buttons
     * and colors, so whichever method ran last decides what the next show() displays.
     */
    private ConfirmDialog.ConfirmDialogManager alertDialog;
    /**
     * Tracks whether the speed popup should be visible; toggleSpeedPanel flips it, and the cancel
     * button of showMobileNetworkNotice flips it back so it matches the hidden popup.
     */
    private boolean speedPanelShown = false;
    /**
     * Recomputed each progress tick as duration > position; showTimerDialog refuses to open and
     * onTimerTick stops updating the tab label while it is false.
     */
    private boolean timerEnabled = false;

    public BaseAudioPlayerViewHelp(Context context) {
        this(context, null);
    }

    public BaseAudioPlayerViewHelp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; initViews runs inside the constructor, so a subclass's
     * getLayoutId and getChildrenLayoutId are called before that subclass's own field initializers
     * have run and must not rely on them.
     */
    public BaseAudioPlayerViewHelp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * A double tap (event 4) toggles playback the same way as a single tap in the idle states.
     */
    private void toggleByDoubleTap() {
        clickPlay();
    }

    /**
     * Only event 2 changes brightness here. The offset is value * 255 added to brightnessStart and
     * clamped to 0..255, then turned into a 0..1 window brightness; for example start 128 and
     * value 0.2 give 128 + 51 = 179, 179 / 255 ≈ 0.70, so canSetBrightness(70, 100) is asked
     * before the window attributes are written.
     */
    private void adjustBrightness(int event, float value) {

        if (event == 2) {
            WindowManager.LayoutParams attrs = PlayerUtil.getActivity(getContext()).getWindow().getAttributes();
            int change = (int) (value * 255);
            int mid = brightnessStart + change;
            mid = (mid < 0) ? 0 : mid;
            mid = (mid > 255) ? 255 : mid;
            int max = 100;
            float percent = mid / 255f;
            if (canSetBrightness((int) (percent * 100), max)) {
                attrs.screenBrightness = percent;
                PlayerUtil.getActivity(getContext()).getWindow().setAttributes(attrs);
            }

        }
    }

    /**
     * Only event 1 while active. The offset is value * duration, clamped so seekStartPosition +
     * offset stays within 0..duration; for example duration 200000, start 50000 and value -0.5
     * give -100000, clamped to -50000. This only previews through setPlaybackProgress; the actual
     * seek happens in onGestureFinish.
     */
    private void adjustProgress(int event, float value) {
        if (event == 1 & isActiveState()) {
            int totalTime = AudioManager2.getInstance().getDuration();

            // Durations of 0 or 1 are treated as unknown, so nothing is previewed.
            if (totalTime <= 1) {
                return;
            }

            int startSeek = seekStartPosition;
            int change = (int) (value * totalTime);

            if (change < -startSeek) {
                change = -startSeek;
            }

            if (change > totalTime - startSeek) {
                change = totalTime - startSeek;
            }
            setPlaybackProgress(change, startSeek, totalTime);
        }
    }

    /**
     * Only event 3. The upper bound is whatever getSpeedAt(STREAM_MUSIC) returns; value * bound is
     * added to volumeStart and clamped to 0..bound, so with bound 15, start 7 and value 0.3 the
     * new level is 7 + 4 = 11, applied only if canSetVolume(11, 15) agrees.
     */
    private void adjustVolume(int event, float value) {
        if (event == 3) {
            int max = AudioManager2.getInstance().getSpeedAt(AudioManager.STREAM_MUSIC);
            int change = (int) (value * max);

            int mid = volumeStart + change;
            mid = (mid < 0) ? 0 : mid;
            mid = (mid > max) ? max : mid;

            if (canSetVolume(mid, max)) {
                AudioManager2.getInstance().setPlayMode(AudioManager.STREAM_MUSIC, mid, 0);
            }
        }
    }

    /**
     * Maps the option chosen in the sleep timer dialog to a tab label and a remaining value.
     * Options 1 and 2 store 1 and 2; 30, 60 and 90 store the given seconds, or 1800, 3600 and 5400
     * when seconds is -1, shown as timerValue / 60 and timerValue % 60 (1800 gives 30 and 0).
     * Option 0 resets the label and keeps -1; anything else stores 0 and keeps the default label.
     */
    private void applyTimer(int minutes, long seconds) {
        String text = getResources().getString(R.string.dlplayer_audio_tab_timer);
        long timerValue = -1;
        switch (minutes) {
            case 0:
                text = getResources().getString(R.string.dlplayer_audio_tab_timer);
                break;
            case 1:
                // 播完当前
                timerValue = 1;
                text = getResources().getString(R.string.dlplayer_video_timer_play_one);
                break;
            case 2:
                timerValue = 2;
                text = getResources().getString(R.string.dlplayer_video_timer_play_two);
                break;
            case 30:
                timerValue = seconds == -1 ? 1800 : seconds;
                text = String.format(getResources().getString(R.string.dlplayer_video_timer_format), timerValue / 60, timerValue % 60);
                break;
            case 60:
                timerValue = seconds == -1 ? 3600 : seconds;
                text = String.format(getResources().getString(R.string.dlplayer_video_timer_format), timerValue / 60, timerValue % 60);
                break;
            case 90:
                timerValue = seconds == -1 ? 5400 : seconds;
                text = String.format(getResources().getString(R.string.dlplayer_video_timer_format), timerValue / 60, timerValue % 60);
                break;
            default:
                timerValue = 0;
                break;
        }
        if (timerTab != null) {
            timerTab.setText(text);
        }
        // The option and remaining value are stored through the superclass setters, then both raw
        // arguments are passed on to AudioManager2.
        setTimerType(minutes);
        setRemaining(timerValue);
        AudioManager2.getInstance().seekTo(minutes, seconds);
    }

    private void removeMessages(int what) {
        if (handler != null)
            handler.removeMessages(what);
    }

    /**
     * Removing any pending message with the same code first keeps at most one of each queued, so
     * restarting the progress loop never doubles its rate; a delay of 0 or less posts it for
     * immediate handling.
     */
    private void sendDelayedMessage(int what, long delayMillis) {
        if (handler == null) {
            return;
        }
        handler.removeMessages(what);
        if (delayMillis > 0) {
            handler.sendEmptyMessageDelayed(what, delayMillis);
        } else {
            handler.sendEmptyMessage(what);
        }
    }

    private void setProgressBars(int value, ProgressBar bottom) {
        if (bottom != null) {
            bottom.setProgress(value);
        }
    }

    /**
     * Used by setTitle to report a playback error. The title is set first and replaced by the
     * default error title when empty; confirm dismisses and calls stopTiming, cancel only
     * dismisses. Showing is skipped while the activity is finishing or the app is not in front,
     * and any exception from show() is printed rather than thrown.
     */
    private void showErrorDialog(String title) {
        if (alertDialog == null) return;
        alertDialog.setTitle(title);
        if (TextUtils.isEmpty(title)) {
            alertDialog.setTitle(getResources().getString(R.string.dlplayer_dialog_audio_error_title));
        }
        alertDialog.setCancelable(false);
        alertDialog.setConfirmButton(getResources().getString(R.string.dlplayer_video_error_restart), new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismissDialog();
                AudioManager2.getInstance().stopTiming();
            }
        });
        alertDialog.setCancelButton(getResources().getString(R.string.dlplayer_audio_dialog_cancel), new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismissDialog();
            }
        });
        alertDialog.setCancelTextColor(getResources().getColor(R.color.dlplayer_font_color_222222));
        alertDialog.setConfirmTextColor(getResources().getColor(R.color.dlplayer_main_color));
        alertDialog.setShowCancel(true);
        alertDialog.setShowCheckBox(false);
        try {
            if (!PlayerUtil.getActivity(getContext()).isFinishing() && PlayerUtil.isAppOnTop(getContext())) {
                alertDialog.getDialog().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-tap handling: in states 0 and -1 it starts playback through clickPlay; in states 2, 3
     * and 4 it re-applies the current state and screen mode through setPlayState, which restarts
     * the progress loop where that state calls for it; other states ignore the tap.
     */
    private void onPlayerTap() {
        switch (playerState) {
            case 0:
            case -1:
                clickPlay();
                break;
            case 2:
            case 3:
            case 4:
                setPlayState(playerState, screenMode);
                break;
        }
    }

    /**
     * At 0.8 or below only a toast is shown. Otherwise setSpeed is called with the current speed
     * and false (increaseSpeed passes true), and the speed then read back from AudioManager2 is
     * stored in PlayerSettings and shown in the popup with one decimal and in the tab label.
     */
    private void decreaseSpeed() {
        float nowSpeed = AudioManager2.getInstance().getSpeed();
        if (nowSpeed <= 0.8f) {
            if (getContext() != null)
                ToastUtil.showToastText(getContext(), getResources().getString(R.string.dlplayer_toast_speed_low));
            return;
        }

        AudioManager2.getInstance().setSpeed(nowSpeed, false);
        PlayerSettings.getInstance().setAudioSpeed(AudioManager2.getInstance().getSpeed());
        speedPopup.speedText.setText(String.format("%.1f", AudioManager2.getInstance().getSpeed()));
        speedTab.setText(String.format(getResources().getString(R.string.dlplayer_audio_tab_speed), AudioManager2.getInstance().getSpeed()));

    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so the bounds are set to its minimum
     * size first; without that the icon would have empty bounds and not show.
     */
    private void hideSpeedPanel() {
        speedPopup.dismiss();
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.dlplayer_audio_tab_speed_normal);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        speedTab.setTextColor(ContextCompat.getColor(getContext(), R.color.dlplayer_font_color_999999));
        speedTab.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Shows the popup above the speed tab, switches the tab to its pressed icon and accent color,
     * and refreshes the popup's speed text from AudioManager2.
     */
    private void showSpeedPanel() {
        speedPopup.showAbove(speedTab);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.dlplayer_audio_tab_spees_press);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        speedTab.setTextColor(ContextCompat.getColor(getContext(), R.color.dlplayer_main_color));
        speedTab.setCompoundDrawables(null, drawable, null, null);
        speedPopup.speedText.setText(String.format("%.1f", AudioManager2.getInstance().getSpeed()));
    }

    /**
     * 获取播放器播放开始到现在的消耗流量大小
     */
    private void getSystemPlayerNetSpeed() {

        if (basePlayer != null && basePlayer.getPlayerType() == 3) {
            if (lastTrafficBytes > 0) {
                bufferedBytes = PlayerUtil.getUidRxBytes(getContext()) - lastTrafficBytes;
            }
            lastTrafficBytes = PlayerUtil.getUidRxBytes(getContext());
        } else {
            //非系统播放器这里的缓存大小无效
            if (playerState != 2) {
                bufferedBytes = 0;
            }
        }
    }

    /**
     * Mirror of decreaseSpeed with an upper limit of 2.0 and true passed to setSpeed; the popup
     * and tab labels are refreshed from the speed AudioManager2 reports afterwards.
     */
    private void increaseSpeed() {
        float nowSpeed = AudioManager2.getInstance().getSpeed();
        if (nowSpeed >= 2.0f) {
            if (getContext() != null) {
                ToastUtil.showToastText(getContext(), getResources().getString(R.string.dlplayer_toast_speed_fast));
            }
            return;
        }
        AudioManager2.getInstance().setSpeed(nowSpeed, true);
        PlayerSettings.getInstance().setAudioSpeed(AudioManager2.getInstance().getSpeed());
        speedPopup.speedText.setText(String.format("%.1f", AudioManager2.getInstance().getSpeed()));
        speedTab.setText(String.format(getResources().getString(R.string.dlplayer_audio_tab_speed), AudioManager2.getInstance().getSpeed()));

    }

    /**
     * When the base player type counts as active and the SDK is below 23, the notice dialog is
     * configured and shown before the panel toggles; the notice's own buttons later show or hide
     * the panel again.
     */
    private void onSpeedTabClick() {
        if (PlayerUtil.isActiveState(AudioManager2.getInstance().getBasePlayerType()) && Build.VERSION.SDK_INT < 23) {
            showMobileNetworkNotice();
            if (!PlayerUtil.getActivity(getContext()).isFinishing() && PlayerUtil.isAppOnTop(getContext())) {
                alertDialog.getDialog().show();
            }
        }
        toggleSpeedPanel();
    }

    private void showTimerDialog() {
        // The timer is available while the current item has time left (timerEnabled, set by
        // updateProgress); otherwise only a toast is shown.
        if (!timerEnabled) {
            ToastUtil.showToastRes(getContext(), R.string.dlplayer_audio_timer_error);
            return;
        }
        // The dialog is created once and reused; its listener applies the choice with seconds -1
        // so the default length for that option is used, and closes the dialog after any click.
        if (timerDialog == null) {
            timerDialog = new SleepTimerDialog(getContext(), R.style.CustomBottomDialog);
            timerDialog.selectMinutes(getTimerType());
            timerDialog.setChoiceListener(new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    if (isChecked) {
                        applyTimer(which, -1);
                    }
                    if (timerDialog != null && timerDialog.isShowing()) {
                        timerDialog.dismiss();
                    }
                }
            });
        }
        if (!timerDialog.isShowing())
            timerDialog.show();
    }

    /**
     * Configures the shared dialog as a single-button notice that only dismisses, then shows it
     * when the activity is not finishing and the app is in front.
     */
    public void showPlayEndDialog() {
        if (alertDialog == null) {
            return;
        }
        alertDialog.setTitle(getResources().getString(R.string.dlplayer_audio_is_end));
        alertDialog.setCancelable(false);
        alertDialog.setConfirmButton(getResources().getString(R.string.dlplayer_audio_dialog_confirm), new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismissDialog();
            }
        });
        alertDialog.setShowCancel(false);
        alertDialog.setShowCheckBox(false);
        alertDialog.setConfirmTextColor(getResources().getColor(R.color.dlplayer_main_color));
        if (!PlayerUtil.getActivity(getContext()).isFinishing() && PlayerUtil.isAppOnTop(getContext())) {
            alertDialog.getDialog().show();
        }

    }

    /**
     * Only configures the shared dialog and never shows it; onSpeedTabClick shows it afterwards.
     * Confirm plays the current item and opens the speed panel; cancel closes the popup and flips
     * speedPanelShown back, undoing the toggle that onSpeedTabClick performs next.
     */
    public void showMobileNetworkNotice() {
        if (alertDialog == null) return;
        alertDialog.setTitle(getResources().getString(R.string.dlplayer_audio_dialog_notice));
        alertDialog.setCancelable(false);
        alertDialog.setConfirmButton(getResources().getString(R.string.dlplayer_audio_dialog_confirm), new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismissDialog();
                AudioManager2.getInstance().playCurrent();
                showSpeedPanel();
            }
        });
        alertDialog.setCancelButton(getResources().getString(R.string.dlplayer_audio_dialog_cancel), new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismissDialog();
                if (speedPopup != null && speedPopup.isShowing()) {
                    speedPopup.dismiss();
                }
                speedPanelShown = !speedPanelShown;
                hideSpeedPanel();
            }
        });
        alertDialog.setCancelTextColor(getResources().getColor(R.color.dlplayer_font_color_222222));
        alertDialog.setConfirmTextColor(getResources().getColor(R.color.dlplayer_main_color));
        alertDialog.setShowCancel(true);
        alertDialog.setShowCheckBox(false);
    }

    /**
     * Dismisses only when the shared dialog is currently showing, so it can be called at any time.
     */
    public void dismissDialog() {
        if (alertDialog != null && alertDialog.getDialog().isShowing()) {
            alertDialog.dismissDialog();
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    protected void initViews(Context context) {
        // The handler and gesture helper are created first because the touch listener and progress
        // calls set up below use them.
        handler = new PlayerHandler(this);
        gestureHelper = new TouchHandler(this);
        rootView = View.inflate(context, getLayoutId(), null);
        // findViewById on this view only finds the layout's children after rootView has been
        // attached to mediaView here.
        mediaView.addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        centerLayout = findViewById(R.id.dlplayer_audio_center_layout);
        coverView = findViewById(R.id.dlplayer_audio_cover);
        coverLayout = findViewById(R.id.dlplayer_audio_cover_layout);
        coverLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureHelper.onTouchEvent(v, event);
            }
        });
        speedPopup = new SpeedPopup(context);
        startView = findViewById(R.id.dlplayer_audio_start);
        nextView = findViewById(R.id.dlplayer_audio_next);
        preView = findViewById(R.id.dlplayer_audio_pre);
        seekBar = findViewById(R.id.dlplayer_audio_seekbar);
        titleView = findViewById(R.id.dlplayer_audio_title);
        positionView = findViewById(R.id.dlplayer_audio_position);
        durationView = findViewById(R.id.dlplayer_audio_duration);
        titleBackView = findViewById(R.id.dlplayer_audio_title_back);
        progressBackView = findViewById(R.id.dlplayer_audio_progress_back);
        forwardView = findViewById(R.id.dlplayer_audio_forward);
        switchVideoView = findViewById(R.id.dlplayer_audio_title_switch_video);
        downloadStatusView = findViewById(R.id.dlplayer_audio_download_status);

        bottomContainer = findViewById(R.id.dlplayer_audio_bottom);
        // The bottom bar comes from a second subclass layout; the speed and timer tabs are looked
        // up in that inflated view, not in rootView.
        View view = View.inflate(context, getChildrenLayoutId(), null);

        bottomContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        speedTab = view.findViewById(R.id.dlplayer_audio_tab_speed);
        timerTab = view.findViewById(R.id.dlplayer_audio_tab_timer);

        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(this);
            seekBar.setMax(progressMax);
        }
        // Selecting the title lets a marquee-style TextView scroll.
        titleView.setSelected(true);
        // Routes clicks from all these views, including the popup's two speed buttons, into
        // onClick; null views are skipped by setClick.
        setClick(startView, nextView, preView, titleBackView, progressBackView, forwardView, speedPopup.forwardButton, speedPopup.backButton, switchVideoView, coverLayout, speedTab, timerTab);
        alertDialog = ConfirmDialog.ConfirmDialogManager.getInstance(getContext());
        // Resets the last recorded position so updateProgress does not compare against a value
        // left from an earlier screen.
        AudioManager2.getInstance().setTempPosition(0);
    }

    /**
     * Plays a one-second rotation; the back button turns from 360 to 0 and the forward button from
     * 0 to 360.
     */
    public void rotateView(View view, float start, float end) {
        ObjectAnimator rotate = ObjectAnimator.ofFloat(view, "rotation", start, end);
        rotate.setDuration(1000);
        rotate.start();
    }


    /**
     * Swaps the seek bar thumb between an animated loading drawable and the normal thumb, giving
     * the new drawable the current thumb's bounds so its size does not jump. The swap is posted to
     * the seek bar so it runs on the UI thread after the current layout work.
     */
    public void setLoadingThumb(boolean loading) {
        if (seekBar == null) return;
        if (Build.VERSION.SDK_INT >= 16) {
            final Rect boundsCopy = seekBar.getThumb().getBounds();
            if (loading) {
                //加载中使用动画
                final Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.dlplayer_audio_loading);
                if (drawable != null) {
                    drawable.setBounds(boundsCopy);
                }
                seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        seekBar.setThumb(drawable);
                        seekBar.getThumb().setColorFilter(ContextCompat.getColor(getContext(), R.color.dlplayer_thumb_bg_color), PorterDuff.Mode.SRC_ATOP);
                        Animatable memoryStatusIcon = (Animatable) drawable;
                        if (memoryStatusIcon != null && !memoryStatusIcon.isRunning()) {
                            memoryStatusIcon.start();
                        }
                    }
                });

            } else {
                final Drawable thumb = ContextCompat.getDrawable(getContext(), R.drawable.dlplayer_seek_thumb);
                if (thumb != null) {
                    thumb.setBounds(boundsCopy);
                }
                seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        seekBar.setThumb(thumb);
                    }
                });
            }
        }
    }

    @Override
    public void onPrepared(PlaybackController mp) {
        super.onPrepared(mp);
        if (playerItem != null && titleView != null) {
            titleView.setText(playerItem.getPlayTitle());
        }
    }

    /**
     * 解除绑定
     */
    @Override
    public void release() {
        // Play status 2 keeps the float view and service alive; for any other status both are
        // stopped. Pending handler messages are dropped and the handler's weak owner cleared, so
        // no progress tick runs on a released view.
        super.release();
        PlayerLog.debug("BaseAudioPlayerViewHelp", "release");
        if (AudioManager2.getInstance().getPlayStatus() != 2) {
            hideFloatView();
            AudioManager2.getInstance().stopService(getContext());
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.clearOwner();
            handler = null;
        }
        if (window != null) {
            window = null;
        }
        if (alertDialog != null) {
            alertDialog.dismissDialog();
            alertDialog.release();
        }

    }

    @Override
    public void onGestureUpdate(int event, float value) {
        //范围改变
        adjustProgress(event, value);
        adjustBrightness(event, value);
        adjustVolume(event, value);
    }

    @Override
    public float getAudioSpeed() {
        return PlayerSettings.getInstance().getAudioSpeed();
    }

    @Override
    public void onGestureFinish(int event, float value) {
        if (event == 5) {
            onPlayerTap();
        }
        if (event == 4) {

            toggleByDoubleTap();
        }
        if (event == 1 & isActiveState()) {
            int totalTime = AudioManager2.getInstance().getDuration();
            if (totalTime <= 0) {
                return;
            }
            // If the subclass refuses seeking, the baseline is left as recorded by onGestureBegin.
            if (!canSeek()) {
                return;
            }

            seekStartPosition += (int) (value * totalTime);

            if (seekStartPosition > totalTime) {
                seekStartPosition = totalTime;
            }
            if (seekStartPosition < 0) {
                seekStartPosition = 0;
            }
            AudioManager2.getInstance().setTimer(seekStartPosition);
            seekStartPosition = 0;
        }
        if (event == 2) {
            canAdjustBrightness();
        }
        if (event == 3) {
            canAdjustVolume();
        }
    }

    @Override
    public void seekTo(int msec) {
        super.seekTo(msec);
        AudioManager2.getInstance().setTempPosition(msec);
        syncedWithPlayer = true;
    }

    /**
     * Flips speedPanelShown and shows or hides the popup to match; nothing happens if the popup
     * was never created.
     */
    public void toggleSpeedPanel() {
        if (speedPopup == null) {
            return;
        }
        speedPanelShown = !speedPanelShown;
        if (speedPanelShown) {
            showSpeedPanel();
        } else {
            hideSpeedPanel();
        }
    }

    /**
     * Only configures the shared dialog; onClick shows it. Confirm stores the checkbox state as
     * the switch-video preference, so a checked box makes later clicks switch without asking, then
     * hands the current item to the listener and releases the dialog manager.
     */
    public void showSwitchVideoDialog() {
        if (alertDialog == null) return;
        alertDialog.setTitle(getResources().getString(R.string.dlplayer_dialog_switch_video_title));
        alertDialog.setCancelable(false);
        alertDialog.setConfirmButton(getResources().getString(R.string.dlplayer_audio_dialog_confirm), new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismissDialog();
                PlayerSettings.getInstance().setSwitchVideoStatus(alertDialog.getDialog().isChecked());
                if (AudioManager2.getInstance().listener != null) {
                    PlayerSettings.getInstance().setSwitchToVideo(true);
                    AudioManager2.getInstance().listener.onSwitchVideo(AudioManager2.getInstance().getPlayerItem());
                    alertDialog.release();
                }
            }
        });
        alertDialog.setCancelButton(getResources().getString(R.string.dlplayer_audio_dialog_cancel), new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismissDialog();
            }
        });
        alertDialog.setCancelTextColor(getResources().getColor(R.color.dlplayer_font_color_222222));
        alertDialog.setConfirmTextColor(getResources().getColor(R.color.dlplayer_main_color));
        alertDialog.setShowCheckBox(true);
        alertDialog.setShowCancel(true);
    }

    /**
     * 根据播放状态更新UI
     */
    @Override
    public void setPlayState(int status, int screenMode) {
        super.setPlayState(status, screenMode);
        PlayerLog.debug("BaseAudioPlayerViewHelp", "setStateAndMode status:" + status);
        removeMessages(WHAT_PROGRESS);
        switch (status) {
            case -1:
                onSeeking(false);
                break;
            case 1:
                onSeeking(true);
                break;
            case 2:
                onSeeking(true);
                sendDelayedMessage(WHAT_PROGRESS, 0);
                break;
            case 3:
                sendDelayedMessage(WHAT_PROGRESS, 0);
                break;
            case 4:
                onSeeking(false);
                break;
        }
        onPlayStateUpdated(status, screenMode);
    }

    /**
     * 更新下方的进度条
     */
    protected void updateProgress() {
        int position = AudioManager2.getInstance().getPosition();
        int duration = AudioManager2.getInstance().getDuration();
        if (position < 0) {
            position = 0;
        }
        if (duration <= 0) {
            duration = 1;
        }
        timerEnabled = duration > position;

        long pos = (long) progressMax * position / duration;

        if (pos < 0 || pos > progressMax) {
            pos = progressMax;
        }

        setProgressBars((int) pos, seekBar);
        if (positionView != null) {
            positionView.setText(PlayerUtil.formatDuration(position));
        }

        if (durationView != null) {
            durationView.setText(PlayerUtil.formatDuration(duration));
        }
        if (!isLocalMedia()) {
            getSystemPlayerNetSpeed();
        }
        sendDelayedMessage(WHAT_PROGRESS, 1000);
        if (AudioManager2.getInstance().listener != null) {
            AudioManager2.getInstance().listener.onProgress(position);
        }
        // In state 2 the view counts as synced when the position has not moved since the last
        // tick. A jump of more than 6000 ms past a non-zero previous position, e.g. 10000 to
        // 20000, calls setCompleteStatus(false). The current position is then stored for the next
        // comparison.
        if (playerState == 2) {
            syncedWithPlayer = position == AudioManager2.getInstance().getTempPosition();
            onSeeking(syncedWithPlayer);
            if (AudioManager2.getInstance().getTempPosition() != 0 && (position - AudioManager2.getInstance().getTempPosition()) > 6000) {
                AudioManager2.getInstance().setCompleteStatus(false);
                PlayerLog.debug("BaseAudioPlayerViewHelp", "position1.." + position + "...oldTempPosition1.." + AudioManager2.getInstance().getTempPosition());
            }
            AudioManager2.getInstance().setTempPosition(position);
        }
    }

    @Override
    public boolean shouldInterceptFirstPlay() {
        if (!(PlayerUtil.isWifiConnected(getContext()) || PlayerSettings.getInstance().isAllowNotWifi())) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (alertDialog == null) return;
                    alertDialog.setTitle(getResources().getString(R.string.dlplayer_video_not_wifi));
                    alertDialog.setCancelButton(getResources().getString(R.string.dlplayer_video_wifi_always), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismissDialog();
                            PlayerSettings.getInstance().setAllowNotWifi(true);
                            AudioManager2.getInstance().resumeSpeed();
                        }
                    });
                    alertDialog.setConfirmButton(getResources().getString(R.string.dlplayer_video_wifi_once), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismissDialog();
                            AudioManager2.getInstance().resumeSpeed();
                        }
                    });
                    alertDialog.setCancelTextColor(getResources().getColor(R.color.dlplayer_font_color_222222));
                    alertDialog.setConfirmTextColor(getResources().getColor(R.color.dlplayer_main_color));
                    alertDialog.setShowCancel(true);
                    alertDialog.setShowCheckBox(false);
                    try {
                        if (!PlayerUtil.getActivity(getContext()).isFinishing() && PlayerUtil.isAppOnTop(getContext())) {
                            alertDialog.getDialog().show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dlplayer_audio_start) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            int systemState = AudioManager2.getInstance().getPlayStatus();

            if (systemState != 3 && systemState != 2) {
                AudioManager2.getInstance().stopTiming();
            } else {
                AudioManager2.getInstance().playNext();

            }
        } else if (v.getId() == R.id.dlplayer_audio_title_switch_video) {
            if (PlayerSettings.getInstance().isSwitchVideoStatus()) {
                if (AudioManager2.getInstance().listener != null) {
                    PlayerSettings.getInstance().setSwitchToVideo(true);
                    AudioManager2.getInstance().listener.onSwitchVideo(AudioManager2.getInstance().getPlayerItem());
                }
            } else {
                showSwitchVideoDialog();
                if (!PlayerUtil.getActivity(getContext()).isFinishing() && PlayerUtil.isAppOnTop(getContext())) {
                    alertDialog.getDialog().show();
                }

            }

        } else if (v.getId() == R.id.dlplayer_audio_next) {
            AudioManager2.getInstance().forward();
            seekBar.setProgress(0);
            positionView.setText(PlayerUtil.formatDuration(0));
            durationView.setText(PlayerUtil.formatDuration(0));
            if (AudioManager2.getInstance().listener != null) {
                AudioManager2.getInstance().listener.onItemChanged(AudioManager2.getInstance().getPlayerItem());
            }
        } else if (v.getId() == R.id.dlplayer_audio_pre) {
            AudioManager2.getInstance().backward();
            seekBar.setProgress(0);
            positionView.setText(PlayerUtil.formatDuration(0));
            durationView.setText(PlayerUtil.formatDuration(0));
            if (AudioManager2.getInstance().listener != null) {
                AudioManager2.getInstance().listener.onItemChanged(AudioManager2.getInstance().getPlayerItem());
            }
        } else if (v.getId() == R.id.dlplayer_audio_progress_back) {
            // Jumps back 15 seconds, or to 0 when the position is 15000 ms or less.
            rotateView(progressBackView, 360f, 0f);
            int position = AudioManager2.getInstance().getPosition();
            if (position <= 15 * 1000) {
                AudioManager2.getInstance().setTimer(0);
            } else {
                AudioManager2.getInstance().setTimer(position - 15 * 1000);
            }
        } else if (v.getId() == R.id.dlplayer_audio_forward) {
            // Jumps forward 15 seconds, or to the end when fewer than 15000 ms remain; for example
            // 190000 of 200000 goes to 200000.
            rotateView(forwardView, 0f, 360f);

            int position = AudioManager2.getInstance().getPosition();
            int duration = AudioManager2.getInstance().getDuration();
            if (position >= duration - 15 * 1000) {
                AudioManager2.getInstance().setTimer(duration);
            } else {
                AudioManager2.getInstance().setTimer(position + 15 * 1000);
            }
        } else if (v.getId() == R.id.dlplayer_audio_tab_speed) {
            onSpeedTabClick();
        } else if (v.getId() == R.id.dlplayer_audio_pop_back) {
            decreaseSpeed();
        } else if (v.getId() == R.id.dlplayer_audio_pop_forward) {
            increaseSpeed();
        } else if (v.getId() == R.id.dlplayer_audio_title_back) {

            onBackPressed();
        } else if (v.getId() == R.id.dlplayer_audio_tab_timer) {
            showTimerDialog();
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int total = AudioManager2.getInstance().getDuration();
        if (total > 1) {
            total = (total / progressMax);
            int duration = seekBar.getProgress() * total;
            if (positionView != null) {
                positionView.setText(PlayerUtil.formatDuration(duration));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the progress loop for the drag so ticks do not move the thumb under the finger.
        removeMessages(WHAT_PROGRESS);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Uses the same duration / 1000 per-step factor as onProgressChanged to turn the released
        // thumb position into a seek, then restarts the progress loop at once.
        int total = AudioManager2.getInstance().getDuration();
        if (total > 1) {
            total = (total / progressMax);
            int duration = seekBar.getProgress() * total;
            AudioManager2.getInstance().setTimer(duration);
        }

        sendDelayedMessage(WHAT_PROGRESS, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!PlayerSettings.getInstance().isShowGuide()) return;
        sendDelayedMessage(WHAT_CENTER, 3000);
        onSystemUiRefresh();
        PlayerSettings.getInstance().setShowGuide(false);
    }

    @Override
    public void onTimerTick(long millisUntilFinished) {
        super.onTimerTick(millisUntilFinished);
        setRemaining(millisUntilFinished);
        if (timerTab == null || !timerEnabled) {
            return;
        }
        String text = getResources().getString(R.string.dlplayer_audio_tab_timer);
        if (millisUntilFinished > 0) {
            text = String.format(getResources().getString(R.string.dlplayer_video_timer_format), millisUntilFinished / 60, millisUntilFinished % 60);
        } else {
            if (timerDialog != null) {
                timerDialog.selectMinutes(0);
            }
        }
        timerTab.setText(text);
    }

    public void setClick(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Records the baseline for a gesture: the playback position for event 1 while active, the
     * current brightness on a 0..255 scale for event 2, and the value of getTimeAt(STREAM_MUSIC)
     * for event 3.
     */
    @Override
    public void onGestureBegin(int event) {
        PlayerLog.debug("BaseAudioPlayerViewHelp", "onGestureBegin type: " + event);
        if (event == 1 & isActiveState()) {
            seekStartPosition = AudioManager2.getInstance().getPosition();
        }
        if (event == 2) {
            int brightness = (int) (PlayerUtil.getActivity(getContext()).getWindow().getAttributes().screenBrightness * 255);
            brightnessStart = brightness;
            // A negative window brightness means the window follows the system setting, so the
            // system brightness, also on a 0..255 scale, is used instead; if that setting cannot
            // be read the baseline is 0.
            if (brightnessStart < 0) {
                try {
                    brightnessStart = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    brightnessStart = 0;
                }
            }
        }
        if (event == 3) {
            volumeStart = AudioManager2.getInstance().getTimeAt(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    public void setTitle(final String title) {
        post(new Runnable() {
            @Override
            public void run() {
                showErrorDialog(title);
            }
        });
    }

    /**
     * Layout inflated into mediaView during construction; it must contain every view id looked up
     * in initViews.
     */
    protected abstract int getLayoutId();

    protected abstract boolean canAdjustBrightness();

    /**
     * Receives the clamped gesture offset, the position at gesture start and the duration, all in
     * milliseconds, for previewing a seek before onGestureFinish commits it.
     */
    protected abstract boolean setPlaybackProgress(int offset, int position, int duration);

    protected abstract boolean canAdjustVolume();

    protected abstract boolean canSeek();

    /**
     * Asked before a volume change with the clamped level and its upper bound; returning false
     * leaves the volume unchanged.
     */
    protected abstract boolean canSetVolume(int mid, int max);

    /**
     * Asked before a brightness change with a percentage from 0 to 100 and a max of 100.
     */
    protected abstract boolean canSetBrightness(int percent, int max);

    /**
     * Called by the handler 3 seconds after the first focus change with the guide flag set.
     */
    protected abstract void onHideDelayed();

    protected abstract void onPlayStateUpdated(int status, int screenMode);

    protected abstract void onSystemUiRefresh();

    /**
     * Layout for the bottom bar; it must contain the speed and timer tab ids.
     */
    public abstract int getChildrenLayoutId();

    /**
     * Holds the view only weakly, so queued progress messages do not keep a discarded view in
     * memory, and drops messages once the owner is gone or cleared by release.
     */
    private static class PlayerHandler extends Handler {
        WeakReference<BaseAudioPlayerViewHelp> owner;

        PlayerHandler(BaseAudioPlayerViewHelp mPlayer) {
            owner = new WeakReference<>(mPlayer);
        }

        private void clearOwner() {
            if (owner != null) {
                owner.clear();
                owner = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // The owner is read twice; a view collected between the check and the second read
            // would give null, so both reads stay close together.
            if (owner == null || owner.get() == null) {
                return;
            }
            BaseAudioPlayerViewHelp mPlayer = owner.get();
            switch (msg.what) {
                case WHAT_PROGRESS:
                    mPlayer.updateProgress();
                    break;
                case WHAT_CENTER:
                    mPlayer.onHideDelayed();
            }
        }
    }


}
