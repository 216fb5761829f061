/*
 * Manages the business side of one media player controller: it resolves play URLs, walks a
 * fallback chain of URL sources when playback fails, keeps a study-progress record running, and
 * drives a media session for hardware media buttons. The controller reports state through the
 * PlayerCallback methods implemented here. Those handlers start or end the study record, forward
 * events to the optional callback and listeners, and route every failure through handleError. For
 * URL failures, wrapPlayerError maps the item's current source type to a PlayUrlException code,
 * and tryFallbackUrl picks the next target source and reloads through onGetTargetPlayUrl.
 * Player-core failures go to disposeMediaPlayerError, which may rebuild the player from the cached
 * item list. release2 tears all of this down in a fixed order.
 */
package app.resources2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import base.core.common.http.AppContext;
import app.player.callback.PlayerCallback;
import app.playurl.PlayUrlException;
import app.playurl.PlayUrlFactory;
import app.resources4.DrawableRes2;
import app.resources4.PlayerSettings;
import app.resources4.ResourceIds2;
import app.util2.ListUtil;
import app.util2.StringUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.util.AppPreferences;
import com.obdera.businesscommon.util.DeviceInfoUtil;
import com.obdera.dlbizplayer.studyrecord.DLStudyRecordIntentService;
import com.obdera.dlbizplayer.studyrecord.ExecutorHolder;
import com.obdera.dlbizplayer.studyrecord.PlaybackState;
import com.obdera.dlbizplayer.studyrecord.RecordDbManager;
import com.obdera.dlbizplayer.studyrecord.RecordModel;
import com.obdera.dlbizplayer.studyrecord.StudyRecordManager;
import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlbizplayer.video.cware.CwareInnerListApi;
import com.obdera.dlbizplayer.video.entity.PlayListBar;
import com.obdera.dlconfig.dlutil.GsonHelper;
import com.obdera.dlmobilelog.DlMobileLogManager;
import com.obdera.dlnet.bean.BaseBean;
import com.obdera.dlplayer.base.BaseAudioPlayerViewController;
import com.obdera.dlplayer.base.BasePlayerController;
import com.obdera.dlplayer.base.BaseVideoPlayerViewHelp;
import com.obdera.dlplayer.base.video.VideoPlayerView;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlplayer.util.MediaButtonHelper;
import com.obdera.dlplayer.widget.TickSeekBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import paper.callback.PaperEventListener;
import paper.loader.PaperLoadException;
import paper.loader.PaperManager;
import player.log.PlayerLog;

/**
 * T is the concrete controller type; video-view and audio-controller subclasses of it get
 * different layout, error display and player-type choices via instanceof checks throughout.
 */
public abstract class BaseBizPlayerManager<T extends BasePlayerController> implements PlayerCallback {
    private static final String TAG = "BaseBizPlayerManager";
    /**
     * Optional outward listener; every use is null-checked, and release2 clears it, so events
     * after release are dropped.
     */
    public PaperPlayerListener.PlayerCallback callback;
    /**
     * Non-null only between onVideoSizeChanged starting a record and the record being ended and
     * dropped in onSaveInstanceState or release2; other handlers only touch it when present.
     */
    protected StudyRecordManager studyRecorder;
    protected T playerController;
    protected PaperManager recordHelper;
    /**
     * Written by onErrorCode with whatever status the controller reports; nothing in this class
     * reads it back.
     */
    protected int playerStatus = 0;
    protected MediaSessionCompat mediaSession;
    protected List<PaperEventListener> listeners;
    /**
     * Set by onPrepared and by the error path in onProgressChanged, cleared only in release2.
     */
    protected boolean prepared;
    /**
     * Only gates seekTo forwarding: a callback alone is not enough, a config must also be set.
     */
    private PaperPlayerListener managerConfig;
    private PlayUrlFactory playUrlLoader;
    /**
     * Shared between onGetTargetPlayUrl, the observer's onSubscribe and release2, so at most one
     * URL lookup stays subscribed at a time.
     */
    private Disposable urlDisposable;
    /**
     * Static, so the duplicate-error window in isErrorRepeated spans every manager instance in the
     * process, not just this one.
     */
    private static long lastErrorTime;
    private static int lastErrorType;
    /**
     * Private copy of the last accepted playlist, kept so switchToSystemPlayer can rebuild the
     * player after the caller's list has changed or gone.
     */
    private List<PlayerItem> tmpPlayerItems = new ArrayList<>();

    /**
     * 判断是否是连续相同的错误
     *
     * @param time 错误间隔多长时间（ms）
     * @return boolean
     */
    private boolean isErrorRepeated(long time, int extra) {
        // Worked example with time 500: an error with extra -1004 at 1000 ms and the same extra
        // again at 1300 ms gives 300 < 500, so the second is treated as repeated. Because the
        // timestamp moves to 1300 on every call, a stream of the same error every 300 ms stays
        // suppressed indefinitely.
        long nowTime = System.currentTimeMillis();
        //小于过滤时间 并且和上一个错误类型一样
        if (nowTime - lastErrorTime < time && lastErrorType == extra) {
            lastErrorTime = nowTime;
            lastErrorType = extra;
            return true;
        }
        // A different extra, or a gap of at least time ms, records the new error as the reference
        // point and lets it through.
        lastErrorTime = nowTime;
        lastErrorType = extra;
        return false;
    }

