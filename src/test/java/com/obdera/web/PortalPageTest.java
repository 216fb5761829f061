/*
 * Launches the app through AppStart.launch against the GatewayServer and checks the portal web
 * view that WebMainActivity shows: the offline error view and retry, Back handling, the page's
 * startVideo call on each network type, the file chooser's permission and gallery flow, and the
 * https whitelist and URL rules fetched at start. network sets the active network through the
 * shadow ConnectivityManager before and during each test. setUp resets the token, the "https"
 * preference and the intercept_url table, which persist between tests. Helpers find the web view
 * by walking the decor view, answer PermissionsActivity as the user and the device would, and read
 * started activities in order from the shadow queues.
 */
package com.obdera.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.obdera.businesscommon.util.AppPreferences;
import com.obdera.dlpermison.permison.PermissionsActivity;
import com.obdera.web.db.InterceptDao;
import com.obdera.web.db.InterceptDbManager;
import com.obdera.web.entity.X5UrlIntercept;
import com.obdera.web.widget.X5ProgressWebView;
import com.obdera.web.widget.X5WebView;
import com.obdera.zhongjiaxie.AppStart;
import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.app.ui.PubH5DetailActivity;
import com.obdera.zhongjiaxie.app.ui.WebMainActivity;
import com.obdera.zhongjiaxie.chat.ChatWebActivity;
import com.obdera.zhongjiaxie.login.ui.LoginActivity;
import com.obdera.zhongjiaxie.play.ui.JiJiaoPlayerActivity;
import com.obdera.zhongjiaxie.widget.ExitDialog;

