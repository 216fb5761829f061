/*
 * Robolectric tests for the app's photo paths, starting from its launch. The portal page's bridge
 * calls takePhotoForLogin and takePhotoForExam open PlayCameraActivity, openImg opens
 * ImagePickerDialog, and saveImg saves a downloaded image to the gallery; FileUploader and
 * PictureSelectorHelper are also called directly. The test plays the device's part: setUp installs
 * a camera app for image capture, and answerCamera follows the started activities to the capture
 * intent, writes the photo bytes to its output URI and returns RESULT_OK. Each test starts
 * GatewayServer with a ChatStandIn over it, and the assertions read that object's uploads. Native
 * graphics mode makes Bitmap encode and decode real images, which jpeg and the width checks rely
 * on.
 */
package com.obdera.zhongjiaxie.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.obdera.dlpermison.permison.PermissionsActivity;
import com.obdera.businesscommon.picture.PictureSelectorHelper;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdera.zhongjiaxie.AppStart;
import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.app.ui.WebMainActivity;
import com.obdera.zhongjiaxie.settings.FileUploader;
import com.obdera.zhongjiaxie.play.ui.PlayCameraActivity;
import com.obdera.zhongjiaxie.widget.ImagePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Predicate;

import app.resources3.ViewIds;
import standin.chat.ChatStandIn;
import standin.gateway.GatewayServer;

