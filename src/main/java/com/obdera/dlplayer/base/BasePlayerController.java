/*
 * Drives a single playback session inside a FrameLayout. createPlayer obtains a BasePlayer2 from
 * PlayerFactory, clickPlay and prepareMedia start loading, and the PlayerListener callbacks
 * onPrepared, onCompletion, onError2 and onSeekComplete move playerState through its values,
 * mirroring each change to the optional PlayerCallback. playerState is 0 after createPlayer or
 * release, 1 after prepareMedia, 2 after play, 3 after pause, 4 after an accepted completion and
 * -1 after an error; clickPlay and seekTo branch on these values. Audio focus, phone-state and
 * orientation listeners are attached on each play and detached on release, and startTimer limits
 * playback by counting either completions or timer ticks.
 */
package com.obdera.dlplayer.base;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlplayer.util.AudioFocusManager;
import com.obdera.dlplayer.util.DisposableUtil;
import com.obdera.dlplayer.util.NetWorkStateReceiver;
import com.obdera.dlplayer.util.OrientationSensorManager;
import com.obdera.dlplayer.util.PhoneStateManager;
import com.obdera.dlplayer.util.PlayerListManager;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlplayer.util.ThrottleTimer;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import base.core.common.http.AppContext;
import app.util2.ClickGuard;
import app.util2.ToastUtil;
import player.log.PlayerLog;
import player.factory.PlayerFactory;
import media.player.BasePlayer2;
import media.player.PlaybackController;
import media.player.PlayerListener;
import app.resources4.PlayerSettings;
import app.resources4.ResourceIds2;
import app.player.callback.PlayerCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Base view for audio and video players. It owns one BasePlayer2 from PlayerFactory,
 * tracks the play state and screen mode, and forwards events to an optional PlayerCallback.
 * Screen mode 10 is the default and 11 counts as full screen.
 */
