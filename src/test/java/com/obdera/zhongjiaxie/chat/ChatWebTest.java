package com.obdera.zhongjiaxie.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obdera.businesscommon.widget.base.ButtonBarView;
import com.obdera.dlpermison.permison.PermissionsActivity;
import com.obdera.zhongjiaxie.AppStart;
import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.app.ui.WebMainActivity;
import com.obdera.zhongjiaxie.widget.ExitDialog;
import com.obdera.zhongjiaxie.widget.ImagePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Predicate;

import app.resources3.ViewIds;
import standin.chat.ChatStandIn;
import standin.gateway.GatewayServer;

import static com.obdera.zhongjiaxie.play.PhotoUploadTest.jpeg;
import static com.obdera.zhongjiaxie.play.PhotoUploadTest.toastText;
import static com.obdera.zhongjiaxie.play.PhotoUploadTest.webView;
import static com.obdera.zhongjiaxie.play.PhotoUploadTest.writeFile;

/**
 * The customer-service chat, from the portal page's zixun(json), against the stand-in
 * chat server (standin.chat.ChatStandIn on chat-d.example). The gallery, the microphone and the
 * dialler are the device's part: the test answers for them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatWebTest {
    /**
     * Started in setUp and stopped in tearDown, one per test, so a test's uploads and log never
     * carry into the next test, and uploads().get(0) is that test's own upload.
     */
    private GatewayServer server;
    /**
     * The chat-host view of the same server: it serves files added with putFile and records each
     * upload the app makes.
     */
    private ChatStandIn chat;

    /**
     * Runs once before the class, because an earlier test class in the same class loader may have
     * left DLLog started, and launch would then fail in the Application's onCreate.
     */
    @BeforeClass
    public static void allowAnotherApplication() throws Exception {
        AppStart.allowAnotherApplication();
    }

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.start(80, 443, new File("src/main/assets/properties"));
        chat = ChatStandIn.of(server);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Reset after each test as well, because the next test's launch builds a new Application
        // whose DLLog.init would otherwise refuse to run.
        AppStart.allowAnotherApplication();
    }

    @Test
    public void zixunOpensTheServicePageAndThePhoneButtonDials() throws Exception {
        WebMainActivity main = (WebMainActivity) AppStart.launch();
        // The bridge is reached through its JavaScript interface name and invoked by reflection,
        // as the page script would call it, so the test does not depend on the bridge's class.
        Object app = shadowOf(webView(main.getWindow().getDecorView())).getJavascriptInterface("app");
        app.getClass().getMethod("zixun", String.class).invoke(app, "{\"platName\":\"jianshe\"}");
        // zixun only queues an intent on the main activity; open checks that the intent names
        // ChatWebActivity and builds the activity from it, so onCreate sees the same extras.
        ChatWebActivity chatPage = open(ChatWebActivity.class, shadowOf(main).getNextStartedActivity());

        String url = shadowOf(webView(chatPage.getWindow().getDecorView())).getLastLoadedUrl();
        String label = chatPage.getPackageManager().getApplicationLabel(chatPage.getApplicationInfo()).toString();
        // For {"platName":"jianshe"} the query ends with &app=<app label>&platName=jianshe. sid
        // and iconUrl are empty, and frompage is the literal null. deviceID and appversion are
        // matched by [^&]*, and the label is quoted so that regex characters in it match
        // literally.
        assertTrue(url, url.matches("http://chat-d\\.example\\?utype=3&from=ydkt&sid=&deviceID=[^&]*&iconUrl=&frompage=null&appversion=[^&]*&app="
                + java.util.regex.Pattern.quote(label) + "&platName=jianshe"));
        assertTrue(AppStart.texts(chatPage.getWindow().getDecorView()).contains("在线客服"));

        // titleBar2 is private, so reflection reaches it; its right button opens the ExitDialog
        // that is confirmed below.
        Field titleBar = ChatWebActivity.class.getDeclaredField("titleBar2");
        titleBar.setAccessible(true);
        ((ButtonBarView) titleBar.get(chatPage)).getRightButton().performClick();
        ExitDialog dial = (ExitDialog) ShadowDialog.getLatestDialog();
        dial.getExitView().confirmButton.performClick();
        // Confirming must start ACTION_DIAL with a tel: URI built from the customer_phone_num2
        // string.
        Intent dialled = shadowOf(chatPage).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dialled.getAction());
        assertEquals("tel:" + chatPage.getString(R.string.customer_phone_num2), dialled.getDataString());

        // The portal's own consult button opens the same page, with no platName.
        main.findViewById(R.id.ll_zixun).performClick();
        // The button's intent is queued on main just as zixun's was, so it is read from main
        // again.
        ChatWebActivity fromButton = open(ChatWebActivity.class, shadowOf(main).getNextStartedActivity());
        String buttonUrl = shadowOf(webView(fromButton.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(buttonUrl, buttonUrl.startsWith("http://chat-d.example?utype=3&") && !buttonUrl.contains("platName"));
    }

    /**
     * Network state is switched off before the chat page is built and switched back on before
     * retry, so both the first load and the retry click are checked.
     */
    @Test
    public void offlineChatShowsTheErrorViewAndRetryLoadsTheChat() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline at the chat page's first load, which
        // must show web_error_layout and hide the WebView.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ChatWebActivity chatPage = openChat();
        WebView web = webView(chatPage.getWindow().getDecorView());
        View error = chatPage.findViewById(R.id.web_error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        // The saved info is restored before the retry, so the retry click must recheck the
        // network, swap the two views back and load the chat URL.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        chatPage.findViewById(R.id.web_error_retry).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http://chat-d.example?"));
    }

    @Test
    public void pageImagesOpenBigAndAreSavedToDcimAndTheGallery() throws Exception {
        ChatWebActivity chatPage = openChat();
        Object app = shadowOf(webView(chatPage.getWindow().getDecorView())).getJavascriptInterface("app");
        // A small JPEG from PhotoUploadTest's helper is served at /chat/img/answer.jpg on the chat
        // host, so the saved copy can be compared byte for byte.
        byte[] image = jpeg(40, 30, 0);
        chat.putFile(ChatStandIn.CHAT_HOST, "/chat/img/answer.jpg", image);
        String imageUrl = "http://chat-d.example/chat/img/answer.jpg";

        app.getClass().getMethod("bigImg", String.class).invoke(app, imageUrl);
        // bigImg must start ChatWebImgActivity, and its web view must load the same URL.
        Activity big = open(ChatWebImgActivity.class, shadowOf(chatPage).getNextStartedActivity());
        assertEquals(imageUrl, shadowOf(webView(big.getWindow().getDecorView())).getLastLoadedUrl());

        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        app.getClass().getMethod("mobile_downloadImg", String.class).invoke(app, imageUrl);
        // mobile_downloadImg must fetch the image, write it into DCIM, show the 已保存至相册 toast and
        // broadcast a media scan of that file, and each of these is checked. The assertion of
        // exactly one file assumes DCIM held nothing else.
        AppStart.waitFor(() -> "已保存至相册".equals(toastText()), () -> "server saw " + server.log());
        File[] saved = dcim.listFiles(File::isFile);
        assertEquals(1, saved.length);
        assertArrayEquals(image, Files.readAllBytes(saved[0].toPath()));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && Uri.fromFile(saved[0]).equals(i.getData())));

        // Without the reset, toastText would still return the previous toast, and the wait below
        // would pass at once.
        ShadowToast.reset();
        app.getClass().getMethod("saveImg", String.class).invoke(app, imageUrl);
        AppStart.waitFor(() -> toastText() != null, () -> "server saw " + server.log());
        // saveImg reports through the save_succ string resource rather than the literal toast
        // above.
        assertEquals(chatPage.getString(R.string.save_succ), toastText());
    }

    @Test
    public void openImgFromTheGalleryUploadsThePictureAndHandsTheReplyToThePage() throws Exception {
        // Storage permissions are granted up front so that no permission request gets between
        // openImg and the picker dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatWebActivity chatPage = openChat();
        WebView web = webView(chatPage.getWindow().getDecorView());
        Object app = shadowOf(web).getJavascriptInterface("app");
        app.getClass().getMethod("openImg").invoke(app);
        ImagePickerDialog picker = (ImagePickerDialog) ShadowDialog.getLatestDialog();
        ViewGroup content = picker.getWindow().getDecorView().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick(); // 从相册选择

        // nextStarted skips other activities started for result until it reaches the ACTION_PICK
        // intent; receiveResult below answers that same intent with its request code 28.
        ShadowActivity.IntentForResult pick = nextStarted(chatPage, i -> Intent.ACTION_PICK.equals(i.getAction()));
        assertEquals(28, pick.requestCode);
        // The gallery holds one picture (the device's part) and the user picks it.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "lesson.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // The MediaStore insert plus the written bytes give a content Uri the app can open, as a
        // gallery's pick result would.
        Uri picked = chatPage.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (java.io.OutputStream out = chatPage.getContentResolver().openOutputStream(picked)) {
            out.write(jpeg(64, 48, 0));
        }
        // Delivers RESULT_OK with the picked Uri to the activity's result handling for the
        // matching request.
        shadowOf(chatPage).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // The upload is finished once the app passes the server's reply to the page through
        // javascript:appSendMsg(...); String.valueOf keeps a null last URL from throwing while
        // waiting.
        AppStart.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:appSendMsg("), () -> "server saw " + server.log());
        ChatStandIn.Upload upload = chat.uploads().get(0);
        assertEquals("/chat/uploadPic", upload.path);
        assertEquals("jpg", upload.fields.get("img"));
        assertEquals("1", upload.status);
        // The reply's status and url reach the page as single-quoted JSON.
        assertEquals("javascript:appSendMsg('{\"status\":\"1\",\"url\":\"" + upload.url + "\"}')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void voiceMessageIsRecordedUploadedWithItsDurationAndDeleted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatWebActivity chatPage = openChat();
        WebView web = webView(chatPage.getWindow().getDecorView());
        Object app = shadowOf(web).getJavascriptInterface("app");
        // ISO_8859_1 maps each character to one byte, so upload.file can be compared exactly.
        byte[] amr = "#!AMR\n<frames the microphone gave>".getBytes(StandardCharsets.ISO_8859_1);

        app.getClass().getMethod("startRecord").invoke(app);
        // startRecord reports startRecordTiming(true) once recording has begun, and only after
        // that is the helper's file path read.
        AppStart.waitFor(() -> "javascript:startRecordTiming(true)".equals(shadowOf(web).getLastLoadedUrl()), () -> shadowOf(web).getLastLoadedUrl());
        // The test writes the audio bytes itself at the path the helper chose.
        File recording = new File(recorder(chatPage).getFilePath());
        writeFile(recording, amr);
        // stopRecord with duration "5" must upload the file to /chat/uploadAmr with that duration
        // and then delete it.
        app.getClass().getMethod("stopRecord", String.class).invoke(app, "5");
        AppStart.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:appSendMsg("), () -> "server saw " + server.log());
        ChatStandIn.Upload upload = chat.uploads().get(0);
        assertEquals("/chat/uploadAmr", upload.path);
        assertEquals("5", upload.fields.get("duration"));
        assertArrayEquals(amr, upload.file);
        assertEquals("javascript:appSendMsg('{\"status\":\"1\",\"url\":\"" + upload.url + "\",\"duration\":\"5\"}')", shadowOf(web).getLastLoadedUrl());
        assertFalse(recording.exists());

        // Too short: nothing is sent and the recording is deleted.
        app.getClass().getMethod("startRecord").invoke(app);
        // Idling here instead of calling waitFor lets startRecord's posted work run, so the helper
        // has its new file path.
        shadowOf(Looper.getMainLooper()).idle();
        File shortOne = new File(recorder(chatPage).getFilePath());
        writeFile(shortOne, amr);
        // A duration of "1" counts as too short: nothing is uploaded and the file is deleted.
        app.getClass().getMethod("stopRecord", String.class).invoke(app, "1");
        // Nothing reaches the page to wait for, so a fixed pause and an idle give the deletion
        // time to happen before the checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shortOne.exists());
        // The only upload is still the one from the first recording.
        assertEquals(1, chat.uploads().size());
    }

    @Test
    public void leavingTheChatWhileRecordingDeletesTheRecording() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        WebMainActivity main = (WebMainActivity) AppStart.launch();
        Object portal = shadowOf(webView(main.getWindow().getDecorView())).getJavascriptInterface("app");
        portal.getClass().getMethod("zixun", String.class).invoke(portal, "{}");
        // Built with an ActivityController instead of open so that the test can drive pause, stop
        // and destroy itself.
        ActivityController<ChatWebActivity> chatPage = Robolectric.buildActivity(ChatWebActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        WebView web = webView(chatPage.get().getWindow().getDecorView());
        Object app = shadowOf(web).getJavascriptInterface("app");
        app.getClass().getMethod("startRecord").invoke(app);
        AppStart.waitFor(() -> "javascript:startRecordTiming(true)".equals(shadowOf(web).getLastLoadedUrl()), () -> shadowOf(web).getLastLoadedUrl());
        File recording = new File(recorder(chatPage.get()).getFilePath());
        writeFile(recording, "#!AMR\n".getBytes(StandardCharsets.ISO_8859_1));

        // Tearing the activity down in the middle of recording must delete the file, even though
        // stopRecord is never called.
        chatPage.pause().stop().destroy();
        assertFalse(recording.exists());
    }

    @Test
    public void refusedMicrophoneEndsTheTimingWithAToast() throws Exception {
        // With RECORD_AUDIO denied, startRecord must start PermissionsActivity for result instead
        // of recording.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        ChatWebActivity chatPage = openChat();
        WebView web = webView(chatPage.getWindow().getDecorView());
        Object app = shadowOf(web).getJavascriptInterface("app");
        app.getClass().getMethod("startRecord").invoke(app);
        ShadowActivity.IntentForResult ask = nextStarted(chatPage, i -> i.getComponent() != null && i.getComponent().getClassName().endsWith("PermissionsActivity"));
        // Building that activity shows its dialog, and tv_cancel refuses the request; the page
        // must then get startRecordTiming(false) and a live_audio_right_set_fail toast, with
        // nothing uploaded.
        Robolectric.buildActivity(PermissionsActivity.class, ask.intent).setup();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_cancel).performClick();
        AppStart.waitFor(() -> "javascript:startRecordTiming(false)".equals(shadowOf(web).getLastLoadedUrl()), () -> shadowOf(web).getLastLoadedUrl());
        AppStart.waitFor(() -> chatPage.getString(R.string.live_audio_right_set_fail).equals(toastText()), () -> toastText());
        assertTrue(chat.uploads().isEmpty());
    }

    /**
     * Shared route into the chat: launch the app, call zixun with an empty JSON object, and build
     * the ChatWebActivity it started.
     */
    private ChatWebActivity openChat() throws Exception {
        WebMainActivity main = (WebMainActivity) AppStart.launch();
        Object app = shadowOf(webView(main.getWindow().getDecorView())).getJavascriptInterface("app");
        app.getClass().getMethod("zixun", String.class).invoke(app, "{}");
        return open(ChatWebActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /**
     * Asserts that the intent exists and names the expected activity before building it, then
     * idles the main looper so that work posted during setup has run before the caller checks
     * anything.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * chatDataController is private; the cast assumes that it holds a VoiceRecordHelper.
     */
    private static VoiceRecordHelper recorder(ChatWebActivity chatPage) throws Exception {
        Field field = ChatWebActivity.class.getDeclaredField("chatDataController");
        field.setAccessible(true);
        return (VoiceRecordHelper) field.get(chatPage);
    }

    /**
     * Takes started-for-result intents in order and returns the first one the predicate accepts,
     * or null when none remain; the intents it skips are dropped from the queue.
     */
    private static ShadowActivity.IntentForResult nextStarted(Activity activity, Predicate<Intent> wanted) {
        ShadowActivity.IntentForResult next;
        // The loop body is empty because the condition both takes the next intent and tests it.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null && !wanted.test(next.intent)) {
        }
        return next;
    }
}