    /**
     * 容错播放
     *
     * @param e exception
     */
    private void tryFallbackUrl(@NonNull PlayUrlException e) {
        // Codes come from wrapPlayerError: source type 1 fails as code 2, 2 as 3, 3 as 4, 4 as 5.
        // Code 1 arrives from the URL loader's own errors.
        int errorCode = e.getErrorCode();
        PlayerLog.debug(TAG, "faultTolerant: " + e);
        // Codes above 1000 are final: no other source is tried, only a message is shown.
        if (errorCode > 1000) {
            if (errorCode == 1002) {
                //展示错误的错误信息
                showErrorMsg("您的视频文件可能被清理工具删除，" + "请重新下载");
            } else {
                showErrorMsg("播放失败，错误码" + errorCode);
            }
        } else {
            // Each branch marks the next source on the current item and reloads it. Traced chain:
            // source 1 fails, code 2, target 2; source 2 fails, code 3, target 3; source 3 fails,
            // code 4, target 5. A failure on source 5 has no case in wrapPlayerError, so it ends
            // as a ClientErrorException instead of looping here.
            switch (errorCode) {
                case 1: {
                    PlayerLog.verbose(TAG, "playerUrlFaultTolerant: get hls url error, try online proxy");
                    // setPlayerItemTargetSourceType returns null when there is no controller or
                    // item, so the reload receives null in that case.
                    onGetTargetPlayUrl(setPlayerItemTargetSourceType(5));
                    break;
                }
                case 2: {
                    PlayerLog.verbose(TAG, "playerUrlFaultTolerant: hls ip play error, try domain hls");
                    onGetTargetPlayUrl(setPlayerItemTargetSourceType(2));
                    break;
                }
                case 3: {
                    PlayerLog.verbose(TAG, "playerUrlFaultTolerant: hls domain play error, try sec ip");
                    onGetTargetPlayUrl(setPlayerItemTargetSourceType(3));
                    break;
                }
                case 4: {
                    PlayerLog.verbose(TAG, "playerUrlFaultTolerant: hls domain play error, try sec ip");
                    onGetTargetPlayUrl(setPlayerItemTargetSourceType(5));
                    break;
                }
                case 5: {
                    PlayerLog.verbose(TAG, "playerUrlFaultTolerant: online proxy domain play error,try online proxy ip");
                    onGetTargetPlayUrl(setPlayerItemTargetSourceType(5));
                    break;
                }
                // Code 6 shows a fixed no-network string resource instead of a numeric code.
                case 6: {
                    showErrorResource(ResourceIds2.dlplayer_net_not_detect_available);
                    break;
                }
                // Covers codes of 0 or below and 7 to 1000 that no case handles; the exception
                // message is appended to the code.
                default:
                    showErrorMsg("播放失败，错误码" + errorCode + " " + e.getMessage());
            }
        }
    }

