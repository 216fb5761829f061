/*
 * A player view that adds a paper panel over the video, plus chapter, speed, definition and
 * settings popups, the last with teacher and play-line choices. It listens to its own top bar,
 * popups and chapter list. Definition, teacher and host changes go to the BizVideoPlayerManager
 * singleton, while evaluate, buy, share and chapter item changes go to that manager's
 * BizVideoActionListener. State is shared through the manager's autoPlay flag and paper listener
 * list, and through PlayerSettings and PaperSpConfig. Dialogs created in initViews,
 * initControlPanel and initSettingsPopup are null-checked by most other methods.
 */
package com.obdera.dlbizplayer.video;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdera.dlbizplayer.paper.weight.DLPaperView;
import com.obdera.dlbizplayer.video.chapter.ChapterClickListener;
import com.obdera.dlbizplayer.video.chapter.ChapterDialog;
import com.obdera.dlbizplayer.video.chapter.ChapterGroup;
import com.obdera.dlplayer.base.video.VideoPlayerView;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlplayer.util.PlayerUtil;

import base.core.common.http.AppContext;
import app.util2.NetworkUtils;
import app.util2.ToastUtil;
import media.player.PlaybackController;
import app.resources2.PaperSpConfig;
import app.core.resources.R;
import paper.callback.PaperEventListener;
import app.core.player.util.FlashQualityUtils;
import app.resources4.PlayerSettings;

import java.util.List;

/**
 * 业务播放器
 */
public class BizVideoPlayerView extends VideoPlayerView implements BizSettingListener, BizToolbarListener, ChapterClickListener {

    /**
     * paperRoot's visibility is the only record of whether the paper panel is open; togglePaper,
     * onStateChanged and the control-hiding hooks all read it.
     */
    public RelativeLayout paperRoot;
    public RelativeLayout paperLayout;
    private Button noteSetting;
    public RelativeLayout noteSettingLayout;
    //显示工具栏按钮
    private ImageView toolbarShowButton;
    /**
     * Created in initControlPanel and set to null by release, which is why chapter methods check
     * it before use.
     */
    public ChapterDialog chapterDialog;
    private TextView noteText;
    private TextView speedText;
    private BizSpeedDialog speedDialog;
    private DLPaperView paperView;

    public BizVideoPlayerView(Context context) {
        super(context);
    }

    public BizVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BizVideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 标题文字
     */
    private void updateTitle() {
        // An empty title is written when no item is set.
        if (null != controlPanel) {
            String pTitle = null == playerItem ? "" : playerItem.getPlayTitle();
            if (null != controlPanel.titleView) {
                controlPanel.titleView.setText(pTitle);
            }
        }
    }

    /**
     * 刷新清晰度按钮
     */
    private void updateDefinitionVisibility() {
        // With no item or no view info, the label keeps its current visibility. Otherwise it shows
        // only for non-local items whose info allows definition, and only while autoPlay is true.
        if (playerItem != null && playerViewInfo != null) {
            if (playerViewInfo.isShowDefinition() && !playerItem.isLocal() && BizVideoPlayerManager.getInstance().autoPlay) {
                definitionText.setVisibility(VISIBLE);
            } else {
                definitionText.setVisibility(GONE);
            }
        }
    }

    private <T extends ChapterGroup> void setChapterData(List<T> chapters) {
        if (chapterDialog != null) {
            chapterDialog.setChapters(chapters);
        }
    }

