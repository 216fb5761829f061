/*
 * A process-wide singleton that drives one BizVideoPlayerView through its base manager and serves
 * as the picture-in-picture player and a lifecycle observer of its host. Definition changes, host
 * switches and auto-play toggles all follow the same path: reset the player, clear the view's
 * playerState, restore the last stored position for the item, then start playback again. Handout
 * views registered as PaperEventListeners get every seekTo2 position, and one paper load per
 * preparation starts in onVideoSizeChanged. attachPlayerView has to supply the controller first;
 * until then most methods return early or do nothing.
 */
package com.obdera.dlbizplayer.video;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.obdera.businesscommon.util.UiUtil;
import com.obdera.dlbizplayer.paper.entity.PaperParams;
import com.obdera.dlbizplayer.paper.weight.DLPaperView;
import com.obdera.dlbizplayer.paper.entity.TimePoint;
import com.obdera.dlbizplayer.studyrecord.DLPlayRecordIntentService;
import com.obdera.dlbizplayer.studyrecord.RecordDbManager;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlplayer.pipmanager.PipPlayer;
import com.obdera.dlplayer.util.PlayerUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.resources4.PlayerSettings;
import app.player.callback.PlayerCallback;
import player.log.PlayerLog;
import app.resources2.BaseBizPlayerManager;
import app.resources2.PaperSpConfig;
import app.resources2.ServerErrorException;
import app.resources2.StringRes2;
import paper.loader.PaperLoadException;
import paper.loader.PaperManager;
import paper.callback.PaperEventListener;
import paper.callback.TimePointListener;
import app.playurl.PlayUrlClientManager;
import app.core.player.util.FlashQualityUtils;
import base.core.common.http.AppContext;
import app.util2.NetworkUtils;
import app.util2.StringUtils;
import app.util2.ToastUtil;

/**
 * Implementing PipPlayer lets PIPManager drive play, pause, sizing and the loading style through
 * this singleton once attachPlayerView has registered it.
 */
public class BizVideoPlayerManager extends BaseBizPlayerManager<BizVideoPlayerView> implements PlayerCallback.PlayerControlCallback, LifecycleObserver, PipPlayer {
    /**
     * Host callbacks: onCompletion hands the finished item back through onItemSelected, the back
     * key asks for onRetry, and showMessage forwards speed text.
     */
    public BizVideoActionListener listener;
    /**
     * Host hook for the definition button when no quality flag is set (direct line switch).
     */
    public DefinitionListener definitionListener;

    public interface DefinitionListener {
        void onDefinitionClick(View view, boolean directSwitchLineStyle);
    }
    /**
     * Read by applyDefinition on every onGetTargetPlayUrl: true keeps or restores the saved
     * definition, false forces "flash_c".
     */
    public boolean autoPlay = true;

    /**
     * 是否打开监控服务器ip地址
     */
    private boolean ipListEnabled = false;

    private boolean initialized = false;
    /**
     * Created on the first addProgressListener call, so it stays null until then; onDestroy
     * empties it but keeps the list object.
     */
    private List<PaperEventListener> progressListeners;
    /**
     * Holds the result of the PaperManager init started in onVideoSizeChanged.
     */
    private PaperManager paperLoader;
    private boolean pipMode = false;

    /**
     * A null item is ignored. With auto-play on, only a "flash_c" type is replaced by the saved
     * definition and any other type is kept; with auto-play off, every type becomes "flash_c".
     * Example: an item at "flash_g" becomes "flash_c" when auto-play is turned off, and goes back
     * to the saved definition when it is turned on again.
     */
    private void applyDefinition(boolean autoPlay, PlayerItem playerItem) {
        if (playerItem == null) {
            return;
        }
        if (autoPlay) {
            if ("flash_c".equalsIgnoreCase(playerItem.getMediaType())) {
                playerItem.setMediaType(PaperSpConfig.getInstance3().getDefinition());
            }
        } else {
            playerItem.setMediaType("flash_c");
        }
    }