/**
 * Photos taken for the portal page (with its openImg and saveImg) and uploaded to the stand-in
 * server (stubs/server, standin.chat.ChatStandIn), run from the app's start. The
 * camera app and the gallery are the device's part: the test answers for them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoUploadTest {
    /**
     * The upload address handed to the bridge's photo calls; openCamera passes it as their one
     * argument.
     */
    private static final String FACE_UPLOAD = "http://m.portal.example/chat/facePhoto?userID=learner01";
    private GatewayServer server;
    /**
     * Built over each new server; its uploads() list holds what the server received, in order.
     */
    private ChatStandIn chat;

    @BeforeClass
    public static void allowAnotherApplication() throws Exception {
        AppStart.allowAnotherApplication();
    }

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.start(80, 443, new File("src/main/assets/properties"));
        // Created after the server it is attached to.
        chat = ChatStandIn.of(server);
        Application app = RuntimeEnvironment.getApplication();
        // A camera app is installed (the device's part).
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // An implicit intent only resolves to filters that include the default category.
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // The same reset also runs once before the first test.
        AppStart.allowAnotherApplication();
    }

    @Test
    public void loginPhotoIsTakenUploadedAndTheScreenCloses() throws Exception {
        PlayCameraActivity camera = openCamera("takePhotoForLogin", true);
        // A 64 by 48 image with no EXIF orientation.
        byte[] jpeg = jpeg(64, 48, 0);
        answerCamera(camera, jpeg);
        // The result layout shows the taken photo before it can be sent.
        AppStart.waitFor(() -> camera.findViewById(R.id.camera_Relative_result).getVisibility() == View.VISIBLE, () -> "no photo shown");

        camera.findViewById(R.id.upPicture).performClick();
        // A successful login upload closes the camera screen.
        AppStart.waitFor(camera::isFinishing, () -> "server saw " + server.log());
        ChatStandIn.Upload upload = chat.uploads().get(0);
        assertEquals("/chat/facePhoto", upload.path);
        // Status 1 is the server's answer for a readable photo.
        assertEquals("1", upload.status);
        // The decoded width of 64 shows the photo reached the server at the width it was taken.
        assertEquals(64, BitmapFactory.decodeByteArray(upload.file, 0, upload.file.length).getWidth());
    }

    @Test
    public void examPhotoTheServerCannotReadShowsTheFailTip() throws Exception {
        PlayCameraActivity camera = openCamera("takePhotoForExam", true);
        // Bytes that are not an image, which the server answers with status 2.
        answerCamera(camera, "not a picture".getBytes("UTF-8"));
        AppStart.waitFor(() -> camera.findViewById(R.id.camera_Relative_result).getVisibility() == View.VISIBLE, () -> "no photo shown");

        camera.findViewById(R.id.upPicture).performClick();
        // After a failed upload the continue-study button is shown instead of the screen closing.
        AppStart.waitFor(() -> camera.findViewById(R.id.camera_continue_sudy).getVisibility() == View.VISIBLE, () -> "server saw " + server.log());
        assertEquals("2", chat.uploads().get(0).status);
        // The fail tip appears as the latest toast.
        assertEquals(camera.getString(R.string.face_fail_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(camera.isFinishing());
        // Back is held while the screen is open.
        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Down and up together make a full back press.
        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(camera.isFinishing());
    }

    @Test
    public void refusedCameraPermissionOpensNoCamera() throws Exception {
        // The camera permission is denied before the screen opens.
        PlayCameraActivity camera = openCamera("takePhotoForLogin", false);
        camera.findViewById(R.id.playCameraButton).performClick();
        // The permission request is started for a result; earlier intents are skipped.
        ShadowActivity.IntentForResult ask = nextStarted(camera, i -> i.getComponent() != null && i.getComponent().getClassName().endsWith("PermissionsActivity"));
        // Builds the permission screen from that intent so its dialog appears.
        Activity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask.intent).setup().get();
        // The settings-style dialog: its cancel refuses.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(permissions.isFinishing());
        // Neither an implicit intent nor a PictureSelector screen may have been started after the
        // refusal.
        assertNull(nextStarted(camera, i -> i.getComponent() == null || i.getComponent().getClassName().startsWith("com.luck.")));
        // The take button stays visible, so the learner can try again.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.playCameraButton).getVisibility());
    }

    @Test
    public void pageOpenImgSendsTheUprightPhotoAndHandsTheReplyToThePage() throws Exception {
        // With the permission already granted, the picker goes straight to the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebMainActivity main = (WebMainActivity) AppStart.launch();
        WebView web = webView(main.getWindow().getDecorView());
        Object app = shadowOf(web).getJavascriptInterface("app");
        app.getClass().getMethod("openImg").invoke(app);
        // openImg shows the picker dialog; the latest dialog is that picker.
        ImagePickerDialog picker = (ImagePickerDialog) ShadowDialog.getLatestDialog();
        // The content view's first child holds the options; its first child is the option clicked
        // below.
        ViewGroup content = picker.getWindow().getDecorView().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick(); // 拍照

        // The capture intent must be started with request code 9528.
        ShadowActivity.IntentForResult capture = nextStarted(main, i -> MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction()));
        assertEquals(9528, capture.requestCode);
        // The camera app writes the photo, taken sideways (EXIF 90°), where the app asked.
        writeFile(new File(picker.getImagePath()), jpeg(64, 48, ExifInterface.ORIENTATION_ROTATE_90));
        // The app gets RESULT_OK with an empty data intent and reads the photo from the path it
        // chose.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

        // The reply reaches the page as a javascript: URL that calls appSendMsg.
        AppStart.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:appSendMsg("), () -> "server saw " + server.log());
        ChatStandIn.Upload upload = chat.uploads().get(0);
        // Photos from openImg go to savePhoto, not to facePhoto.
        assertEquals("/chat/savePhoto", upload.path);
        Bitmap sent = BitmapFactory.decodeByteArray(upload.file, 0, upload.file.length);
        // A 64 by 48 photo tagged ROTATE_90 is turned before sending, so it arrives 48 wide.
        assertEquals("turned upright", 48, sent.getWidth());
        // The page gets status 1 and the address the server gave for the upload, quoted inside the
        // script call.
        assertEquals("javascript:appSendMsg('{\"status\":\"1\",\"url\":\"" + upload.url + "\"}')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pageSaveImgSavesTheImageToTheGalleryOrSaysItFailed() throws Exception {
        WebMainActivity main = (WebMainActivity) AppStart.launch();
        Object app = shadowOf(webView(main.getWindow().getDecorView())).getJavascriptInterface("app");
        // The server holds a 40 by 30 image at this path on the portal host.
        chat.putFile(ChatStandIn.PORTAL_HOST, "/chat/files/notice.jpg", jpeg(40, 30, 0));
        app.getClass().getMethod("saveImg", String.class).invoke(app, "http://m.portal.example/chat/files/notice.jpg");
        // The save runs in the background; the toast marks its end.
        AppStart.waitFor(() -> toastText() != null, () -> "server saw " + server.log());
        assertEquals(main.getString(R.string.save_succ), toastText());
        try (Cursor saved = main.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.RELATIVE_PATH, MediaStore.Images.Media.IS_PENDING}, null, null, null)) {
            assertEquals(1, saved.getCount());
            saved.moveToFirst();
            // The image is filed under DCIM, in a folder starting with the app's package name.
            assertTrue(saved.getString(0), saved.getString(0).startsWith("DCIM/" + main.getPackageName()));
            // IS_PENDING 0 means the image was published after being written.
            assertEquals(0, saved.getInt(1));
        }

        // Clears the first toast so the wait below sees only the new one.
        ShadowToast.reset();
        // No file is held at this path, so the save has to fail.
        app.getClass().getMethod("saveImg", String.class).invoke(app, "http://m.portal.example/chat/files/missing.jpg");
        AppStart.waitFor(() -> toastText() != null, () -> "server saw " + server.log());
        assertEquals(main.getString(R.string.save_error), toastText());
    }

    @Test
    public void fileUploaderReportsThroughItsHandlerCodes() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        writeFile(picture, jpeg(64, 48, 0));
        String sent = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sent.jpg").getPath();
        // Holds one entry per message, as "what json".
        List<String> heard = new java.util.concurrent.CopyOnWriteArrayList<>();
        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                // The json value is read from the message's data bundle; a missing value prints as
                // null.
                heard.add(msg.what + " " + msg.getData().getString("json"));
            }
        };
        String save = "http://m.portal.example/chat/savePhoto";
        String nowhere = "http://chat-d.example/chat/nowhere";
        // The uploads run in order on a thread of their own, away from the main looper that
        // handles their messages.
        Thread uploads = new Thread(() -> {
            FileUploader.uploadFile(save, picture.getPath(), handler, sent);
            FileUploader.uploadFileWithExtra(save, picture.getPath(), handler, sent, "learner01");
            // The last two calls use an address the server is expected to fail on, so only the
            // first two produce uploads.
            FileUploader.uploadFile(nowhere, picture.getPath(), handler, sent);
            FileUploader.uploadFileWithExtra(nowhere, picture.getPath(), handler, sent, "learner01");
        });
        uploads.start();
        // Four messages are expected: one per call.
        AppStart.waitFor(() -> heard.size() == 4, () -> heard + " server saw " + server.log());
        List<ChatStandIn.Upload> got = chat.uploads();
        // Success gives 0 from uploadFile and 3 from uploadFileWithExtra, each with the server's
        // JSON; failure gives 1 and 4 with no JSON.
        assertEquals(java.util.Arrays.asList("0 {\"status\":\"1\",\"url\":\"" + got.get(0).url + "\"}",
                "3 {\"status\":\"1\",\"url\":\"" + got.get(1).url + "\"}", "1 null", "4 null"), heard);
    }

    @Test
    public void mediaPathPrefersTheCompressedThenTheSandboxThenTheRealPath() {
        PictureSelectorHelper helper = new PictureSelectorHelper(Robolectric.buildActivity(Activity.class).setup().get());
        LocalMedia media = new LocalMedia();
        media.setRealPath("/storage/emulated/0/DCIM/real.jpg");
        // With only a real path set, the real path is returned.
        assertEquals("/storage/emulated/0/DCIM/real.jpg", helper.getMediaPath(media));
        media.setSandboxPath("/data/sandbox/copy.jpg");
        // A sandbox path takes priority over the real path.
        assertEquals("/data/sandbox/copy.jpg", helper.getMediaPath(media));
        media.setCompressed(true);
        media.setCompressPath("/data/cache/small.jpg");
        // A compressed path takes priority over both once the media is marked compressed.
        assertEquals("/data/cache/small.jpg", helper.getMediaPath(media));
        // A null media gives an empty string.
        assertEquals("", helper.getMediaPath(null));
    }

    /** From the app's start: the portal page's call opens PlayCameraActivity on FACE_UPLOAD. */
    private PlayCameraActivity openCamera(String call, boolean grantCamera) throws Exception {
        // The permission is set before the app starts, so the camera screen sees it at once.
        if (grantCamera) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        }
        Activity main = AppStart.launch();
        Object app = shadowOf(webView(main.getWindow().getDecorView())).getJavascriptInterface("app");
        // The bridge call, looked up by name with one String parameter, starts the camera screen.
        app.getClass().getMethod(call, String.class).invoke(app, FACE_UPLOAD);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // A missing intent means the call opened nothing.
        assertNotNull(intent);
        // The camera screen is built from that intent and brought to its resumed state.
        return Robolectric.buildActivity(PlayCameraActivity.class, intent).setup().get();
    }

    /**
     * Takes the photo: the take button, then PictureSelector's own screen (it opens the camera),
     * then the camera app's answer: these bytes written where it was asked to write them.
     */
    private static void answerCamera(PlayCameraActivity camera, byte[] photo) throws Exception {
        // PictureSelector ignores an open within 600 ms (its double-click guard) of the last one,
        // kept in a static field; Robolectric's clock starts again with each test.
        Field lastOpen = Class.forName("com.luck.picture.lib.utils.DoubleUtils").getDeclaredField("lastClickTime");
        lastOpen.setAccessible(true);
        lastOpen.setLong(null, 0L);
        // With the stored time at 0 and the clock moved a second on, more than 600 ms have passed
        // since the last open.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        camera.findViewById(R.id.playCameraButton).performClick();
        // Runs the work the button posted, so the intents it starts are queued before the loop
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        Activity host = camera;
        ShadowActivity.IntentForResult next;
        // Takes started-for-result intents in turn until the capture intent; other intents are
        // consumed and dropped.
        while ((next = shadowOf(host).getNextStartedActivityForResult()) != null
                && !MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction())) {
            // Each PictureSelector screen is built and becomes the new host, since that screen
            // starts the next intent.
            if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().startsWith("com.luck.")) {
                host = Robolectric.buildActivity(Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class), next.intent).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // A null means the intents ran out before any capture intent.
        assertNotNull("no camera opened", next);
        // EXTRA_OUTPUT is the URI where the camera app is asked to write the photo.
        Uri output = next.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = host.getContentResolver().openOutputStream(output)) {
            out.write(photo);
        }
        // The result goes to whichever screen started the capture intent.
        shadowOf(host).receiveResult(next.intent, Activity.RESULT_OK, new Intent());
    }

    /** The next activity started for a result that matches, skipping earlier ones. */
    private static ShadowActivity.IntentForResult nextStarted(Activity activity, Predicate<Intent> wanted) {
        ShadowActivity.IntentForResult next;
        // Unmatched intents are consumed as the loop passes them; a null means none matched.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null && !wanted.test(next.intent)) {
        }
        return next;
    }

    public static byte[] jpeg(int width, int height, int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A single colour fills the image, so its encoded form depends only on the size.
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes at quality 90.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        if (orientation == 0) {
            // Orientation 0 returns the bytes without any EXIF tag.
            return out.toByteArray();
        }
        // ExifInterface writes only to a file, so the JPEG goes to a temporary file, is tagged and
        // is read back.
        File file = File.createTempFile("photo", ".jpg");
        writeFile(file, out.toByteArray());
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    public static void writeFile(File file, byte[] bytes) throws Exception {
        // Creates missing folders, so any path in the cache or on storage can be written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /**
     * Depth-first search that returns the first WebView found, or null when the tree has none.
     */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast, plain or with the app's own view. */
    public static String toastText() {
        // No toast has been shown since the last reset.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast without its own view keeps its text in the shadow.
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = AppStart.texts(toast.getView());
        // A toast with the app's own view gives the first text found in it, or an empty string
        // when it has none.
        return texts.isEmpty() ? "" : texts.get(0);
    }
}