    /**
     * Deactivates, detaches the callback and releases in that order, then nulls the field so a
     * later setupMediaSession creates a fresh session.
     */
    private void releaseMediaSession() {
        // setupMediaSession only ever creates the session on this API level or above, so below it
        // there is nothing to release.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mediaSession != null) {
                PlayerLog.verbose(TAG, "MediaSessionCompat releaseMediaSession  " + Thread.currentThread());
                mediaSession.setActive(false);
                mediaSession.setCallback(null);
                mediaSession.release();
                mediaSession = null;
            }
        }
    }

    /**
     * 初始化播放器
     */
    private void initBasePlayer(int basePlayerType) {
        //通过类型创建音视频核心播放器
        if (basePlayerType == 1 || basePlayerType == 3) {
            // Types 1 and 3 are the values disposeMediaPlayerError switches to; receiving them
            // flips the global PlayerSettings into audio type. playItemAt passes its
            // playListPosition argument in here as the type.
            PlayerSettings.getInstance().setAudioType();
        } else if (basePlayerType == PlayerSettings.getInstance().getAudioPlayerType()
                || basePlayerType == PlayerSettings.getInstance().getVideoPlayerType()) {
            PlayerSettings.getInstance().setVideoType();
        } else {
            PlayerLog.info(TAG, "createPlayer: unknown basePlayerType");
        }
    }

    /**
     * setPlayerItems() 容错时 设置playerItem的targetSourceType
     *
     * @param targetSourceType targetSourceType
     */
    private PlayerItem setPlayerItemTargetSourceType(int targetSourceType) {
        // Sets the target on the controller's current item, which the URL observer copies into the
        // current source type once the new URL arrives.
        if (isPlayerControllerNotNull2()) {
            PlayerItem playerItem = playerController.getPlayerItem();
            if (playerItem != null) {
                playerItem.setTargetSourceType(targetSourceType);
            } else {
                // The null item is still returned after the error is shown, so callers receive
                // null in both failure branches.
                throwBizException(new ServerErrorException(1, "BaseBizPlayerManager setPlayerItemTargetSourceType: playerItem == null"));
            }
            return playerItem;
        } else {
            throwBizException(new ServerErrorException(1, "BaseBizPlayerManager setPlayerItemTargetSourceType: !isPlayerControllerNotNull()"));
        }
        return null;
    }

    /**
     * 设置PlayerItems
     *
     * @param basePlayerType 核心库内核
     * @param playerItems    playerItems
     * @param playerItem     设置某一集PlayerItem
     */
    private void setPlayerItems(int basePlayerType, List<PlayerItem> playerItems, PlayerItem playerItem) {
        // Precondition: the chosen item must be one of the list's elements by equals, or nothing
        // is played and an error is shown.
        if (isPlayerControllerNotNull2()) {
            if (playerItems == null || playerItems.size() == 0 || playerItems.indexOf(playerItem) < 0) {
                PlayerLog.info(TAG, "setPlayerController: playerItems null");
                throwBizException(new ServerErrorException(1, "BaseBizPlayerManager setPlayerItems: setPlayerController: playerItems null"));
                return;
            }
            // A fresh list instead of clearing the old one, so a list that applyLastPositions
            // returned from tmpPlayerItems is not emptied while it is being passed in.
            tmpPlayerItems = new ArrayList<>();
            tmpPlayerItems.addAll(playerItems);

            // The list is given to the controller before createPlayer so the new player sees the
            // full playlist; onSeeking(true) is set first as well.
            playerController.setPlayerItemList(playerItems);
            playerController.onSeeking(true);
            playerController.createPlayer(playerItem, basePlayerType);

        } else {
            PlayerLog.info(TAG, "setPlayerItems: mPlayerController == null");
            throwBizException(new ServerErrorException(1, "BaseBizPlayerManager setPlayerItems: !isPlayerControllerNotNull()"));
        }
    }

    /**
     * 给定一个 playerItems：List<PlayerItem> 集合，从数据库取出各自上次的播放记录保存
     *
     * @param playerItems List<PlayerItem>
     */
    public static List<PlayerItem> applyLastPositions(List<PlayerItem> playerItems) {
        if (playerItems != null && playerItems.size() != 0) {
            // One try around the whole loop: if a DB lookup throws, items already visited keep
            // their new positions and the rest keep their old ones.
            try {
                RecordDbManager recordDbManager = RecordDbManager.getInstance();
                for (PlayerItem item : playerItems) {
                    item.setPosition(recordDbManager.getLastPlayPosition(item.getUid(), item.getEduSubjectID(), item.getCourseId(), item.getVideoId()));
                }
            } catch (Exception e) {
                PlayerLog.info(TAG, "setPlayerItemsLatPosition is Fail,Because : " + e);
            }
        }
        return playerItems;
    }

    /**
     * 判断使用OrgPlayUrl还是PlayerItemSource
     *
     * @param playerItem playerItem
     */
    private void useItemUrl(PlayerItem playerItem) {
        // An empty original URL leaves the current play URL as it was, for example one already set
        // by a fallback.
        if (!TextUtils.isEmpty(playerItem.getOrgPlayUrl())) {
            playerItem.setPlayUrl(playerItem.getOrgPlayUrl());
        }
        onGetTargetPlayUrl(playerItem);
    }

    /**
     * 系统播放器 错误处理 自动切换core内核
     */
    private void disposeMediaPlayerError(ClientErrorException playerException) {
        // In audio type no player switch is attempted, so a core error here is final and shown
        // with its code and message.
        if (PlayerSettings.getInstance().isAudioType()) {
            // AudioType 不对 Error 进行容错处理
            showErrorMsg("播放失败，错误码(" + playerException.getErrorCode() + "," + playerException.getMessage() + ")");
            PlayerLog.warn(TAG, "disposeMediaPlayerError： player onError PlayerType="
                    + (playerController == null ? null : playerController.getBasePlayerType()) + " what=" + playerException.getErrorCode() + " extra=" + playerException.getMessage());

        } else if (isPlayerControllerNotNull2()) {
            // VideoType 下
            int targetPlayerType = -1;
            // Current core equal to the configured audio player type switches to 1, equal to the
            // video player type switches to 3. Any other core, including 1 or 3 themselves, logs
            // and stops.
            if (playerController.getBasePlayerType() == PlayerSettings.getInstance().getAudioPlayerType()) {
                targetPlayerType = 1;
            } else if (playerController.getBasePlayerType() == PlayerSettings.getInstance().getVideoPlayerType()) {
                targetPlayerType = 3;
            } else {
                PlayerLog.debug(TAG, "disposeMediaPlayerError: unknown targetPlayerType " + playerController.getBasePlayerType());
            }
            if (targetPlayerType != -1) {
                PlayerLog.debug(TAG, "disposeMediaPlayerError: SOFT change to SYSTEM targetPlayerType --> " + targetPlayerType);
                // The switch uses the cached playlist and the controller's current item; positions
                // are refreshed from the record DB first.
                switchToSystemPlayer(targetPlayerType);
            }
        }
    }

    /**
     * 处理播放错误信息 包装成 BizError 通过 handleError()处理
     *
     * @param what  what
     * @param extra extra
     */
    private void wrapPlayerError(int what, int extra) {
        // Without a controller there is no item to inspect, so the error skips source mapping and
        // goes straight to disposeMediaPlayerError via handleError.
        if (!isPlayerControllerNotNull2()) {
            handleError(new ClientErrorException(what, "" + extra));
            return;
        }
        // -1 falls into the default case, so the playerItem dereferences in cases 1 to 4 only run
        // when an item exists.
        int sourceType = -1;
        PlayerItem playerItem = playerController.getPlayerItem();
        if (playerItem != null) {
            sourceType = playerItem.getCurrentSourceType();
        }
        BizError bizError;
        switch (sourceType) {
            case 1:
                // Besides the fallback code, cases 1 to 3 record the failing URL in the strategy
                // config; case 4 only logs, and resetPlayStrategy in playItemAt clears these for
                // the next item.
                bizError = new PlayUrlException(2, "hls ip ssec player error , what:" + what + ",extra:" + extra);
                PaperSpConfig.getInstance3().setPlayStrategyOne(playerItem.getHlsIpSsecPlayUrl());
                DlMobileLogManager.Companion.getInstance().logVeEventTrace(String.valueOf(what), playerItem.getHlsIpSsecPlayUrl(), "hls ip ssec player error , what:" + what + ",extra:" + extra);
                break;
            case 2:
                bizError = new PlayUrlException(3, "hls domain player error, what:" + what + ",extra:" + extra);
                PaperSpConfig.getInstance3().setPlayStrategyTwo(playerItem.getHlsDomainPlayUrl());
                DlMobileLogManager.Companion.getInstance().logVeEventTrace(String.valueOf(what), playerItem.getHlsDomainPlayUrl(), "hls domain player error, what:" + what + ",extra:" + extra);
                break;
            case 3:
                bizError = new PlayUrlException(4, "hls ip sec player error , what:" + what + ",extra:" + extra);
                PaperSpConfig.getInstance3().setPlayStrategyThree(playerItem.getHlsIpSecPlayUrl());
                DlMobileLogManager.Companion.getInstance().logVeEventTrace(String.valueOf(what), playerItem.getHlsIpSecPlayUrl(), "hls ip sec player error , what:" + what + ",extra:" + extra);
                break;
            case 4:
                bizError = new PlayUrlException(5, "online proxy domain player error, what:" + what + ",extra:" + extra);
                DlMobileLogManager.Companion.getInstance().logVeEventTrace(String.valueOf(what), playerItem.getPlayUrl(), "online proxy domain player error, what:" + what + ",extra:" + extra, true);
                break;
            default:
                // Source types other than 1 to 4 (5, 8, or no item) are treated as a player-core
                // error rather than a URL error.
                bizError = new ClientErrorException(what, "" + extra);
                DlMobileLogManager.Companion.getInstance().logVeEventTrace(String.valueOf(what), playerItem == null ? "" : playerItem.getPlayUrl(), "" + extra);
                break;
        }
        handleError(bizError);
    }

    /**
     * Every public entry point checks this first because release2 nulls the controller while
     * callbacks or async results may still arrive.
     */
    protected boolean isPlayerControllerNotNull2() {
        return playerController != null;
    }

    /**
     * 容错播放
     */
    private final Observer<String> targetPlayUrlObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
            if (urlDisposable != null && !urlDisposable.isDisposed()) {
                urlDisposable.dispose();
            }
            urlDisposable = d;
        }

        @Override
        public void onNext(String playUrl) {
            PlayerLog.warn("playerdbg", "BaseBizPlayerManager targetPlayUrlObserver onNext:" + Thread.currentThread());
            PlayerLog.verbose(TAG, "targetPlayUrlObserver onNext: playUrl---> " + playUrl);

            if (isPlayerControllerNotNull2() && playerController.getPlayerItem() != null) {
                PlayerItem playerItem = playerController.getPlayerItem();
                // Position restore: media type "flash_y" always reloads from the record DB; other
                // non-empty types only when the position is 0. An empty media type keeps the
                // position as given.
                if (!TextUtils.isEmpty(playerItem.getMediaType())) {
                    if ("flash_y".equals(playerItem.getMediaType())) {
                        playerItem.setPosition(RecordDbManager.getInstance().getLastPlayPosition(playerItem.getUid(), playerItem.getEduSubjectID(), playerItem.getCourseId(), playerItem.getVideoId()));
                    } else {
                        playerItem.setPosition(playerItem.getPosition() == 0 ? RecordDbManager.getInstance().getLastPlayPosition(playerItem.getUid(), playerItem.getEduSubjectID(), playerItem.getCourseId(), playerItem.getVideoId()) : playerItem.getPosition());
                    }
                }
                int targetSourceType = playerItem.getTargetSourceType();
                PlayerLog.verbose(TAG, "targetPlayUrlObserver onNext: targetSourceType --> " + targetSourceType);
                // This is the step that advances the fallback chain: the target chosen in
                // tryFallbackUrl becomes the source that wrapPlayerError will inspect on the next
                // failure.
                playerItem.setCurrentSourceType(targetSourceType);

                // In picture-in-picture mode the new URL's host is replaced with the host of the
                // last stored play URL, and the mode flag is cleared, so this rewrite happens once
                // per entry into that mode.
                if (BizVideoPlayerManager.getInstance().isPipMode()) {
                    playUrl = playUrl.replace(StringUtils.getHostFromUrl(playUrl), StringUtils.getHostFromUrl(PaperSpConfig.getInstance3().getPlayUrl()));
                    BizVideoPlayerManager.getInstance().setPipMode(false);
                }

                playerItem.setPlayUrl(playUrl);
                // Stored after the rewrite, so the next picture-in-picture rewrite reuses this
                // URL's host.
                PaperSpConfig.getInstance3().setPlayUrl(playUrl);

                BasePlayerController basePlayerController = playerController;
                // A video view set to show the last record displays that prompt instead of
                // starting playback; every other controller starts playing straight away.
                if (basePlayerController instanceof VideoPlayerView && basePlayerController.isShowLastRecord()) {
                    ((VideoPlayerView) basePlayerController).showLastRecord(playerItem);
                } else {
                    playerController.clickPlay();
                }
            } else {
                throwBizException(new ServerErrorException(1, "BaseBizPlayerManager targetPlayUrlObserver: "
                        + "!isPlayerControllerNotNull() || mPlayerController.getPlayerItem() == null"));
            }
        }

        @Override
        public void onError(Throwable e) {
            PlayerLog.info(TAG, "targetPlayUrlObserver onError: " + e.toString());
            // Non-Exception throwables are wrapped, so handleError's else branch shows them
            // through throwBizException.
            handleError(e instanceof Exception ? (Exception) e : new Exception(e));
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Called with the controller's position each time the study recorder polls getPosition in the
     * PlaybackState set up in onVideoSizeChanged.
     */
    public abstract void seekTo2(int position);

    /**
     * 资源加载
     *
     * @param playerItem PlayerItem
     */
    public void onGetTargetPlayUrl(PlayerItem playerItem) {

        PlayerLog.warn("playerdbg", "onGetTargetPlayUrl");
        // Disposing here as well as in onSubscribe means a stale URL result cannot reach onNext
        // even before the new subscription is made.
        if (urlDisposable != null && !urlDisposable.isDisposed()) {
            urlDisposable.dispose();
        }
        playUrlLoader = PlayUrlFactory.getInstance();
        // The lookup runs on the shared executor and delivers on the main thread, so onNext
        // touches the controller on the UI thread; everything below runs before that result
        // arrives.
        playUrlLoader.getPlayUrl(playerItem)
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(ExecutorHolder.EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(targetPlayUrlObserver);

        if (callback != null) {
            // Fires as soon as the lookup is started, not after the URL is resolved or playback
            // begins.
            callback.onItemFinished(playerItem);
        }
        // MediaSessionCompat is set up on the main thread; from any other thread the setup is
        // posted there instead.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            setupMediaSession();
        } else {
            io.reactivex.Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            setupMediaSession();
                        }
                    });
        }
        // Tick marks are fetched only for video views that ask for them; failures are logged and
        // leave the seek bar without ticks.
        if (playerController instanceof BaseVideoPlayerViewHelp && ((BaseVideoPlayerViewHelp) playerController).isNeedGetTickData()) {
            CwareInnerListApi.getInstance().getCwareInnerListBar(playerItem.getCourseId(), playerItem.getVideoId())
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
                            try {
                                // Each entry's back time becomes a tick position and its point
                                // name the tick title; a null result, null list or empty list
                                // leaves the ticks unchanged.
                                BaseBean t = (PlayListBar) GsonHelper.getInstance().fromJson2(PlayListBar.class, s);
                                if (t != null && t.getResult() != null) {
                                    List<PlayListBar.PointTestTimeList.PointTestTimeListBean> tickData = ((PlayListBar.PointTestTimeList) t.getResult()).getPointTestTimeList();
                                    if (playerController instanceof BaseVideoPlayerViewHelp && !ListUtil.isEmpty(tickData)) {
                                        List<TickSeekBar.TickItem> tickItems = new ArrayList<>();
                                        for (PlayListBar.PointTestTimeList.PointTestTimeListBean tickDatum : tickData) {
                                            TickSeekBar.TickItem tickItem = new TickSeekBar.TickItem();
                                            tickItem.setPosition(tickDatum.getBackTime());
                                            tickItem.setTitle(tickDatum.getPointName());
                                            tickItems.add(tickItem);
                                        }
                                        ((BaseVideoPlayerViewHelp) playerController).setTickDataList(tickItems);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            PlayerLog.verbose(TAG, e.toString());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    public void release2() {
        PlayerLog.verbose(TAG, "onDestroy: ");
        // The study-scene flag is cleared first, even when no controller is attached.
        AppPreferences.getInstance().putBoolean("is_study_scene", false);
        PlayerLog.verbose(TAG, "is_study_scene " + AppPreferences.getInstance().getBoolean("is_study_scene"));
        if (isPlayerControllerNotNull2()) {
            // Controller state is reset before release so anything it triggers during release sees
            // the idle state.
            playerController.playerState = 0;
        }
        if (urlDisposable != null && !urlDisposable.isDisposed()) {
            urlDisposable.dispose();
        }
        // The recorder is stopped before the controller is released, so the record closes while
        // the player is still attached.
        if (this.studyRecorder != null) {
            this.studyRecorder.stopRecord();
            this.studyRecorder = null;
        }
        if (isPlayerControllerNotNull2()) {
            playerController.release();
            playerController = null;
        }
        if (playUrlLoader != null) {
            playUrlLoader.release();
            playUrlLoader = null;
        }
        if (this.managerConfig != null) {
            this.managerConfig = null;
        }
        if (this.callback != null) {
            this.callback = null;
        }
        // Listeners receive onStart as their final event, then the list is dropped so no later
        // event reaches them.
        this.prepared = false;
        if (this.listeners != null) {
            for (PaperEventListener listener : this.listeners) {
                listener.onStart();
            }

            this.listeners = null;
        }

        if (this.recordHelper != null) {
            this.recordHelper.release();
            this.recordHelper = null;
        }

        // The record service is enqueued after the recorder stopped, so it can process the record
        // just closed.
        startRecordService();

        releaseMediaSession();
    }

    /**
     * 用缓存的播放列表切换到指定的播放器内核
     *
     * @param targetPlayerType targetPlayerType
     */
    protected void switchToSystemPlayer(int targetPlayerType) {
        // With no cached list or controller there is nothing to rebuild from, so the core error is
        // silently left as is.
        if (tmpPlayerItems == null || tmpPlayerItems.size() == 0 || playerController == null) {
            PlayerLog.info(TAG, "setSystemPlayer: tmpSetPlayerItems == null || tmpSetPlayerItems.size() == 0 || mPlayerController == null");
            return;
        }
        PlayerItem playerItem = playerController.getPlayerItem();
        setPlayerItems(targetPlayerType, applyLastPositions(tmpPlayerItems), playerItem);
    }

    public void setCallback(PaperPlayerListener.PlayerCallback callback) {
        this.callback = callback;
    }

    public void setManagerConfig(PaperPlayerListener config) {
        this.managerConfig = config;
    }

    public void setPlayerItem(List<PlayerItem> playerItems, PlayerItem playerItem) {
        // Source type 8 items skip the reset to source 1, the URL reset and the null-controller
        // check; a null controller is then reported by setPlayerItems.
        if (playerItem.getCurrentSourceType() != 8) {
            // Types 1 to 5 belong to the fallback chain, so a newly chosen item restarts it at
            // source 1; types above 5 other than 8 keep their source.
            if (playerItem.getCurrentSourceType() <= 5) {
                playerItem.setCurrentSourceType(1);
                playerItem.setTargetSourceType(1);
            }
            playerItem.setPlayUrl(playerItem.getOrgPlayUrl());
            PlayerLog.verbose(TAG, "setPlayerItem: playerItem -- " + playerItem);
            if (!isPlayerControllerNotNull2()) {
                PlayerLog.info(TAG, "setPlayerItem: mPlayerController == null");
                return;
            }
        }
        int targetPlayerType = -1;
        boolean isAudioPlayer = PlayerSettings.getInstance().isAudioType();

        // In audio type, video views get core 3 and audio controllers core 1; otherwise each gets
        // its configured player type. An unknown controller passes -1 through.
        if (playerController instanceof BaseVideoPlayerViewHelp) {
            targetPlayerType = isAudioPlayer ? 3 : PlayerSettings.getInstance().getVideoPlayerType();

        } else if (playerController instanceof BaseAudioPlayerViewController) {
            targetPlayerType = isAudioPlayer ? 1 : PlayerSettings.getInstance().getAudioPlayerType();

        } else {
            PlayerLog.info(TAG, "setPlayerItem: unknown PlayerController type");
        }
        setPlayerItems(targetPlayerType, playerItems, playerItem);
    }

    public void setPlayerController(T controller) {
        // A null controller is ignored, leaving any previous one in place.
        if (controller == null) {
            PlayerLog.info(TAG, "setPlayerController: mDlPlayerView null");
        } else {
            this.playerController = controller;

            // The manager becomes the controller's state listener, so all PlayerCallback methods
            // here are driven by this controller.
            this.playerController.setPlayerStateListener(this);
            if (this.playerController instanceof BaseVideoPlayerViewHelp) {
                ((BaseVideoPlayerViewHelp) this.playerController).setVideoRotation(60);
                ViewGroup.LayoutParams layoutParams = this.playerController.getLayoutParams();
                // Width -1 is MATCH_PARENT; height is screen width times 9/16 in integer math,
                // e.g. 1080 px gives 607.
                layoutParams.width = -1;
                layoutParams.height = this.playerController.getResources().getDisplayMetrics().widthPixels * 9 / 16;
                this.playerController.setLayoutParams(layoutParams);
                ((BaseVideoPlayerViewHelp) this.playerController).setAspectRatio(PlayerSettings.getInstance().getAspectRatio());
                ((BaseVideoPlayerViewHelp) this.playerController).setTinyGesture(true);
                if (this.playerController instanceof VideoPlayerView) {
                    ((VideoPlayerView) this.playerController).getCoverImageView().setImageResource(DrawableRes2.dlplayer_video_cover);
                }

                ((BaseVideoPlayerViewHelp) this.playerController).setOnButtonClickListener(new BaseVideoPlayerViewHelp.OnButtonClickListener() {
                    @Override
                    public void onRestart() {
                        // The retry button asks the controller to retry; the manager's own retry
                        // handling runs only if the controller then calls resume.
                        playerController.retry();
                    }
                });
            }
        }
    }

    public void showErrorResource(@StringRes int resId) {
        if (!isPlayerControllerNotNull2()) {
            PlayerLog.info(TAG, "playerUrlFaultTolerant: mPlayerController == null");
        } else {
            // Video views show the message in their error area; audio controllers show it as their
            // title; any other controller shows nothing.
            if (playerController instanceof BaseVideoPlayerViewHelp) {
                ((BaseVideoPlayerViewHelp) (this.playerController)).setErrorMsg(resId);
            } else if (playerController instanceof BaseAudioPlayerViewController) {
                ((BaseAudioPlayerViewController) playerController).setTitle(AppContext.getAppContext().getResources().getString(resId));
            }
        }
    }

    public void showErrorMsg(String msg) {

        if (!isPlayerControllerNotNull2()) {
            PlayerLog.info(TAG, "playerUrlFaultTolerant: mPlayerController == null");
        } else {
            if (playerController instanceof BaseVideoPlayerViewHelp) {
                ((BaseVideoPlayerViewHelp) (this.playerController)).setErrorMsg(msg);
            } else if (playerController instanceof BaseAudioPlayerViewController) {
                ((BaseAudioPlayerViewController) playerController).setTitle(msg);
            }
        }
    }

    /**
     * 所有异常情况的统一处理
     *
     * @param e e
     */
    protected void handleError(Exception e) {

        // Dispatch by exception type: URL errors try the next source, client errors may switch the
        // player core, server errors only show their code.
        if (e instanceof PlayUrlException) {
            tryFallbackUrl((PlayUrlException) e);
        } else if (e instanceof ClientErrorException) {
            disposeMediaPlayerError((ClientErrorException) e);
        } else if (e instanceof ServerErrorException) {
            showErrorMsg("播放失败，错误码" + ((ServerErrorException) e).getErrorCode());
            PlayerLog.info(TAG, e.toString());
        } else {
            // A null exception becomes a generic one, so throwBizException always gets a non-null
            // argument.
            throwBizException(e == null ? new Exception("unknown") : e);
        }
    }

    /**
     * 业务异常
     *
     * @param e e
     */
    protected void throwBizException(@NonNull Exception e) {
        PlayerLog.info(TAG, "throwBizException: " + e);
        // Paper load failures are only logged, never shown in the player.
        if (e instanceof PaperLoadException) {
            return;
        }
        // The message may be null, for example for a wrapped throwable, and is passed to
        // showErrorMsg as is.
        showErrorMsg(e.getMessage());
    }

    public void startRecordService() {
        // Without an application context no intent can be built, so the record service is skipped.
        if (AppContext.getAppContext() != null) {
            Intent startRecordService = new Intent(AppContext.getAppContext(), DLStudyRecordIntentService.class);
            try {
                DLStudyRecordIntentService.enqueue(AppContext.getAppContext(), startRecordService);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void setupMediaSession() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PlayerLog.verbose(TAG, "MediaSessionCompat create  " + Thread.currentThread());

            // Created once and reused; release2 nulls it, so the next setup builds a new session.
            if (mediaSession == null) {

                mediaSession = new MediaSessionCompat(DLBaseApplication.appContext, "MediaSession");
                // A null media button receiver means media buttons reach the session only through
                // onMediaButtonEvent below.
                mediaSession.setMediaButtonReceiver(null);
                mediaSession.setCallback(new MediaSessionCompat.Callback() {

                    @Override
                    public void onPause() {
                        super.onPause();
                        PlayerLog.verbose(TAG, " MediaSessionCompat onPause");
                    }

                    @Override
                    public void onPlay() {
                        super.onPlay();
                        PlayerLog.verbose(TAG, "MediaSessionCompat onPlay");
                    }

                    @Override
                    public void onCommand(String command, Bundle extras, ResultReceiver cb) {
                        super.onCommand(command, extras, cb);
                        PlayerLog.verbose(TAG, " MediaSessionCompaton Command");
                    }

                    @Override
                    public boolean onMediaButtonEvent(@NonNull Intent mediaButtonEvent) {

                        PlayerLog.verbose(TAG, "MediaSessionCompat onMediaButtonEvent:" + mediaButtonEvent.getAction());
                        PlayerLog.verbose("playerdbg", "MediaSessionCompat onMediaButtonEvent:" + mediaButtonEvent.getAction());

                        if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
                            // get the key event
                            KeyEvent keyEvent = (KeyEvent) mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                            // Only the key-up half of a media button press is handled and
                            // consumed; key-down and non-button intents get the default handling.
                            if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                                MediaButtonHelper.handleMediaIntent(DLBaseApplication.appContext, mediaButtonEvent);
                                return true;
                            } else {
                                return super.onMediaButtonEvent(mediaButtonEvent);
                            }
                        } else {
                            return super.onMediaButtonEvent(mediaButtonEvent);
                        }
                    }
                });
            }

            // Activation is repeated on every setup, so a session left inactive becomes active
            // again on the next item load.
            if (!mediaSession.isActive()) {
                mediaSession.setActive(true);
            }
        }
    }


    @Override
    public void play2() {
        if (callback != null) {
            callback.onStart();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later, picture-in-picture capable builds are told through a control
            // broadcast that playback started.
            if (PIPManager.getInstance().hasPipFeature()) {
                PIPManager.getInstance().sendControlBroadcast();
            }
        }
    }

    @Override
    public void seekTo(int mode) {
        PlayerLog.debug(TAG, "setPlayer onPlayerScreenMode mode: " + mode);
        // The mode argument is forwarded as a seek only when both the config and the callback are
        // set.
        if (managerConfig != null && callback != null) {
            callback.onSeek(mode);
        }
    }

    @Override
    public void pause2() {
        if (callback != null) {
            callback.onPause();
        }
    }

    @Override
    public void stop() {
        // Stopping is reported to the callback through its onResume method.
        if (callback != null) {
            callback.onResume();
        }
    }

    @Override
    public void playItemAt(PlayerItem playerItem, int playListPosition) {
        PlayerLog.warn("playerdbg", "BaseBizPlayerManager createPlayer:" + Thread.currentThread());

        // The playListPosition argument is used as the base player type, choosing audio or video
        // type in PlayerSettings.
        initBasePlayer(playListPosition);
        useItemUrl(playerItem);
        // The previous item's record is ended here; the new record starts only when
        // onVideoSizeChanged fires for this item.
        if (studyRecorder != null) {
            studyRecorder.endRecord();
            studyRecorder.setSeeking(true);
        }

        // Reset after the URL lookup has started, so the strategy entries recorded by the previous
        // item's failures do not carry over.
        PaperSpConfig.getInstance3().resetPlayStrategy();

        if (callback != null) {
            callback.onItemProgress(playerItem, playListPosition);
        }
    }

    @Override
    public void onVideoSizeChanged(final int playType, final int positionMillis, final float speed) {
        if (!isPlayerControllerNotNull2()) {
            PlayerLog.info(TAG, "onPlay: mDlPlayerView cannot be null");
            throwBizException(new ServerErrorException(1, "BaseBizPlayerManager onPlay: !isPlayerControllerNotNull()"));
            return;
        }
        PlayerItem playerItem = playerController.getPlayerItem();
        if (playerItem == null) {
            throwBizException(new ServerErrorException(1, "BaseBizPlayerManager onPlay: playerItem == null"));
            return;
        }
        // Source type 8 items are played without any study record.
        if (playerItem.getCurrentSourceType() == 8) {
            return;
        }
        // The start position is converted from milliseconds to seconds by RecordModel.toSeconds
        // before recording begins.
        this.studyRecorder = StudyRecordManager.getInstance().startRecord(playerItem.getUid(), playerItem.getVideoId(), playerItem.getCourseId(), playerItem.getCwareUrl(), playerItem.getEduSubjectID(), DeviceInfoUtil.getDeviceId2(playerController.getContext()), playerItem.getVideoName(), playerItem.getCwareName(), playerItem.getCwID(), RecordModel.toSeconds(positionMillis), playType, speed)
                .setUpdateListener(new PlaybackState() {
                    @Override
                    public float getRate() {
                        // Without a controller the recorder sees rate 1 and position 0 instead of
                        // failing.
                        if (isPlayerControllerNotNull2()) {
                            return playerController.getSpeed();
                        }
                        return 1f;
                    }

                    @Override
                    public long getPosition() {
                        if (isPlayerControllerNotNull2()) {
                            // Each poll of the position also pushes it to listeners, seekTo2 and
                            // the callback's onErrorCode, so all of them update at the recorder's
                            // polling pace.
                            if (listeners != null) {
                                for (PaperEventListener listener : listeners) {
                                    listener.onPositionChanged(playerController.getPosition());
                                }
                            }

                            seekTo2(playerController.getPosition());

                            if (callback != null) {
                                callback.onErrorCode(playerController.getPosition());
                            }
                            return playerController.getPosition();
                        }
                        return 0;
                    }
                });
    }

    @Override
    public void release() {
        // The record is only flagged as seeking, not ended, so it can continue when playback
        // resumes.
        if (studyRecorder != null) {
            studyRecorder.setSeeking(true);
        }
    }

    @Override
    public void onSpeedChanged(final int what, final float speed) {
        if (!isPlayerControllerNotNull2()) {
            PlayerLog.info(TAG, "onPlay: mDlPlayerView cannot be null");
            return;
        }
        if (this.studyRecorder != null) {
            // The what code and speed go to the recorder's onSeekComplete, which decides how the
            // record continues.
            this.studyRecorder.onSeekComplete(what, speed);
        }
    }

    @Override
    public void onVolumeChanged(final int volume, final float speed) {
        if (!isPlayerControllerNotNull2()) {
            PlayerLog.info(TAG, "onPlay: mDlPlayerView cannot be null");
            return;
        }
        if (this.studyRecorder != null) {
            // The controller's current position, not a value from the event, is recorded together
            // with the new speed.
            this.studyRecorder.seekRecord(playerController.getPosition(), speed);
        }
    }

    @Override
    public void onErrorCode(int status) {
        this.playerStatus = status;
        PlayerLog.debug(TAG, "setPlayer onPlayerStatus status: " + status);
    }

    @Override
    public void onPrepared() {
        prepared = true;
    }

    @Override
    public void onSaveInstanceState() {
        PlayerLog.verbose(TAG, "onSaveInstanceState: ");
        if (studyRecorder != null) {
            studyRecorder.endRecord();
            studyRecorder = null;
        }
    }

    @Override
    public void onProgressChanged(final int what, final int extra) {
        PlayerLog.verbose(TAG, "onPlayerError: " + what + " " + extra);

        // The same extra within 500 ms of the previous error is ignored entirely, so the fallback
        // chain does not advance twice for one failure.
        if (isErrorRepeated(500, extra)) {
            return;
        }
        int playerType = -1;
        String playItem = "";
        if (playerController != null) {
            playerType = playerController.getBasePlayerType();
            if (playerController.getPlayerItem() != null) {
                playItem = playerController.getPlayerItem().toString();
            }
        }

        PlayerLog.info(TAG, "onPlayerError: PlayerType = " + playerType
                + "\n what = " + what + " extra = " + extra
                + " \n playItem =" + playItem);

        // Error code 5001 keeps the study record running; any other code ends it.
        if (studyRecorder != null && what != 5001) {
            studyRecorder.endRecord();
        }

        if (this.listeners != null) {
            for (PaperEventListener listener : this.listeners) {
                listener.onUrlChanged("讲义加载失败");
                // Prepared is set only when a listener list exists; with none it stays as it was.
                prepared = true;
            }
        }
        wrapPlayerError(what, extra);
    }

    @Override
    public void resume() {
        if (!isPlayerControllerNotNull2()) {
            PlayerLog.info(TAG, "retryPlay: mPlayerController == null");
            return;
        }
        // Retry keeps the current item; only its source and position are reset.
        final PlayerItem playerItem = playerController.getPlayerItem();

        if (playerItem == null) {
            PlayerLog.info(TAG, "retryPlay: playerItem == null");
            throwBizException(new ServerErrorException(1, "BaseBizPlayerManager retryPlay: playerItem == null"));
            return;
        }
        // Source type 8 items just resume playback without reloading their URL.
        if (playerItem.getCurrentSourceType() == 8) {
            playerController.clickPlay();
        } else {
            // Chain source types 1 to 5 restart at source 1, the same reset setPlayerItem applies.
            if (playerItem.getCurrentSourceType() <= 5) {
                playerItem.setCurrentSourceType(1);
                playerItem.setTargetSourceType(1);
            }

            // DB中读取上次播放点
            playerItem.setPosition(RecordDbManager.getInstance().getLastPlayPosition(playerItem.getUid(), playerItem.getEduSubjectID(), playerItem.getCourseId(), playerItem.getVideoId()));
            // The item's position is loaded from the record DB before it goes back to the
            // controller, overwriting any position already held.
            playerController.setPlayerItem(playerItem);

            // The URL is reset to the original one before loading, so a fallback URL from an
            // earlier failure is not reused.
            playerItem.setPlayUrl(playerItem.getOrgPlayUrl());
            onGetTargetPlayUrl(playerItem);
        }
    }

    /**
     * The controller has already stepped to the next item of PlayerListManager's list and creates
     * its player next: the item change is handled as setPlayerItem(item) does.
     */
    @Override
    public void onPlayNext() {
        if (isPlayerControllerNotNull2()) {
            setPlayerItem(playerController.getPlayerItem());
        }
    }

    @Override
    public void onPlayPrevious() {
        if (isPlayerControllerNotNull2()) {
            setPlayerItem(playerController.getPlayerItem());
        }
    }

    /**
     * The item played to its end: its study record is ended before any next item starts.
     */
    @Override
    public void onCompletion(PlayerItem item) {
        if (studyRecorder != null) {
            studyRecorder.endRecord();
        }
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        if (callback != null && isPlayerControllerNotNull2()) {
            // Fullscreen changes reach the callback as a visibility change together with the
            // controller itself.
            callback.onViewVisibilityChanged(playerController, fullScreen);
        }
    }

    public T getPlayerController() {
        return playerController;
    }
}
