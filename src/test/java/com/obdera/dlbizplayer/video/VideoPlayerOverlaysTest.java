/*
 * Drives the shared video player's overlays and gestures under Robolectric. Each test builds
 * JiJiaoPlayerActivity and takes the process-wide BizVideoPlayerManager's controller view. It then
 * gives the manager a one-item list whose file the local proxy serves, clicks views or sends
 * touches and broadcasts, and checks what shows and whether it plays. setUp starts the gateway,
 * initialises the application's SDKs, builds the activity and hides the first-use guide, in that
 * order; tearDown stops the local proxy and the gateway. waitForStart or tapStart bring the view
 * to play status 2 before most checks.
 */
package com.obdera.dlbizplayer.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import app.resources4.PlayerSettings;
import app.resources4.ResourceIds;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.encode.SocketThread;
import com.obdera.zhongjiaxie.AppStart;
import com.obdera.zhongjiaxie.ModelApplication;
import com.obdera.zhongjiaxie.play.ui.JiJiaoPlayerActivity;

import standin.gateway.GatewayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The video player's overlays and gestures (the mobile-data prompt, the long-press fast
 * play, the frame capture, the cover and loading views), run as VideoPlayerTest runs the player.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerOverlaysTest {
    /**
     * The manager comes from getInstance and so outlives each test; the view is read from it after
     * the activity is built.
     */
    private BizVideoPlayerManager manager;
    private BizVideoPlayerView view;
    private GatewayServer server;

    @BeforeClass
    public static void allowAnotherApplication() throws Exception {
        AppStart.allowAnotherApplication();
    }

    @Before
    public void setUp() throws Exception {
        // Serves ports 80 and 443 from the properties under src/main/assets; it is started before
        // initSdks and the activity, and tearDown stops it.
        server = GatewayServer.start(80, 443, new File("src/main/assets/properties"));
        ((ModelApplication) RuntimeEnvironment.getApplication()).initSdks();
        Robolectric.buildActivity(JiJiaoPlayerActivity.class).setup().windowFocusChanged(true).get();
        manager = BizVideoPlayerManager.getInstance();
        view = manager.getPlayerController();
        PlayerSettings.getInstance().setGuideVisible(false); // the first-use guide covers the controls
    }

    @After
    public void tearDown() throws Exception {
        // Stops the local proxy that served the item files, then the gateway;
        // allowAnotherApplication runs again so the next test starts as this one did.
        new SocketThread().myStop();
        server.stop();
        AppStart.allowAnotherApplication();
    }

    /** A file that the local proxy serves (as VideoPlayerTest's items); online unless local. */
    private PlayerItem item(String name, boolean local) throws Exception {
        // Each name gets its own directory under the app's files dir holding a 256-byte
        // videofile.mp4; the item's path, download path and id all come from it.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        dir.mkdirs();
        File file = new File(dir, "videofile.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] data = new byte[256];
            Arrays.fill(data, (byte) 7); // a file the proxy takes as its own
            out.write(data);
        }
        PlayerItem item = new PlayerItem(file.getPath());
        item.setOrgPlayUrl(file.getPath());
        item.setPlayTitle(name);
        item.setVideoId(name);
        item.setCourseId("c1");
        item.setUid("u1");
        item.setLocal(local);
        item.setDownloadPath(dir.getPath());
        item.setAndroidId("a1");
        item.setCurrentSourceType(6);
        item.setTargetSourceType(6);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:11213" + file.getPath()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Handing the list to the manager starts loading the item; callers then wait with
        // waitForStart.
        manager.setPlayerItem(new ArrayList<>(Arrays.asList(item)), item);
        return item;
    }

    private void waitForStart() {
        View start = view.findViewById(ResourceIds.dlplayer_video_center_start);
        // The item may start by itself (status 2) or stop at the centre start button; either ends
        // the wait, and on timeout the message lists the view's texts.
        AppStart.waitFor(() -> view.getPlayStatus() == 2 || start.isShown(),
                () -> "state " + view.getPlayStatus() + " " + AppStart.texts(view));
    }

    private void tapStart() throws InterruptedException {
        Thread.sleep(600); // past the click guard
        // Used only when the item did not start on its own; the wait after the click ends at
        // status 2.
        view.findViewById(ResourceIds.dlplayer_video_center_start).performClick();
        AppStart.waitFor(() -> view.getPlayStatus() == 2, () -> "state " + view.getPlayStatus() + " " + AppStart.texts(view));
    }

    private static void setNetwork(int type) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Makes the active network a connected, available one of the given type with subtype 0,
        // which the player's network check reads.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void onMobileDataThePromptHoldsPlayUntilTheLearnerGoesOn() throws Exception {
        View prompt = view.findViewById(ResourceIds.dlplayer_video_center_wifi);
        // Mobile data first, then an online item (local false), so the start tap meets the prompt
        // instead of playing.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        item("m1", false);
        waitForStart();
        Thread.sleep(600);
        view.findViewById(ResourceIds.dlplayer_video_center_start).performClick();
        assertTrue(prompt.isShown()); // an online item waits on mobile data
        assertFalse(view.isPlaying());
        Thread.sleep(600);
        // wifi_once lets this play go on and hides the prompt.
        view.findViewById(ResourceIds.dlplayer_video_wifi_once).performClick();
        AppStart.waitFor(() -> view.isPlaying(), () -> "state " + view.getPlayStatus());
        assertFalse(prompt.isShown());

        // the network changes while it plays: the receiver stops it and the prompt shows again
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the connectivity receiver on the main looper before the asserts read the view.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prompt.isShown());
        assertFalse(view.isPlaying());
        Thread.sleep(600);
        // wifi_always resumes play and stores isAllowNotWifi, so the next connectivity broadcast
        // leaves play running.
        view.findViewById(ResourceIds.dlplayer_video_center_wifi_always).performClick();
        AppStart.waitFor(() -> view.isPlaying(), () -> "state " + view.getPlayStatus());
        assertTrue(PlayerSettings.getInstance().isAllowNotWifi());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isPlaying()); // allowed from now on
    }

    @Test
    public void onWifiAnOnlineItemPlaysWithoutThePrompt() throws Exception {
        // On Wi-Fi the online item either plays or waits on the ordinary start button, and the
        // prompt stays hidden.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        item("w1", false);
        waitForStart();
        if (view.getPlayStatus() != 2) {
            tapStart();
        }
        assertFalse(view.findViewById(ResourceIds.dlplayer_video_center_wifi).isShown());
    }

    private MotionEvent touch(long down, long at, int action) {
        // Every event uses the fixed point (400, 300) with no meta state, so a sequence of them is
        // a hold without a drag.
        return MotionEvent.obtain(down, at, action, 400, 300, 0);
    }

    @Test
    public void longPressPlaysFastAndTheReleaseRestoresTheSpeed() throws Exception {
        // A local item, so play does not depend on the network type.
        item("f1", true);
        waitForStart();
        if (view.getPlayStatus() != 2) {
            tapStart();
        }
        // the ExoPlayer stand-in keeps its speed (Robolectric's MediaPlayer gives no PlaybackParams)
        view.changePlayerType(14);
        AppStart.waitFor(() -> view.getPlayStatus() == 2, () -> "state " + view.getPlayStatus());
        view.setTinyGesture(true);
        // 1.25 is the speed the release is expected to restore after the long press raises it.
        view.setSpeed(1.25f);
        View surface = view.getMediaView(); // takes the player's gestures
        long down = SystemClock.uptimeMillis();
        // Down, then a move 400 ms later at the same point: the hold counts as a long press and
        // the speed reads 2.0 while it lasts.
        surface.dispatchTouchEvent(touch(down, down, MotionEvent.ACTION_DOWN));
        surface.dispatchTouchEvent(touch(down, down + 400, MotionEvent.ACTION_MOVE));
        assertEquals(2.0f, view.getSpeed(), 0.01f);
        surface.dispatchTouchEvent(touch(down, down + 500, MotionEvent.ACTION_UP));
        // 300 ms on the main looper lets the release's posted work run before the speed is read
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1.25f, view.getSpeed(), 0.01f);
    }

    /** The device's frame: Robolectric draws no TextureView, so its getBitmap gives a plain one. */
    @Implements(TextureView.class)
    public static class ShadowFrame extends ShadowView {
        @Implementation
        protected Bitmap getBitmap() {
            // A 16 x 9 ARGB bitmap; the capture test checks the saved JPEG's width against 16.
            return Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        }
    }

    @Test
    @Config(shadows = ShadowFrame.class)
    public void captureSavesTheFrameAsJpegToDcim() throws Exception {
        item("p1", true);
        waitForStart();
        if (view.getPlayStatus() != 2) {
            tapStart();
        }
        // Public DCIM on Robolectric's external storage; the filter below counts only .jpg names,
        // and exactly one is expected after the click.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        Thread.sleep(600); // past the click guard
        view.findViewById(ResourceIds.dlplayer_video_capture).performClick();
        File[] saved = dcim.listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        // A decoded width of 16 shows the saved image is the shadowed frame.
        Bitmap frame = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(16, frame.getWidth());
    }

    @Test
    public void coverBeforeAnItemAndLoadingWhilePreparing() throws Exception {
        // Before any item is set, the cover is shown.
        assertTrue(view.findViewById(ResourceIds.dlplayer_video_cover).isShown());
        item("l1", true);
        waitForStart();
        // If the item started by itself there is no preparing phase to observe, so the test ends
        // here.
        if (view.getPlayStatus() == 2) {
            return;
        }
        Thread.sleep(600);
        view.findViewById(ResourceIds.dlplayer_video_center_start).performClick();
        // Right after the tap the status is 1 and the loading container shows; once status 2 is
        // reached, the container hides.
        assertEquals(1, view.getPlayStatus());
        assertTrue(view.findViewById(ResourceIds.dlplayer_video_loading_container).isShown());
        AppStart.waitFor(() -> view.getPlayStatus() == 2, () -> "state " + view.getPlayStatus());
        assertFalse(view.findViewById(ResourceIds.dlplayer_video_loading_container).isShown());
    }
}
