/*
 * Video player view that builds a black container inside mediaView, puts one RenderView in it once
 * media is prepared, and wires that view's surface to basePlayer. The aspect ratio is kept in
 * PlayerSettings, so each new render view or player gets the last chosen ratio back. Playback is
 * paused or resumed on window focus, phone calls and audio focus. Back presses, orientation
 * changes and split-screen changes go through switchWindowMode, which requests an activity
 * orientation and moves screenMode between 10 and 11 through setPlayState. banRotate and
 * lockScreen gate those switches, and release drops the render view and clears the
 * PlayerControllerHolder entry.
 */
package com.obdera.dlplayer.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.obdera.dlplayer.base.audio.AudioManager2;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.player.view.RenderView;
import com.obdera.player.view.SurfaceRenderView;
import com.obdera.player.view.TextureRenderView;

import player.log.PlayerLog;
import media.player.PlaybackController;
import app.resources4.PlayerSettings;
import app.player.callback.PlayerCallback;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

/**
 * 视频播放器视图控制类。
 * 如需要扩展播放器功能，请继承此类
 */
public class BaseVideoPlayerViewController extends BasePlayerController {
    /**
     * Last focus reported to onWindowFocusChanged; onPrepared pauses when it is false, and the
     * idle-call branch of onPhoneStateChanged passes it to autoPlayByBack.
     */
    protected boolean windowFocused;
    /**
     * Set by setIVideoStateListener; onError2 forwards its error codes here, and while it is null
     * nothing is forwarded.
     */
    protected PlayerCallback.PlayerControlCallback videoStateListener;
    /**
     * Created by addRenderView and set back to null by removeRenderView; the aspect-ratio,
     * rotation and video-size methods do nothing while it is null.
     */
    protected RenderView renderView; //渲染器
    /**
     * Created in init and used without a null check by addRenderView and removeRenderView, so
     * neither may run before init.
     */
    private FrameLayout renderContainer; //父容器
    /**
     * When true, back in mode 11 finishes the activity instead of rotating, and switchWindowMode
     * never requests portrait.
     */
    protected boolean banRotate = false; //是否禁止横屏
    /**
     * While true, onBackPressed skips its own handling and switchWindowMode returns at once.
     */
    protected boolean lockScreen = false; //是否锁屏状态

    public BaseVideoPlayerViewController(Context context) {
        super(context);
    }

