/*
 * Plays lists of items through the process-wide BizVideoPlayerManager and its BizVideoPlayerView
 * inside a freshly built JiJiaoPlayerActivity. The tests check progress, item changes, controls,
 * gestures, timers, errors, chapters, picture-in-picture, media buttons and the handout view. Each
 * item is a 256-byte file under the app's files dir whose proxy URL is registered with
 * Robolectric's MediaPlayer for the given duration. startWhenReady waits for the wanted item in a
 * startable state, taps start if needed and waits for status 2. Time moves by idle, which advances
 * the main looper in 500 ms steps with short real sleeps, and 600 ms sleeps keep clicks apart;
 * field and the handout tests read private members by reflection.
 */
package com.obdera.dlbizplayer.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.media.AudioManager;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.media.MediaPlayer;

import app.resources4.PlayerSettings;
import app.resources4.ResourceIds2;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlplayer.util.MediaButtonHelper;
import com.obdera.dlplayer.widget.TickSeekBar;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import org.robolectric.shadows.ShadowToast;
import java.util.concurrent.TimeUnit;

import app.resources4.ResourceIds;
import com.obdera.dlplayer.util.PlayerListManager;

import com.obdera.dlbizplayer.video.chapter.ChapterGroup;
import com.obdera.dlbizplayer.video.chapter.ChapterItem;
import com.obdera.dlbizplayer.paper.entity.PaperParams;
import com.obdera.dlbizplayer.paper.weight.DLPaperView;
import com.obdera.dlbizplayer.paper.entity.TimePoint;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.encode.SocketThread;
import com.obdera.zhongjiaxie.AppStart;
import com.obdera.zhongjiaxie.ModelApplication;
import com.obdera.zhongjiaxie.play.ui.JiJiaoPlayerActivity;

import paper.callback.PaperEventListener;
import paper.callback.TimePointListener;
import paper.loader.PaperDataHandler;
import paper.loader.PaperLoadException;
import paper.loader.PaperManager;
import standin.gateway.GatewayServer;
import standin.paper.PaperStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Arrays;
import java.util.List;

