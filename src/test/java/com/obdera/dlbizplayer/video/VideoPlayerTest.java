package com.obdera.dlbizplayer.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.resources4.ResourceIds;

import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.util.PlayerListManager;
import com.obdera.encode.SocketThread;
import com.obdera.zhongjiaxie.AppStart;
import com.obdera.zhongjiaxie.ModelApplication;
import com.obdera.zhongjiaxie.play.ui.JiJiaoPlayerActivity;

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
import java.util.Arrays;
import java.util.List;

/**
 * The video player of issue 10, run through BizVideoPlayerView and BizVideoPlayerManager as
 * JiJiaoPlayerActivity holds them, given a list of PlayerItems as the screen gives it. The items
 * are downloaded files played through the app's local proxy; Robolectric's MediaPlayer plays them.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    private JiJiaoPlayerActivity activity;
    private BizVideoPlayerManager manager;
    private BizVideoPlayerView view;

    @BeforeClass
    public static void allowAnotherApplication() throws Exception {
        AppStart.allowAnotherApplication();
    }

    @Before
    public void setUp() {
        ((ModelApplication) RuntimeEnvironment.getApplication()).initSdks();
        activity = Robolectric.buildActivity(JiJiaoPlayerActivity.class).setup().windowFocusChanged(true).get();
        manager = BizVideoPlayerManager.getInstance();
        view = manager.getPlayerController();
    }

    @After
    public void tearDown() throws Exception {
        new SocketThread().myStop(); // the local proxy that played the items
        AppStart.allowAnotherApplication();
    }

    /** A downloaded item whose file the local proxy serves; the MediaPlayer knows its length. */
    private PlayerItem item(String name, int durationMillis) throws Exception {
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
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:11213" + file.getPath()),
                new ShadowMediaPlayer.MediaInfo(durationMillis, 0));
        return item;
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Waits for the item's URL and the last-record hint, then taps its start button. */
    private void startWhenReady(String videoId) throws Exception {
        View start = view.findViewById(ResourceIds.dlplayer_video_center_start);
        AppStart.waitFor(() -> videoId.equals(view.getPlayerItem().getVideoId())
                        && (view.getPlayStatus() == 2 || start.isShown()),
                () -> "item " + view.getPlayerItem().getVideoId() + " state " + view.getPlayStatus()
                        + " " + AppStart.texts(view));
        if (view.getPlayStatus() != 2) {
            Thread.sleep(600);
            start.performClick();
        }
        AppStart.waitFor(() -> view.getPlayStatus() == 2, () -> "state " + view.getPlayStatus() + " " + AppStart.texts(view));
    }

    @Test
    public void playsAListAndMovesOnToTheNextItem() throws Exception {
        List<PlayerItem> items = new ArrayList<>(Arrays.asList(item("v1", 20000), item("v2", 30000)));
        manager.setPlayerItem(items, items.get(0));
        startWhenReady("v1");
        idle(12);
        assertTrue("progress " + view.getPosition(), view.getPosition() >= 10000);
        Thread.sleep(600);
        idle(10);
        // completed: the next item plays by itself, and the screen's presenter hears of the change
        startWhenReady("v2");
        assertEquals("v2", field(activity, "videoId"));
    }

    @Test
    public void resumesFromTheSavedPositionAndStepsBackAndForth() throws Exception {
        PlayerItem first = item("r1", 60000);
        first.setPosition(40000);
        PlayerItem second = item("r2", 60000);
        second.setPosition(57000); // within 5 s of the end: from the start
        List<PlayerItem> items = new ArrayList<>(Arrays.asList(first, second));
        manager.setPlayerItem(items, first);
        startWhenReady("r1");
        assertTrue("at " + view.getPosition(), view.getPosition() >= 40000);
        Thread.sleep(600);
        view.playNext();
        startWhenReady("r2");
        assertTrue("at " + view.getPosition(), view.getPosition() < 5000);
        assertEquals("r2", field(activity, "videoId"));
        Thread.sleep(600);
        view.playNext(); // the last item: nothing follows in sequence
        assertEquals("r2", view.getPlayerItem().getVideoId());
        Thread.sleep(600);
        view.playPrevious();
        startWhenReady("r1");
        assertEquals("r1", field(activity, "videoId"));
    }

    @Test
    public void listModesPickTheNextAndPreviousItem() {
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
        assertTrue(list.getPlayerItemList().contains(list.findNextItem(a, 3))); // random
    }

    private static Object field(Object target, String name) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
