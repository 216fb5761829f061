/*
 * Runs the audio service under Robolectric with three items built in setUp. Each test creates
 * BaseAudioService, starts it with those items by intent (sometimes after binding it through
 * AudioManager2 and attaching a view), then drives it through notification buttons, a bound view,
 * the float view, connectivity broadcasts or a raw binder transaction. Robolectric only records a
 * started-service intent, so play and deliverStartedCommand hand each recorded intent to the
 * ServiceController themselves. AudioManager2 and PlayerSettings are singletons that outlive a
 * test, so tearDown clears what the tests set on them. The tests wait for play status 2 after a
 * start and see 3 after a pause click.
 */
package com.obdera.dlplayer.base.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.core.resources.R;
import com.obdera.dlbizplayer.audio.BizAudioPlayerView;
import com.obdera.dlbizplayer.audio.DLAudioService;
import com.obdera.dlplayer.base.BaseAudioPlayerViewController;
import com.obdera.dlplayer.base.audio.dialog.AudioFloatView;
import com.obdera.dlplayer.base.audio.dialog.AudioNetDialog;
import com.obdera.dlplayer.widget.dialog.DialogLayout;
import com.obdera.dlplayer.base.audio.dialog.FloatView;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.util.ThrottleTimer;
import com.obdera.dlplayer.widget.dialog.SleepTimerDialog;
import com.obdera.zhongjiaxie.AppStart;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import app.resources2.PlayerIds;
import app.resources4.AudioCallback;
import app.resources4.PlayerSettings;
import app.resources4.ResourceIds;
import standin.gateway.GatewayServer;
import standin.media.MediaStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The audio player service, started and bound as its caller would (the intent with
 * action "cdel.audio_service", AudioManager2), with AudioPlayerView driving it. Robolectric is the
 * device: it creates a started service only when the test hands it the intent, and its MediaPlayer
 * plays the stand-in's URLs once given their MediaInfo.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {
    /**
     * Started in setUp before the app's code runs and stopped in tearDown.
     */
    private GatewayServer server;
    private Application app;
    /**
     * Set by start or bindThenPlay, so each test calls one of them before any helper that reads
     * it.
     */
    private ServiceController<BaseAudioService> service;
    /**
     * Filled in setUp in order, so index 0 is "lesson 1" and index 1 is "lesson 2".
     */
    private final ArrayList<PlayerItem> items = new ArrayList<>();

    @BeforeClass
    public static void allowAnotherApplication() throws Exception {
        AppStart.allowAnotherApplication();
    }

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.start(80, 443, new File("src/main/assets/properties"));
        app = RuntimeEnvironment.getApplication();
        // Wi-Fi as the active network, so starting playback does not raise the mobile-data dialog
        // that onMobileDataTheNetDialogShowsAndItsChoicesPlayOn brings up by switching to mobile.
        onNetwork(ConnectivityManager.TYPE_WIFI);
        for (int i = 1; i <= 3; i++) {
            String url = MediaStandIn.addAudio("lesson" + i + ".mp3", new byte[]{'I', 'D', '3', (byte) i});
            // Robolectric's MediaPlayer rejects a data source it has no MediaInfo for; here each
            // URL lasts 120,000 ms and prepares with no delay, which the seek-bar test depends on.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(120_000, 0));
            PlayerItem item = new PlayerItem(url);
            item.setPlayTitle("lesson " + i);
            items.add(item);
        }
    }

    @After
    public void tearDown() throws Exception {
        // Clears the singleton's binding, view and listener so the next test binds and attaches
        // from scratch.
        AudioManager2.remoteService = null;
        AudioManager2.getInstance().playerView = null;
        AudioManager2.getInstance().listener = null;
        // The mobile-data test sets this to true through the dialog's "always" button, so it is
        // reset here.
        PlayerSettings.getInstance().setAllowNotWifi(false);
        server.stop();
        AppStart.allowAnotherApplication();
    }

    @Test
    public void startWithListPlaysInTheForegroundAndItsButtonsReachIt() throws Exception {
        // Index 1, so playback starts on "lesson 2".
        BaseAudioPlayerViewController controller = start(1);
        waitFor(() -> controller.getPlayStatus() == 2);
        assertEquals("lesson 2", controller.getPlayerItem().getPlayTitle());
        // The id the service passed to startForeground for its notification.
        assertEquals(700480, shadowOf(service.get()).getLastForegroundNotificationId());
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // Inflates the notification's RemoteViews into real views, so a click fires the button's
        // PendingIntent. A click only records a started-service intent; deliverStartedCommand
        // hands it to the service before each status check.
        View buttons = notification.contentView.apply(app, new FrameLayout(app));

        buttons.findViewById(ResourceIds.dlplayer_notify_play).performClick(); // through NotificationStatusBarReceiver
        deliverStartedCommand();
        assertEquals(3, controller.getPlayStatus());

        Thread.sleep(600); // next/previous drop presses within 500 ms
        buttons.findViewById(ResourceIds.dlplayer_notify_next).performClick();
        deliverStartedCommand();
        assertEquals("lesson 3", controller.getPlayerItem().getPlayTitle());

        Thread.sleep(600);
        // The same startService route the notification buttons take, called directly with the
        // previous-item command.
        BaseAudioService.sendCommand(app, "CMD_PRE");
        deliverStartedCommand();
        assertEquals("lesson 2", controller.getPlayerItem().getPlayTitle());
        waitFor(() -> controller.getPlayStatus() == 2);

        service.withIntent(new Intent(BaseAudioService.DEFAULT_ACTION)).startCommand(0, 9); // no command: ignored
        assertEquals(2, controller.getPlayStatus());
    }

    @Test
    public void boundViewDrivesTheServiceAndShowsItsState() throws Exception {
        AudioPlayerView view = bindThenPlay(0);
        // The controller belongs to the service, not the view; the view only mirrors it through
        // callbacks.
        BaseAudioPlayerViewController controller = service.get().playerController;
        waitFor(() -> controller.getPlayStatus() == 2 && view.getPlayStatus() == 2);
        assertFalse("first item: previous disabled", button(view, R.id.dlplayer_audio_pre).isEnabled());

        Thread.sleep(900); // the play button drops taps within 800 ms
        // The first click pauses (status 3); the second click further down resumes (status 2).
        button(view, R.id.dlplayer_audio_start).performClick();
        assertEquals(3, controller.getPlayStatus());
        assertEquals("the callback mirrors the state", 3, view.getPlayStatus());
        Thread.sleep(900);
        button(view, R.id.dlplayer_audio_start).performClick();
        assertEquals(2, controller.getPlayStatus());

        Thread.sleep(600); // next/previous share the guard's clock
        button(view, R.id.dlplayer_audio_next).performClick();
        assertEquals("lesson 2", controller.getPlayerItem().getPlayTitle());
        Thread.sleep(600);
        button(view, R.id.dlplayer_audio_pre).performClick();
        assertEquals("lesson 1", controller.getPlayerItem().getPlayTitle());
        waitFor(() -> controller.getPlayStatus() == 2);

        // Forward sets the seek target 15,000 ms past the current position; the 100 ms tolerance
        // covers playback moving between reading the position and the click, so a position of
        // 2,000 gives a target near 17,000.
        int start = controller.getPosition();
        button(view, R.id.dlplayer_audio_forward).performClick();
        assertEquals("seek target", start + 15_000, controller.getTempPostion(), 100);
        // Waits until the forward seek has taken effect, so back 15 s is measured from the new
        // position, e.g. 15,400 gives a target near 400.
        waitFor(() -> controller.getPosition() >= 15_000);
        int forward = controller.getPosition();
        button(view, R.id.dlplayer_audio_progress_back).performClick();
        assertEquals("back 15 s", forward - 15_000, controller.getTempPostion(), 100);

        android.widget.SeekBar seekBar = (android.widget.SeekBar) button(view, R.id.dlplayer_audio_seekbar);
        seekBar.setProgress(500);
        // setProgress alone does not end a touch, so the callback a finished drag would send is
        // called here. With the 120,000 ms duration, progress 500 is expected to land near 60,000
        // ms.
        view.onStopTrackingTouch(seekBar);
        assertEquals("seek to the middle", 60_000, controller.getTempPostion(), 1_000);

        // Speed moves in steps of 0.2: one forward gives 1.2, two backs give 0.8.
        view.speedPopup.forwardButton.performClick();
        assertEquals(1.2f, controller.getSpeed(), 0.01f);
        view.speedPopup.backButton.performClick();
        view.speedPopup.backButton.performClick();
        assertEquals(0.8f, controller.getSpeed(), 0.01f);
        view.speedPopup.backButton.performClick(); // the lower bound: a toast, no change
        assertEquals(0.8f, controller.getSpeed(), 0.01f);

        AudioManager2.getInstance().seekTo(30, 2); // the sleep timer as the view sets it: 2 s left
        waitFor(() -> controller.getPlayStatus() == 3 && view.getPlayStatus() == 3);
        waitFor(() -> sharedTicks(controller).isDisposed()); // the timer's 100 ms ticks stop with it
    }

    @Test
    public void timerTabOpensTheSleepTimerWhileTheItemHasTimeLeft() throws Exception {
        AudioPlayerView view = bindThenPlay(0);
        waitFor(() -> view.getPlayStatus() == 2);
        // Runs the main looper for a second so the view's progress refresh sees the item's
        // remaining time before the tab is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the view's progress refresh
        button(view, R.id.dlplayer_audio_tab_timer).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof SleepTimerDialog && dialog.isShowing());
    }

    @Test
    public void stoppingTheServiceReleasesItsPlayer() throws Exception {
        BaseAudioPlayerViewController controller = start(0);
        waitFor(() -> controller.getPlayStatus() == 2);
        // Runs onDestroy, after which the controller reports status 0 and no playback.
        service.destroy();
        assertEquals(0, controller.getPlayStatus());
        assertFalse(controller.isPlaying());
    }

    /** The service's side of a callback call (AudioCallbackProxy): a numbered transaction on the client's binder. */
    @Test
    public void callbackCallsSentAsTransactionsReachTheClient() throws Exception {
        AudioPlayerView view = bindThenPlay(0);
        // AudioManager2 keeps the callback it hands the service in a private field; this is the
        // client-side stub that receives the service's calls.
        Field field = AudioManager2.class.getDeclaredField("callback");
        field.setAccessible(true);
        AudioCallback callback = (AudioCallback) field.get(AudioManager2.getInstance());
        android.os.Parcel data = android.os.Parcel.obtain();
        android.os.Parcel reply = android.os.Parcel.obtain();
        // The stub checks this interface token before dispatching, so it must match the callback's
        // descriptor.
        data.writeInterfaceToken("com.obdera.dlplayer.IAudioCallback");
        data.writeInt(3); // onError(state 3, screen mode 0): the view shows the paused state
        data.writeInt(0);
        // Transaction code 3 with the two ints above; transact returns true only if the stub
        // handled the code.
        assertTrue(callback.asBinder().transact(3, data, reply, 0));
        reply.setDataPosition(0);
        // Throws if the stub wrote an exception into the reply, so a failing handler fails the
        // test here.
        reply.readException();
        // The view's status is read only after the main looper has run the work the callback
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, view.getPlayStatus());
    }

    @Test
    public void floatViewShowsInTheBackgroundAndItsButtonsWork() throws Exception {
        AudioPlayerView view = bindThenPlay(0);
        BaseAudioPlayerViewController controller = service.get().playerController;
        waitFor(() -> controller.getPlayStatus() == 2);
        // The float view is shown only when allowed; onPause then moves the view to the background
        // and the controller shows it.
        view.setAllowFloatView(true);
        view.onPause();
        shadowOf(Looper.getMainLooper()).idle();
        // Private fields read by reflection: the controller's float view and its root layout,
        // whose parent is non-null while it is in the window.
        AudioFloatView floatView = floatView(controller);
        View floatRoot = rootLayout(floatView);
        assertNotNull("float view added to the window", floatRoot.getParent());

        tap(floatView, floatRoot, ResourceIds.dlplayer_audio_float_play);
        deliverStartedCommand();
        assertEquals(3, controller.getPlayStatus());

        // The flag opens an activity by the jump-path action, which resolves to the splash screen.
        tap(floatView, floatRoot, ResourceIds.dlplayer_audio_float_flag);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AudioManager2.getJumpPath(), open.getAction());
        assertEquals("com.obdera.zhongjiaxie.app.ui.SplashActivity",
                app.getPackageManager().resolveActivity(open, 0).activityInfo.name);

        // Close removes the float view from the window and stops DLAudioService.
        tap(floatView, floatRoot, ResourceIds.dlplayer_audio_float_close);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, floatRoot.getParent());
        assertEquals(DLAudioService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

    }

    @Test
    public void onMobileDataTheNetDialogShowsAndItsChoicesPlayOn() throws Exception {
        BaseAudioPlayerViewController controller = start(0);
        bind(); // bound, with no view shown: the receiver shows the overlay dialog
        waitFor(() -> controller.getPlayStatus() == 2);
        onNetwork(ConnectivityManager.TYPE_MOBILE); // Robolectric's networks: mobile connected, Wi-Fi not
        // The receiver reacts to this broadcast by pausing and showing the overlay dialog while
        // the network is mobile.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        DialogLayout dialog = netDialogLayout();
        assertNotNull("dialog shown", dialog.getParent());
        assertFalse("playback stopped", controller.isPlaying());

        // "This once" resumes playback without storing permission for mobile data.
        dialog.rightButton.performClick(); // this once
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, dialog.getParent());
        waitFor(controller::isPlaying);
        assertFalse(PlayerSettings.getInstance().isAllowNotWifi());

        // Because nothing was stored, the next connectivity broadcast shows the dialog again.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialog.getParent());
        // "Always" resumes and stores the permission in PlayerSettings.
        dialog.leftButton.performClick(); // always
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(controller::isPlaying);
        assertTrue(PlayerSettings.getInstance().isAllowNotWifi());
    }

    @Test
    public void bizViewTabsReportToTheCallersListener() throws Exception {
        // Index 1, so each tab reports "lesson 2".
        BizAudioPlayerView view = bindThenPlay(1, BizAudioPlayerView::new);
        List<String> heard = new ArrayList<>();
        // Set after binding; each tab calls the listener with the current item, or with nothing
        // for download.
        AudioManager2.getInstance().listener = new AudioPlayerListener() {
            @Override public void onItemError(PlayerItem playerItem) { }
            @Override public void onItemPrepared(PlayerItem playerItem) { }
            @Override public void onItemStart(PlayerItem playerItem) { }
            @Override public void onCompleted() { }
            @Override public void onProgress(int position) { }
            @Override public void onItemChanged(PlayerItem playerItem) { }
            @Override public void onCourseClick(PlayerItem playerItem) { heard.add("course " + playerItem.getPlayTitle()); }
            @Override public void onNoteClick(PlayerItem playerItem) { heard.add("note " + playerItem.getPlayTitle()); }
            @Override public void onDownloadClick() { heard.add("download"); }
            @Override public void onSwitchVideo(PlayerItem playerItem) { }
        };
        button(view, PlayerIds.dlplayer_audio_tab_course).performClick();
        button(view, PlayerIds.dlplayer_audio_tab_note).performClick();
        button(view, PlayerIds.dlplayer_audio_tab_download).performClick();
        assertEquals(List.of("course lesson 2", "note lesson 2", "download"), heard);
    }

    /**
     * The AudioNetDialog singleton's private layout; its parent is non-null only while the dialog
     * is shown.
     */
    private static DialogLayout netDialogLayout() throws Exception {
        Field field = AudioNetDialog.class.getDeclaredField("dialogLayout");
        field.setAccessible(true);
        return (DialogLayout) field.get(AudioNetDialog.getInstance(RuntimeEnvironment.getApplication()));
    }

    /**
     * Created without a bind, so no view or AudioManager2 binding takes part.
     */
    private BaseAudioPlayerViewController start(int index) {
        service = Robolectric.buildService(BaseAudioService.class).create();
        return play(index);
    }

    /** Starts the created service with the list, as a caller's startService does. */
    private BaseAudioPlayerViewController play(int index) {
        // The action intent goes through ServiceIntentResolver before startService, as a caller's
        // would.
        Intent intent = ServiceIntentResolver.resolveIntent(app, new Intent(BaseAudioService.DEFAULT_ACTION));
        intent.putParcelableArrayListExtra(BaseAudioService.EXTRA_PLAY_LIST, items);
        intent.putExtra(BaseAudioService.EXTRA_PLAY_INDEX, index);
        // Robolectric only records this start; the next line hands the recorded intent to
        // onStartCommand with start id 1.
        app.startService(intent);
        // The library's service (DLAudioService adds the course's play-URL lookup and study record).
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        return service.get().playerController;
    }

    /** The service created by a bind, the view bound through AudioManager2, then the list started. */
    private AudioPlayerView bindThenPlay(int index) {
        return bindThenPlay(index, AudioPlayerView::new);
    }

    /**
     * The order is service created, bound through AudioManager2, view attached to a live activity,
     * then the list started; the final idle lets the callbacks posted by the start reach the view.
     */
    private <V extends AudioPlayerView> V bindThenPlay(int index, Function<Activity, V> newView) {
        service = Robolectric.buildService(BaseAudioService.class).create();
        bind();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        V view = newView.apply(activity);
        activity.setContentView(view);
        play(index);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** The device's part: the service receives the intent that was started for it. */
    private void deliverStartedCommand() {
        // Idling first lets the click's broadcast reach its receiver, whose startService call is
        // then recorded and handed over here with start id 2.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedService();
        assertNotNull("a command was sent to the service", next);
        service.withIntent(next).startCommand(0, 2);
    }

    private void bind() {
        // Robolectric hands this binder, from the service's own onBind, to any bindService for the
        // DLAudioService component, which is the one AudioManager2 binds.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DLAudioService.class),
                service.get().onBind(null));
        assertTrue(AudioManager2.getInstance().bindService(app));
        // Delivers onServiceConnected, which sets AudioManager2.remoteService.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AudioManager2.remoteService);
        shadowOf(app).clearStartedServices(); // Robolectric also lists a bound intent as started
    }

    /** The device's part: the active network's type. */
    private static void onNetwork(int type) {
        // Makes the given type the connected active network in the shadow ConnectivityManager.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static View button(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * Reaches the controller's private countdownTimer, a ThrottleTimer, and returns its interval
     * subscription; a reflection failure becomes an AssertionError so the test fails clearly.
     */
    private static io.reactivex.disposables.Disposable sharedTicks(BaseAudioPlayerViewController controller) {
        try {
            Field timer = com.obdera.dlplayer.base.BasePlayerController.class.getDeclaredField("countdownTimer");
            timer.setAccessible(true);
            Field ticks = ThrottleTimer.class.getDeclaredField("intervalDisposable");
            ticks.setAccessible(true);
            return (io.reactivex.disposables.Disposable) ticks.get(timer.get(controller));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static AudioFloatView floatView(BaseAudioPlayerViewController controller) throws Exception {
        Field field = BaseAudioPlayerViewController.class.getDeclaredField("floatView");
        field.setAccessible(true);
        return (AudioFloatView) field.get(controller);
    }

    private static View rootLayout(AudioFloatView floatView) throws Exception {
        Field field = FloatView.class.getDeclaredField("rootLayout");
        field.setAccessible(true);
        return (View) field.get(floatView);
    }

    /** A tap as the window delivers it: the child's listener records its target, the root's acts on up. */
    private static void tap(AudioFloatView floatView, View root, int id) {
        // Both events share one timestamp and sit at (1, 1), so they read as one tap without
        // movement.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0);
        // The down on the child comes first so its listener records the target; the root's down
        // and up follow, and the root acts on up.
        floatView.onTouch(root.findViewById(id), down);
        floatView.onTouch(root, down);
        floatView.onTouch(root, up);
    }

    private static void waitFor(BooleanSupplier condition) {
        // Waits with an empty failure message, since these tests have no server log to report.
        AppStart.waitFor(condition, () -> "");
    }
}
