/*
 * Robolectric tests that drive the course player the way a learner would, starting from the app's
 * launch. Each test registers videos with CourseStandIn and the shadow MediaPlayer, builds course
 * JSON with course(), and calls the portal page's bridge method startVideo through startCourse. It
 * then builds JiJiaoPlayerActivity from the intent that call started and presses play through
 * play(). Device time moves only through playFor and playUntil, so study-time posts, exam points,
 * face checks and source fallbacks happen while the test watches. setUp clears the study-time
 * singletons and starts GatewayServer on Wi-Fi; tearDown destroys the screen kept in shown and
 * stops the server.
 */
package com.obdera.zhongjiaxie.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlbizplayer.studyrecord.RecordDbManager;
import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlbizplayer.video.BizVideoPlayerView;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.widget.TickSeekBar;
import com.obdera.zhongjiaxie.AppStart;
import app.resources4.PlayerSettings;
import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.play.ui.JiJiaoPlayerActivity;
import com.obdera.zhongjiaxie.play.ui.PlayCameraActivity;
import com.obdera.zhongjiaxie.studytime.StudyTimeDao;
import com.obdera.zhongjiaxie.studytime.StudyTimeDatabase;
import com.obdera.zhongjiaxie.studytime.StudyTimeDbHelper;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import standin.course.CourseStandIn;
import standin.gateway.GatewayServer;

