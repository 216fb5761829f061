/*
 * Robolectric test of the app's audio service from start to destroy against a local GatewayServer.
 * setUp starts the server and reports a connected Wi-Fi network; the test launches the app,
 * registers an HLS video, builds two player items and starts DLAudioService with index 1. It then
 * reads the service's player controller, plays in steps to catch the periodic position save,
 * destroys the service and checks the saved and uploaded end position. tearDown stops the server
 * and allows a fresh application for the next test.
 */
package com.obdera.dlbizplayer.audio;

import static com.obdera.zhongjiaxie.play.CoursePlayerTest.playFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obdera.dlbizplayer.studyrecord.RecordDbManager;
import com.obdera.dlplayer.base.BaseAudioPlayerViewController;
import com.obdera.dlplayer.base.audio.BaseAudioService;
import com.obdera.dlplayer.base.audio.ServiceIntentResolver;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.zhongjiaxie.AppStart;

import java.io.File;
import java.util.ArrayList;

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

import standin.course.CourseStandIn;
import standin.gateway.GatewayServer;
import standin.record.RecordStandIn;

/**
 * The app's audio service (DLAudioService, the manifest's "cdel.audio_service") started
 * with a list and an index plays the item through BizAudioPlayerManager, whose play URL comes from
 * the stand-in's HLS API; destroying the service ends the item's study record in study_record.db
 * and uploads its play record.
 */
@RunWith(RobolectricTestRunner.class)
public class DLAudioServiceTest {
    private GatewayServer server;

    @BeforeClass
    public static void allowAnotherApplication() throws Exception {
        AppStart.allowAnotherApplication();
    }

    @Before
    public void setUp() throws Exception {
        // Ports 80 and 443 carry both http and https requests to this one server, configured from
        // the app's properties assets.
        server = GatewayServer.start(80, 443, new File("src/main/assets/properties"));
        // The connectivity shadow reports a connected Wi-Fi network for any code that checks it.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppStart.allowAnotherApplication();
    }

    @Test
    public void startedWithAListItPlaysTheHlsUrlAndEndsTheStudyRecordOnDestroy() throws Exception {
        AppStart.launch(); // the app is running where its audio is started
        Application app = RuntimeEnvironment.getApplication();
        // addVideo registers video "va" of courseware "cwa" and returns its mp4 URL, used as each
        // item's play URL and original URL.
        String mp4 = CourseStandIn.addVideo("cwa", "va", true);
        String hls = "http://127.0.0.1/sec/cwa/va/ssec.m3u8";
        // Giving the shadow player media info for the HLS URL, 600000 ms long, lets it prepare and
        // play that source; the player is expected to switch to this URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(hls), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        ArrayList<PlayerItem> items = new ArrayList<>();
        // Two items, v0 and va; index 1 below selects va, hence the expected title "lesson va".
        for (String videoId : new String[]{"v0", "va"}) {
            PlayerItem item = new PlayerItem(mp4);
            item.setOrgPlayUrl(mp4);
            item.setCwID("cwa");
            item.setCourseId("c1");
            item.setVideoId(videoId);
            item.setUid("u-a");
            item.setMediaType("flash_g");
            item.setPlayTitle("lesson " + videoId);
            items.add(item);
        }

        // The service is created first; startService only records the intent, which the test then
        // hands to startCommand itself.
        ServiceController<DLAudioService> service = Robolectric.buildService(DLAudioService.class).create();
        Intent intent = ServiceIntentResolver.resolveIntent(app, new Intent(BaseAudioService.DEFAULT_ACTION));
        intent.putParcelableArrayListExtra(BaseAudioService.EXTRA_PLAY_LIST, items);
        intent.putExtra(BaseAudioService.EXTRA_PLAY_INDEX, 1);
        app.startService(intent);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DLAudioService.class.getName(), started.getComponent().getClassName());
        service.withIntent(started).startCommand(0, 1); // the device hands the service its intent

        // The controller is reached through the service's audioManager, the same one playback runs
        // through.
        BaseAudioPlayerViewController controller = service.get().audioManager.getPlayerController();
        // Playing starts only after the play URL has come back from the server, so this waits
        // instead of asserting at once.
        AppStart.waitFor(controller::isPlaying, () -> "server saw " + server.log() + "; " + controller.getPlayerItem());
        assertEquals(hls, controller.getPlayerItem().getPlayUrl());
        assertEquals("lesson va", controller.getPlayerItem().getPlayTitle());
        // Three seconds in, before the periodic save, so the database still holds 0 for this user,
        // course and video.
        playFor(3); // less than the record's first periodic save
        assertEquals("nothing saved while playing", 0, RecordDbManager.getInstance().getLastPlayPosition("u-a", null, "c1", "va"));
        // Seven seconds in total, so exactly one periodic save has happened and its position is
        // above 0.
        playFor(4); // past the periodic save (about 4.5 s in), short of the next
        int periodic = RecordDbManager.getInstance().getLastPlayPosition("u-a", null, "c1", "va");
        assertTrue(String.valueOf(periodic), periodic > 0);

        // The end keeps the position the destroy finds, and uploads it.
        int atDestroy = controller.getPosition();
        service.destroy();
        AppStart.waitFor(() -> !RecordStandIn.playRecords().isEmpty(), () -> "server saw " + server.log());
        int kept = RecordDbManager.getInstance().getLastPlayPosition("u-a", null, "c1", "va");
        assertTrue(kept + " after " + periodic + ", destroyed at " + atDestroy, kept > periodic && kept > atDestroy - 1_500 && kept <= atDestroy);
        // The upload sends whole seconds: a kept position of 7100 ms gives nextBeginTime "7".
        assertEquals(String.valueOf(kept / 1000), RecordStandIn.playRecords().get(0).get("nextBeginTime"));
    }
}