    @Override
    protected void onStateChanged(int oldState, int newState) {
        super.onStateChanged(oldState, newState);
        // The null checks let this run before the views are looked up. A new state of 10 closes
        // the paper and resets its label.
        if (newState == 10 && noteText != null && paperRoot != null) {
            noteText.setText(R.string.dlplayer_video_paper);
            paperRoot.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏视频控制 view
     */
    @Override
    public void hideControlView() {
        super.hideControlView();
        // While the paper covers the video, the show-toolbar button stays visible after the
        // controls hide. Its click sends message 2001 and then toggles the paper closed.
        if (paperRoot != null && paperRoot.getVisibility() == VISIBLE) {
            toolbarShowButton.setVisibility(VISIBLE);
        }
    }


    /**
     * 控制视频变化触发
     *
     * @param oldState 改变前的状态
     * @param newState 改变后的状态
     */
    @Override
    protected void onControlsChanged(final int oldState, final int newState) {
        super.onControlsChanged(oldState, newState);
        if (paperRoot != null && paperRoot.getVisibility() == VISIBLE) {
            toolbarShowButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Only calls refresh on the chapter dialog, leaving it open or closed as it was.
     */
    public void hideChapters() {
        if (chapterDialog != null) {
            chapterDialog.refresh();
        }
    }

    @Override
    protected void init(Context ctx) {
        super.init(ctx);
    }


    /**
     * 切换实验报告页与视频
     */
    public void togglePaper() {
        // paperRoot must already be set by initViews. The label names what the next toggle shows:
        // the paper string while the paper is hidden, the video string while it is open.
        if (paperRoot.getVisibility() == View.VISIBLE) {
            noteText.setText(R.string.dlplayer_video_paper);
            paperRoot.setVisibility(View.GONE);
        } else {
            noteText.setText(R.string.dlplayer_video_video);
            paperRoot.setVisibility(View.VISIBLE);
            // Opening sets forceRefresh on the paper view and requests a new layout; closing does
            // neither.
            if (paperView != null) {
                paperView.setForceRefresh(true);
            }
            requestLayout();
        }
    }


    @Override
    protected void initViews(Context ctx) {
        super.initViews(ctx);
        noteSetting = (Button) videoLayout.findViewById(R.id.dlpaper_note_setting);
        noteSettingLayout = (RelativeLayout) videoLayout.findViewById(R.id.dlpaper_note_set_layout);
        paperRoot = (RelativeLayout) videoLayout.findViewById(R.id.dlplayer_paper_root);
        paperLayout = (RelativeLayout) videoLayout.findViewById(R.id.dlplayer_paper_layout);
        // 实验报告按钮
        noteText = videoLayout.findViewById(R.id.dlplayer_video_note);
        speedText = videoLayout.findViewById(R.id.biz_dlplayer_video_speed);
        toolbarShowButton = findViewById(R.id.dlplayer_video_paper_show_toolbar);
        // These clicks reach onClick below.
        setClick(noteText, toolbarShowButton, definitionText, speedText);
        //切换到视频播放界面时 autoPlay 重新赋值
        if (!PlayerSettings.getInstance().isSwitchToAudio() || !PlayerSettings.getInstance().isSwitchToVideo()) {
            // autoPlay becomes true unless both switch flags were set: audio true with video true
            // skips it, and any false sets it. Both flags are then cleared, so a later call with
            // unchanged flags always resets autoPlay.
            BizVideoPlayerManager.getInstance().setAutoPlay(true);
        }
        PlayerSettings.getInstance().setSwitchToVideo(false);
        PlayerSettings.getInstance().setSwitchToAudio(false);
        // The definition dialog is bound to its label here; onPrepared later calls
        // refreshDefinition on it.
        definitionDialog = new BizDefinitionDialog(ctx);
        definitionDialog.setTargetView(definitionText);
        definitionDialog.setListener(this);
        speedDialog = new BizSpeedDialog(ctx, speedText);
        speedDialog.setSpeedOptions(getSpeedValues());
        speedDialog.setPlayer(this);
        setNeedGetTickData(true);
    }

    public void setStyleType(boolean isNightStyle) {
        List<PaperEventListener> listeners = BizVideoPlayerManager.getInstance().getProgressListeners();
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        // The paper views receive the opposite flag, so a night style of true sends
        // setStyleType(false). Only listeners that are DLPaperView instances change, and a null or
        // empty list does nothing. setFontSize uses the same loop with the value unchanged.
        for (PaperEventListener listener : listeners) {
            if (listener instanceof DLPaperView) {
                ((DLPaperView) listener).setStyleType(!isNightStyle);
            }
        }
    }

    public void setFontSize(int fontSize) {
        List<PaperEventListener> listeners = BizVideoPlayerManager.getInstance().getProgressListeners();
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (PaperEventListener listener : listeners) {
            if (listener instanceof DLPaperView) {
                ((DLPaperView) listener).setFontSize(fontSize);
            }
        }
    }

    @Override
    public boolean shouldInterceptPlay() {
        // Returning false lets playback continue. WiFi, permission to play on other networks, or a
        // local item each allow play at once.
        if (PlayerUtil.isWifiConnected(getContext()) ||//网络是WiFi
                PlayerSettings.getInstance().isAllowNotWifi() || isLocalPlayerItem()) {
            return false;
        }
        // 如果是画中画尝试停止
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                PIPManager.getInstance().isPipActive()) {
            // On API 26 and above with picture-in-picture active, a pause broadcast is sent and
            // manualPause is set, yet false is returned, so the WiFi prompt is not shown in that
            // case.
            PIPManager.getInstance().sendPauseBroadcast();
            manualPause = true;
            return false;
        }
        // 非WiFi网络且不允许非WiFi播放，显示提示布局
        setViewsVisible(wifiLayout, topLayout);
        // Play is blocked: the WiFi prompt and top bar are shown and playerState is set to 0.
        playerState = 0;
        return true;
    }


    @Override
    public void onTeacherToggle(boolean open) {
        // A missing item or no network shows a centered toast and changes nothing.
        if (getPlayerItem() == null) {
            ToastUtil.showCenteredToastRes(AppContext.get(), R.string.dlplayer_hand_fail);
            return;
        }

        // 没网提示
        if (!NetworkUtils.isNetworkAvailable(AppContext.get())) {
            ToastUtil.showCenteredToastRes(AppContext.get(), R.string.dlplayer_connect_net_hint);
            return;
        }

        // 设置老师显示状态
        BizVideoPlayerManager.getInstance().changeAutoPlay(open);
        // Each accepted toggle also calls setPipMode(true), as the three definition handlers do.
        BizVideoPlayerManager.getInstance().setPipMode(true);
    }


    @Override
    public void playNext() {
        // super.playNext runs first, then the chapter dialog and title are refreshed.
        super.playNext();
        // 隐藏章节
        hideChapters();
        updateTitle();
    }

    @Override
    public void onSdSelected() {
        super.onSdSelected();
        // Choosing the type already playing returns early, compared case-insensitively; otherwise
        // the manager switches to flash_k and setPipMode(true) follows. FHD maps to flash_h and HD
        // to flash_g the same way. flash_h and flash_k are the codes BizDefinitionDialog matches,
        // and any other code falls to its HD default.
        if (playerItem != null && "flash_k".equalsIgnoreCase(playerItem.getMediaType())) {
            return;
        }
        BizVideoPlayerManager.getInstance().changeDefinition("flash_k");
        BizVideoPlayerManager.getInstance().setPipMode(true);
    }


    @Override
    public void onFhdSelected() {
        super.onFhdSelected();
        if (playerItem != null && "flash_h".equalsIgnoreCase(playerItem.getMediaType())) {
            return;
        }
        BizVideoPlayerManager.getInstance().changeDefinition("flash_h");
        BizVideoPlayerManager.getInstance().setPipMode(true);
    }

    @Override
    public void onHdSelected() {
        super.onHdSelected();
        if (playerItem != null && "flash_g".equalsIgnoreCase(playerItem.getMediaType())) {
            return;
        }
        BizVideoPlayerManager.getInstance().changeDefinition("flash_g");
        BizVideoPlayerManager.getInstance().setPipMode(true);
    }


    @Override
    public void onPlayLineSelected(String host) {
        // Receives the IP of the line picked in BizPlayLineDialog.
        BizVideoPlayerManager.getInstance().switchHost(host);
    }

    @Override
    public void onEvaluateClick() {
        showEvaluateLayout();
    }

    @Override
    public void onChapterClick(TextView chapterText) {
        // The controls hide before the chapter dialog opens at the top bar's title view.
        hideControlView();
        if (chapterDialog != null) {
            chapterDialog.showAt(chapterText);
        }
    }

    /**
     * Buy and share close the controls even when no action listener is set.
     */
    @Override
    public void onBuyClick(PlayerItem item) {
        hideControlView();
        if (BizVideoPlayerManager.getInstance().listener != null) {
            BizVideoPlayerManager.getInstance().listener.onBuy(item);
        }
    }

    @Override
    public void onShareClick(PlayerItem item) {
        hideControlView();
        if (BizVideoPlayerManager.getInstance().listener != null) {
            BizVideoPlayerManager.getInstance().listener.onShare(item);
        }
    }


    @Override
    public boolean onMoreClick() {
        hideControlView();
        // The casts rely on initSettingsPopup having built a BizPlayLineDialog, and
        // getPlayerItem() must not be null here. Local items hide both sections; play lines also
        // need the manager's IP list to be enabled.
        if (settingsPopup != null) {
            ((BizPlayLineDialog) settingsPopup).setTeacherSettingVisible(!getPlayerItem().isLocal());
            ((BizPlayLineDialog) settingsPopup).setPlayLineVisible(!getPlayerItem().isLocal() && BizVideoPlayerManager.getInstance().isIpListEnabled());
        }
        return super.onMoreClick();
    }


    public Button getNoteSetting() {
        return noteSetting;
    }

    @Override
    public void onPrepared(PlaybackController player) {
        super.onPrepared(player);
        // Once playback is prepared, the definition dialog rereads the stored definition and
        // quality flags, and the label's visibility is recomputed.
        if (definitionDialog instanceof BizDefinitionDialog) {
            ((BizDefinitionDialog) definitionDialog).refreshDefinition();
        }
        updateDefinitionVisibility();
    }

    @Override
    public void showControls() {
        // playerViewInfo is read below without a null check, so it must be set before the controls
        // show.
        super.showControls();
        //实验报告  显示 视频
        if (playerViewInfo.isShowNote()) {
            noteText.setVisibility(VISIBLE);
        } else {
            noteText.setVisibility(GONE);
        }
        lockView.setVisibility(playerViewInfo.isShowLock() ? VISIBLE : GONE);
        captureView.setVisibility(playerViewInfo.isShowCapture() ? VISIBLE : GONE);
        // 底部倍速控制
        if (playerViewInfo.isShowBottomSpeed()) {
            // Example: an audio type on API 22 hides the speed label even when bottom speed is
            // allowed.
            if (PlayerSettings.getInstance().isAudioType() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//audio且版本低M以下
                speedText.setVisibility(GONE);
            } else {
                speedText.setVisibility(VISIBLE);
            }
        } else {
            speedText.setVisibility(GONE);
        }
        updateDefinitionVisibility();
    }

    @Override
    public void hideControls() {
        super.hideControls();
        noteText.setVisibility(GONE);
        speedText.setVisibility(GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.biz_dlplayer_video_layout;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dlplayer_video_note) {
            // The note label and the show-toolbar button both toggle the paper; the button first
            // sends message 2001 with 3000L.
            togglePaper();
        } else if (id == R.id.dlplayer_video_paper_show_toolbar) {
            sendMessage(2001, 3000L);
            togglePaper();
        } else if (id == R.id.dlplayer_video_evaluate) {
            BizVideoActionListener listener = BizVideoPlayerManager.getInstance().listener;
            if (listener != null) {
                listener.onEvaluate(getPlayerItem());
            }
        } else if (id == R.id.dlplayer_video_definition) {
            // With no quality flag set, the click is reported with directSwitchLineStyle true and
            // returns before super.onClick; with any flag set, it falls through to super. The
            // controls hide only if a definition listener is set.
            boolean directSwitchLineStyle = !FlashQualityUtils.hasAnyQualityFlag();
            if (BizVideoPlayerManager.getInstance().definitionListener != null) {
                BizVideoPlayerManager.getInstance().definitionListener.onDefinitionClick(view, directSwitchLineStyle);
                hideControlView();
            }
            if (directSwitchLineStyle) {
                return;
            }
        } else if (id == R.id.biz_dlplayer_video_speed) {
            // The speed popup opens anchored at the speed label.
            if (speedDialog != null) {
                speedDialog.showAt(view);
                hideControlView();
            }
        }
        super.onClick(view);
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        // speedText is assigned in initViews, so it is null for any call before that.
        if (speedText != null) {
            speedText.setText(speed + context.getString(R.string.dlplayer_video_speed_flag));
        }
    }

    @Override
    public void onChapterClick(PlayerItem playerItem) {
        // The item change is reported before the item plays and the title is refreshed. The
        // dialog is refreshed, then dismissed.
        if (BizVideoPlayerManager.getInstance().listener != null) {
            BizVideoPlayerManager.getInstance().listener.onItemChanged(playerItem);
        }
        // createPlayer reuses basePlayerType, so a chapter pick keeps the current player type.
        createPlayer(playerItem, basePlayerType);
        updateTitle();
        if (chapterDialog != null) {
            chapterDialog.refresh();
            chapterDialog.dismiss();
        }
    }


    /**
     * The raw List goes unchecked into setChapterData. Nothing happens before initControlPanel or
     * after release.
     */
    public void setChapters(List lessons) {
        if (this.chapterDialog != null) {
            setChapterData(lessons);
        }
    }

    @Override
    public void release() {
        // Once the chapter dialog is gone, later chapter calls do nothing. The supported
        // definitions in PaperSpConfig are reset as well.
        super.release();
        if (chapterDialog != null) {
            chapterDialog.dismiss();
            chapterDialog = null;
        }
        PaperSpConfig.getInstance3().resetSupportDefinition();
    }

    @Override
    protected void initSettingsPopup() {
        // settingsPopup is built as a BizPlayLineDialog, which the casts here and in onMoreClick
        // depend on. This view is both its base listener and its BizSettingListener.
        settingsPopup = new BizPlayLineDialog(getContext());
        settingsPopup.setSpeeds(getSpeedValues());
        settingsPopup.setListener(this);
        ((BizPlayLineDialog) settingsPopup).setSettingListener(this);
        settingsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (settingsPopup != null) {
                    settingsPopup.dismiss();
                }
                PlayerUtil.setFullScreenUi(getContext(), false);
            }
        });
        // Each seek-bar move sets the volume percent through audioManager; starting and stopping a
        // drag do nothing.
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

    /**
     * 初始化顶部显示
     */
    @Override
    protected void initControlPanel() {
        // The top bar receives this view twice: as its base listener for more clicks and as the
        // BizToolbarListener for the rest. Dismissing the chapter dialog turns full-screen UI off.
        chapterDialog = new ChapterDialog<>(getContext());
        chapterDialog.setClickListener(this);
        chapterDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                chapterDialog.dismiss();
                PlayerUtil.setFullScreenUi(getContext(), false);
            }
        });
        controlPanel = new BizTopBarView(getContext(), videoLayout);
        controlPanel.setListener(this);
        ((BizTopBarView) controlPanel).setToolbarListener(this);
        controlPanel.setVideoInfo(playerViewInfo);
    }


    @Override
    protected void hidePopups() {
        super.hidePopups();
        // The chapter dialog closes along with the other popups, but only when it is showing.
        if (chapterDialog != null && chapterDialog.isShowing()) {
            chapterDialog.dismiss();
        }
    }

    @Override
    public void onMoreClick2() {
        if (chapterDialog != null) {
            chapterDialog.dismiss();
        }
    }
}
