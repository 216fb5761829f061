/*
 * Video player overlay built on BaseVideoPlayerViewHelp. At construction it finds the overlay
 * views, collects them in controlViews and sets up the top bar, settings popup, vibrator and notch
 * detection, in that order. onStateChanged and updateControlVisibility choose which overlay views
 * show for each play state and screen mode, and updateControlIcons refreshes the buttons. Gesture
 * hooks create the seek, volume and brightness dialogs on first use and dismiss them later. A
 * screen-mode change posts a task that pads the panels by the notch margin in pendingValue or by
 * 0. The top-bar and settings callbacks change speed, aspect ratio or player type.
 */
package com.obdera.dlplayer.base.video;

import app.core.resources.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdera.dlplayer.base.BaseVideoPlayerViewHelp;
import com.obdera.dlplayer.base.video.dialog.BrightnessDialog;
import com.obdera.dlplayer.base.video.dialog.PlayerDialogPlaceholder;
import com.obdera.dlplayer.base.video.dialog.ProgressDialog;
import com.obdera.dlplayer.base.video.dialog.VolumeDialog;
import com.obdera.dlplayer.domain.PlayerFeatures;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlplayer.util.TimeFormatter;

import player.log.PlayerLog;
import media.player.PlaybackController;
import app.resources4.PlayerSettings;
import app.util2.ClickGuard;
import app.util2.ToastUtil;
import app.device.notch.NotchScreenHelper;
import app.device.notch.callback.NotchInfo;
import app.device.notch.callback.NotchListener;
import app.device.notch.util.NotchUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerView extends BaseVideoPlayerViewHelp implements View.OnSystemUiVisibilityChangeListener, TopBarListener, VideoSettingListener {

    /**
     * Posted from setPlayState after a screen-mode change. It pads the panels for the new
     * orientation, drops any queued message 2001, then shows the controls.
     */
    private final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            updateLayoutForOrientation();
            removeMessage(2001);
            showControlsView();
        }
    };
    /**
     * Created by initSettingsPopup and set to null by release, so every use checks it for null
     * first.
     */
    protected VideoSettingDialog settingsPopup;
    /**
     * The three gesture dialogs are created on the first gesture that needs them and dropped in
     * release.
     */
    private ProgressDialog touchProgressDialog;
    private VolumeDialog volumeDialog;
    private BrightnessDialog brightnessDialog;
    protected ViewGroup topLayout;
    private ViewGroup bottomLayout;
    /**
     * False only while a long-press fast play is running. initVibrator sets it true, so a
     * switchScreen call before any long press never applies the unset savedSpeed of 0f.
     */
    private boolean vibratorReady;
    private Vibrator vibrator;
    private PlayerDialogPlaceholder tipPopup;
    private ImageView coverImage;
    private TextView playEndView;
    private ViewGroup loadingLayout;
    /**
     * Speed in effect when the long press began, restored by switchScreen.
     */
    private float savedSpeed;
    public VideoTopBar controlPanel;
    /**
     * Checked both when fast play starts and when it ends.
     */
    private boolean playbackRateEnabled = true;
    public Context context;


    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors lead here, and initViews runs only after super has built the base layout
     * whose views it looks up.
     */
    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * 显示最后的播放记录
     *
     * @param playerItem 播放记录
     */
    public void showLastRecord(PlayerItem playerItem) {
        if (playerItem == null) {
            PlayerLog.info("VideoPlayerView", "showLastRecord is fail");
            return;
        }
        // A position of 0 or less hides the resume text. For example, a position of 125000 passes
        // 125 to formatTime.
        setViewsVisible(recordLayout, topLayout);
        centerTitleText.setText(playerItem.getPlayTitle());
        if (playerItem.getPosition() <= 0) {
            centerRecordText.setVisibility(GONE);
        } else {
            centerRecordText.setVisibility(VISIBLE);
            centerRecordText.setText("上次学到:" + TimeFormatter.formatTime(playerItem.getPosition() / 1000));
        }
    }

    @Override
    protected void onStateChanged(int playState, int screenMode) {
        // Cases 0 and 1 return early when controlPanel is null, which also skips
        // updateControlIcons at the end.
        switch (playState) {
            case 0:
                setViewsVisible(coverImage, topLayout);
                if (controlPanel == null) {
                    return;
                }
                if (screenMode == 11) {
                    controlPanel.showFullscreenLayout();
                } else {
                    hidePopups();
                }
                break;
            case 2:
            case 3:
                updateControlVisibility(false);
                break;
            case 4:
                // With continued play off, or with nextEnabled set, the play-end view is shown
                // alongside the controls.
                boolean showPlayEnd = !PlayerSettings.getInstance().isContinuedPlay() || nextEnabled;
                updateControlVisibility(showPlayEnd);
                break;
            case 1:
                setViewsVisible(loadingLayout, topLayout);
                if (controlPanel == null) {
                    return;
                }
                if (screenMode == 11) {
                    controlPanel.showFullscreenLayout();
                } else {
                    hidePopups();
                }
                break;
            case -1:
                // The error view is looked up on each call because it is not kept in a field.
                TextView errorText = findViewById(R.id.dlplayer_video_error_msg);
                if (errorText != null) {
                    errorText.setText(R.string.dlplayer_video_failure);
                }
                break;
        }
        // Runs for every state that does not return early, including states with no case here.
        updateControlIcons(playState, screenMode);
    }

    /**
     * A change of screen mode lays the controls out for the new mode once the change has run.
     */
    @Override
    protected void setPlayState(int playState, int screenMode) {
        // The old mode is read before super stores the new one. Otherwise the comparison would
        // always see them as equal.
        boolean modeChanged = screenMode != this.screenMode;
        super.setPlayState(playState, screenMode);
        if (modeChanged) {
            // Posted rather than run at once, so the padding and orientation reads see the
            // finished mode change.
            post(hideControlsTask);
        }
    }

    @Override
    protected void onControlsChanged(int playState, int screenMode) {
        // Only screen mode 11 resets the system UI here. The other steps hide the overlay panels,
        // keep the secondary progress bar visible and close the tick popup.
        if (this.screenMode == 11) {
            PlayerUtil.setFullScreenUi(getContext(), false);
        }

        bottomLayout.setVisibility(INVISIBLE);
        topLayout.setVisibility(INVISIBLE);
        // In state 4 the record layout stays as it was, so the resume info can remain after
        // playback ends.
        if ((playState != 4)) {
            recordLayout.setVisibility(INVISIBLE);
        }
        netSpeedText.setVisibility(INVISIBLE);
        lockView.setVisibility(INVISIBLE);
        captureView.setVisibility(GONE);
        secondProgressBar.setVisibility(VISIBLE);
        if (openPipView != null) {
            openPipView.setVisibility(GONE);
        }
        if (projectionView != null) {
            projectionView.setVisibility(GONE);
        }
        dismissTickPopup();
    }

    @Override
    protected boolean isSeekable() {
        // Closes the seek dialog and always allows the action.
        if (touchProgressDialog != null) {
            touchProgressDialog.dismiss();
        }
        return true;
    }

    @Override
    protected boolean isBrightnessAllowed(int percentage, int volume) {
        // Creates the brightness dialog on first use and passes the new values and mediaView to
        // it.
        if (brightnessDialog == null) {
            brightnessDialog = new BrightnessDialog(getContext());
        }
        brightnessDialog.updateBrightness(percentage, volume, mediaView);
        return true;
    }

    @Override
    protected boolean isVolumeAdjustable() {
        // Closes the volume dialog and always allows the action.
        if (volumeDialog != null) {
            volumeDialog.dismiss();
        }
        return true;
    }

    @Override
    protected boolean applySeek(int forward, int totalSeekDuration, int currentDuration) {
        // Creates the seek dialog on first use, then passes the gesture direction, the seek amount
        // and the current position with the seek bar.
        if (touchProgressDialog == null) {
            touchProgressDialog = new ProgressDialog(getContext());
        }
        touchProgressDialog.updateProgress(mediaView, seekBar, forward, totalSeekDuration, currentDuration);
        return true;
    }

    @Override
    protected boolean applyVolume(int percentage, int volume) {
        // Creates the volume dialog on first use and updates it.
        if (volumeDialog == null) {
            volumeDialog = new VolumeDialog(getContext());
        }
        volumeDialog.updateVolume(percentage, volume, mediaView);
        return true;
    }

    @Override
    protected boolean canSeekNow() {
        // Closes the brightness dialog and always allows the action.
        if (brightnessDialog != null) {
            brightnessDialog.dismiss();
        }
        return true;
    }

    @Override
    public void onGestureBegin(int gesture) {
        super.onGestureBegin(gesture);
        // A long press plays fast; the speed it began at is kept for switchScreen to restore on
        // release.
        if (gesture == 6 && isGestureAllowed() && isActiveState() && playbackRateEnabled
                && PlayerSettings.getInstance().isFastPlay()) {
            // The old speed is saved before 2.0 is set, because getSpeed would return 2.0
            // afterwards.
            savedSpeed = getSpeed();
            vibratorReady = false;
            setSpeed(2.0f);
        }
    }

    @Override
    protected boolean switchScreen() {
        // With fast play disabled, nothing is restored and false is returned.
        if (!playbackRateEnabled || !PlayerSettings.getInstance().isFastPlay()) {
            return false;
        }
        // savedSpeed, kept where the long press began, is reapplied once on its release.
        if (!vibratorReady) {
            setSpeed(savedSpeed);
        }
        if (tipPopup != null) {
            try {
                throw null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Setting the flag true makes later calls skip the restore until a new long press clears
        // it.
        vibratorReady = true;
        return true;
    }

    @Override
    public void onPrepared(PlaybackController mp) {
        super.onPrepared(mp);
        // While picture-in-picture is active, setViewsVisible runs with no views and the state
        // goes out by broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PIPManager.getInstance().isPipActive()) {
            setViewsVisible();
            PIPManager.getInstance().sendControlBroadcast();
        }
        if (playerItem != null && controlPanel != null) {
            controlPanel.setTitle(playerItem.getPlayTitle());
            // Each prepared item restarts the auto-play countdown at 10 and shows it through the
            // formatted string resource.
            soonCountdown = 10;//重置自动播放倒计时时间
            soonTimeText.setText(String.format(getResources().getString(R.string.dlplayer_video_play_soon_time), soonCountdown));
            soonClosed = false;//重置自动播放关闭
        }
    }

    @Override
    public void onSeeking(boolean isSeeking) {
        // Local media never shows the loading layout for seeks, so a fast local seek does not
        // flash a spinner.
        if (isLocalMedia()) {
            return;
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(isSeeking ? VISIBLE : GONE);
        }
    }

    @Override
    public void release() {
        // The parent is released first, then each dialog is dismissed and set to null so the next
        // gesture creates a new one. settingsPopup also becomes null, so onMoreClick does
        // nothing until initSettingsPopup runs again.
        super.release();
        PlayerLog.debug("VideoPlayerView", "release");
        if (touchProgressDialog != null) {
            touchProgressDialog.dismiss();
            touchProgressDialog = null;
        }
        if (volumeDialog != null) {
            volumeDialog.dismiss();
            volumeDialog = null;
        }
        if (brightnessDialog != null) {
            brightnessDialog.dismiss();
            brightnessDialog = null;
        }
        if (settingsPopup != null) {
            settingsPopup.dismiss();
            settingsPopup = null;
        }
    }

    public ImageView getCoverImageView() {
        return coverImage;
    }

    protected void hidePopups() {
        // Puts the top bar back in its portrait layout and closes the settings popup if it is
        // showing.
        if (controlPanel != null) {
            controlPanel.showPortraitLayout();
        }
        if (settingsPopup != null && settingsPopup.isShowing()) {
            settingsPopup.dismiss();
        }
    }

    public void showEvaluateLayout() {
        evaluateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Pads the top and bottom panels on both sides and moves the side buttons in by the same
     * amount plus dp_25. For example, padding 90 with dp_25 at 75 px gives a margin of 165.
     */
    private void applyHorizontalPadding(int padding) {
        try {
            topLayout.setPadding(padding, 0, padding, 0);
            bottomLayout.setPadding(padding, 0, padding, 0);
            ViewGroup.LayoutParams layoutParams = lockView.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).leftMargin = padding + context.getResources().getDimensionPixelSize(R.dimen.dp_25);
                lockView.setLayoutParams(layoutParams);
            }
            ViewGroup.LayoutParams layoutParams1 = captureView.getLayoutParams();
            if (layoutParams1 instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams1).rightMargin = padding + context.getResources().getDimensionPixelSize(R.dimen.dp_25);
                // The right margin is kept as a tag so later layout passes can reuse it.
                captureView.setTag(((RelativeLayout.LayoutParams) layoutParams1).rightMargin);
                captureView.setLayoutParams(layoutParams1);
            }
            // The PiP and projection margins are changed only in screen mode 11. updatePipButton
            // and updateProjectionButton read the tags stored here.
            if (openPipView != null && screenMode == 11) {
                ViewGroup.LayoutParams pipLayout = openPipView.getLayoutParams();
                if (pipLayout instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) pipLayout).rightMargin = padding + context.getResources().getDimensionPixelSize(R.dimen.dp_25);
                    openPipView.setTag(((RelativeLayout.LayoutParams) pipLayout).rightMargin);
                    openPipView.setLayoutParams(pipLayout);
                }
            }
            if (projectionView != null && screenMode == 11) {
                ViewGroup.LayoutParams layoutParams2 = projectionView.getLayoutParams();
                if (layoutParams2 instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams2).rightMargin = padding + context.getResources().getDimensionPixelSize(R.dimen.dp_25);
                    projectionView.setTag(((RelativeLayout.LayoutParams) layoutParams2).rightMargin);
                    projectionView.setLayoutParams(layoutParams2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateLayoutForOrientation() {
        // Full screen uses the notch margin found by setupNotchDetection, and any other mode uses
        // no padding. The listener is then told the current mode.
        if (isFullScreen()) {
            applyFullscreenPadding();
        } else {
            applyPortraitPadding();
        }
        updateSystemUiState();
    }

    private void applyFullscreenPadding() {
        applyHorizontalPadding(pendingValue);
    }

    private void updateControlVisibility(boolean modeToggle) {
        // In screen mode 11 a locked screen shows only the lock button. Otherwise the full set of
        // controls is shown, with null in place of each optional view that is left out.
        if (screenMode == 11) {
            if (controlPanel != null) {
                controlPanel.showFullscreenLayout();
            }
            if (lockScreen) {
                PlayerUtil.setFullScreenUi(getContext(), false);
                setViewsVisible(lockView);
            } else {
                setViewsVisible(bottomLayout, topLayout,
                        lockView, captureView,
                        modeToggle ? playEndView : null,
                        playerViewInfo != null && playerViewInfo.isShowPip() ? openPipView : null,
                        playerViewInfo != null && playerViewInfo.isShowProjectionScreen() ? projectionView : null);
                PlayerUtil.setFullScreenUi(getContext(), false);
            }
            showControls();
        } else {
            // Outside mode 11 only the panels and the optional play-end view show, and the top
            // margin is reset to 0.
            hidePopups();
            setViewsVisible(bottomLayout, topLayout, modeToggle ? playEndView : null);
            hideControls();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            layoutParams.topMargin = PlayerUtil.dipToPx(getContext(), 0f);
            topLayout.setLayoutParams(layoutParams);
        }
    }

    private void applyPortraitPadding() {
        applyHorizontalPadding(0);
    }

    private void updateSystemUiState() {
        playerStateListener.setFullScreen(isFullScreen());
    }

    private void updateControlIcons(int playState, int screenMode) {
        // In picture-in-picture the overlay is cleared and no button state is refreshed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PIPManager.getInstance().isPipActive()) {
            setViewsVisible();
            return;
        }

        if (bottomStartView != null) {
            // State 2 gets the pause drawable, and every other state gets the start drawable.
            bottomStartView.setImageResource(playState == 2 ? R.drawable.dlplayer_video_bottom_pause : R.drawable.dlplayer_video_bottom_start);
        }
        if (lockView != null) {
            lockView.setImageResource(lockScreen ? R.drawable.dlplayer_video_lock_selector : R.drawable.dlplayer_video_unlock_selector);
        }
        if (screenSwitchView != null) {
            // The rotate button stays in the layout when rotation is banned; INVISIBLE keeps its
            // space.
            if (!banRotate) {
                screenSwitchView.setVisibility(VISIBLE);
            } else {
                screenSwitchView.setVisibility(INVISIBLE);
            }
            screenSwitchView.setImageResource(screenMode == 11
                    ? R.drawable.dlplayer_video_fullscreen
                    : R.drawable.dlplayer_video_smallscreen);
        }
        if (nextView != null) {
            if (isNextEnabled()) {
                nextView.setEnabled(false);
                nextView.setAlpha(0.5f);
            } else {
                nextView.setEnabled(true);
                nextView.setAlpha(1.0f);
            }
        }
        updatePipButton();
        updateProjectionButton();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlplayer_video_layout;
    }

    @Override
    public boolean onVarTypeSelected() {
        // Reloads the current item with the player type stored in settings.
        setPlayer(PlayerSettings.getInstance().getVideoPlayerType());
        return true;
    }

    @Override
    public boolean onNormalTypeSelected() {
        // Reloads the current item with player type 3.
        setPlayer(3);
        return true;
    }


    /**
     * 将view调整为宽度充满，高度按16：9计算
     */
    public void setTinyVideoParams(View view) {
        if (view == null) {
            PlayerLog.info("VideoPlayerView", "setVideoParams videoView null, return!");
            return;
        }
        // Height follows the display width in whole pixels. A width of 1080 gives 1080 * 9 / 16 =
        // 607, with the fraction dropped.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
        view.setLayoutParams(layoutParams);
    }

    protected void initSettingsPopup() {
        // The popup gets the current speed list and this view as its listener. onMoreClick
        // refreshes the speeds each time it opens the popup.
        settingsPopup = new VideoSettingDialog(getContext());
        settingsPopup.setSpeeds(getSpeedValues());
        settingsPopup.setListener(this);
        settingsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (settingsPopup != null) {
                    settingsPopup.dismiss();
                }
                // Reapplies the full-screen UI flags after the popup closes.
                PlayerUtil.setFullScreenUi(getContext(), false);
            }
        });
        // Every progress change goes to audioManager, including the setProgress calls made in
        // onMoreClick.
        settingsPopup.audioProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (settingsPopup != null) {
                    settingsPopup.setVolumePercent(audioManager, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each button has its own fast-click guard. Capture works only when the render view is a
        // TextureView, since its bitmap comes from that view.
        if (v.getId() == R.id.dlplayer_video_capture) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            if (renderView != null && renderView.getView() instanceof TextureView) {
                if (videoStateListener != null) {
                    videoStateListener.showMessage(PlayerUtil.saveBitmap(getContext(), ((TextureView) renderView.getView()).getBitmap()));
                }
            }

        } else if (v.getId() == R.id.dlplayer_open_pip) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            // Picture-in-picture needs API 26 or newer. Without the permission, a toast is shown.
            if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (PIPManager.getInstance().isPipPermitted(context)) {
                    PIPManager.getInstance().enterPip();
                } else {
                    ToastUtil.showToastText(context, context.getString(R.string.dlplayer_open_pip));
                }
            }
        } else if (v.getId() == R.id.dlplayer_projection_screen) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            // The projection request goes to videoStateListener, which handles the rest.
            if (renderView != null && renderView.getView() instanceof TextureView) {
                if (videoStateListener != null) {
                    videoStateListener.onProjectionScreen();
                }
            }
        }
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if (topLayout == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        // Only screen mode 11 changes the margin: 0 when the visibility is exactly 6, 20dp
        // otherwise. In other modes the params are set back unchanged.
        if (screenMode == 11) {
            if (visibility == 6) {
                layoutParams.topMargin = PlayerUtil.dipToPx(getContext(), 0f);
            } else {
                layoutParams.topMargin = PlayerUtil.dipToPx(getContext(), 20f);
            }
        }
        topLayout.setLayoutParams(layoutParams);
    }

    protected void updatePipButton() {
        // The PiP button shows only when unlocked with controls showing. In full screen it sits
        // below the capture button at 53dp and uses the right margin tag, falling back to dp_20.
        // In other modes it is 45dp, centred at the parent's end.
        if (playerViewInfo != null && playerViewInfo.isShowPip()) {
            if (openPipView != null) {
                openPipView.setVisibility(!lockScreen && showControlView ? VISIBLE : GONE);
                if (openPipView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) openPipView.getLayoutParams();
                    if (isFullScreen()) {
                        lp.addRule(RelativeLayout.BELOW, R.id.dlplayer_video_capture);
                        lp.rightMargin = openPipView.getTag() instanceof Integer ? (int) openPipView.getTag() : getResources().getDimensionPixelSize(R.dimen.dp_20);
                        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_20);
                        lp.width = getResources().getDimensionPixelSize(R.dimen.dp_53);
                        lp.height = getResources().getDimensionPixelSize(R.dimen.dp_53);
                        openPipView.setImageResource(R.drawable.dlplayer_btn_enter_pip_land);
                    } else {
                        lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);
                        lp.topMargin = 0;
                        lp.width = getResources().getDimensionPixelSize(R.dimen.dp_45);
                        lp.height = getResources().getDimensionPixelSize(R.dimen.dp_45);
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
                        openPipView.setImageResource(R.drawable.dlplayer_btn_enter_pip_port);
                    }
                    openPipView.setLayoutParams(lp);
                }
            }
        }
    }

    protected void updateProjectionButton() {
        // The projection button follows the same rules, placed above the capture button in full
        // screen and 50dp from the top otherwise.
        if (playerViewInfo != null && playerViewInfo.isShowProjectionScreen()) {
            if (projectionView != null) {
                projectionView.setVisibility(!lockScreen && showControlView ? VISIBLE : GONE);
                if (projectionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) projectionView.getLayoutParams();
                    if (isFullScreen()) {
                        lp.rightMargin = projectionView.getTag() instanceof Integer ? (int) projectionView.getTag() : getResources().getDimensionPixelSize(R.dimen.dp_20);
                        lp.addRule(RelativeLayout.ABOVE, R.id.dlplayer_video_capture);
                        lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_20);
                        lp.width = getResources().getDimensionPixelSize(R.dimen.dp_53);
                        lp.height = getResources().getDimensionPixelSize(R.dimen.dp_53);
                        projectionView.setImageResource(R.drawable.dlplayer_btn_projection_screen_land);
                    } else {
                        lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);
                        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_50);
                        lp.width = getResources().getDimensionPixelSize(R.dimen.dp_45);
                        lp.height = getResources().getDimensionPixelSize(R.dimen.dp_45);
                        projectionView.setImageResource(R.drawable.dlplayer_btn_projection_screen_port);
                    }
                    projectionView.setLayoutParams(lp);
                }
            }
        }
    }

    @Override
    public boolean onSwitchAudioClick() {
        // When audio switching is on, the switch goes through videoStateListener.onCompletion.
        // Otherwise the audio dialog is shown.
        if (PlayerSettings.getInstance().isSwitchAudioStatus()) {
            if (videoStateListener != null) {
                videoStateListener.onCompletion();
            }
        } else {
            showAudioDialog();
        }
        return true;
    }

    @Override
    public boolean onScreenModeSelected(int aspectRatio) {
        PlayerLog.verbose("VideoPlayerView", "onScreenModeSelected: " + aspectRatio);
        setAspectRatio(aspectRatio);
        return true;
    }

    @Override
    public boolean onSpeedSelected(float playSpeed) {
        setSpeed(playSpeed);
        return false;
    }

    protected void setPlayer(int type) {
        // Passes a copy of the manager's item list, then rebuilds the player for the current item
        // with the chosen type.
        List<PlayerItem> models = new ArrayList<>(playerListManager.getPlayerItemList());
        setPlayerItemList(models);
        createPlayer(playerItem, type);
    }

    @Override
    public boolean onMoreClick() {
        // Does nothing until both the popup and the top bar exist. It then shows the popup under
        // the title and moves both seek bars to the current volume and brightness.
        if (settingsPopup != null && controlPanel != null) {
            settingsPopup.setSpeeds(getSpeedValues());
            settingsPopup.setSpeedHidden(playerViewInfo.isShowBottomSpeed());
            settingsPopup.showAt(controlPanel.titleView);
            if (settingsPopup.audioProgress != null) {
                // This setProgress also fires the audio listener, which writes the same volume
                // back to audioManager.
                settingsPopup.audioProgress.setProgress(settingsPopup.getVolumePercent(audioManager));
            }
            if (settingsPopup.brightnessProgress != null) {
                settingsPopup.brightnessProgress.setProgress(settingsPopup.getBrightness());
            }
        }

        return false;
    }

    @Override
    public void setPlayerViewShow(PlayerFeatures playerViewShow) {
        super.setPlayerViewShow(playerViewShow);
        // Runs after super so the PiP and projection checks read the new playerViewInfo. Each call
        // appends to controlViews again.
        addExtraViewsToList();
        if (controlPanel != null) {
            controlPanel.setVideoInfo(playerViewInfo);
        }
    }

    private void setupNotchDetection() {
        // Notch detection runs only for an Activity context. A non-Activity context leaves
        // pendingValue unchanged.
        if (context instanceof Activity) {
            NotchScreenHelper.getInstance().setDisplayInNotch((Activity) context);
            NotchScreenHelper.getInstance().getNotchInfo((Activity) context, new NotchListener() {
                @Override
                public void onResult(NotchInfo notchInfo) {
                    PlayerLog.debug("VideoPlayerView", "Is this screen notch? " + notchInfo.isNotch);
                    if (notchInfo.isNotch) {
                        // only the first notch rect is used
                        for (Rect rect : notchInfo.notchRects) {
                            if (rect != null) {
                                // Portrait takes the notch bottom edge and landscape its right
                                // edge. For example, a rect with right 90 in landscape gives a
                                // full-screen padding of 90.
                                pendingValue = NotchUtils.isPortrait(context) ? rect.bottom : rect.right;
                                PlayerLog.debug("VideoPlayerView", "notch screen Rect =  " + rect.toShortString() + " horizontalNotchMargin: " + pendingValue);
                            }
                            break;
                        }
                    }
                }
            });
        }
    }

    private void initVibrator() {
        // Besides fetching the vibrator service, this sets vibratorReady to true, which marks that
        // no fast play is active.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibratorReady = true;
    }

    /**
     * Views are looked up before being put in controlViews. The state and listeners are set next,
     * and notch detection runs last, after the panels exist.
     */
    private void initViews() {
        topLayout = findViewById(R.id.dlplayer_video_top_layout);
        bottomLayout = findViewById(R.id.dlplayer_video_bottom_layout);
        loadingLayout = findViewById(R.id.dlplayer_video_loading_container);
        coverImage = findViewById(R.id.dlplayer_video_cover);
        playEndView = findViewById(R.id.dlplayer_video_play_end);
        // Every later visibility pass goes through this list, so views must be looked up before
        // they are added. The PiP and projection views join only in addExtraViewsToList.
        controlViews = new ArrayList<>();
        controlViews.add(topLayout);
        controlViews.add(bottomLayout);
        controlViews.add(loadingLayout);
        controlViews.add(errorContainer);
        controlViews.add(coverImage);
        controlViews.add(playEndView);
        controlViews.add(recordLayout);
        controlViews.add(evaluateLayout);
        controlViews.add(lockView);
        controlViews.add(captureView);
        controlViews.add(secondProgressBar);
        controlViews.add(netSpeedText);
        // State 0 is applied before the top bar exists, so onStateChanged returns early there and
        // leaves the icons as they were.
        setPlayState(0, screenMode);
        setOnSystemUiVisibilityChangeListener(this);
        initControlPanel();
        initSettingsPopup();
        initVibrator();

        setupNotchDetection();
    }

    protected void initControlPanel() {
        // The top bar is attached to videoLayout and reports back through this view's
        // TopBarListener methods.
        controlPanel = new VideoTopBar(getContext(), videoLayout);
        controlPanel.setListener(this);
        controlPanel.setVideoInfo(playerViewInfo);
    }

    private void addExtraViewsToList() {
        // Each optional view is added only when playerViewInfo enables it.
        if (controlViews != null) {
            if (playerViewInfo != null && playerViewInfo.isShowPip()) {
                controlViews.add(openPipView);
            }
            if (playerViewInfo != null && playerViewInfo.isShowProjectionScreen()) {
                controlViews.add(projectionView);
            }
        }
    }

}