import app.resources3.ViewIds;
import standin.gateway.GatewayServer;
import standin.web.WebStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The portal page (WebMainActivity) from the app's start, against the stand-in server:
 * the offline view, Back, the page's startVideo call, a page's file input, and the whitelist and
 * URL rules that SessionInitializer fetches at the start and the web view then applies.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalPageTest {
    /**
     * assertArrayEquals compares order, so this must list the permissions in the order
     * PermissionsActivity requests them.
     */
    private static final String[] FILE_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private GatewayServer server;

    @BeforeClass
    public static void allowAnotherApplication() throws Exception {
        AppStart.allowAnotherApplication();
    }

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.start(80, 443, new File("src/main/assets/properties"));
        // Wi-Fi by default; tests that need no network or mobile data switch it themselves.
        network(ConnectivityManager.TYPE_WIFI);
        // A fresh install's state: the app's stores are singletons that outlive one test here.
        AppPreferences.getInstance().saveToken("", "", "");
        AppPreferences.getInstance().putString("https", "");
        // A null where clause deletes every stored URL rule, so rules added by an earlier test
        // cannot match here.
        InterceptDbManager.getInstance().delete("intercept_url", null, null);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppStart.allowAnotherApplication();
    }

    @Test
    public void offlineStartShowsTheErrorViewAndRetryLoadsThePortal() {
        // -1 leaves no active network, so the launch shows the error layout instead of the web
        // view.
        network(-1);
        Activity main = AppStart.launch();
        View error = main.findViewById(R.id.web_error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.base_web_wenView).getVisibility());

        network(ConnectivityManager.TYPE_WIFI);
        main.findViewById(R.id.web_error_retry).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.base_web_wenView).getVisibility());
        // Retry loads the portal address with the app version as a query parameter.
        assertTrue(shadowOf(webView(main)).getLastLoadedUrl().startsWith("http://m.portal.example/?appVersion="));
    }

    @Test
    public void backWalksTheHistoryThenTwoBacksAtTheRootExit() {
        Activity main = AppStart.launch();
        WebView web = webView(main);
        // Two history entries give the web view somewhere to go back to, so the first Back calls
        // goBack and does not finish the activity.
        shadowOf(web).pushEntryToHistory("http://m.portal.example/");
        shadowOf(web).pushEntryToHistory("http://m.portal.example/course.html");
        pressBack(main);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(main.isFinishing());

        // With no history left, Back only shows a toast and the process stays alive; the following
        // Back kills the process and finishes the activity.
        pressBack(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        pressBack(main);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void startVideoWarnsOfflineAsksOnMobileDataAndPlaysOnWifi() {
        Activity main = AppStart.launch();
        // The bridge object the page calls, registered on the web view under the name "app".
        WebMainActivity.JsBridge page = (WebMainActivity.JsBridge) shadowOf(webView(main)).getJavascriptInterface("app");
        String json = "{\"cwareID\":\"c1\",\"videoID\":\"v1\"}";

        network(-1);
        // The toast may come after the call returns, so the test waits for it; no player is
        // started.
        page.startVideo(json);
        AppStart.waitFor(() -> main.getString(R.string.global_no_internet).equals(ShadowToast.getTextOfLatestToast()),
                () -> "toast " + ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        network(ConnectivityManager.TYPE_MOBILE);
        // On mobile data the call shows an ExitDialog and starts nothing until it is confirmed.
        page.startVideo(json);
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        dialog.getExitView().confirmButton.performClick();
        // Confirming starts the player with the page's JSON unchanged as "params1".
        assertPlayerStartedWith(main, json);

        network(ConnectivityManager.TYPE_WIFI);
        page.startVideo(json);
        // On Wi-Fi the player starts at once, with no dialog.
        assertPlayerStartedWith(main, json);
    }

    @Test
    public void fileInputAsksThePermissionOpensTheGalleryAndHandsBackTheChosenFile() throws Exception {
        Activity main = AppStart.launch();
        AtomicReference<Uri[]> chosen = chooseFile(main);
        answerPermissions(main, true);
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        // The gallery is opened for a result with request code 188, which is where its result is
        // expected back.
        assertEquals(188, gallery.requestCode);

        File picture = File.createTempFile("picked", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setMimeType("image/jpeg");
        media.setRealPath(picture.getAbsolutePath());
        media.setWidth(10);
        media.setHeight(10);
        ArrayList<LocalMedia> selection = new ArrayList<>();
        selection.add(media);
        // putIntentResult packs the selection into the intent the gallery would return; the
        // callback then receives the file URI built from its real path.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(selection));
        assertArrayEquals(new Uri[]{Uri.fromFile(picture)}, chosen.get());
    }

    @Test
    public void fileInputRefusedHandsBackNoneAndCancelledAnEmptyResult() throws Exception {
        Activity main = AppStart.launch();
        AtomicReference<Uri[]> refused = chooseFile(main);
        // Refused permissions give the callback null and never open the gallery.
        answerPermissions(main, false);
        assertNull(refused.get());
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        AtomicReference<Uri[]> cancelled = chooseFile(main);
        answerPermissions(main, true);
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        // A cancelled gallery gives the callback an empty array rather than null.
        assertArrayEquals(new Uri[0], cancelled.get());
    }

    @Test
    public void fileInputWhosePermissionRequestIsInterruptedHandsBackNone() throws Exception {
        Activity main = AppStart.launch();
        AtomicReference<Uri[]> chosen = chooseFile(main);
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, asked.intent).setup().get();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_setting).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(permissions).getNextStartedActivityForResult().intent.getAction()); // the system's dialog
        // Empty permission and result arrays, as when the request is interrupted, give the
        // callback null and open no gallery.
        permissions.onRequestPermissionsResult(0, new String[0], new int[0]); // the device's answer when interrupted
        assertNull(chosen.get());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void appStartFetchesTheWhitelistAndTheUrlRulesWhichLoadUrlApplies() {
        // The server whitelists this host for https and adds a rule of type "ziliao" covering its
        // prefix; the app fetches both at start.
        WebStandIn.on(server).allowHttps("http://mobile.portal.example");
        WebStandIn.on(server).addRule("ziliao", "http://m.portal.example/ziliao/", "资料");
        Activity main = AppStart.launch();
        awaitWhitelistAndRules();

        ((X5ProgressWebView) main.findViewById(R.id.base_web_wenView)).webView.loadUrl("http://mobile.portal.example/news.html");
        // The whitelisted host's http address is loaded as https.
        assertEquals("https://mobile.portal.example/news.html", shadowOf(webView(main)).getLastLoadedUrl());
        ((X5ProgressWebView) main.findViewById(R.id.base_web_wenView)).webView.loadUrl("http://m.portal.example/ziliao/a.pdf");
        // A URL under the "ziliao" prefix is not loaded; it goes to an ACTION_VIEW intent for
        // another app.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://m.portal.example/ziliao/a.pdf", browser.getDataString());
    }

    @Test
    public void loadUrlAddsTheSessionIdForTheAppsOwnHostsOnly() {
        Activity main = AppStart.launch();
        X5WebView web = ((X5ProgressWebView) main.findViewById(R.id.base_web_wenView)).webView;
        // Set after launch and cleared in finally, so no other test loads with this session id.
        AppPreferences.getInstance().putString("sid", "s1");
        try {
            web.loadUrl("http://m.portal.example/news.html");
            // The app's own host gets the sid appended; the other host's address is loaded
            // unchanged.
            assertTrue(shadowOf(webView(main)).getLastLoadedUrl(), shadowOf(webView(main)).getLastLoadedUrl().contains("sid=s1"));
            web.loadUrl("http://other.example/a.html");
            assertEquals("http://other.example/a.html", shadowOf(webView(main)).getLastLoadedUrl());
        } finally {
            AppPreferences.getInstance().putString("sid", "");
        }
    }

    @Test
    public void pageLinksFollowTheRules() {
        WebStandIn.on(server).allowHttps("http://mobile.portal.example");
        // Here the first argument, the rule's type, is a page address; a URL under the second
        // argument's prefix opens that page.
        WebStandIn.on(server).addRule("http://m.portal.example/course/index.html", "http://m.portal.example/course/list", "课程");
        WebStandIn.on(server).addRule("ziliao", "http://m.portal.example/ziliao/", "资料");
        Activity main = AppStart.launch();
        awaitWhitelistAndRules();
        WebView web = webView(main);

        // A tel: link is handled by an ACTION_VIEW intent and not loaded.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008100000"));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4008100000", dial.getDataString());

        // The link falls under the "…/course/list" prefix, so PubH5DetailActivity opens with the
        // rule's type, "…/course/index.html", as its url rather than the link itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.portal.example/course/list.html"));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(PubH5DetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://m.portal.example/course/index.html", page.getStringExtra("url"));

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.portal.example/ziliao/a.pdf"));
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://m.portal.example/ziliao/a.pdf", browser.getDataString());

        // A link that none of the rules added here covers still opens PubH5DetailActivity, with
        // its own address as the url.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.site-a.example/bbs/?act=list"));
        Intent bbs = shadowOf(main).getNextStartedActivity();
        assertEquals(PubH5DetailActivity.class.getName(), bbs.getComponent().getClassName());
        assertEquals("http://m.site-a.example/bbs/?act=list", bbs.getStringExtra("url"));

        // false lets the web view load an unmatched page itself, so no activity starts.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.portal.example/other.html"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The rules seeded at the start whose type names a screen of the app open that screen. */
    @Test
    public void seededRulesOpenTheLoginAndTheChatScreens() {
        WebStandIn.on(server).allowHttps("http://mobile.portal.example");
        WebStandIn.on(server).addRule("ziliao", "http://m.portal.example/ziliao/", "资料");
        Activity main = AppStart.launch();
        awaitWhitelistAndRules();
        WebView web = webView(main);

        // The login page opens LoginActivity in place of the page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.portal.example/m_member/member/login.shtm"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://service.example/chat"));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatWebActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("form_coursefree", chat.getStringExtra("from"));
        // The register page is handled (true) yet starts no activity.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.portal.example/m_member/member/register.shtm"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private void awaitWhitelistAndRules() {
        // Waits until the start has stored both the whitelist, containing the host, and a rule of
        // type "ziliao"; on timeout the message includes what the server saw.
        AppStart.waitFor(() -> AppPreferences.getInstance().getStringOr("https", "").contains("mobile.portal.example")
                        && InterceptDao.loadAll().stream().map(X5UrlIntercept::getType).anyMatch("ziliao"::equals),
                () -> "server saw " + server.log());
    }

    /** The page's <input type=file>: the web view asks its chrome client, as the platform does. */
    private static AtomicReference<Uri[]> chooseFile(Activity main) throws Exception {
        // PictureSelector ignores an opening within 600 ms of its last one by the device's clock,
        // which starts again near 0 in each test here.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // One second before the device clock, so the next opening is outside the 600 ms window.
        last.setLong(null, SystemClock.elapsedRealtime() - 1000);
        // Empties the queue of activities started for a result so far, so the next one read is the
        // chooser's own request.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // the app's start: only what the chooser starts is looked at below
        }
        // Seeded with a marker URI, so a null or empty array afterwards shows the callback was
        // called with it.
        AtomicReference<Uri[]> chosen = new AtomicReference<>(new Uri[]{Uri.parse("none")});
        WebView web = webView(main);
        // No FileChooserParams are passed, as the flows tested here read none.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, chosen::set, null);
        return chosen;
    }

    /** PermissionsActivity asks, the user confirms its dialog, and the device answers. */
    private static void answerPermissions(Activity main, boolean grant) {
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), asked.intent.getComponent().getClassName());
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, asked.intent).setup().get();
        // The confirm button on PermissionsActivity's own dialog starts the system permission
        // request.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tv_setting).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(permissions).getNextStartedActivityForResult().intent.getAction()); // the system's dialog
        assertArrayEquals(FILE_PERMISSIONS, shadowOf(permissions).getLastRequestedPermission().requestedPermissions);
        int[] results = new int[FILE_PERMISSIONS.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // On grant, the application is also granted the permissions so later permission checks
            // agree with the results passed below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FILE_PERMISSIONS);
        }
        // Every permission gets the same answer; PermissionsActivity finishes once it has handled
        // the results.
        permissions.onRequestPermissionsResult(0, FILE_PERMISSIONS, results);
        assertTrue(permissions.isFinishing());
    }

    private static void assertPlayerStartedWith(Activity main, String json) {
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(JiJiaoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player receives the page's JSON unchanged as "params1".
        assertEquals(json, player.getStringExtra("params1"));
    }

    private static void pressBack(Activity activity) {
        // Both the down and up events are sent, as a real key press delivers them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** type: a ConnectivityManager.TYPE_*, or -1 for no network. */
    private static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type sets no active network, which the app reads as offline.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static WebView webView(Activity activity) {
        // Searches the whole window, since the web view sits inside the X5ProgressWebView layout.
        return find(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first: returns the first WebView in child order, or null when the tree has none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