public class BasePlayerController extends FrameLayout
        implements PlayerListener, OrientationSensorManager.OrientationChangeListener,
        PhoneStateManager.PhoneStateChangeListener,
        AudioFocusManager.FocusCallback {
  /**
   * Orientation listener registered in toggleListeners(true); stopMonitoring detaches only this
   * one.
   */
  private OrientationSensorManager phoneStateMonitor;
  protected PlayerFactory playerFactory;
  protected BasePlayer2 basePlayer;
  protected AudioManager audioManager;
  protected PlayerItem playerItem;
  protected int basePlayerType;
  /**
   * Created lazily in startTimer and reused by later calls.
   */
  protected ThrottleTimer countdownTimer;
  /**
   * Subscription of the current countdown; cancelTimer and the observer's terminal callbacks
   * dispose it.
   */
  private Disposable timerDisposable;
  /**
   * Position of the last seekTo, reset to 0 in onPrepared; onCompletion and getCompleteStatus
   * measure the current position against it.
   */
  protected int tempPosition;
  private PhoneStateManager looperEventHelper;
  public NetWorkStateReceiver networkReceiver = null;
  private AudioFocusManager audioFocusManager;
  /**
   * Every change made in this class goes through setPlayState, so the callback sees it.
   */
  public int playerState = 0;
  /**
   * Every setPlayState call in this class passes the current value back, so only subclass calls
   * change it.
   */
  protected int screenMode = 10;
  /**
   * Written only by onInfo code 901, and zeroed on release.
   */
  protected int bufferedBytes = 0;

  /**
   * True after the user paused through clickPlay; audio-focus gain and autoPlayByBack then leave
   * playback paused. play clears it.
   */
  protected boolean manualPause = false;
  protected boolean previousEnabled = true;
  protected boolean nextEnabled = true;
  protected PlayerListManager playerListManager;
  private boolean showLastRecord = true;
  /**
   * Copied from the item in createPlayer; isLocalPlayerItem reads the current item instead.
   */
  private boolean localMedia = false;
  /**
   * Gate checked by onCompletion; onPrepared and onSeekComplete set it true, and only
   * setCompleteStatus can clear it.
   */
  protected boolean completeStatus = true;

  protected PlayerCallback playerStateListener;
  protected FrameLayout mediaView;
  /**
   * Held as text and compared with String.valueOf(speed) in stepSpeed.
   */
  private List<String> speedValues = new ArrayList<>();
  /**
   * -1 means no limit; timer types 1 and 2 count completions here, other types count timer ticks.
   */
  private long remainingTime = -1;
  private int timerType = 0;

  public BasePlayerController(Context context) {
    super(context);
    // Each constructor finishes with init, so every instance registers itself and a network
    // receiver.
    init(context);
  }

  public BasePlayerController(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public BasePlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * 首次播放前调用。
   *
   * @return 为真拦截播放。默认不拦截。
   */
  @SuppressWarnings("WeakerAccess") public boolean shouldInterceptFirstPlay() {
    // Consulted by clickPlay in state 0 when the player is neither of the configured video type
    // nor type 3.
    return false;
  }

  /**
   * 播放时可选。默认不拦截。
   *
   * @return 为真拦截播放。默认不拦截。
   */
  public boolean shouldInterceptPlay() {
    // Consulted by clickPlay in state 0 when the player matches the configured video type or type
    // 3; returning true leaves the state at 0.
    return false;
  }

  /**
   * Called by onKeyDown for the back key, which is consumed whatever this does.
   */
  protected void onBackPressed() {

  }

  /**
   * 设置流的音量
   *
   * @param streamType 流类型
   * @param index 音量
   * @param flags 标位
   */
  public void setVolume(int streamType, int index, int flags) {
    // audioManager is assigned only in toggleListeners(true), so before the first play volume
    // changes are dropped.
    if (audioManager == null) {
      return;
    }
    audioManager.setStreamVolume(streamType, index, flags);
  }

  /**
   * 获取流能获得的最大音量
   *
   * @param streamType 流类型
   * @return 流能获得的最大音量
   */
  public int getMaxVolume(int streamType) {
    if (audioManager == null) {
      // Falls back to 100 until play has obtained the AudioManager.
      return 100;
    }
    return audioManager.getStreamMaxVolume(streamType);
  }

  /**
   * 获取流的当前音量。
   *
   * @param streamType 流类型
   * @return 流的当前音量。
   */
  public int getCurrentVolume(int streamType) {
    if (audioManager == null) {
      // Falls back to 0 until play has obtained the AudioManager.
      return 0;
    }
    return audioManager.getStreamVolume(streamType);
  }

  /**
   * 视频定位
   *
   * @param position 位置
   */
  public void seekTo(int position) {
    // Seeking is ignored in states 0, 1 and -1, that is before preparation completes or after an
    // error or release.
    if (!isActiveState() || basePlayer == null) {
      return;
    }
    if (playerStateListener != null) {
      playerStateListener.release();
    }
    basePlayer.seekTo(position);
    // Recording the target lets onCompletion accept an end reached soon after this seek: seeking
    // to 120000 and completing at 123000 gives 3000, which is under 5000.
    tempPosition = position;
    onSeeking(true);
    // A seek while paused (3) or completed (4) resumes playback; while playing (2) the player just
    // continues.
    if (playerState == 3 || playerState == 4) {
      play();
    }
  }

  /**
   * Hook called after each accepted seek; empty here.
   */
  public void onSeeking(boolean seekingByMyBata) {

  }

  @Override public void onAudioFocusChange(int type) {
    PlayerLog.debug("BasePlayerController", "onAudioFocusChange: " + type);
    // Any loss pauses without setting manualPause, so a later gain resumes playback unless the
    // user paused through clickPlay. Other focus types are ignored.
    switch (type) {
      case AudioManager.AUDIOFOCUS_LOSS:
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
        pause();
        break;
      case AudioManager.AUDIOFOCUS_GAIN:
        if (!manualPause) {
          play();
        }
        break;
    }
  }

  /**
   * 音频焦点和来电监听
   *
   * @param register true request ,false abandon
   */
  private void toggleListeners(boolean register) {
    // Called from play on every start, so focus is requested again each time.
    if (register) {
      audioFocusManager = AudioFocusManager.getInstance(getContext());
      audioFocusManager.requestFocus(this);
      // The AudioManager comes from the focus manager, and the volume methods above depend on it.
      audioManager = audioFocusManager.getAudioManager();

      phoneStateMonitor = OrientationSensorManager.getInstance(getContext());
      phoneStateMonitor.registerListener(this);
      PlayerLog.warn("BasePlayerController", "looper" + Looper.myLooper());
      // Phone-state listening is attached only when the calling thread has a Looper.
      if (Looper.myLooper() != null) {
        looperEventHelper = PhoneStateManager.getInstance(getContext());
        looperEventHelper.registerListener(this);
      }
    } else {
      // Each manager is released only if an earlier register assigned it; the fields are kept, not
      // nulled.
      if (audioFocusManager != null) {
        audioFocusManager.release();
      }
      if (phoneStateMonitor != null) {
        phoneStateMonitor.unregisterListener();
      }
      if (looperEventHelper != null) {
        looperEventHelper.unregisterListener();
      }
    }
  }

  @Override public void onPhoneStateChanged(int state) {
    // State 0 resumes through autoPlayByBack, which plays only if paused and not paused by the
    // user; states 1 and 2 pause without setting manualPause.
    switch (state) {
      case 0:
        autoPlayByBack(true);
        break;
      case 1:
      case 2:
        pause();
        break;

    }
  }

  /**
   * Needs basePlayer and playerItem to be non-null, which onPrepared checks. Example: duration
   * 60000 and saved 57000 differ by 3000, within 5000, so playback restarts at 0 and 0 is written
   * back; a saved 70000 beyond the duration returns 0 without writing back; duration 0 returns the
   * saved value unchanged.
   */
  private int getLastPosition() {
    int duration = basePlayer.getDuration();
    int lastPosition = playerItem.getPosition();
    if (duration <= 0) {
      return lastPosition;
    }
    if (duration < lastPosition) {
      return 0;
    }
    int INTERVAL = 5000;
    if (duration - lastPosition <= INTERVAL) {
      lastPosition = 0;
    }
    playerItem.setPosition(lastPosition);
    return lastPosition;
  }

  @Override public boolean shouldLoop() {
    return false;
  }

  @Override public void onOrientationChanged(int angle) {

  }

  @Override public void onVideoSizeChanged(PlaybackController mediaPlayer, int num, int den) {

  }

  protected void autoPlayByBack(boolean gainFocus) {
    PlayerLog.debug("BasePlayerController",
            "autoPlayByBack onWindowFocusChanged: " + gainFocus + ",playerState: " + playerState
                    + ",isManualPause: " + manualPause);
    // Resumes only from the paused state 3 and only if the user did not pause.
    if (gainFocus && !manualPause && 3 == playerState) {
      play();
    }
    // Keep-screen-on applies only to video controllers, whether or not playback resumed.
    if (gainFocus && this instanceof BaseVideoPlayerViewController) {
      PlayerUtil.setKeepScreenOn(getContext(), true);
    }
  }

  public void clickPlay() {
    PlayerLog.debug("BasePlayerController", "clickPlay playerState: " + playerState);
    // Any click clears manualPause first; the state-2 branch sets it again after pausing.
    manualPause = false;
    switch (playerState) {
      // -1 and 4 fall through to prepareMedia, so a click after an error or completion reloads the
      // current item. State 1 matches no case, so a click while preparing does nothing.
      case -1:

      case 4:

        prepareMedia();
        break;
      case 0:
        // Local items skip both intercept hooks.
        if (isLocalPlayerItem()) {
          prepareMedia();
          break;
        }

        // A player of the configured video type or type 3 goes through shouldInterceptPlay, any
        // other through shouldInterceptFirstPlay; either hook returning true leaves playback
        // unstarted.
        if (basePlayer != null && (basePlayer.getPlayerType() == PlayerSettings.getInstance()
                .getVideoPlayerType() || basePlayer.getPlayerType() == 3)) {
          if (shouldInterceptPlay()) {
            return;
          }
        } else {
          //第一次播放，需要拦截
          if (shouldInterceptFirstPlay()) {
            return;
          }
        }

        prepareMedia();
        break;

      case 2:
        pause();
        manualPause = true;
        break;

      case 3:
        play();
        break;

    }
  }

  /**
   * 创建播放器
   *
   * @param item 播放项
   * @param type 播放器类型
   */
  public void createPlayer(PlayerItem item, int type) {
    // A null item is logged and ignored; no field changes.
    if (item == null) {
      PlayerLog.warn("BasePlayerController", "createPlayer playerItem is null~");
      return;
    }
    localMedia = item.isLocal();
    playerItem = item;
    basePlayerType = type;
    // The state is reset to 0 before the new player is obtained, which notifies the callback if
    // the previous state differed.
    setPlayState(0, screenMode);
    playerFactory = PlayerFactory.getInstance(getContext(), this, type);
    basePlayer = playerFactory.getBasePlayer2();
    if (playerStateListener != null) {
      // With a callback, starting playback is left to it and clickPlay is not called.
      playerStateListener.playItemAt(item, type);
    } else {
      //没有监听启动的时候，默认开始播放
      clickPlay();
    }
  }

  protected void init(Context context) {
    // Every controller registers itself with PlayerControllerHolder on construction.
    PlayerControllerHolder.getInstance().setPlayerController(this);
    // Starts empty and is returned by getMediaView.
    mediaView = new FrameLayout(context);
    setFocusable(true);
    setFocusableInTouchMode(true);

    /*跟新网络状态*/
    if (networkReceiver == null) {
      // An audio controller's receiver has no controller: it takes the audio branch, which works
      // through AudioManager2.
      networkReceiver = new NetWorkStateReceiver(this instanceof BaseAudioPlayerViewController ? null : this);
      // The filter matches only connectivity-change broadcasts; release unregisters the receiver
      // and nulls the field.
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      AppContext.getContext().registerReceiver(networkReceiver, filter);
    }
  }

  public boolean isLocalMedia() {
    return localMedia;
  }

  public boolean isPreviousEnabled() {
    return previousEnabled;
  }

  public boolean isNextEnabled() {
    return nextEnabled;
  }

  protected boolean isLocalPlayerItem() {
    // Tolerates a null item, unlike isLocalMedia, which reads the flag copied in createPlayer.
    return playerItem != null && playerItem.isLocal();
  }

  public boolean isFullScreen() {
    return 11 == screenMode;
  }

  public boolean isPlaying() {
    return basePlayer != null && basePlayer.isPlaying();
  }

  protected boolean isActiveState() {
    // Any state other than 0, 1 and -1 counts as active, which in this class leaves 2, 3 and 4.
    return playerState != 0 & playerState != 1
            & playerState != -1;
  }

  public boolean isShowLastRecord() {
    return showLastRecord;
  }

  public void pause() {
    if (basePlayer != null) {
      PlayerLog.debug("BasePlayerController", "pause");
      // State 3 is reported only when a player exists; the callback's pause2 is called either way.
      basePlayer.pause();
      setPlayState(3, screenMode);
    }
    if (playerStateListener != null) {
      playerStateListener.pause2();
    }
  }

  public void play() {
    manualPause = false;
    // Focus and listeners are requested before starting, on every call.
    toggleListeners(true);
    if (playerListManager != null) {
      // The navigation flags are refreshed from the list manager on each play as well as after
      // playNext and playPrevious.
      previousEnabled = playerListManager.isFirstPlayerItem(playerItem);
      nextEnabled = playerListManager.isLastPlayerItem(playerItem);
    }
    if (basePlayer != null) {
      PlayerLog.debug("BasePlayerController", "play");
      basePlayer.start();
      setPlayState(2, screenMode);
    }
    if (playerStateListener != null) {
      // The callback receives the position, duration and speed read after start.
      playerStateListener.onVideoSizeChanged(getPosition(), getDuration(), getSpeed());
    }
  }

  public void playNext() {
    // Returns early when ClickGuard reports a click within 500 ms of the previous one.
    if (ClickGuard.isFastClickWithin(500)) {
      return;
    }
    // Navigation needs a manager holding at least two items.
    if (playerListManager == null || playerListManager.getPlayerItemList() == null
            || playerListManager.getPlayerItemList().size() <= 1) {
      return;
    }
    if (playerListManager == null) {
      PlayerLog.warn("BasePlayerController",
              "playNextMediaFile mPlayerListManager is null,return!");
      return;
    }
    // At the last item nothing happens; there is no wrap-around.
    if (playerListManager.isLastPlayerItem(playerItem)) {
      return;
    }
    // The current item is replaced before the player is rebuilt; createPlayer then resets the
    // state to 0 and either hands off to the callback or calls clickPlay.
    playerItem = playerListManager.findNextItem(playerItem, 2);
    if (playerItem != null) {
      if (playerStateListener != null) {
        playerStateListener.onPlayNext();
      }
      createPlayer(playerItem, basePlayerType);
      PlayerLog.debug("BasePlayerController", "playNextMediaFile mPlayerItem: " + playerItem);
      previousEnabled = playerListManager.isFirstPlayerItem(playerItem);
      nextEnabled = playerListManager.isLastPlayerItem(playerItem);
    }
  }

  @Override public void onBufferingUpdate(PlaybackController mp, float percent) {

  }

  @Override public void onPrepared(PlaybackController mp) {
    PlayerLog.debug("BasePlayerController", "onPrepared");
    // A fresh preparation reopens the completion gate and clears the seek marker, so onCompletion
    // measures position from 0.
    completeStatus = true;
    tempPosition = 0;
    if (playerItem != null && basePlayer != null) {
      //时长大于0才需要跳到上次位置
      if (basePlayer.getDuration() > 0) {
        // The saved position is applied before play, so playback starts there; the duration check
        // keeps getLastPosition off its unknown-duration branch.
        int lastPosition = getLastPosition();
        basePlayer.seekTo(lastPosition);
      }
    }
    if (playerStateListener != null) {
      playerStateListener.onPrepared();
    }
    // Prepared media always starts playing here, after the callback's onPrepared.
    play();
    if (basePlayer != null) {
      PlayerLog.debug("BasePlayerController",
              "onPrepared getCurrentPosition position: " + basePlayer.getCurrentPosition()
                      + ",duration: " + basePlayer.getDuration());
    }
  }

  public void playPrevious() {
    // Mirrors playNext, using findPreItem, onPlayPrevious and the first-item check.
    if (ClickGuard.isFastClickWithin(500)) {
      return;
    }
    if (playerListManager == null || playerListManager.getPlayerItemList() == null
            || playerListManager.getPlayerItemList().size() <= 1) {
      return;
    }
    if (playerListManager == null) {
      PlayerLog.warn("BasePlayerController",
              "playPreMediaFile mPlayerListManager is null,return!");
      return;
    }
    if (playerListManager.isFirstPlayerItem(playerItem)) {
      return;
    }
    playerItem = playerListManager.findPreItem(playerItem, 2);
    if (playerItem != null) {
      if (playerStateListener != null) {
        playerStateListener.onPlayPrevious();
      }
      createPlayer(playerItem, basePlayerType);
      PlayerLog.debug("BasePlayerController", "playPreMediaFile mPlayerItem: " + playerItem);
      previousEnabled = playerListManager.isFirstPlayerItem(playerItem);
      nextEnabled = playerListManager.isLastPlayerItem(playerItem);
    }
  }

  public void prepareMedia() {
    // Does nothing without both an item and a player.
    if (playerItem != null && basePlayer != null) {
      String playUrl = playerItem.getPlayUrl();
      PlayerLog.debug("BasePlayerController", "preparedMedia playUrl: " + playUrl);
      // Loading starts before the speed and state are set; the state becomes 1 afterwards.
      basePlayer.prepare(playUrl, null);
      // Type 1 or the configured audio type uses getAudioSpeed, which returns 1 here and may be
      // overridden; other types take the stored settings speed. setSpeed also notifies the
      // callback.
      if (basePlayer.getPlayerType() == 1
              || basePlayer.getPlayerType() == PlayerSettings.getInstance().getAudioPlayerType()) {
        float speed = getAudioSpeed();
        setSpeed(speed);
      } else {
        setSpeed(PlayerSettings.getInstance().getSpeed());
      }
      setPlayState(1, screenMode);
    }
  }

  @Override public void onInfo(PlaybackController mp, int what, int extra) {
    // Only code 901 changes a field; 701, 702 and 1 are logged and other codes ignored.
    switch (what) {
      case 701:
        PlayerLog.debug("BasePlayerController",
                "onInfo MEDIA_INFO_BUFFERING_START buffering: " + extra + "%");
        break;
      case 702:
        PlayerLog.debug("BasePlayerController", "onInfo MEDIA_INFO_BUFFERING_END");
        break;
      case 901:
        bufferedBytes = 0;
        // Example: extra 64 gives 65536.
        bufferedBytes = extra * 1024;
        break;
      case 1:
        PlayerLog.debug("BasePlayerController", "onInfo MEDIA_INFO_UNKNOWN");
        break;
    }
  }

  @Override public void onError2(PlaybackController mp, int what, int extra) {
    PlayerLog.debug("BasePlayerController", "onError what: " + what + ", extra: " + extra);
    // State -1 makes isActiveState false and makes the next click reload; what and extra go to the
    // callback's onProgressChanged.
    setPlayState(-1, screenMode);
    if (playerStateListener != null) {
      playerStateListener.onProgressChanged(what, extra);
    }
  }

  public void changePlayerType(int type) {
    if (playerItem == null)
      return;
    // Rebuilds the player for the current item; with no callback this restarts loading through
    // clickPlay.
    createPlayer(playerItem, type);
  }

  /**
   * 得到当前的播放器种类
   *
   * @return 播放器种类
   */
  public int getBasePlayerType() {
    return basePlayerType;
  }

  public boolean getCompleteStatus() {
    // Same test as onCompletion: last seek 30000 and position 33000 give 3000, so this is true
    // while completeStatus holds.
    return completeStatus && getPosition() - tempPosition < 5000;
  }

  public int getDuration() {
    return (basePlayer != null) ? basePlayer.getDuration() : 0;
  }

  /**
   * 得到视频视图
   *
   * @return 该视频视图
   */
  public FrameLayout getMediaView() {
    return mediaView;
  }

  public PlayerItem getNextMediaFile() {
    // Peek only: state and navigation flags are unchanged. Returns null when there is no list or
    // it holds one item or fewer.
    if (playerListManager == null || playerListManager.getPlayerItemList() == null
            || playerListManager.getPlayerItemList().size() <= 1) {
      return null;
    }
    if (playerListManager == null) {
      PlayerLog.warn("BasePlayerController",
              "playNextMediaFile mPlayerListManager is null,return!");
      return null;
    }
    return playerListManager.findNextItem(playerItem, 2);
  }

  public int getPlayStatus() {
    return playerState;
  }

  public PlayerItem getPlayerItem() {
    return playerItem;
  }

  /**
   * 得到视频的位置。
   *
   * @return 视频的位置。
   */
  public int getPosition() {
    return (basePlayer != null) ? basePlayer.getCurrentPosition() : 0;
  }

  public long getRemaining() {
    return remainingTime;
  }

  /**
   * 得到播放速度
   *
   * @return 速度
   */
  public float getSpeed() {
    // 1 without a player; otherwise the player's getSpeed2.
    return (basePlayer != null) ? basePlayer.getSpeed2() : 1;
  }

  /**
   * 返回一组有效的速度值
   */
  @SuppressWarnings("WeakerAccess") protected List<String> getSpeedValues() {
    // Restores the seven defaults whenever the list is empty, so setSpeedValues with an empty list
    // leads back to them.
    if (speedValues == null) {
      speedValues = new ArrayList<>();
    }
    if (speedValues.size() == 0) {
      // Entries are String.valueOf(float) text, so 1.0f is stored as 1.0, the form stepSpeed looks
      // up.
      speedValues.add(String.valueOf(0.8f));
      speedValues.add(String.valueOf(1.0f));
      speedValues.add(String.valueOf(1.2f));
      speedValues.add(String.valueOf(1.3f));
      speedValues.add(String.valueOf(1.5f));
      speedValues.add(String.valueOf(1.8f));
      speedValues.add(String.valueOf(2.0f));
    }
    return speedValues;
  }

  protected float getAudioSpeed() {
    // Used by prepareMedia for audio player types.
    return 1;
  }

  /**
   * @return 最后定位的位置
   */
  public int getTempPostion() {
    return tempPosition;
  }

  public int getTimerType() {
    return timerType;
  }

  @Override public void onSeekComplete(PlaybackController mp) {
    PlayerLog.debug("BasePlayerController", "onSeekComplete");
    if (playerStateListener != null) {
      // A finished seek reopens the completion gate and reports position and speed through
      // onSpeedChanged.
      playerStateListener.onSpeedChanged(getPosition(), getSpeed());
    }
    completeStatus = true;
  }

  public void retry() {
    // With a callback, retrying is left to its resume; otherwise clickPlay picks the action for
    // the current state.
    if (playerStateListener != null) {
      playerStateListener.resume();
    } else {
      clickPlay();
    }
  }

  /**
   * 按{@link #setSpeedValues(List)}设置的速度值，每次调整一档。
   *
   * @param speed 播放速度
   * @param isFaster True,加快。false，慢点。
   */
  public void stepSpeed(float speed, boolean isFaster) {
    if (basePlayer == null) {
      PlayerLog.warn("BasePlayerController", "setSpeed mBasePlayer is null, return !");
      return;
    }
    String stepSpeed;
    // The speed must match an entry's text exactly. A speed not in the list gives -1, so stepping
    // faster selects the first entry and stepping slower does nothing. Example: 1.2 is index 2 in
    // the defaults, so faster gives 1.3 and slower gives 1.0.
    int selectIndex = getSpeedValues().indexOf(String.valueOf(speed));
    if (isFaster) {
      // At either end of the list the call returns without change.
      if (selectIndex >= getSpeedValues().size() - 1) {
        return;
      }
      stepSpeed = getSpeedValues().get(selectIndex + 1);
    } else {
      if (selectIndex <= 0) {
        return;
      }
      stepSpeed = getSpeedValues().get(selectIndex - 1);
    }
    PlayerLog.debug("BasePlayerController", "setSpeed speed: " + stepSpeed);
    basePlayer.setSpeed3(Float.valueOf(stepSpeed));

    if (playerStateListener != null) {
      // As in setSpeed, the new speed is reported through onVolumeChanged.
      playerStateListener.onVolumeChanged(getPosition(), Float.valueOf(stepSpeed));
    }
  }

  public boolean setMute(boolean isMute) {
    if (basePlayer == null) {
      PlayerLog.warn("BasePlayerController", "setMute mBasePlayer is null, return !");
      return false;
    }
    // Mute sets both channels to 0 and unmute to 1; the player's result is returned.
    int volume = !isMute ? 1 : 0;
    PlayerLog.debug("BasePlayerController", "setMute isMute: " + volume);
    return basePlayer.setVolume(volume, volume);
  }

  @Override public void onCompletion(PlaybackController mp) {
    PlayerLog.debug("BasePlayerController", "onCompletion");
    int duration = getDuration();
    int position = getPosition();
    PlayerLog.debug("BasePlayerController", position + "...." + tempPosition + "....." + completeStatus);
    // A completion is accepted only while completeStatus holds and the position is less than 5000
    // ms past tempPosition, which onPrepared resets to 0. Otherwise it is reported through onError2
    // with what 5001 and extra 5051, which also moves the state to -1.
    if (completeStatus && position - tempPosition < 5 * 1000) {
      if (playerStateListener != null) {
        playerStateListener.onCompletion(getPlayerItem());
      }
      PlayerLog.debug("BasePlayerController",
              "onCompletion: duration-->" + duration + " position-->" + position);
      setPlayState(4, screenMode);
      // With continued play on, timer types 1 and 2 count completions: starting at 2, the first
      // completion leaves 1 and plays next, while the second reaches 0 and calls onTimerTick(0),
      // which clears the timer, so nothing further plays. A remainingTime of -1 plays next without
      // counting.
      if (PlayerSettings.getInstance().isContinuedPlay()) {
        if (timerType == 1
                || timerType == 2) {
          if (remainingTime != -1) {
            remainingTime -= 1;
            if (remainingTime <= 0) {
              onTimerTick(0);
            } else {
              playNext();
            }
          } else {
            playNext();
          }
        } else {
          playNext();
        }
      }
      // PIPManager is notified only on API level 26 and later.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        PIPManager.getInstance().onPlayComplete();
      }
    } else {
      onError2(mp, 5001, 5051);
    }
  }

  protected void setPlayState(int playerState, int screenMode) {
    // Old values are captured first so the callback fires only on a real change: state changes go
    // to onErrorCode and screen-mode changes go to seekTo, each with the new value.
    int oldPlayerState = this.playerState;
    int oldScreenMode = this.screenMode;
    this.playerState = playerState;
    this.screenMode = screenMode;
    if (playerStateListener != null) {
      if (oldPlayerState != playerState) {
        playerStateListener.onErrorCode(playerState);
      }
      if (oldScreenMode != screenMode) {
        playerStateListener.seekTo(screenMode);
      }
    }
  }

  /****************************** Media player *********************************************/
  public void release() {
    PlayerLog.debug("BasePlayerController", "release");
    if (basePlayer != null) {
      // Order: release the player, return to state 0, drop the listeners and timer, clear the
      // list, destroy the factory, then unregister the network receiver.
      basePlayer.release();
    }
    setPlayState(0, screenMode);
    toggleListeners(false);
    cancelTimer();

    bufferedBytes = 0;
    setShowLastRecord(false);
    if (playerListManager != null) {
      playerListManager.clearPlayerItemList();
    }
    if (playerFactory != null) {
      playerFactory.destroy();
    }

    if (networkReceiver != null) {
      AppContext.getContext().unregisterReceiver(networkReceiver);
      // Nulling the field makes a second release skip unregistering.
      networkReceiver = null;
    }
  }

  public void cancelTimer() {
    // Only the subscription is disposed; timerType and remainingTime keep their values.
    DisposableUtil.disposeQuietly(timerDisposable);
  }

  public int startTimer(final int timerValue, final long remainingValue) {
    // Both fields take the arguments first; the branches below may then overwrite remainingTime.
    setTimerType(timerValue);
    setRemaining(remainingValue);

    Log.e("BasePlayerController", "timerValue = " + timerValue + "remainingValue = " + remainingValue);
    timerType = timerValue;
    // Any running countdown is disposed before the new subscription, so timerDisposable holds only
    // the latest one.
    cancelTimer();
    // Type 0 turns the timer off: remainingTime becomes -1 and nothing is subscribed.
    if (timerValue == 0) {
      remainingTime = -1;
      return 0;
    }

    // Types 1 and 2 default to 1 and 2 completions, and 30, 60 and 90 become 1800, 3600 and 5400
    // ticks; a remainingValue other than -1 replaces any default.
    if (1 == timerValue) {
      if (remainingValue != -1) {
        remainingTime = remainingValue;
      } else {
        remainingTime = 1;
      }
    } else if (2 == timerValue) {
      if (remainingValue != -1) {
        remainingTime = remainingValue;
      } else {
        remainingTime = 2;
      }
    } else if (30 == timerValue) {
      remainingTime = 60 * 30;
    } else if (60 == timerValue) {
      remainingTime = 60 * 60;
    } else if (90 == timerValue) {
      remainingTime = 60 * 90;
    }

    if (remainingValue != -1) {
      remainingTime = remainingValue;
    }
    if (countdownTimer == null) {
      countdownTimer = new ThrottleTimer();
    }
    countdownTimer.throttle(1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer() {
              @Override public void onSubscribe(Disposable disposable) {
                // Stored so cancelTimer and the tick logic can end this subscription.
                timerDisposable = disposable;
                Log.e("BasePlayerController", "onSubscribe");
              }

              @Override public void onNext(Object o) {
                Log.e("BasePlayerController", "onNext" + remainingTime);
                // For the completion-counting types 1 and 2, ticks do not count down; they only
                // show the last-ten-seconds toast when 10000 to 11000 ms of media remain and at
                // most one completion is left.
                if (1 == timerValue
                        || 2 == timerValue) {
                  int videoTotalTime = getDuration() - getPosition();
                  if (videoTotalTime <= 11 * 1000 && videoTotalTime >= 10 * 1000
                          && remainingTime <= 1) {
                    ToastUtil.showToastText(getContext(),
                            getContext().getString(ResourceIds2.dlplayer_tips_last_ten_s));
                  }
                } else {
                  // Other types count down one per tick; onTimerTick shows the toast at 10 and
                  // clears the timer at 0, after which this subscription is disposed and playback
                  // pauses. Example: type 30 pauses after 1800 ticks.
                  remainingTime -= 1;
                  onTimerTick(remainingTime);
                  if (remainingTime <= 0) {
                    DisposableUtil.disposeQuietly(timerDisposable);
                    pause();
                  }
                }
              }

              @Override public void onError(Throwable e) {
                DisposableUtil.disposeQuietly(timerDisposable);
              }

              @Override public void onComplete() {
                DisposableUtil.disposeQuietly(timerDisposable);
              }
            });
    return timerValue;
  }

  protected void onTimerTick(long remainingTime) {
    // Reaching 0 resets timerType to 0 and remainingTime to -1, so later completions take the
    // plain playNext branch.
    if (remainingTime <= 0) {
      setTimerType(0);
      setRemaining(-1);
    } else {
      if (remainingTime == 10) {
        ToastUtil.showToastText(getContext(), getContext().getString(ResourceIds2.dlplayer_tips_last_ten_s));
      }
    }
  }

  @Override protected Parcelable onSaveInstanceState() {
    // The callback is notified before the view's own state is saved.
    if (playerStateListener != null) {
      playerStateListener.onSaveInstanceState();
    }
    return super.onSaveInstanceState();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    PlayerLog.debug("BasePlayerController", "onKeyDown: " + keyCode);
    // Back is always consumed and routed to onBackPressed.
    if (KeyEvent.KEYCODE_BACK == keyCode) {
      onBackPressed();
      return true;
    }

    // 只处理这两个扫描码的按键
    if (event.getScanCode() != 226
            && event.getScanCode() != 164) {
      return false;
    }

    // Play, pause and headset-hook keys go through clickPlay; next and previous use the navigation
    // methods. The method returns false even for handled keys.
    switch (keyCode) {
      case KeyEvent.KEYCODE_HEADSETHOOK:

      case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:

      case KeyEvent.KEYCODE_MEDIA_PLAY:

      case KeyEvent.KEYCODE_MEDIA_PAUSE:

        clickPlay();
        break;

      case KeyEvent.KEYCODE_MEDIA_NEXT:

        playNext();
        break;

      case KeyEvent.KEYCODE_MEDIA_PREVIOUS:

        playPrevious();
        break;
    }
    return false;
  }

  public void setCompleteStatus(boolean completeStatus) {
    this.completeStatus = completeStatus;
  }

  public void setManualPause(boolean manualPause) {
    // True makes focus gain and autoPlayByBack leave playback paused.
    this.manualPause = manualPause;
  }

  /**
   * 设置播放项
   *
   * @param playerItem 播放项
   */
  public void setPlayerItem(PlayerItem playerItem) {
    // Only replaces the item; no player is created and the navigation flags stay as they were.
    this.playerItem = playerItem;
  }

  /**
   * 如果需要做播放项列表，则需要设置此项
   *
   * @param playerItemList 播放完整列表
   */
  public void setPlayerItemList(List<PlayerItem> playerItemList) {
    // The list manager comes from getInstance and has its list replaced; release clears that list.
    playerListManager = PlayerListManager.getInstance();
    playerListManager.replacePlayerItemList(playerItemList);
  }

  /**
   * 设置侦听器播放器状态更改
   *
   * @param listener 侦听器
   */
  public void setPlayerStateListener(PlayerCallback listener) {
    playerStateListener = listener;
  }

  public void setRemaining(long remainingTime) {
    // -1 disables the countdown; startTimer and onCompletion decide what one unit means.
    this.remainingTime = remainingTime;
  }

  public void setShowLastRecord(boolean show) {
    showLastRecord = show;
  }

  /**
   * 设置播放速度。
   *
   * @param speed 播放速度
   */
  public void setSpeed(float speed) {
    if (basePlayer == null) {
      PlayerLog.warn("BasePlayerController", "setSpeed mBasePlayer is null, return !");
      return;
    }
    PlayerLog.debug("BasePlayerController", "setSpeed speed: " + speed);
    // The callback learns the new speed through onVolumeChanged.
    basePlayer.setSpeed3(speed);

    if (playerStateListener != null) {
      playerStateListener.onVolumeChanged(getPosition(), speed);
    }
  }

  /**
   * 设置可选的速度值列表
   *
   * @param speedValues 速度值列表
   */
  public void setSpeedValues(List<String> speedValues) {
    if (this.speedValues == null) {
      this.speedValues = new ArrayList<>();
    }
    // The entries are copied into this list, so later changes to the caller's list do not affect
    // it.
    this.speedValues.clear();
    this.speedValues.addAll(speedValues);
  }

  /**
   * 设置最后定位的位置。
   *
   * @param position 位置。
   */
  public void setTempPostion(int position) {
    // Moves the marker that onCompletion and getCompleteStatus measure from.
    tempPosition = position;
  }

  public void setTimerType(int timerType) {
    this.timerType = timerType;
  }

  /**
   * 停止播放
   */
  public void stop() {
    PlayerLog.debug("BasePlayerController", "stop");
    // Stops the player without changing playerState or dropping listeners.
    if (basePlayer != null) {
      basePlayer.stop();
    }
  }

  public void stopMonitoring() {
    // Detaches only the orientation listener; the audio focus and phone-state listeners stay
    // registered.
    if (phoneStateMonitor != null) {
      phoneStateMonitor.unregisterListener();
    }
  }
}