    public BaseVideoPlayerViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoPlayerViewController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绑定渲染视图
     */
    private void addRenderView(final Context context) {
        PlayerLog.debug("BaseVideoPlayerViewController", "addRenderView");
        // Removing first keeps at most one render view in the container and releases the old view
        // before the factory makes a new one.
        removeRenderView();
        renderView = playerFactory.createRenderView(context, true);
        renderView.setCallback(
                new RenderView.RenderCallback() {

                    @Override
                    public void onSurfaceCreated(RenderView renderView, int width, int height) {
                        // Surface views get an RGBA_8888 format and texture views are made
                        // non-opaque, so pixels with alpha are composited over the black
                        // container.
                        if (renderView instanceof SurfaceRenderView) {
                            renderView.getSurfaceHolder().setFormat(PixelFormat.RGBA_8888);
                        }

                        if (renderView instanceof TextureRenderView) {
                            ((TextureRenderView) renderView.getView()).setOpaque(false);
                        }

                        // The player is attached only when present; keep-screen-on is set either
                        // way.
                        if (basePlayer != null) {
                            renderView.setSurface(basePlayer);
                        }

                        // The screen stays on while a surface exists; onSurfaceDestroyed turns it
                        // off again.
                        PlayerUtil.setKeepScreenOn(context, true);
                    }

                    @Override
                    public void onSurfaceChanged(RenderView renderView, int width, int height, int arg2) {
                    }


                    @Override
                    public void onSurfaceDestroyed(RenderView renderView) {
                        // Only surface views detach the player's display here; texture views get
                        // no matching call.
                        if (renderView instanceof SurfaceRenderView) {
                            if (basePlayer != null) {
                                basePlayer.setDisplay(null);
                            }
                        }

                        PlayerUtil.setKeepScreenOn(context, false);
                    }

                });

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                , Gravity.CENTER);
        // The view fills the container and is centered. The ratio restore after it works only
        // because renderView is already assigned, since setAspectRatio returns early on null.
        renderContainer.addView(renderView.getView(), lp);
        //恢复上一个AspectRatio
        setAspectRatio(PlayerSettings.getInstance().getAspectRatio());
    }

    /**
     * 取消绑定渲染视图
     */
    private void removeRenderView() {
        PlayerLog.debug("BaseVideoPlayerViewController", "removeRenderView");
        // Every child is removed, not only the render view, so anything else placed in
        // renderContainer is dropped too.
        renderContainer.removeAllViews();
        if (renderView != null) {
            // Clearing the callback before release stops surface events from the old view reaching
            // the player or the keep-screen-on flag.
            renderView.clearCallback();
            renderView.release();
            renderView = null;
        }
    }

    @Override
    public void onError2(PlaybackController basePlayer1, int what, int extra) {
        super.onError2(basePlayer1, what, extra);
        if (videoStateListener != null) {
            videoStateListener.onSeekComplete(what, extra);
        }
    }

    @Override
    public void createPlayer(PlayerItem playerItem, int playerType) {
        super.createPlayer(playerItem, playerType);
        // After the base player is built, AudioManager2 gets the same playNextItem and stopService
        // pair that init calls. The ratio restore that follows has no effect until a render view
        // exists.
        AudioManager2.getInstance().playNextItem();
        AudioManager2.getInstance().stopService(getContext());
        //恢复上一个AspectRatio
        setAspectRatio(PlayerSettings.getInstance().getAspectRatio());
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        AudioManager2.getInstance().playNextItem();
        AudioManager2.getInstance().stopService(context);

        // renderContainer is built here, which is why addRenderView can only run after init;
        // mediaView holds the container and is itself added to this view, both filling their
        // parents.
        renderContainer = new FrameLayout(context);
        renderContainer.setBackgroundColor(Color.BLACK);
        mediaView.addView(renderContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onBackPressed() {
        super.onBackPressed();
        // With the screen locked, back does nothing beyond super.
        if (!lockScreen) {
            // 11 为窗口全屏模式
            if ((screenMode == 11) && !banRotate) {
                // With isContinueRotate true and screenMode 11, switchWindowMode turns this
                // landscape request into portrait, so back leaves full screen; in mode 10, or with
                // rotation banned, the activity finishes instead.
                switchWindowMode(SCREEN_ORIENTATION_LANDSCAPE, true);
            } else {
                PlayerUtil.getActivity(getContext()).finish();
            }
        }
    }

    @Override
    public void onPrepared(PlaybackController mp) {
        super.onPrepared(mp);

        // A player prepared while the window is unfocused is paused at once.
        if (!windowFocused) {
            pause();
        }
    }

    @Override
    public void prepareMedia() {
        super.prepareMedia();
        // The render view is built only once both an item and a player exist, so its surface
        // callback has a player to attach to.
        if (playerItem != null && basePlayer != null) {
            addRenderView(getContext());
        }
    }

    @Override
    public void release() {
        super.release();
        // The render view goes after super.release, and the holder is cleared unconditionally.
        removeRenderView();
        PlayerControllerHolder.getInstance().setPlayerController(null);
    }

    @Override
    public void onBufferingUpdate(PlaybackController mp, final float percent) {
        super.onBufferingUpdate(mp, percent);
    }

    @Override
    public void onPhoneStateChanged(int state) {
        // Ringing pauses and going idle resumes through autoPlayByBack with the stored focus;
        // off-hook is not handled.
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                pause();
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                autoPlayByBack(windowFocused);
                break;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        PlayerLog.debug("BaseVideoPlayerViewController", "onAudioFocusChange: " + focusChange);
        // Gaining focus resumes only if the user did not pause by hand; permanent and transient
        // losses pause, and any other value, such as a duckable loss, is ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (!manualPause) {
                    play();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pause();
                break;
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();
        // Playback is paused before the state is saved.
        if (isPlaying()) {
            pause();
        }
        return super.onSaveInstanceState();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Stored before autoPlayByBack, so onPrepared and the phone-state handling see the
        // current focus.
        windowFocused = hasFocus;
        autoPlayByBack(hasFocus);
    }

    /**
     * 设置图像宽高比，全屏/拉伸/裁剪
     */
    public void setAspectRatio(int aspectRatio) {
        // Without a render view the ratio is neither applied nor saved, so the previous value in
        // PlayerSettings stays in force.
        if (renderView == null) {
            PlayerLog.info("BaseVideoPlayerViewController", "setAspectRatio iRenderView is null, return !");
            return;
        }
        PlayerLog.debug("BaseVideoPlayerViewController", "setAspectRatio aspectRatio: " + aspectRatio);
        // Saving first lets createPlayer, addRenderView and leaving split screen restore this
        // ratio later.
        PlayerSettings.getInstance().setAspectRatio(aspectRatio);
        renderView.setAspectRatio(aspectRatio);
    }

    /**
     * 禁止横屏
     */
    public void setBanRotate(boolean banRotate) {
        this.banRotate = banRotate;
    }

    /**
     * 设置视频状态监听
     *
     * @param listener 视频状态监听
     */
    public void setIVideoStateListener(PlayerCallback.PlayerControlCallback listener) {
        videoStateListener = listener;
    }

    /**
     * 当分屏时调用此函数
     */
    public void setMultiWidowShow(boolean isShow) {
        // On Android 8.0 and later, an active picture-in-picture window makes split-screen changes
        // a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PIPManager.getInstance().isPipActive()) {
            return;
        }
        if (!isShow) {
            // Leaving split screen in mode 11 asks for landscape without forcing it, so it applies
            // only when system auto-rotate is on.
            if (screenMode == 11) {
                switchWindowMode(SCREEN_ORIENTATION_LANDSCAPE, false);
            }
            setAspectRatio(PlayerSettings.getInstance().getAspectRatio());
        } else {
            PlayerUtil.setDimWindow(getContext());
            // Ratio 2 is applied to the render view without saving it to PlayerSettings, so
            // leaving split screen restores the user's saved ratio.
            if (renderView != null) {
                renderView.setAspectRatio(2);
            }
        }
    }

    /**
     * 设置视频旋转角度
     */
    public void setVideoRotation(int degree){
        // The rotation is passed straight to the render view and has no effect when none exists.
        if (renderView == null) {
            PlayerLog.info("BaseVideoPlayerViewController", "setVideoRotation iRenderView is null, return !");
            return;
        }
        renderView.setVideoRotation(degree);
    }

    @Override
    public void onOrientationChanged(int newConfig) {
        super.onOrientationChanged(newConfig);
        // isContinueRotate is false here, so an orientation change takes effect only when system
        // auto-rotate is on.
        switchWindowMode(newConfig, false);
    }

    /**
     * 切换至横屏
     */
    public void enterWindowFullscreen() {
        PlayerLog.debug("BaseVideoPlayerViewController", "enterWindowFullscreen");
        // Only mode 10 can move to 11; any other mode is logged and left alone.
        if (screenMode != 10) {
            PlayerLog.info("BaseVideoPlayerViewController", "enterWindowFullscreen no need do fullscreen!");
            return;
        }
        setPlayState(playerState, 11);
    }

    /**
     * 切换至竖屏
     */
    public void quitWindowFullscreen() {
        PlayerLog.debug("BaseVideoPlayerViewController", "quitWindowFullscreen");
        // Any mode other than 10 goes back to 10.
        if (screenMode == 10) {
            PlayerLog.info("BaseVideoPlayerViewController", "quitWindowFullscreen no need quit fullscreen!");
            return;
        }
        setPlayState(playerState, 10);
    }

    @Override
    public void onVideoSizeChanged(PlaybackController mp, int width, int height) {
        super.onVideoSizeChanged(mp, width, height);
        // The size reaches the render view only if one exists at this moment.
        if (renderView != null) {
            renderView.setVideoSize(width, height);
        }
        PlayerLog.debug("BaseVideoPlayerViewController", "onVideoSizeChanged size: " + width + "," + height);
    }

    /**
     * 切换横竖屏
     */
    protected void switchWindowMode(int newConfig, boolean isContinueRotate) {
        PlayerLog.debug("BaseVideoPlayerViewController", "switchWindowMode");
        if (lockScreen) {
            PlayerLog.debug("BaseVideoPlayerViewController", "switchWindowMode !isReadyTouch() or lockscreen~");
            return;
        }
        // The non-short-circuit | evaluates isAutoRotateOn every time; either it or
        // isContinueRotate lets the switch through.
        if (PlayerUtil.isAutoRotateOn(getContext()) | isContinueRotate) {
            // Continue-rotate toggles: outside mode 11 it forces landscape; in mode 11 it forces
            // portrait unless rotation is banned, in which case newConfig stays as passed.
            if (isContinueRotate) {
                if (screenMode != 11) {
                    PlayerLog.debug("BaseVideoPlayerViewController", "SCREEN_ORIENTATION_SENSOR_LANDSCAPE");
                    newConfig = SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    PlayerLog.debug("BaseVideoPlayerViewController", "SCREEN_ORIENTATION_PORTRAIT");
                    if (!banRotate) {
                        newConfig = SCREEN_ORIENTATION_PORTRAIT;
                    }
                }
            }

            // Example: back in mode 11 with banRotate false gives PORTRAIT, so the activity is set
            // to portrait and quitWindowFullscreen sets mode 10. Portrait with banRotate true
            // matches no branch and changes nothing.
            if (newConfig == SCREEN_ORIENTATION_PORTRAIT && !banRotate) {
                PlayerUtil.getActivity(getContext()).setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                quitWindowFullscreen();
            } else if (newConfig == SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                PlayerUtil.getActivity(getContext()).setRequestedOrientation(SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                enterWindowFullscreen();
            } else if (newConfig == SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                // A sensor-landscape request is turned into fixed landscape before entering full
                // screen.
                PlayerUtil.getActivity(getContext()).setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE);
                enterWindowFullscreen();
            } else if (newConfig == SCREEN_ORIENTATION_LANDSCAPE) {
                PlayerUtil.getActivity(getContext()).setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE);
                enterWindowFullscreen();
            }
        } else {
            PlayerLog.debug("BaseVideoPlayerViewController", "switchWindowMode !isAutoRotateOn()");
        }
    }
}