    /**
     * The holder class is initialized by the JVM on the first call, so exactly one instance is
     * created, lazily.
     */
    public static BizVideoPlayerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        private static final BizVideoPlayerManager INSTANCE = new BizVideoPlayerManager();
    }

    private BizVideoPlayerManager() {
    }

    /**
     * Does nothing without a controller; otherwise a playing item is paused before it is stopped,
     * and the controller is then told it is seeking.
     */
    private void resetPlayer() {
        if (playerController == null) {
            return;
        }
        if (playerController.isPlaying()) {
            playerController.pause();
        }

        playerController.stop();
        playerController.onSeeking(true);
    }

    /**
     * Paper load failures end up here through handleError and go to throwBizException instead of
     * the base error handling.
     */
    private void reportError(Exception e) {
        throwBizException(e);
    }

    @Override
    public void onGetTargetPlayUrl(PlayerItem playerItem) {
        // The media type has to be adjusted before the base class resolves the play URL, because
        // the URL depends on it.
        applyDefinition(autoPlay, playerItem);
        super.onGetTargetPlayUrl(playerItem);
    }

    @Override
    public void seekTo2(int position) {
        // Nothing is notified before the first addProgressListener call; a listener added twice
        // hears each position twice.
        if (progressListeners != null) {
            for (PaperEventListener progressListener : progressListeners) {
                progressListener.onPositionChanged(position);
            }
        }
    }

    //切换清晰度
    public void changeDefinition(String definition) {
        if (!isPlayerControllerNotNull2()) {
            PlayerLog.info("BizVideoPlayerManager", "retryPlay: mPlayerController == null");
            return;
        }
        // A missing item is reported as a ServerErrorException with code 1 and stops the change.
        PlayerItem playerItem = playerController.getPlayerItem();
        if (playerItem == null) {
            PlayerLog.info("BizVideoPlayerManager", "retryPlay: playerItem == null");
            throwBizException(new ServerErrorException(1, "BizVideoPlayerManager retryPlay: playerItem == null"));
            return;
        }
        resetPlayer();
        ((BizVideoPlayerView) playerController).playerState = 0;
        // The stored position is looked up by uid, subject, course and video id, so playback
        // resumes where the record left it.
        playerItem.setPosition(RecordDbManager.getInstance().getLastPlayPosition(playerItem.getUid(),
                playerItem.getEduSubjectID(),
                playerItem.getCourseId(),
                playerItem.getVideoId()));
        playerItem.setMediaType(definition);
        // Saving comes before playItemAt because playItemAt sets an online item's media type from
        // the saved definition; if that quality is not enabled there, the item falls back to
        // "flash_g".
        PaperSpConfig.getInstance3().setDefinition(definition);
        if (NetworkUtils.isNetworkConnected(AppContext.getAppContext())) {
            // The toast appears only when a network connection exists; the definition still
            // changes without one.
            ToastUtil.showToastText(getPlayerController().getContext(), UiUtil.getResources2().getString(StringRes2.dlplayer_changing_definition_finish, FlashQualityUtils.getQualityLabel(playerItem.getMediaType())));
        }
        // The player type comes from PaperSpConfig here, while changeAutoPlay reads it from
        // PlayerSettings.
        playItemAt(playerItem, PaperSpConfig.getInstance3().getVideoPlayerType());
    }

    //切换服务器
    public void switchHost(String hostName) {
        if (!isPlayerControllerNotNull2()) {
            PlayerLog.info("BizVideoPlayerManager", "retryPlay: mPlayerController == null");
            return;
        }
        PlayerItem playerItem = playerController.getPlayerItem();
        if (playerItem == null) {
            PlayerLog.info("BizVideoPlayerManager", "retryPlay: playerItem == null");
            throwBizException(new ServerErrorException(1, "BizVideoPlayerManager retryPlay: playerItem == null"));
            return;
        }
        // Only the HLS IP play URL is used as the template; when it is empty, the switch is
        // reported and stopped.
        String originalPlayUrl = playerItem.getHlsIpSsecPlayUrl();
        if (TextUtils.isEmpty(originalPlayUrl)) {
            PlayerLog.info("BizVideoPlayerManager", "retryPlay: originUrl == null");
            throwBizException(new ServerErrorException(1, "BizVideoPlayerManager retryPlay: originUrl == null"));
            return;
        }
        String host = StringUtils.getHostFromUrl(originalPlayUrl);
        // String.replace changes every literal occurrence of the old host text, so the same text
        // anywhere else in the URL is replaced too.
        String newPlayUrl = originalPlayUrl.replace(host, hostName);
        playerItem.setPlayUrl(newPlayUrl);
        //切换服务器使用的源类型
        playerItem.setCurrentSourceType(1);
        playerItem.setTargetSourceType(1);

        resetPlayer();
        ((BizVideoPlayerView) playerController).playerState = 0;
        playerItem.setPosition(RecordDbManager.getInstance().getLastPlayPosition(playerItem.getUid(),
                playerItem.getEduSubjectID(),
                playerItem.getCourseId(),
                playerItem.getVideoId()));
        // clickPlay restarts with the edited item directly, so playItemAt's definition rules are
        // not applied again on this path.
        playerController.clickPlay();
        // The new URL is saved only after playback has been triggered.
        PaperSpConfig.getInstance3().setPlayUrl(playerItem.getPlayUrl());
    }

    /**
     * A caller registers its handout view (a DLPaperView) here: the paper load of each played item
     * reports to it and the play position moves it.
     */
    public void addProgressListener(PaperEventListener listener) {
        // Duplicates are not filtered.
        if (progressListeners == null) {
            progressListeners = new ArrayList<>();
        }
        progressListeners.add(listener);
        if (listener instanceof DLPaperView) {
            // A tap on a node of the handout seeks the player to that node's time.
            ((DLPaperView) listener).setClickPaperListener(progress -> {
                if (playerController != null) {
                    playerController.seekTo(progress);
                }
            });
        }
    }

    /**
     * Returns the live list, which may be null, not a copy.
     */
    public List<PaperEventListener> getProgressListeners() {
        return progressListeners;
    }

    public boolean isPipMode() {
        return pipMode;
    }

    public boolean isIpListEnabled() {
        return ipListEnabled;
    }

    //切换自动播放模式
    public void changeAutoPlay(boolean autoPlay) {
        if (!isPlayerControllerNotNull2()) {
            PlayerLog.info("BizVideoPlayerManager", "retryPlay: mPlayerController == null");
            return;
        }
        this.autoPlay = autoPlay;
        PlayerItem playerItem = playerController.getPlayerItem();
        // applyDefinition runs before the null check because it ignores a null item itself;
        // autoPlay is already stored even when the replay stops here.
        applyDefinition(autoPlay, playerItem);
        if (playerItem == null) {
            PlayerLog.info("BizVideoPlayerManager", "retryPlay: playerItem == null");
            throwBizException(new ServerErrorException(1, "BizVideoPlayerManager retryPlay: playerItem == null"));
            return;
        }
        resetPlayer();
        ((BizVideoPlayerView) playerController).playerState = 0;
        playerItem.setPosition(RecordDbManager.getInstance().getLastPlayPosition(playerItem.getUid(),
                playerItem.getEduSubjectID(),
                playerItem.getCourseId(),
                playerItem.getVideoId()));
        // Type 3 is chosen when PlayerSettings reports audio mode; otherwise the configured video
        // player type is used.
        playItemAt(playerItem, PlayerSettings.getInstance().isAudioType() ? 3 : PlayerSettings.getInstance().getVideoPlayerType());
    }

    @Override
    public void setPlayerItem(PlayerItem playerItem) {
        if (studyRecorder != null) {
            studyRecorder.endRecord();
        }
        startRecordService();
        // The ended record's play records go up with the user's other unsynced ones.
        AppContext.getAppContext().startService(new Intent(AppContext.getAppContext(), DLPlayRecordIntentService.class)
                .putExtra("uid", playerItem.getUid()));
        if (callback != null) {
            callback.onItemChanged(playerItem);
        }
    }

    @Override
    public void playItemAt(PlayerItem playerItem, int playerType) {

        // A null item is only logged and still handed to the base class.
        if (playerItem != null) {
            //在线播放优先使用之前的清晰度，不可用时默认 flash_g
            if (!playerItem.isLocal()) {
                String definition = PaperSpConfig.getInstance3().getDefinition();
                if (FlashQualityUtils.isQualityEnabled(definition)) {
                    playerItem.setMediaType(definition);
                } else {
                    // The fallback is saved as well, so later changeDefinition toasts and replays
                    // see "flash_g".
                    PaperSpConfig.getInstance3().setDefinition("flash_g");
                    playerItem.setMediaType("flash_g");
                }
            }
        } else {
            PlayerLog.warn("BizVideoPlayerManager", "method createPlayer playerItem is null");
        }
        super.playItemAt(playerItem, playerType);
    }

    public void setPipMode(boolean pipMode) {
        this.pipMode = pipMode;
    }

    @Override
    public void onCompletion() {
        // Both the listener and the controller are required. The switch-to-audio setting is set
        // before the finished item is returned to the host.
        if (listener != null && playerController != null) {
            PlayerSettings.getInstance().setSwitchToAudio(true);
            listener.onItemSelected(playerController.getPlayerItem());
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
        // The base handling runs first and sets up the prepared flag checked below.
        super.onVideoSizeChanged(width, height, pixelWidthHeightRatio);
        //开始加载试卷
        if (playerController == null) {
            return;
        }
        PlayerItem playerItem = playerController.getPlayerItem();
        if (playerItem == null) {
            PlayerLog.info("BizVideoPlayerManager", "onPlay: playerItem = null");
            return;
        }
        String downloadPath = playerItem.getDownloadPath();
        playerItem.setDownloadPath(downloadPath);
        // The parameters are built from the current item, including its media type, so the handout
        // matches the definition being played.
        PaperParams paperParams = new PaperParams(2,
                playerItem.getCourseId(), playerItem.getCwareUrl(), playerItem.getVideoId(), playerItem.getDownloadPath(),
                playerItem.getMediaType(), playerItem.getAndroidId());

        // Clearing prepared after init means later size changes of the same preparation do not
        // load the paper again.
        if (prepared) {
            paperLoader = PaperManager.getInstance().init(paperParams, progressListeners,
                    new TimePointListener() {
                        @Override
                        public void onTimePointsLoaded(List<TimePoint> timePoints) {
                            if (callback != null) {
                                // Loaded time points go to the base callback only; the paper
                                // listeners get them through PaperManager itself.
                                callback.onTimePointsLoaded(timePoints);
                            }
                        }

                        @Override
                        public void onError(PaperLoadException e) {
                            // Load errors take the PaperLoadException branch of handleError.
                            handleError(e);
                        }
                    });
            prepared = false;
        }
    }

    public void setAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
    }

    @Override
    public void setInPip(boolean pipFlag) {
        // The picture-in-picture flag only switches the controller's loading style.
        if (playerController != null) {
            playerController.setLoadingStyle(pipFlag);
        }
    }

    @Override
    public boolean isPlaying() {
        // Without a controller this is false; otherwise it is true only for play status 2.
        return playerController != null && playerController.getPlayStatus() == 2;
    }

    @Override
    public void onVolumeChanged(int type, float scale) {
        // The scale passed with the volume change is also saved as the playback speed setting.
        super.onVolumeChanged(type, scale);
        PlayerSettings.getInstance().setSpeed(scale);
    }

    @Override
    public void onBackPressed() {
        // The back key does not navigate here; it asks the host to retry.
        if (listener != null) {
            listener.onRetry();
        }
    }

    @Override
    public void onSeekComplete(int startTime, int endTime) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // The fetch needs both the flag and a live connection; each IP and any error are only
        // logged, and the subscription is not kept.
        if (!ipListEnabled) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected(AppContext.getAppContext())) {
            return;
        }
        PlayUrlClientManager.getInstance().getServerIpList().subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String ip) {
                PlayerLog.verbose("BizVideoPlayerManager", "getServerIPList:" + ip);
            }

            @Override
            public void onError(Throwable e) {
                PlayerLog.verbose("BizVideoPlayerManager", "onError:" + e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        PlayerLog.verbose("BizVideoPlayerManager", "onDestroy: ");
        release2();
        if (listener != null) {
            listener = null;
        }
        if (progressListeners != null) {
            progressListeners.clear();
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        PlayerLog.verbose("BizVideoPlayerManager", "onPlayPause: ");

        if (studyRecorder != null) {
            studyRecorder.endRecord();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        PlayerLog.verbose("BizVideoPlayerManager", "onStop: ");
        if (playerController != null)// 多窗口模式下暂停视频
            if (PlayerUtil.isInMultiWindowMode2(playerController.getContext())) {
                if (playerController.isPlaying()) {
                    playerController.pause();
                }
            }

    }

    @Override
    public void pause() {
        if (playerController != null) {
            playerController.stopMonitoring();
            playerController.pause();
        }
    }

    @Override
    public void play() {
        if (playerController == null) {
            return;
        }
        if (playerController.getPlayStatus() != 3) {
            playerController.createPlayer(playerController.getPlayerItem(), 2);
        } else {
            playerController.play();
        }
        playerController.setManualPause(false);
    }

    @Override
    public void prepareForPip() {
        if (playerController != null) {
            playerController.hideControlView();
        }
    }

    @Override
    public void showMessage(String speedDetail) {
        if (listener != null) {
            listener.onSpeedChanged(speedDetail);
        }
    }

    @Override
    protected void handleError(Exception exception) {
        if (exception instanceof PaperLoadException) {
            reportError(exception);
        } else {
            super.handleError(exception);
        }
    }

    @Override
    public int getWidth() {
        if (playerController != null) {
            return playerController.getWidth();
        }
        return 0;
    }

    @Override
    public int getHeight() {
        if (playerController != null) {
            return playerController.getHeight();
        }
        return 0;
    }

    /**
     * Must come before the other calls: it stores the controller, registers this manager for its
     * state changes, and on API 26 and above sets up picture-in-picture for the view's activity;
     * setup exceptions are printed and do not stop the attach.
     */
    public void attachPlayerView(BizVideoPlayerView playerController) {
        super.setPlayerController(playerController);
        this.playerController.setIVideoStateListener(this);
        //画中画功能 支持8.0 及以上
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                PIPManager.getInstance().init(this, PlayerUtil.getActivity(this.playerController.getContext()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
