/*
 * Extends the base player controller to pass playback events on to an optional AudioCallback, a
 * floating AudioFloatView and the NotificationHelper, all tied to an audio service. Each callback
 * call is made only when a callback is set, and any RemoteException is caught and printed, so a
 * missing or failing listener never interrupts playback. setService initialises the notification
 * helper and builds the float view from the service. Before setService runs, floatView is null, so
 * its updates are skipped, and notification calls get a null service. Most overrides call the base
 * method first and then report the result outward.
 */
package com.obdera.dlplayer.base;

import android.content.Context;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obdera.dlplayer.base.audio.BaseAudioService;
import com.obdera.dlplayer.base.audio.NotificationHelper;
import com.obdera.dlplayer.base.audio.dialog.AudioFloatView;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.util.PlayerUtil;

import app.resources4.AudioCallback;
import media.player.PlaybackController;

import java.lang.ref.WeakReference;

public class BaseAudioPlayerViewController<T extends BaseAudioService> extends BasePlayerController {
    /**
     * Service given to setService, used as the target for every notification call.
     */
    private T service;
    /**
     * Null until setService runs, so every use checks for null first.
     */
    protected AudioFloatView floatView;
    /**
     * Optional listener set through setCallback; while it is null, events are simply not reported.
     */
    private AudioCallback callback;

    public BaseAudioPlayerViewController(Context context) {
        super(context);
    }

    public BaseAudioPlayerViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAudioPlayerViewController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInfo(PlaybackController player, int what, int extra) {
        super.onInfo(player, what, extra);
        switch (what) {
            case 701:
                //视频解码器开始重新缓冲
                onSeeking(true);
                break;
            case 702:
                //视频解码器重新缓冲结束
                onSeeking(false);
                break;
        }
    }

    /**
     * Once the base class has built the player, the callback is told and the float view's loading
     * indicator is cleared.
     */
    @Override
    public void createPlayer(PlayerItem playerItem, int cur) {
        super.createPlayer(playerItem, cur);
        try {
            if (null != callback) {
                callback.onCompleted();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (null != floatView) {
            floatView.setLoading(false);
        }
    }

    /**
     * Adds mediaView so it fills this frame; this runs after the base initialisation.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Besides the base handling, back closes the activity that PlayerUtil resolves from this
     * view's context.
     */
    @Override
    protected void onBackPressed() {
        super.onBackPressed();
        PlayerUtil.getActivity(getContext()).finish();
    }

    /**
     * Buffering state always goes to the callback, but the float view shows loading only for media
     * that isn't local.
     */
    @Override
    public void onSeeking(boolean seeking) {
        super.onSeeking(seeking);
        try {
            if (null != callback) {
                callback.onBufferingChanged(seeking);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        //如果本地的，不显示加载控件
        if (null != floatView && !isLocalMedia()) {
            floatView.setLoading(seeking);
        }
    }

    /**
     * Pausing shows the plain notification, whereas play, playNext and playPrevious show the
     * playing one; each is built from getPlayerItem after the base call has run.
     */
    @Override
    public void pause() {
        super.pause();
        NotificationHelper.getInstance().showNotification(service, getPlayerItem());
        try {
            if (null != callback) {
                callback.onStart();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void play() {
        super.play();
        NotificationHelper.getInstance().showPlayingNotification(service, getPlayerItem());
    }

    @Override
    public void playNext() {
        super.playNext();
        NotificationHelper.getInstance().showPlayingNotification(service, getPlayerItem());
    }

    @Override
    public void playPrevious() {
        super.playPrevious();
        NotificationHelper.getInstance().showPlayingNotification(service, getPlayerItem());
    }


    /**
     * Uses the callback's speed ratio, falling back to 1 when there is no callback or the remote
     * call fails.
     */
    @Override
    protected float getAudioSpeed() {
        try {
            return null != callback ? callback.getSpeedRatio() : 1;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 1;
    }



    /**
     * The float view gets both state values; when screenMode is 1, the callback is also told that
     * buffering has started.
     */
    @Override
    protected void setPlayState(int screenMode, int playState) {
        super.setPlayState(screenMode, playState);
        if (null != floatView) {
            floatView.updatePlayState(screenMode, playState);
        }
        try {
            if (null != callback) {
                callback.onError(screenMode, this.screenMode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (screenMode == 1) {
            try {
                if (null != callback) {
                    callback.onBufferingChanged(true);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBufferingUpdate(PlaybackController player, float percent) {
        super.onBufferingUpdate(player, percent);
        try {
            if (null != callback) {
                callback.onSpeedChanged(percent);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The base result is ignored, and the first play is intercepted only when a callback exists
     * and reports isCompleted; a remote failure gives false.
     */
    @Override
    public boolean shouldInterceptFirstPlay() {
        super.shouldInterceptFirstPlay();
        try {
            return null != callback && callback.isCompleted();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Each timer tick sends the remaining milliseconds to the callback.
     */
    @Override
    protected void onTimerTick(long millisUntilFinished) {
        super.onTimerTick(millisUntilFinished);
        try {
            if (null != callback) {
                callback.onPositionChanged(millisUntilFinished);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public AudioCallback getCallback() {
        return callback;
    }

    public void setCallback(AudioCallback callback) {
        this.callback = callback;
    }

    /**
     * Also initialises the shared notification helper with the service and builds a new float view
     * from it.
     */
    public void setService(T service) {
        WeakReference<T> weakService = new WeakReference<>(service);
        this.service = weakService.get();
        NotificationHelper.getInstance().initManager(service);
        floatView = new AudioFloatView(service);
    }

    @Override
    public void setSpeed(float speedRatio) {
        super.setSpeed(speedRatio);

    }

    /**
     * Does nothing before setService has created the float view; hideFloatView behaves the same
     * way.
     */
    public void showFloatView() {
        if (null != floatView) {
            floatView.addToWindow();
        }
    }

    public void hideFloatView() {
        if (null != floatView) {
            floatView.removeFromWindow();
        }
    }

    /**
     * The title is only sent to the callback through onMessage and is not stored here.
     */
    public void setTitle(String title) {
        try {
            if (null != callback) {
                callback.onMessage(title);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
