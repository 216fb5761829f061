/*
 * Robolectric tests of the course player's study records: StudyRecordManager saving positions to
 * the database, the end uploading them, and the study-record job and play-record service uploading
 * pending rows to a local GatewayServer. setUp clears the cached SpStore and AppMmkvStore
 * singletons and the saved token and key, starts the server, reports Wi-Fi and launches the app,
 * so each test begins as a new install. The play helper starts a recording whose position grows
 * with the wall clock from 30 s and advances the main looper alongside it. tearDown stops the
 * recorder and the server.
 */
package com.obdera.dlbizplayer.studyrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.obdera.businesscommon.util.AppPreferences;
import com.obdera.dlbizplayer.studyrecord.entity.PlayRecordKeyItem;
import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlconfig.dlutil.AppMmkvStore;
import com.obdera.dlconfig.dlutil.SpStore;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.zhongjiaxie.AppStart;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.gateway.GatewayServer;
import standin.record.RecordStandIn;

/**
 * The study records the course player keeps (StudyRecordManager, as
 * BaseBizPlayerManager.onVideoSizeChanged starts it) in study_record.db, and their uploads to the
 * stand-in (stubs/server/java/standin/record) at the end and by the record services.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyRecordJobsTest {
    /**
     * Restarted for each test; every test waits on its log or on RecordStandIn for uploads.
     */
    private GatewayServer server;

    @BeforeClass
    public static void allowAnotherApplication() throws Exception {
        AppStart.allowAnotherApplication();
    }

    @Before
    public void setUp() throws Exception {
        // Each test is a new install: no gateway token or public key is held from an earlier test's server.
        for (Class<?> holder : new Class<?>[]{SpStore.class, AppMmkvStore.class}) {
            // Clears the private static instance field, so the next getInstance call builds a
            // fresh store instead of the one holding an earlier test's values.
            Field instance = holder.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server = GatewayServer.start(80, 443, new File("src/main/assets/properties"));
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Written after the singletons are reset, so these values go into the fresh stores.
        AppPreferences.getInstance().saveToken("", "", "");
        AppPreferences.getInstance().putString("public_key_sp", "");
        AppStart.launch();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the shared recorder, so it does not keep saving positions into the next test.
        StudyRecordManager.getInstance().stopRecord();
        server.stop();
        AppStart.allowAnotherApplication();
    }

    /** The position is saved about every 4 s; the end saves it and uploads it (saveNextBeginTime), then marks it synced. */
    @Test
    public void playedPositionIsSavedAsItPlaysAndUploadedAtTheEnd() throws Exception {
        // Plays from 30 s for 5 s, so the position is near 35000; the 33000 to 36000 range allows
        // for where the last periodic save fell.
        StudyRecordManager recorder = play("u1", "v1", 5);
        int kept = RecordDbManager.getInstance().getLastPlayPosition("u1", null, "c1", "v1");
        assertTrue(String.valueOf(kept), kept >= 33_000 && kept <= 36_000);
        assertNotNull(RecordDbManager.getInstance().queryStudyRecords());

        recorder.endRecord();
        // Waits for the upload and for no unsynced rows left for u1; queryPlayRecords returns null
        // when nothing matches.
        AppStart.waitFor(() -> !RecordStandIn.playRecords().isEmpty()
                && RecordDbManager.getInstance().queryPlayRecords(" synStatus = 0 and uid = 'u1'") == null, () -> "server saw " + server.log() + ", kept " + RecordStandIn.playRecords());
        Map<String, String> uploaded = RecordStandIn.playRecords().get(0);
        assertEquals("v1", uploaded.get("videoid"));
        // The end saves the position it has reached (the clock ran on since the last periodic save) and uploads that.
        int ended = RecordDbManager.getInstance().getLastPlayPosition("u1", null, "c1", "v1");
        assertTrue(ended + " after " + kept, ended >= kept);
        // nextBeginTime is whole seconds: an ended position of 35400 ms gives "35".
        assertEquals(String.valueOf(ended / 1000), uploaded.get("nextBeginTime"));
    }

    /**
     * A new item (BizVideoPlayerManager.setPlayerItem) enqueues the study-record job, which uploads
     * each study track (saveBatchMessage) and deletes it once accepted, and starts the play-record
     * service, which uploads the user's unsynced play records and marks them.
     */
    @Test
    public void newItemUploadsThePendingStudyTracksAndPlayRecords() throws Exception {
        // stopRecord, unlike the endRecord call in the test above, is followed here by the new
        // item's jobs uploading both the study tracks and the play record.
        play("u2", "v2", 5).stopRecord();
        PlayerItem item = new PlayerItem("http://resource.example/sec/cw3/v3.mp4");
        item.setUid("u2");
        BizVideoPlayerManager.getInstance().setPlayerItem(item);

        // Setting the item leaves job 1000 pending; Robolectric does not run it, so the test calls
        // onHandleWork itself.
        assertNotNull(RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getPendingJob(1000));
        Robolectric.buildService(DLStudyRecordIntentService.class).create().get().onHandleWork(new Intent());
        assertNull("rows not yet uploaded when the job returned", RecordDbManager.getInstance().queryStudyRecords());
        AppStart.waitFor(() -> !RecordStandIn.studyRecords().isEmpty(), () -> "server saw " + server.log());
        List<Map<String, String>> tracks = RecordStandIn.studyRecords();
        // The uploaded track's JSON must name v2, the video played above.
        assertTrue(tracks.get(0).get("studyVideoJson"), tracks.get(0).get("studyVideoJson").contains("\"videoID\":\"v2\""));
        AppStart.waitFor(() -> RecordDbManager.getInstance().queryStudyRecords() == null
                || RecordDbManager.getInstance().queryStudyRecords().isEmpty(), () -> "rows kept");

        // The play-record service was only recorded as started, so its intent is taken from the
        // shadow and passed to onHandleIntent by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DLPlayRecordIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(DLPlayRecordIntentService.class, started).create().get().onHandleIntent(started);
        AppStart.waitFor(() -> !RecordStandIn.playRecords().isEmpty()
                && RecordDbManager.getInstance().queryPlayRecords(" synStatus = 0 and uid = 'u2'") == null, () -> "server saw " + server.log());
        assertEquals("v2", RecordStandIn.playRecords().get(0).get("videoid"));
    }

    @Test
    public void aPositionSavedWhileTheUploadIsOnItsWayWaitsForTheNextRun() throws Exception {
        RecordDbManager records = RecordDbManager.getInstance();
        // A pending, unsynced play record for v5 that the run will upload.
        records.savePlayRecordItem(new PlayRecordKeyItem("u5", "v5", "c1", "2026-01-01 10:00:00", "40", "http://resource.example/sec/cw1/v5.mp4", "0", null, "第一讲", "cw1"));
        // The route answers saveNextBeginTime itself, saving a second record for v6 while the
        // upload is still in flight, then replying with code 1.
        server.route("portal.alpha.example", "/mapi/versionm/classroom/course/saveNextBeginTime", exchange -> {
            // The player saves another video's position before the server answers.
            records.savePlayRecordItem(new PlayRecordKeyItem("u5", "v6", "c1", "2026-01-01 10:05:00", "50", "http://resource.example/sec/cw1/v6.mp4", "0", null, "第二讲", "cw1"));
            GatewayServer.send(exchange, 200, "application/json;charset=utf-8", "{\"code\":1,\"msg\":\"保存成功\"}".getBytes(StandardCharsets.UTF_8));
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DLPlayRecordIntentService.class).putExtra("uid", "u5");
        Robolectric.buildService(DLPlayRecordIntentService.class, intent).create().get().onHandleIntent(intent);
        // v5 is marked synced, while v6, saved after the run read its rows, stays unsynced for the
        // next run.
        AppStart.waitFor(() -> records.queryPlayRecords(" synStatus = 0 and uid = 'u5' and videoID = 'v5'") == null, () -> "server saw " + server.log());
        assertEquals("v6", records.queryPlayRecords(" synStatus = 0 and uid = 'u5'").get(0).getVideoId());
    }

    /** Plays a video of course c1 from 30 s for some seconds, the recorder polling the position as the player's listener gives it. */
    private static StudyRecordManager play(String uid, String videoId, int seconds) throws InterruptedException {
        // Start time for the position: at 2.5 s of wall clock, getPosition returns 32500.
        long start = System.currentTimeMillis();
        StudyRecordManager recorder = StudyRecordManager.getInstance().startRecord(uid, videoId, "c1",
                "http://resource.example/sec/cw1/" + videoId + ".mp4", "s1", "device-1", "第一讲", "课件", "cw1", 600, 30_000, 1f)
                .setUpdateListener(new PlaybackState() {
                    @Override
                    public long getPosition() {
                        return 30_000 + System.currentTimeMillis() - start;
                    }

                    @Override
                    public float getRate() {
                        return 1f;
                    }
                });
        // Two 500 ms steps per second: idleFor runs the recorder's scheduled main-looper tasks and
        // sleep lets the wall clock, and so the position, advance with them.
        for (int i = 0; i < seconds * 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(500);
        }
        // Waits until at least one position has been saved, so callers can read it at once.
        AppStart.waitFor(() -> RecordDbManager.getInstance().getLastPlayPosition(uid, null, "c1", videoId) > 0, () -> "nothing saved");
        return recorder;
    }
}