/**
 * The video player, run through BizVideoPlayerView and BizVideoPlayerManager as
 * JiJiaoPlayerActivity holds them, given a list of PlayerItems as the screen gives it. The items
 * are downloaded files played through the app's local proxy; Robolectric's MediaPlayer plays them.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * Kept so tests can read its private videoId, its orientation and its picture-in-picture
     * state; the picture-in-picture test rebuilds it.
     */
    private JiJiaoPlayerActivity activity;
    private BizVideoPlayerManager manager;
    private BizVideoPlayerView view;
    private GatewayServer server;

    @BeforeClass
    public static void allowAnotherApplication() throws Exception {
        AppStart.allowAnotherApplication();
    }

    @Before
    public void setUp() throws Exception {
        // Started before initSdks and the activity, and stopped in tearDown.
        server = GatewayServer.start(80, 443, new File("src/main/assets/properties"));
        ((ModelApplication) RuntimeEnvironment.getApplication()).initSdks();
        activity = Robolectric.buildActivity(JiJiaoPlayerActivity.class).setup().windowFocusChanged(true).get();
        manager = BizVideoPlayerManager.getInstance();
        view = manager.getPlayerController();
    }

    @After
    public void tearDown() throws Exception {
        // allowAnotherApplication runs again afterwards so the next test starts as this one did.
        new SocketThread().myStop(); // the local proxy that played the items
        server.stop();
        AppStart.allowAnotherApplication();
    }

    /** A downloaded item whose file the local proxy serves; the MediaPlayer knows its length. */
    private PlayerItem item(String name, int durationMillis) throws Exception {
        // Unlike the overlays file's helper, this one does not hand the list to the manager, so a
        // test can set positions first and choose the first item.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        dir.mkdirs();
        File file = new File(dir, "videofile.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] data = new byte[256];
            Arrays.fill(data, (byte) 7);
            out.write(data);
        }
        PlayerItem item = new PlayerItem(file.getPath());
        item.setOrgPlayUrl(file.getPath());
        item.setPlayTitle(name);
        item.setVideoId(name);
        item.setCourseId("c1");
        item.setUid("u1");
        item.setLocal(true);
        item.setDownloadPath(dir.getPath());
        item.setAndroidId("a1");
        item.setCurrentSourceType(6);
        item.setTargetSourceType(6);
        // durationMillis becomes the length the player plays to, with no preparation delay, so
        // end-based behaviour follows it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:11213" + file.getPath()),
                new ShadowMediaPlayer.MediaInfo(durationMillis, 0));
        return item;
    }

    /**
     * Plays on for the given seconds, in half-second steps that the screen's progress poll (real
     * time) follows, so it sees no jump that it takes for skipping ahead.
     */
    private void idle(int seconds) throws InterruptedException {
        // seconds * 2 steps: idle(12) is 24 steps, 12 s of looper time, and about 3.6 s of real
        // time from the 150 ms sleeps.
        for (int i = 0; i < seconds * 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(150);
        }
    }

    /** Waits for the item's URL and the last-record hint, then taps its start button. */
    private void startWhenReady(String videoId) throws Exception {
        View start = view.findViewById(ResourceIds.dlplayer_video_center_start);
        // Matching the video id as well keeps a wait for the next item from ending on the previous
        // item's playing status.
        AppStart.waitFor(() -> videoId.equals(view.getPlayerItem().getVideoId())
                        && (view.getPlayStatus() == 2 || start.isShown()),
                () -> "item " + view.getPlayerItem().getVideoId() + " state " + view.getPlayStatus()
                        + " " + AppStart.texts(view));
        // An item that already plays is left alone; otherwise the 600 ms wait clears the click
        // guard before the tap.
        if (view.getPlayStatus() != 2) {
            Thread.sleep(600);
            start.performClick();
        }
        AppStart.waitFor(() -> view.getPlayStatus() == 2, () -> "state " + view.getPlayStatus() + " " + AppStart.texts(view));
    }

    @Test
    public void playsAListAndMovesOnToTheNextItem() throws Exception {
        // v1 lasts 20 s. idle(12) leaves it past 10 s, and the second idle(10) brings it to 22 s,
        // beyond its end, so completion moves to v2.
        List<PlayerItem> items = new ArrayList<>(Arrays.asList(item("v1", 20000), item("v2", 30000)));
        manager.setPlayerItem(items, items.get(0));
        startWhenReady("v1");
        idle(12);
        assertTrue("progress " + view.getPosition(), view.getPosition() >= 10000);
        Thread.sleep(600);
        idle(10);
        // completed: the next item plays by itself, and the screen's presenter hears of the change
        startWhenReady("v2");
        // The activity's private videoId shows the screen was told of the item change.
        assertEquals("v2", field(activity, "videoId"));
    }

    @Test
    public void resumesFromTheSavedPositionAndStepsBackAndForth() throws Exception {
        PlayerItem first = item("r1", 60000);
        // r1 resumes here, and the hint shows this 40000 ms as a time ending in :40.
        first.setPosition(40000);
        PlayerItem second = item("r2", 60000);
        second.setPosition(57000); // within 5 s of the end: from the start
        List<PlayerItem> items = new ArrayList<>(Arrays.asList(first, second));
        manager.setPlayerItem(items, first);
        AppStart.waitFor(() -> view.findViewById(ResourceIds.dlplayer_video_center_start).isShown(), () -> "no hint");
        // the last-record hint
        assertTrue(AppStart.texts(view).toString(), AppStart.texts(view).stream().anyMatch(t -> t.startsWith("上次学到:") && t.endsWith(":40")));
        startWhenReady("r1");
        assertTrue("at " + view.getPosition(), view.getPosition() >= 40000);
        Thread.sleep(600);
        // The sleep before it keeps this call past the click guard; r2 then starts from near 0
        // because its saved 57000 ms is within 5 s of its 60 s end.
        view.playNext();
        startWhenReady("r2");
        assertTrue("at " + view.getPosition(), view.getPosition() < 5000);
        assertEquals("r2", field(activity, "videoId"));
        Thread.sleep(600);
        view.playNext(); // the last item: nothing follows in sequence
        assertEquals("r2", view.getPlayerItem().getVideoId());
        Thread.sleep(600);
        // Back from r2 to r1, and the activity's videoId follows.
        view.playPrevious();
        startWhenReady("r1");
        assertEquals("r1", field(activity, "videoId"));
    }

    @Test
    public void theResumeHintShowsAgainAfterAnItemWithoutASavedPosition() throws Exception {
        // fresh has no saved position and starts first; the test expects that moving to saved
        // shows the hint again.
        PlayerItem fresh = item("l1", 60000);
        PlayerItem saved = item("l2", 60000);
        saved.setPosition(40000);
        manager.setPlayerItem(new ArrayList<>(Arrays.asList(fresh, saved)), fresh);
        AppStart.waitFor(() -> view.findViewById(ResourceIds.dlplayer_video_center_start).isShown(), () -> "no hint");
        Thread.sleep(600);
        view.playNext();
        AppStart.waitFor(() -> AppStart.texts(view).stream().anyMatch(t -> t.startsWith("上次学到:") && t.endsWith(":40")),
                () -> "item " + view.getPlayerItem().getVideoId() + " " + AppStart.texts(view));
    }

    @Test
    public void controlsPauseSeekSpeedAndFullScreen() throws Exception {
        PlayerSettings.getInstance().setGuideVisible(false); // the first-use guide covers the controls
        PlayerItem only = item("c1", 60000);
        manager.setPlayerItem(new ArrayList<>(Arrays.asList(only)), only);
        startWhenReady("c1");
        // The bottom start button pauses: status 3.
        view.findViewById(ResourceIds.dlplayer_video_bottom_start).performClick();
        assertEquals(3, view.getPlayStatus());
        // Progress 500 is half the bar, which on a 60 s item is 30000 ms, as the position check
        // after a second of play confirms.
        view.getSeekBar().setProgress(500);
        view.onStopTrackingTouch(view.getSeekBar()); // seeking while paused plays on
        idle(1);
        assertEquals(2, view.getPlayStatus());
        assertTrue("at " + view.getPosition(), view.getPosition() >= 30000);
        // setSpeed also stores the speed in PlayerSettings, which the next line reads.
        view.setSpeed(1.5f);
        assertEquals(1.5f, PlayerSettings.getInstance().getSpeed(), 0.01f);
        // screen_switch enters full screen and the activity asks for landscape; idle(1) lets
        // layout run before the controls are checked.
        view.findViewById(ResourceIds.dlplayer_video_screen_switch).performClick();
        idle(1);
        assertTrue(view.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // laid out for full screen: the controls show
        assertTrue(view.findViewById(ResourceIds.dlplayer_video_bottom_layout).isShown());
        // With the lock on, the second screen_switch click is expected to leave full screen
        // unchanged.
        view.findViewById(ResourceIds.dlplayer_video_lock).performClick();
        view.findViewById(ResourceIds.dlplayer_video_screen_switch).performClick();
        idle(1);
        assertTrue("locked: stays full screen", view.isFullScreen());
    }

    @Test
    public void seekBarDrawsTheTicksItIsGiven() throws Exception {
        PlayerItem only = item("t1", 60000);
        manager.setPlayerItem(new ArrayList<>(Arrays.asList(only)), only);
        startWhenReady("t1");
        // One tick at position 30 titled point; after two seconds of play, the seek bar's private
        // showTicks flag is expected to be true.
        TickSeekBar.TickItem tick = new TickSeekBar.TickItem();
        tick.setPosition(30);
        tick.setTitle("point");
        view.setTickDataList(new ArrayList<>(Arrays.asList(tick)));
        idle(2);
        assertEquals(true, field(view.getSeekBar(), "showTicks"));
    }

    @Test
    public void pictureInPictureButtonsReachThePlayer() throws Exception {
        // The first activity is finished, and a new one is built after the picture-in-picture
        // feature is declared, so the new one sees the feature from creation; view is read again
        // for it.
        activity.finish();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        activity = Robolectric.buildActivity(JiJiaoPlayerActivity.class).setup().windowFocusChanged(true).get();
        view = manager.getPlayerController();
        List<PlayerItem> items = new ArrayList<>(Arrays.asList(item("p1", 60000), item("p2", 60000)));
        manager.setPlayerItem(items, items.get(0));
        startWhenReady("p1");
        try {
            inPictureInPicture();
        } finally {
            // PIPManager comes from getInstance, so it is reset in finally even when an assertion
            // fails, leaving later tests out of picture-in-picture state.
            PIPManager.getInstance().reset();
        }
    }

    private void inPictureInPicture() throws Exception {
        View pip = view.findViewById(ResourceIds.dlplayer_open_pip);
        // The controls are shown first because the pip button sits among them and must be visible.
        view.showControlsView();
        assertTrue(pip.isShown());
        Thread.sleep(600);
        pip.performClick();
        assertTrue(activity.isInPictureInPictureMode());
        // A media_control broadcast with control_type 4 is followed by pause (status 3), and one
        // with 2 by the next item p2 starting.
        activity.sendBroadcast(new Intent("media_control").putExtra("control_type", 4));
        AppStart.waitFor(() -> view.getPlayStatus() == 3, () -> "state " + view.getPlayStatus());
        Thread.sleep(600);
        activity.sendBroadcast(new Intent("media_control").putExtra("control_type", 2));
        startWhenReady("p2");
    }

    @Test
    public void mediaButtonClicksReachThePlayingController() throws Exception {
        List<PlayerItem> items = new ArrayList<>(Arrays.asList(item("m1", 60000), item("m2", 60000)));
        manager.setPlayerItem(items, items.get(0));
        startWhenReady("m1");
        // One press pauses (status 3), two presses move to m2, and three go back from m2 to m1.
        pressHeadset(1);
        assertEquals(3, view.getPlayStatus());
        Thread.sleep(600);
        pressHeadset(2);
        startWhenReady("m2");
        Thread.sleep(600);
        pressHeadset(3);
        startWhenReady("m1");
    }

    private void pressHeadset(int times) {
        for (int i = 0; i < times; i++) {
            // Only ACTION_UP events with scan code 226 and no repeat are sent, one per press.
            KeyEvent up = new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK, 0, 0, 0, 226);
            MediaButtonHelper.handleMediaIntent(activity, new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, up));
        }
        // 700 ms on the main looper after the last press lets the presses' posted work run before
        // the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    @Test
    public void sleepTimerStopsAfterOneItemOrWhenTheMinutesRunOut() throws Exception {
        // Rx computation timers run on this TestScheduler, so they move only on advanceTimeBy
        // while playback moves with idle; the reset in finally restores the default schedulers.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(ignore -> clock);
        try {
            List<PlayerItem> items = new ArrayList<>(Arrays.asList(item("s1", 20000), item("s2", 20000)));
            manager.setPlayerItem(items, items.get(0));
            startWhenReady("s1");
            // With startTimer(1, -1), play is expected to stop after the current item: s1 lasts 20
            // s, idle(22) passes its end, and the status becomes 4 with s1 still the item.
            view.startTimer(1, -1);
            idle(22);
            assertEquals("stopped after the item", 4, view.getPlayStatus());
            assertEquals("s1", view.getPlayerItem().getVideoId());
            Thread.sleep(600);
            view.playNext();
            startWhenReady("s2");
            view.startTimer(30, 12); // 30 minutes, 12 s of them left
            // 3 s of the 12 leave 9, at or under 10, so the ten-seconds toast is the latest; 11 s
            // more passes the 12 s total, and play pauses (status 3).
            clock.advanceTimeBy(3, TimeUnit.SECONDS);
            AppStart.waitFor(() -> view.getRemaining() <= 10, () -> "remaining " + view.getRemaining());
            assertEquals("10 s before", activity.getString(ResourceIds2.dlplayer_tips_last_ten_s), ShadowToast.getTextOfLatestToast());
            clock.advanceTimeBy(11, TimeUnit.SECONDS);
            AppStart.waitFor(() -> view.getPlayStatus() == 3, () -> "state " + view.getPlayStatus() + " remaining " + view.getRemaining());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void dragGesturesSetVolumeAndBrightness() throws Exception {
        PlayerItem only = item("g1", 60000);
        manager.setPlayerItem(new ArrayList<>(Arrays.asList(only)), only);
        startWhenReady("g1");
        // Volume starts at 0, so the update of 0.5 gives exactly half the maximum.
        view.setVolume(AudioManager.STREAM_MUSIC, 0, 0);
        view.onGestureBegin(3); // right side, upwards
        view.onGestureUpdate(3, 0.5f);
        view.onGestureFinish(3, 0.5f);
        assertEquals(view.getMaxVolume(AudioManager.STREAM_MUSIC) / 2, view.getCurrentVolume(AudioManager.STREAM_MUSIC));
        // Brightness starts at 0.2, and a left-side update of 0.4 is expected to leave 0.6.
        activity.getWindow().getAttributes().screenBrightness = 0.2f;
        view.onGestureBegin(2); // left side
        view.onGestureUpdate(2, 0.4f);
        view.onGestureFinish(2, 0.4f);
        assertEquals(0.6f, activity.getWindow().getAttributes().screenBrightness, 0.01f);
    }

    @Test
    public void aSeekDragOnALongVideoMovesTheSeekBarThere() throws Exception {
        PlayerItem only = item("g2", 2_400_000); // 40 minutes
        manager.setPlayerItem(new ArrayList<>(Arrays.asList(only)), only);
        startWhenReady("g2");
        // 2200000 ms is 200 s short of the 40-minute end.
        view.seekTo(2_200_000);
        AppStart.waitFor(() -> view.getPosition() >= 2_200_000, () -> "at " + view.getPosition());
        view.onGestureBegin(1); // a drag sideways: a tenth of the width is a minute on
        // A tenth of the width is 60000 ms, so 2200000 + 60000 = 2260000, and 2260000 / 2400000 on
        // a 1000-step bar is 941.7, checked as 941 with a tolerance of 1.
        view.onGestureUpdate(1, 0.1f);
        assertEquals(941, view.getSeekBar().getProgress(), 1); // 2,260,000 of 2,400,000
    }

    @Test
    public void eachPlayerTypePlaysAnItemAndTheSettingsApply() throws Exception {
        PlayerItem only = item("k1", 60000);
        manager.setPlayerItem(new ArrayList<>(Arrays.asList(only)), only);
        startWhenReady("k1");
        // Each switch is followed by a wait for status 2 and a check of getBasePlayerType before
        // the next switch.
        for (int type : new int[] {1, 3, 14, 15, 2}) {
            view.changePlayerType(type); // MediaPlayer, the ExoPlayer stand-in, the ijk stand-in
            AppStart.waitFor(() -> view.getPlayStatus() == 2, () -> "type " + type + " state " + view.getPlayStatus());
            assertEquals(type, view.getBasePlayerType());
        }
        // The popup's choice is expected to settle on type 3 and play.
        view.onNormalTypeSelected(); // the settings popup's player choice
        AppStart.waitFor(() -> view.getPlayStatus() == 2 && view.getBasePlayerType() == 3, () -> "state " + view.getPlayStatus());
        // Screen mode 1 and speed 1.2 are both expected to be stored in PlayerSettings.
        view.onScreenModeSelected(1);
        assertEquals(1, PlayerSettings.getInstance().getAspectRatio());
        view.onSpeedSelected(1.2f);
        assertEquals(1.2f, PlayerSettings.getInstance().getSpeed(), 0.01f);
    }

    @Test
    public void anErrorShowsOnTheScreenAndRestartPlaysAgain() throws Exception {
        PlayerItem only = item("e1", 60000);
        manager.setPlayerItem(new ArrayList<>(Arrays.asList(only)), only);
        startWhenReady("e1");
        // Goes two levels down (basePlayer, its player, that player's mediaPlayer) to reach the
        // Robolectric MediaPlayer and fire its error listener with MEDIA_ERROR_UNKNOWN and extra
        // -1004.
        Object player = field(view, "basePlayer"); // the ExoPlayer stand-in, over a MediaPlayer
        MediaPlayer mediaPlayer = (MediaPlayer) field(field(player, "player"), "mediaPlayer");
        shadowOf(mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, -1004);
        AppStart.waitFor(() -> view.findViewById(ResourceIds.dlplayer_video_error_container).isShown(),
                () -> "state " + view.getPlayStatus() + " " + AppStart.texts(view));
        // the screen (JiJiaoPlayerActivity, the controller's callback) writes the error
        assertTrue(AppStart.texts(view).toString(), AppStart.texts(view).contains("播放失败，错误码(1,-1)"));
        // Restart from the error container is expected to play again (status 2).
        view.findViewById(ResourceIds.dlplayer_video_error_restart).performClick();
        AppStart.waitFor(() -> view.getPlayStatus() == 2, () -> "state " + view.getPlayStatus());
    }

    @Test
    public void theNextItemIsAnnouncedTenSecondsBeforeTheEnd() throws Exception {
        List<PlayerItem> items = new ArrayList<>(Arrays.asList(item("n1", 30000), item("n2", 30000)));
        manager.setPlayerItem(items, items.get(0));
        startWhenReady("n1");
        // n1 lasts 30 s, so after idle(23) fewer than 10 s remain and the soon title shows the
        // next item's title n2 in window full screen.
        view.enterWindowFullscreen();
        idle(23);
        TextView title = view.findViewById(ResourceIds.dlplayer_video_soon_title);
        assertTrue(title.isShown());
        assertEquals("n2", title.getText().toString());
    }

    /** Chapters, as a caller gives them (its groups, items and action listener). */
    @Test
    public void chaptersListTheCallersItemsAndATapPlaysOne() throws Exception {
        PlayerItem first = item("h1", 60000), second = item("h2", 60000);
        manager.setPlayerItem(new ArrayList<>(Arrays.asList(first, second)), first);
        startWhenReady("h1");
        // Records each item the listener is told of; only onItemChanged does anything here.
        List<PlayerItem> changed = new ArrayList<>();
        manager.listener = new BizVideoActionListener() {
            @Override public void onRetry() { }
            @Override public void onSpeedChanged(String targetSpeed) { }
            @Override public void onItemSelected(PlayerItem playerItem) { }
            @Override public void onEvaluate(PlayerItem playerItem) { }
            @Override public void onBuy(PlayerItem playerItem) { }
            @Override public void onShare(PlayerItem playerItem) { }
            @Override public void onItemChanged(PlayerItem playerItem) { changed.add(playerItem); }
        };
        view.setChapters(Arrays.asList(group("Chapter 1", chapter("Lesson 1", first), chapter("Lesson 2", second))));
        // Opening chapters from the control panel's title view fills chapterDialog; idle lets it
        // lay out before its texts are read.
        view.onChapterClick(view.controlPanel.titleView);
        shadowOf(Looper.getMainLooper()).idle();
        View list = view.chapterDialog.getContentView();
        assertTrue(AppStart.texts(list).toString(), AppStart.texts(list).containsAll(Arrays.asList("Chapter 1", "Lesson 1", "Lesson 2")));
        Thread.sleep(600);
        // Tapping Lesson 2 is expected to report second exactly once to the listener and then play
        // h2.
        findText(list, "Lesson 2").performClick();
        assertEquals(Arrays.asList(second), changed);
        startWhenReady("h2");
    }

    /** The handout saved by a load is read back offline, through PaperManager.init. */
    @Test
    public void theHandoutIsReadOfflineFromWhereALoadSavedIt() throws Exception {
        // The params point at a files-dir path, so saveHandout and init use the same place.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "paper");
        PaperParams params = new PaperParams(2, "cw1", "http://cware.example/1", "v9", dir.getPath(), "flash_g", "8f3c2a1b9d4e6f70"); // an Android ID, the key
        saveHandout(params, "<p id='n1'>Lesson one</p>"); // as a load from the server stores it
        // No active network, so init reads the handout saved under these params instead of asking
        // the server.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        List<String> shown = new ArrayList<>();
        List<PaperLoadException> errors = new ArrayList<>();
        PaperEventListener paperView = recordingPaperView(shown);
        PaperManager.getInstance().init(params, new ArrayList<>(Arrays.asList(paperView)), new TimePointListener() {
            @Override public void onTimePointsLoaded(List<TimePoint> timePointList) { }
            @Override public void onError(PaperLoadException e) { errors.add(e); }
        });
        assertEquals(new ArrayList<>(), errors);
        // The html comes first, then the first time point's id, and no error is expected.
        assertEquals(Arrays.asList("<p id='n1'>Lesson one</p>", "n1"), shown);
    }

    /** The handout page reads the text through the bridge: js.unescape(js.getContent()). */
    @Test
    public void theHandoutPageGetsItsTextBackUnchangedThroughTheBridge() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "paper3");
        PaperParams params = new PaperParams(2, "cw1", "http://cware.example/1", "v7", dir.getPath(), "flash_g", "8f3c2a1b9d4e6f70");
        saveHandout(params, "<p id='n1'>平均数xˉ1</p>"); // ˉ (U+02C9) before a digit
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DLPaperView paperView = new DLPaperView(activity);
        PaperManager.getInstance().init(params, new ArrayList<>(Arrays.asList(paperView)), new TimePointListener() {
            @Override public void onTimePointsLoaded(List<TimePoint> timePointList) { }
            @Override public void onError(PaperLoadException e) { }
        });
        // The js interface sits on the system WebView nested in DLPaperView; getContent and
        // unescape are declared on it and called by reflection, and their round trip is expected
        // to return the exact text.
        Object js = shadowOf(systemWebView(paperView)).getJavascriptInterface("js");
        java.lang.reflect.Method getContent = js.getClass().getDeclaredMethod("getContent");
        java.lang.reflect.Method unescape = js.getClass().getDeclaredMethod("unescape", String.class);
        getContent.setAccessible(true);
        unescape.setAccessible(true);
        assertEquals("<p id='n1'>平均数xˉ1</p>", unescape.invoke(js, getContent.invoke(js)));
    }

    /**
     * A caller's handout view beside the player, registered with the manager: the item's
     * saved handout shows, the node at the play time is highlighted, a node tap seeks the player,
     * and night mode and font size apply.
     */
    @Test
    public void theHandoutBesideThePlayerFollowsThePlayTime() throws Exception {
        PlayerItem lesson = item("d1", 60000);
        lesson.setAndroidId("8f3c2a1b9d4e6f70"); // the handout's key
        Map<String, Object> loaded = new HashMap<>();
        loaded.put("paper", "<p id='n1'>Part one</p><p id='n2'>Part two</p>");
        loaded.put("timelist", new ArrayList<>(Arrays.asList(new TimePoint("n1", 0, 20), new TimePoint("n2", 20, 60))));
        // Stores the handout under the item's download path and key as a load does; n1 covers 0 to
        // 20 s and n2 20 to 60 s.
        new PaperDataHandler().handleResponse(loaded, new PaperParams(2, "c1", null, "d1", lesson.getDownloadPath(), "flash_g", lesson.getAndroidId()));
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DLPaperView paperView = new DLPaperView(activity); // the caller's layout: the handout beside the video
        ((android.view.ViewGroup) view.getParent()).addView(paperView);
        // Registered so the manager passes play time to the handout view; finally clears the
        // registration again.
        manager.addProgressListener(paperView);
        try {
            manager.setPlayerItem(new ArrayList<>(Arrays.asList(lesson)), lesson);
            startWhenReady("d1");
            // At the start the play time lies in n1's range, so the last URL the page loads is
            // setDIV('n1').
            AppStart.waitFor(() -> "javascript:setDIV('n1')".equals(lastUrl(paperView)),
                    () -> "last " + lastUrl(paperView));
            // a tap on the second node (the page calls js.syncPlayer) seeks the player there
            Object js = shadowOf(systemWebView(paperView)).getJavascriptInterface("js");
            java.lang.reflect.Method syncPlayer = js.getClass().getDeclaredMethod("syncPlayer", String.class);
            syncPlayer.setAccessible(true);
            // syncPlayer with n2 seeks to n2's start, 20 s, which the position check after a
            // second confirms; the highlight then moves to n2.
            syncPlayer.invoke(js, "n2");
            idle(1);
            assertTrue("at " + view.getPosition(), view.getPosition() >= 20000);
            AppStart.waitFor(() -> "javascript:setDIV('n2')".equals(lastUrl(paperView)),
                    () -> "last " + lastUrl(paperView));
            // setStyleType(true) loads setStyleNight into the page, and setFontSize(120) sets the
            // WebView's text zoom to 120.
            view.setStyleType(true);
            assertEquals("javascript:setStyleNight()", lastUrl(paperView));
            view.setFontSize(120);
            assertEquals(120, systemWebView(paperView).getSettings().getTextZoom());
        } finally {
            // The private progressListeners field is cleared by reflection.
            java.lang.reflect.Field registered = BizVideoPlayerManager.class.getDeclaredField("progressListeners");
            registered.setAccessible(true);
            registered.set(manager, null); // the process-wide manager: later tests play without a handout
        }
    }

    /**
     * Online, the handout beside the player comes from the server by the item's load type
     * (2: resource.example's getKcjy), and the node at the play time is highlighted.
     */
    @Test
    public void theHandoutOnlineComesFromTheServerAndFollowsThePlayTime() throws Exception {
        // Two nodes for video o1, starting at 0 and 20; PaperStandIn serves them and records each
        // video requested.
        PaperStandIn.addNode("o1", "n1", 0, "<p id='n1'>Online one</p>");
        PaperStandIn.addNode("o1", "n2", 20, "<p id='n2'>Online two</p>");
        PlayerItem lesson = item("o1", 60000);
        lesson.setAndroidId("8f3c2a1b9d4e6f70"); // the key the handout is saved with
        java.lang.reflect.Field cwareUrl = PlayerItem.class.getDeclaredField("cwareUrl");
        cwareUrl.setAccessible(true); // PlayerItem has no setter: an item unparcelled from a caller's intent carries it
        cwareUrl.set(lesson, "http://cware.example/o");
        DLPaperView paperView = new DLPaperView(activity);
        ((android.view.ViewGroup) view.getParent()).addView(paperView);
        manager.addProgressListener(paperView);
        try {
            manager.setPlayerItem(new ArrayList<>(Arrays.asList(lesson)), lesson);
            startWhenReady("o1");
            Object js = shadowOf(systemWebView(paperView)).getJavascriptInterface("js");
            java.lang.reflect.Method getContent = js.getClass().getDeclaredMethod("getContent");
            getContent.setAccessible(true);
            AppStart.waitFor(() -> "javascript:setDIV('n1')".equals(lastUrl(paperView)),
                    () -> "last " + lastUrl(paperView) + " asked " + PaperStandIn.requests());
            // getContent's text is decoded as UTF-8 with URLDecoder before both node texts are
            // looked for.
            String shown = java.net.URLDecoder.decode((String) getContent.invoke(js), "UTF-8");
            assertTrue(shown, shown.contains("Online one") && shown.contains("Online two"));
            // Exactly one request, for o1.
            assertEquals(Arrays.asList("o1"), PaperStandIn.requests());
        } finally {
            java.lang.reflect.Field registered = BizVideoPlayerManager.class.getDeclaredField("progressListeners");
            registered.setAccessible(true);
            registered.set(manager, null);
        }
    }

    /** When the server has no handout for the video (code 4), the one a load saved shows. */
    @Test
    public void aFailedHandoutRequestFallsBackToTheSavedHandout() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "paper2");
        // The network is left as it is here, so init asks the server first, and the error list
        // fills when the server answers.
        PaperParams params = new PaperParams(2, "cw1", "http://cware.example/1", "v8", dir.getPath(), "flash_g", "8f3c2a1b9d4e6f70");
        saveHandout(params, "<p id='n1'>Saved one</p>");
        List<String> shown = new ArrayList<>();
        List<Integer> errors = new ArrayList<>();
        PaperEventListener paperView = recordingPaperView(shown);
        PaperManager.getInstance().init(params, new ArrayList<>(Arrays.asList(paperView)), new TimePointListener() {
            @Override public void onTimePointsLoaded(List<TimePoint> timePointList) { }
            @Override public void onError(PaperLoadException e) { errors.add(e.getErrorCode()); }
        });
        AppStart.waitFor(() -> !errors.isEmpty(), () -> "no answer");
        assertEquals(Arrays.asList(4), errors);
        // After the error, the saved handout shows as in the offline case: its html, then n1.
        assertEquals(Arrays.asList("<p id='n1'>Saved one</p>", "n1"), shown);
    }

    /** The URL last loaded by the system web view that the X5 view falls back to. */
    private static String lastUrl(View view) {
        // Robolectric's WebView shadow records the last URL loaded, javascript: calls included.
        return shadowOf(systemWebView(view)).getLastLoadedUrl();
    }

    /**
     * Depth-first search that returns the first android.webkit.WebView at or under view, or null
     * if there is none.
     */
    private static android.webkit.WebView systemWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = systemWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A ChapterItem that only returns the given text and item.
     */
    private static ChapterItem chapter(String text, PlayerItem item) {
        return new ChapterItem() {
            @Override public String getText() { return text; }
            @Override public PlayerItem getPlayerItem() { return item; }
        };
    }

    /**
     * A group whose chapter list is a fixed-size list over the varargs array.
     */
    private static ChapterGroup<ChapterItem> group(String title, ChapterItem... items) {
        return new ChapterGroup<ChapterItem>() {
            @Override public String getTitle() { return title; }
            @Override public List<ChapterItem> getChapters() { return Arrays.asList(items); }
        };
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null if
     * none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listModesPickTheNextAndPreviousItem() {
        // PlayerListManager comes from getInstance, so this replaces the list it holds for the
        // whole process.
        PlayerListManager list = PlayerListManager.getInstance();
        PlayerItem a = new PlayerItem("a"), b = new PlayerItem("b"), c = new PlayerItem("c");
        a.setPlayTitle("a");
        b.setPlayTitle("b");
        c.setPlayTitle("c");
        list.replacePlayerItemList(Arrays.asList(a, b, c));
        assertEquals(null, list.findNextItem(c, 2)); // sequential stops at the end
        assertEquals(b, list.findPreItem(c, 2));
        assertEquals(a, list.findNextItem(c, 1)); // loop wraps
        assertEquals(c, list.findPreItem(a, 1));
        assertEquals(b, list.findNextItem(b, 4)); // repeat one
        // Random mode is checked only for returning a member of the list.
        assertTrue(list.getPlayerItemList().contains(list.findNextItem(a, 3))); // random
        // Passing the very list that getPlayerItemList returns is expected to leave all three
        // items.
        list.replacePlayerItemList(list.getPlayerItemList()); // its own list back
        assertEquals(3, list.getPlayerItemList().size());
    }

    private static Object field(Object target, String name) throws Exception {
        // Walks from the object's class up through its superclasses, so fields declared in a
        // parent are found. The first match wins, and NoSuchFieldException is thrown only when no
        // class declares the name.
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Stores a one-node handout (node n1 from 0 s to 10 s) as a load from the server does. */
    private static void saveHandout(PaperParams params, String paper) throws PaperLoadException {
        // handleResponse reads the paper and timelist keys of a response map.
        Map<String, Object> loaded = new HashMap<>();
        loaded.put("paper", paper);
        loaded.put("timelist", new ArrayList<>(Arrays.asList(new TimePoint("n1", 0, 10))));
        new PaperDataHandler().handleResponse(loaded, params);
    }

    /** A handout view that notes the html it is given and the first time point's id. */
    private static PaperEventListener recordingPaperView(List<String> shown) {
        // Only onPaperIdChanged and onTimePointsLoaded record anything; the latter reads element
        // 0, so it needs a non-empty list.
        return new PaperEventListener() {
            @Override public void onError(String error) { }
            @Override public void onStart() { }
            @Override public void onPaperIdChanged(String html) { shown.add(html); }
            @Override public void onTimePointsLoaded(List<TimePoint> timePointList) { shown.add(timePointList.get(0).getId()); }
            @Override public void onComplete() { }
            @Override public void onPositionChanged(long position) { }
            @Override public void onUrlChanged(String url) { }
            @Override public void onStop() { }
        };
    }
}