/**
 * A course that the portal page starts (startVideo on Wi-Fi) plays in
 * JiJiaoPlayerActivity against the stand-in server (stubs/server/java/standin/course), with its
 * study time, exam points and face checks.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePlayerTest {
    /**
     * The exam point's page; the player is expected to load it with PointID, cwID, videoID and
     * userID appended as a query.
     */
    private static final String EXAM_PAGE = "http://m.portal.example/exam/point.html";
    /**
     * A new server per test, started in setUp and stopped in tearDown; its log() is what most
     * failure messages print.
     */
    private GatewayServer server;
    /** The player screen a test opened, left (destroyed) at its end as the learner would leave it. */
    private static ActivityController<JiJiaoPlayerActivity> shown;

    @BeforeClass
    public static void allowAnotherApplication() throws Exception {
        // The same call closes tearDown, so it runs once before the first test and again after
        // every test.
        AppStart.allowAnotherApplication();
    }

    @Before
    public void setUp() throws Exception {
        // Each app start is a new process on a device: the study-time database is opened anew in it.
        for (Class<?> holder : new Class<?>[]{StudyTimeDatabase.class, StudyTimeDbHelper.class}) {
            // The static field named instance is cleared on both classes, so the next access to
            // the database builds it again.
            Field instance = holder.getDeclaredField("instance");
            // setAccessible lets the test write the field whatever access it is declared with.
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Listens on ports 80 and 443 and reads the app's asset properties directory.
        server = GatewayServer.start(80, 443, new File("src/main/assets/properties"));
        // Tests start on Wi-Fi; the offline tests switch the network off themselves and back on
        // before they end.
        setNetwork(true);
    }

    @After
    public void tearDown() throws Exception {
        // Only a test that went through startCourse leaves a screen here.
        if (shown != null) {
            shown.pause().stop().destroy();
            // Cleared so the next test's tearDown does not destroy the same controller a second
            // time.
            shown = null;
        }
        server.stop();
        AppStart.allowAnotherApplication();
    }

    @Test
    public void courseFromThePortalPlaysFromItsLastStudyTime() throws Exception {
        // The returned URL is the HLS address on the local IP, which the player is expected to
        // pick first when hls is true.
        String url = video("cw1", "v1", true);
        BizVideoPlayerView view = play(startCourse(course("cw1", "v1", 30, 0, "00:09:00", "")).get());
        assertEquals(url, view.getPlayerItem().getPlayUrl());
        // lastStudyTime 30 is read in seconds, so the resume point must be at least 30 000 ms.
        assertTrue(String.valueOf(view.getPosition()), view.getPosition() >= 30_000);
    }

    @Test
    public void videoWithoutHlsFallsBackToTheServerIpThroughTheLocalProxy() throws Exception {
        // Without HLS the video has no m3u8 address, so the player has to take the server-IP path
        // instead.
        video("cw2", "v2", false);
        // The address of the app's local proxy for this video; the shadow player must accept it,
        // or play() would never see playing.
        String proxied = "http://127.0.0.1:11213/ssec/cw2/v2.mp4";
        plays(proxied);
        BizVideoPlayerView view = play(startCourse(course("cw2", "v2", 0, 0, "00:09:00", "")).get());
        assertEquals(proxied, view.getPlayerItem().getPlayUrl());
        // The log line shows that the app asked the gateway for the server IP before building the
        // proxied address.
        assertTrue(server.log().toString(), server.log().contains("op +/getServerIPGateway 0"));
        // Reading through the proxy reaches the server, which answers with the text the assertion
        // names for this video.
        try (InputStream in = new URL(proxied).openStream()) {
            assertEquals("video cw2/v2", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void watchedSecondsAreSavedOnLeavingAndUploaded() throws Exception {
        video("cw3", "v3", true);
        ActivityController<JiJiaoPlayerActivity> player = startCourse(course("cw3", "v3", 30, 0, "00:09:00", ""));
        play(player.get());
        // Six seconds of device time and real time; the upload window below allows 4 to 8 seconds
        // for timer drift.
        playFor(6);
        // Leaving the screen is what saves the counted seconds and sends them.
        player.pause();
        AppStart.waitFor(() -> !CourseStandIn.studyTimes().isEmpty(), () -> "server saw " + server.log());
        Map<String, Object> post = CourseStandIn.studyTimes().get(0);
        // The Course entry of a post is a list of rows, one per video, each mapping field names to
        // strings.
        @SuppressWarnings("unchecked") Map<String, String> row = ((List<Map<String, String>>) post.get("Course")).get(0);
        assertEquals("u-v3", post.get("UserID"));
        // BatchID carries the course's studyID, which course() always sets to b1.
        assertEquals("b1", post.get("BatchID"));
        assertEquals("v3", row.get("VideoID"));
        int seconds = Integer.parseInt(row.get("StudyTime"));
        assertTrue("seconds counted for about 6 s of play: " + seconds, seconds >= 4 && seconds <= 8);
        // After the server's reply the user's local rows are removed; the failure text names reply
        // Code 1.
        AppStart.waitFor(() -> !StudyTimeDao.existsForUser("u-v3"), () -> "rows kept after Code 1");
    }

    /** In a course of two videos, the seconds played on each are posted under its own id. */
    @Test
    @SuppressWarnings("unchecked")
    public void secondsOnEachVideoArePostedUnderItsOwnId() throws Exception {
        video("cw14", "v14", true);
        video("cw14", "w14", true);
        // course() ends in "]}]}"; the regex replaces only the last "]}" (end of the courseware
        // array and of the object), so a second courseware entry for w14 is added and both are
        // closed again.
        String json = course("cw14", "v14", 30, 0, "00:09:00", "").replaceFirst("]}$", ",{\"videourl\":"
                + "\"http://resource.example/sec/cw14/w14.mp4\",\"title\":\"第二讲\",\"NodeID\":\"w14\",\"picTime\":\"00:09:00\",\"coursepoint\":[]}]}");
        ActivityController<JiJiaoPlayerActivity> player = startCourse(json);
        BizVideoPlayerView view = play(player.get());
        playFor(4);
        // The player's next button moves to the second video in the list.
        view.findViewById(R.id.dlplayer_video_next).performClick();
        // Waits until the item has switched to w14 and is actually playing, so the three seconds
        // below count for w14 alone.
        playUntil(() -> "w14".equals(view.getPlayerItem().getVideoId()) && view.isPlaying());
        playFor(3);
        player.pause();
        // Seconds may arrive over several posts, so they are summed per VideoID.
        Map<String, Integer> seconds = new java.util.HashMap<>();
        AppStart.waitFor(() -> {
            // Each poll sums again from scratch; without the clear, repeated polls would add the
            // same posts twice.
            seconds.clear();
            for (Map<String, Object> post : CourseStandIn.studyTimes()) {
                for (Map<String, String> row : (List<Map<String, String>>) post.get("Course")) {
                    seconds.merge(row.get("VideoID"), Integer.parseInt(row.get("StudyTime")), Integer::sum);
                }
            }
            // Done once both video ids have appeared in some post.
            return seconds.size() == 2;
        }, () -> "posted " + CourseStandIn.studyTimes());
        // About 4 s were played on v14, so 3 to 5 are accepted.
        assertTrue(seconds.toString(), seconds.get("v14") >= 3 && seconds.get("v14") <= 5);
        // w14 had about 3 s after it started, less any time spent loading, so 1 to 4 are accepted.
        assertTrue(seconds.toString(), seconds.get("w14") >= 1 && seconds.get("w14") <= 4);
    }

    @Test
    public void offlineTheRowsStayUntilAnUploadSucceeds() throws Exception {
        video("cw4", "v4", true);
        ActivityController<JiJiaoPlayerActivity> player = startCourse(course("cw4", "v4", 30, 0, "00:09:00", ""));
        play(player.get());
        playFor(3);
        // Going offline before the pause makes the upload that the pause starts unable to reach
        // the server.
        setNetwork(false);
        player.pause();
        // Runs the work the pause posted, so the checks below see what was saved.
        shadowOf(Looper.getMainLooper()).idle();
        // The seconds are kept locally for this user while nothing has reached the server.
        assertTrue(StudyTimeDao.existsForUser("u-v4"));
        assertTrue(CourseStandIn.studyTimes().isEmpty());
        setNetwork(true);
        player.resume(); // a return to the player saves and uploads at once
        // Exactly one post and no local rows left means the kept rows were sent once and then
        // removed.
        AppStart.waitFor(() -> CourseStandIn.studyTimes().size() == 1 && !StudyTimeDao.existsForUser("u-v4"),
                () -> "server saw " + server.log());
    }

    @Test
    public void examPointShowsItsPageOverThePausedPlayerUntilTheExamStarts() throws Exception {
        video("cw5", "v5", true);
        // PointTime 32 with a start at lastStudyTime 30 puts the exam point about 2 s into play.
        String point = "{\"PointID\":\"p1\",\"PointName\":\"测试一\",\"PointTime\":32,\"BackTime\":20,"
                + "\"VideoID\":\"v5\",\"PointTestURL\":\"" + EXAM_PAGE + "\"}";
        JiJiaoPlayerActivity activity = startCourse(course("cw5", "v5", 30, 0, "00:09:00", point)).get();
        BizVideoPlayerView view = play(activity);
        View exam = activity.findViewById(R.id.examWebRelativeLayout);
        // The exam layout becomes visible when play reaches the point; the assertion below checks
        // that the player paused for it.
        playUntil(exam::isShown);
        assertFalse(view.isPlaying());
        WebView page = findWebView(exam);
        String loaded = shadowOf(page).getLastLoadedUrl();
        // userID is "u-" plus the video id, as course() builds it, so this is u-v5.
        assertEquals(EXAM_PAGE + "?PointID=p1&cwID=cw5&videoID=v5&userID=u-v5", loaded);
        try (InputStream in = new URL(loaded).openStream()) {
            // The served page is expected to call startExam, the bridge method used next.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("startExam"));
        }
        // The page's JavaScript interface is registered under the name app.
        Object bridge = shadowOf(page).getJavascriptInterface("app");
        Thread js = new Thread(() -> call(bridge, "startExam", "1")); // the page calls on its own thread
        js.start();
        // Joining makes the call complete before the wait, so the wait only sees what the call
        // caused.
        js.join();
        // Starting the exam hides the page and resumes the video.
        AppStart.waitFor(() -> !exam.isShown() && view.isPlaying(), () -> "exam page still shown or player paused");

        // The photo request is handed over as JSON with the user, exam, paper view, upload address
        // and system code.
        call(bridge, "takePhotoForExam", "{\"userID\":\"u1\",\"examID\":\"e1\",\"paperViewID\":\"pv1\","
                + "\"uploadPicPathForExam\":\"http://m.portal.example/exam/upload\",\"sysCode\":\"s1\"}");
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayCameraActivity.class.getName(), camera.getComponent().getClassName());
        // The camera screen gets the upload address with eid set to userID, examID, paperViewID
        // and sysCode joined by commas, in that order.
        assertEquals("http://m.portal.example/exam/upload?eid=u1,e1,pv1,s1", camera.getStringExtra("uploadPicPath"));
    }

    @Test
    public void examPageRetriedOnceTheNetworkIsBackHidesItsErrorView() throws Exception {
        video("cw15", "v15", true);
        String point = "{\"PointID\":\"p1\",\"PointName\":\"测试一\",\"PointTime\":32,\"BackTime\":20,"
                + "\"VideoID\":\"v15\",\"PointTestURL\":\"" + EXAM_PAGE + "\"}";
        JiJiaoPlayerActivity activity = startCourse(course("cw15", "v15", 30, 0, "00:09:00", point)).get();
        play(activity);
        // The network goes off after play starts but before the point is reached, so the exam page
        // load finds no connection.
        setNetwork(false);
        View exam = activity.findViewById(R.id.examWebRelativeLayout);
        playUntil(exam::isShown);
        View error = activity.findViewById(R.id.web_error_layout);
        // The web error view is shown in place of the exam page.
        assertEquals(View.VISIBLE, error.getVisibility());

        setNetwork(true);
        // Retrying with the network back hides the error view and loads the same exam address
        // again.
        activity.findViewById(R.id.web_error_retry).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(EXAM_PAGE + "?PointID=p1&cwID=cw15&videoID=v15&userID=u-v15", shadowOf(findWebView(exam)).getLastLoadedUrl());
    }

    @Test
    public void faceCheckOpensTheCameraAndAJumpShowsTheCheatDialog() throws Exception {
        video("cw6", "v6", true);
        // isNeedPhoto 1 with picTime 00:00:32 asks for a face photo about 2 s after the 30 s
        // start.
        JiJiaoPlayerActivity activity = startCourse(course("cw6", "v6", 30, 1, "00:00:32", "")).get();
        BizVideoPlayerView view = play(activity);
        playUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayCameraActivity.class.getName(), camera.getComponent().getClassName());
        // The face camera gets the uploadPicPath from the course JSON unchanged.
        assertEquals("http://m.portal.example/face/upload", camera.getStringExtra("uploadPicPath"));

        view.seekTo(120_000); // more than the presenter's 5 s between two ticks
        // The cheat dialog may take several ticks to appear, so it is polled rather than checked
        // once.
        playUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog cheat = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message is expected to be the cheat title string.
        assertEquals(activity.getString(R.string.player_cheat_title), shadowOf(cheat).getMessage().toString());
        assertFalse(view.isPlaying());
    }

    /**
     * A player error on an HLS URL moves to the next source: 1 (ssec IP), 2 (domain), 3 (sec IP), then
     * the server IP through the online proxy (5).
     */
    @Test
    public void playerErrorsFallBackFromTheIpToTheDomainToTheSecUrlToTheServerIp() throws Exception {
        video("cw10", "v10", true);
        // The domain form is the same ssec path on the resource host.
        String domain = hlsUrl("resource.example", "cw10", "v10", "ssec");
        String sec = hlsUrl("127.0.0.1", "cw10", "v10", "sec"); // the ssec URL in its sec form
        String proxied = "http://127.0.0.1:11213/ssec/cw10/v10.mp4";
        // The first source, the ssec HLS address on the local IP, fails one second into play.
        failsAfter(hlsUrl("127.0.0.1", "cw10", "v10", "ssec"), 1000);
        failsAfter(domain, 1000);
        // The sec source fails later, at 3 s, leaving a window in which the test can see it
        // playing.
        failsAfter(sec, 3000);
        // The proxied address plays normally, so the fallback ends on it.
        plays(proxied);
        BizVideoPlayerView view = play(startCourse(course("cw10", "v10", 0, 0, "00:09:00", "")).get());
        // Source 2 also fails at 1 s, so the player should reach the sec address and be playing
        // there before its own 3 s error.
        playUntil(() -> sec.equals(view.getPlayerItem().getPlayUrl()) && view.isPlaying());
        assertEquals(3, view.getPlayerItem().getCurrentSourceType());
        // After the sec error the next source is the server IP through the proxy, reported as type
        // 5.
        playUntil(() -> proxied.equals(view.getPlayerItem().getPlayUrl()) && view.isPlaying());
        assertEquals(5, view.getPlayerItem().getCurrentSourceType());
    }

    /**
     * Source 4 (as the manager's playItemAt is given it) checks the course's host, then plays through
     * the online proxy; a player error there moves to the server IP (5).
     */
    @Test
    public void onlineProxyChecksTheHostAndAPlayerErrorMovesToTheServerIp() throws Exception {
        video("cw12", "v12", true);
        String proxied = "http://127.0.0.1:11213/ssec/cw12/v12.mp4";
        failsAfter(proxied, 1000);
        JiJiaoPlayerActivity activity = startCourse(course("cw12", "v12", 0, 0, "00:09:00", "")).get();
        BizVideoPlayerView view = activity.findViewById(R.id.jj_player_view);
        // Play is not pressed yet: this only waits until the player has chosen source 1.
        AppStart.waitFor(() -> view.getPlayerItem().getCurrentSourceType() == 1, () -> "server saw " + server.log());
        PlayerItem item = view.getPlayerItem();
        item.setTargetSourceType(4);
        // Replays the same item on the player type kept in PlayerSettings, now aiming at source 4.
        BizVideoPlayerManager.getInstance().playItemAt(item, PlayerSettings.getInstance().getVideoPlayerType());
        AppStart.waitFor(() -> item.getCurrentSourceType() == 4, () -> "server saw " + server.log());
        // The host check shows up as a HEAD request for the video's mp4 path on the resource host.
        assertTrue(server.log().toString(), server.log().contains("HEAD resource.example/sec/cw12/v12.mp4"));
        play(activity);
        assertEquals(proxied, item.getPlayUrl());
        // the proxied URL plays from now on: the player that fails on it is the one already playing
        plays(proxied);
        // The error scheduled 1 s into the proxied address moves the item to type 5 on the same
        // address, after a new server-IP request.
        playUntil(() -> item.getCurrentSourceType() == 5 && view.isPlaying());
        assertEquals(proxied, item.getPlayUrl());
        assertTrue(server.log().toString(), server.log().contains("op +/getServerIPGateway 0"));
    }

    /** The teacher (auto-play) switch of the full-screen settings replays the video without the teacher. */
    @Test
    public void teacherSwitchInTheSettingsReplaysWithoutTheTeacher() throws Exception {
        video("cw13", "v13", true);
        JiJiaoPlayerActivity activity = startCourse(course("cw13", "v13", 30, 0, "00:09:00", "")).get();
        BizVideoPlayerView view = play(activity);
        // The screen switch turns on full screen.
        view.findViewById(R.id.dlplayer_video_screen_switch).performClick();
        // A second of play lets the full-screen guide appear before it is tapped away.
        playFor(1);
        view.findViewById(R.id.dlplayer_video_guide_layout).performClick(); // the first full-screen guide: a tap closes it
        view.showControlsView(); // a tap on the video
        View more = view.findViewById(R.id.dlplayer_video_top_more);
        // The failure message lists the view's texts, to show what was on screen instead.
        assertTrue(AppStart.texts(view).toString(), more.isShown());
        more.performClick();
        // The latest popup window is the settings panel the more button opened.
        PopupWindow settings = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        settings.getContentView().findViewById(R.id.dlplayer_video_teacher_hide).performClick();
        assertFalse(settings.isShowing());
        assertFalse(BizVideoPlayerManager.getInstance().autoPlay);
        // Without the teacher the item's media type is flash_c.
        assertEquals("flash_c", view.getPlayerItem().getMediaType());
        AppStart.waitFor(view::isPlaying, () -> "state " + view.getPlayStatus() + " " + AppStart.texts(view));
    }

    /** A play-URL code over 1000 ends the fallbacks with its message. */
    @Test
    public void noServerIpEndsTheFallbacksWithTheCodeShown() throws Exception {
        video("cw11", "v11", false);
        // The play servers give no server IP, so every fallback fails and the code reaches the
        // screen.
        CourseStandIn.setPlayServers(false);
        JiJiaoPlayerActivity activity = startCourse(course("cw11", "v11", 0, 0, "00:09:00", "")).get();
        TextView error = activity.findViewById(R.id.dlplayer_video_error_msg);
        // The error message view becomes visible when the fallbacks end.
        AppStart.waitFor(() -> error.isShown(), () -> "server saw " + server.log());
        assertEquals("播放失败，错误码1010", error.getText().toString());
    }

    /** The device's MediaPlayer plays this URL (a 10-minute video). */
    private static void plays(String url) {
        // Duration 600 000 ms (10 minutes) and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    /** The device's MediaPlayer fails on this URL the given time into play. */
    private static void failsAfter(String url, int millis) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(600_000, 0);
        // The shadow player raises an error with what 1 and the given extra that many milliseconds
        // into play.
        info.scheduleErrorAtOffset(millis, 1, -1004);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
    }

    /** The seek-bar ticks that the tick list (gateway "+/dispatch/getCwareInnerListBar") gives. */
    @Test
    @SuppressWarnings("unchecked")
    public void tickListMarksTheSeekBar() throws Exception {
        video("cw7", "v7", true);
        // Course c1 matches course()'s courseID; the tick sits at position 120.
        CourseStandIn.addTick("c1", "v7", "测试一", 120);
        BizVideoPlayerView view = play(startCourse(course("cw7", "v7", 30, 0, "00:09:00", "")).get());
        // The tick list is a field of TickSeekBar that the test reads through reflection.
        Field ticks = TickSeekBar.class.getDeclaredField("ticks");
        ticks.setAccessible(true);
        // The ticks arrive from a server call, so the field is polled until it is set.
        playUntil(() -> readField(ticks, view.getSeekBar()) != null);
        TickSeekBar.TickItem tick = ((List<TickSeekBar.TickItem>) readField(ticks, view.getSeekBar())).get(0);
        assertEquals("测试一", tick.getTitle());
        assertEquals(120, tick.getPosition());
    }

    /** A speed picked in BizSpeedDialog plays at once and is kept in PlayerSettings. */
    @Test
    public void speedPickedInTheSpeedDialogAppliesAndIsKept() throws Exception {
        video("cw8", "v8", true);
        BizVideoPlayerView view = play(startCourse(course("cw8", "v8", 30, 0, "00:09:00", "")).get());
        view.findViewById(R.id.biz_dlplayer_video_speed).performClick();
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView speeds = dialog.getContentView().findViewById(R.id.biz_dlplayer_video_recycler);
        // Until it is measured and laid out, the RecyclerView has made no child views, and
        // getChildAt would give null.
        speeds.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        speeds.layout(0, 0, 600, 800);
        speeds.getChildAt(4).performClick(); // 1.5, the fifth of the player's speeds
        // The picked speed is stored in PlayerSettings and applied to the playing view.
        assertEquals(1.5f, PlayerSettings.getInstance().getSpeed(), 0.001f);
        assertEquals(1.5f, view.getSpeed(), 0.001f);
        // Picking a speed also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    /** The position the study record keeps in study_record.db is where the video resumes. */
    @Test
    public void positionKeptInTheStudyRecordIsTheResumePoint() throws Exception {
        video("cw9", "v9", true);
        play(startCourse(course("cw9", "v9", 30, 0, "00:09:00", "")).get());
        playFor(5);
        shown.pause().stop().destroy(); // the learner leaves the player
        shadowOf(Looper.getMainLooper()).idle();
        // Read by user, course and video; the second argument is null here.
        int kept = RecordDbManager.getInstance().getLastPlayPosition("u-v9", null, "c1", "v9");
        // Play started at 30 s and ran about 5 s, so about 35 000 ms are kept; one second either
        // way is allowed.
        assertTrue(String.valueOf(kept), kept >= 34_000 && kept <= 36_000);

        // lastStudyTime 0 here, so any resume point must come from the study record rather than
        // from the course JSON.
        BizVideoPlayerView view = startCourse(course("cw9", "v9", 0, 0, "00:09:00", "")).get().findViewById(R.id.jj_player_view);
        TextView record = view.findViewById(R.id.dlplayer_video_center_record);
        AppStart.waitFor(record::isShown, () -> "server saw " + server.log());
        // The failure message shows the resume text the player displayed.
        assertEquals(record.getText().toString(), kept, view.getPlayerItem().getPosition());
    }

    /**
     * Wraps the checked exception so the read can be used inside a BooleanSupplier.
     */
    private static Object readField(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A video the stand-in holds, which the device's MediaPlayer can play at its HLS URL (type 1). */
    private static String video(String cwId, String videoId, boolean hls) {
        // Registers the video with CourseStandIn and makes its ssec HLS address on the local IP
        // playable.
        CourseStandIn.addVideo(cwId, videoId, hls);
        String url = hlsUrl("127.0.0.1", cwId, videoId, "ssec");
        plays(url);
        return url;
    }

    private static String hlsUrl(String host, String cwId, String videoId, String form) {
        // For cw1, v1 and ssec the path is /sec/cw1/v1/ssec.m3u8 on the given host.
        return "http://" + host + "/sec/" + cwId + "/" + videoId + "/" + form + ".m3u8";
    }

    /** The course json the portal page hands to startVideo, in the form JiJiaoCourseListBean reads. */
    private static String course(String cwId, String videoId, int lastStudyTime, int isNeedPhoto, String picTime, String points) {
        // userID is "u-" plus the video id, so each video has its own user and its own local rows;
        // courseID is always c1 and studyID b1, and points go into the coursepoint array as given,
        // an empty string giving an empty array.
        return "{\"studyID\":\"b1\",\"videoID\":\"" + videoId + "\",\"cwID\":\"" + cwId + "\",\"courseID\":\"c1\","
                + "\"lastStudyTime\":" + lastStudyTime + ",\"isNeedPhoto\":" + isNeedPhoto
                + ",\"uploadPicPath\":\"http://m.portal.example/face/upload\",\"userID\":\"u-" + videoId + "\",\"courseware\":[{"
                + "\"videourl\":\"http://resource.example/sec/" + cwId + "/" + videoId + ".mp4\",\"title\":\"第一讲\","
                + "\"NodeID\":\"" + videoId + "\",\"picTime\":\"" + picTime + "\",\"coursepoint\":[" + points + "]}]}";
    }

    /** The portal page's startVideo(json) on Wi-Fi, then the player screen it opens. */
    private static ActivityController<JiJiaoPlayerActivity> startCourse(String json) throws Exception {
        Activity portal = AppStart.launch();
        // The portal page's bridge, found in the launched screen's view tree, receives the course
        // JSON.
        call(shadowOf(findWebView(portal.getWindow().getDecorView())).getJavascriptInterface("app"), "startVideo", json);
        // Runs the work that startVideo posted, so the player's intent has been started before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(portal).getNextStartedActivity();
        // The intent must target the player screen; it is then used to build that screen.
        assertEquals(JiJiaoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // A shown screen's window has focus on a device; the player holds a prepared video until then.
        shown = Robolectric.buildActivity(JiJiaoPlayerActivity.class, intent).setup().windowFocusChanged(true);
        return shown;
    }

    /** The player shows where the learner left off; the learner taps play. */
    private BizVideoPlayerView play(JiJiaoPlayerActivity activity) {
        // The player view; play() returns it for the test's further checks.
        BizVideoPlayerView view = activity.findViewById(R.id.jj_player_view);
        TextView record = view.findViewById(R.id.dlplayer_video_center_record);
        // The start button appears once the video is prepared and the resume point is shown.
        AppStart.waitFor(() -> view.findViewById(R.id.dlplayer_video_center_start).isShown(), () -> "server saw " + server.log());
        view.findViewById(R.id.dlplayer_video_center_start).performClick();
        // The failure message shows the resume text, which tells whether preparation got that far.
        AppStart.waitFor(view::isPlaying, () -> "server saw " + server.log() + "; shown: " + record.getText());
        return view;
    }

    /** Lets the video play: the device clock and the app's 500 ms polls move on together. */
    public static void playFor(int seconds) throws InterruptedException {
        // Two steps per second: playFor(6) makes 12 steps of 500 ms.
        for (int i = 0; i < seconds * 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Real time passes too, so work on other threads, such as server calls, keeps pace
            // with the device clock.
            Thread.sleep(500);
        }
    }

    private static void playUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 40 one-second steps, about 40 s of play, before the final assertion fails.
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            playFor(1);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void setNetwork(boolean wifi) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Wi-Fi is a connected TYPE_WIFI network; offline is no active network at all.
        shadowOf(connectivity).setActiveNetworkInfo(wifi ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static void call(Object bridge, String method, String argument) {
        try {
            // Finds a public method with one String parameter by name and calls it; reflection
            // failures are rethrown unchecked.
            bridge.getClass().getMethod(method, String.class).invoke(bridge, argument);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Depth-first search that returns the first WebView found, or null when the tree has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
