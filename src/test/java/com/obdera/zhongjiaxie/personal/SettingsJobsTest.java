/*
 * Walks the settings screens under Robolectric from a normal app start. Each test launches the
 * portal, calls the bridge's goSetting to reach SettingMainActivity, clicks a row and builds the
 * next screen from the intent that row started. A GatewayServer started for each test serves the
 * web pages. The expected URLs come from the same properties the app reads through AssetConfig,
 * kept in a field once settingsFromPortal has run. Web views are found by searching the window's
 * view tree, and their shadows give the last loaded URL, the registered JS interfaces and the
 * chrome client.
 */
package com.obdera.zhongjiaxie.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.obdera.zhongjiaxie.AppStart;
import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.account.db.UserDao;
import com.obdera.zhongjiaxie.app.ui.PubH5DetailActivity;
import com.obdera.zhongjiaxie.app.ui.WebMainActivity;
import com.obdera.zhongjiaxie.login.bean.User;
import com.obdera.zhongjiaxie.login.ui.LoginActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import app.util2.AssetConfig;
import standin.gateway.GatewayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings and personal pages, each from the app's start: the portal page's
 * goSetting opens SettingMainActivity, whose rows open the other screens; the web pages they show
 * are on m.portal.example, served by the stand-in server (standin.portal.PortalPagesStandIn).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private GatewayServer server;
    /**
     * Filled by settingsFromPortal and null before it, so any check reading it must come after a
     * settings screen is opened.
     */
    private Properties properties;

    @BeforeClass
    public static void allowAnotherApplication() throws Exception {
        AppStart.allowAnotherApplication();
    }

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test on ports 80 and 443, read from the app's own properties
        // directory.
        server = GatewayServer.start(80, 443, new File("src/main/assets/properties"));
    }

    @After
    public void tearDown() throws Exception {
        // privacyPolicyFallsBackToTheSavedArchiveElseTheAsset stops the server itself and sets it
        // to null, hence the check.
        if (server != null) {
            server.stop();
        }
        AppStart.allowAnotherApplication();
    }

    @Test
    public void eachSettingsRowOpensItsScreen() {
        // A stored user lets the logout row show that it clears the user.
        User user = new User();
        user.setUserName("learner01");
        UserDao.saveUser(user);
        Activity settings = settingsFromPortal();
        // A null key skips the url extra check for screens that get no URL that way.
        assertOpens(settings, R.id.aboutus_setting, AboutActivity.class, null);
        assertOpens(settings, R.id.personal_safe_invoices, SafeInvoicesActivity.class, "SAFE_INCOICES_URL");
        assertOpens(settings, R.id.personal_safe_invoices_share, SafeInvoicesActivity.class, "SAFE_INCOICES_SHARE_URL");
        assertOpens(settings, R.id.privacy_policy_setting, PrivacyPolicyH5DetailActivity.class, null);
        assertOpens(settings, R.id.permission_introduce_setting, PubH5DetailActivity.class, "PRIVACY_INTRODUCE");
        assertOpens(settings, R.id.privacy_setting, PrivacySettingActivity.class, null);
        // Logout is checked last because it finishes the settings activity.
        Intent login = assertOpens(settings, R.id.tv_loginout, LoginActivity.class, null);
        int alone = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(alone, login.getFlags() & alone);
        assertNull(UserDao.getUser());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() throws Exception {
        Activity about = open(AboutActivity.class, R.id.aboutus_setting);
        // The expected version is read from the package manager rather than written into the test.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals("中建教育", text(about, R.id.about_text1));
        assertEquals("版本号：" + version, text(about, R.id.appcode));
    }

    @Test
    public void privacySettingShowsItsPageAndBackLeavesIt() {
        Activity page = open(PrivacySettingActivity.class, R.id.privacy_setting);
        // The page counts as shown when the string resource's text appears anywhere in its view
        // tree.
        assertTrue(AppStart.texts(page.getWindow().getDecorView()).contains(page.getString(R.string.privacy_setting_content)));
        page.findViewById(R.id.btn_left_view).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void privacyPolicyShowsTheOnlinePage() {
        Activity policy = open(PrivacyPolicyH5DetailActivity.class, R.id.privacy_policy_setting);
        String url = properties.getProperty("PRIVACY_POLICY");
        // The page loads from the server; on timeout the message gives what was loaded and what
        // the server logged.
        AppStart.waitFor(() -> url.equals(loadedUrl(policy)), () -> "loaded " + loadedUrl(policy) + ", server saw " + server.log());
        // The request must have reached the server at this exact host and path.
        assertTrue(server.log().toString(), server.log().contains("GET m.portal.example/agreement/privacy.html"));
    }

    @Test
    public void privacyPolicyFallsBackToTheSavedArchiveElseTheAsset() throws Exception {
        // With no server the online load fails; with no saved archive either, the page falls back
        // to the bundled asset.
        server.stop();
        server = null;
        Activity policy = open(PrivacyPolicyH5DetailActivity.class, R.id.privacy_policy_setting);
        AppStart.waitFor(() -> "file:///android_asset/privacy_local.htm".equals(loadedUrl(policy)), () -> "loaded " + loadedUrl(policy));

        File archive = new File(policy.getFilesDir(), "privacy_local.mht"); // where an online load saved it
        // The content is arbitrary; the test checks only which URL is loaded.
        Files.writeString(archive.toPath(), "archive");
        // A new activity built from the same intent after the archive exists must load the archive
        // instead of the asset.
        Activity again = Robolectric.buildActivity(PrivacyPolicyH5DetailActivity.class, policy.getIntent()).setup().get();
        AppStart.waitFor(() -> ("file:///" + archive.getPath()).equals(loadedUrl(again)), () -> "loaded " + loadedUrl(again));
    }

    @Test
    public void invoicePageOpensItsUrlWithTheBridge() {
        Activity invoices = open(SafeInvoicesActivity.class, R.id.personal_safe_invoices);
        assertEquals(properties.getProperty("SAFE_INCOICES_URL"), loadedUrl(invoices));
        assertNotNull(shadowOf(webView(invoices)).getJavascriptInterface("JavaScriptInterface"));
        // The title bar stays empty until the page reports a title.
        assertEquals("", text(invoices, R.id.bar_title));
    }

    @Test
    public void pubH5PageOpensItsUrlWithTheBridgeTitledByThePage() {
        Activity page = open(PubH5DetailActivity.class, R.id.permission_introduce_setting);
        assertEquals(properties.getProperty("PRIVACY_INTRODUCE"), loadedUrl(page));
        assertNotNull(shadowOf(webView(page)).getJavascriptInterface("JavaScriptInterface"));
        assertEquals("", text(page, R.id.bar_title));
        // Calls the chrome client's title callback the way a loaded page would.
        shadowOf(webView(page)).getWebChromeClient().onReceivedTitle(webView(page), "权限说明");
        assertEquals("权限说明", text(page, R.id.bar_title));
        // This 17-character title is cut to its first 16 characters followed by three dots.
        shadowOf(webView(page)).getWebChromeClient().onReceivedTitle(webView(page), "一二三四五六七八九十一二三四五六七");
        assertEquals("一二三四五六七八九十一二三四五六...", text(page, R.id.bar_title));
    }

    /** SettingMainActivity as the portal page's goSetting opens it after the app's start. */
    private Activity settingsFromPortal() {
        Activity portal = AppStart.launch();
        // Loaded here so the tests compare against the URLs the app itself reads.
        properties = AssetConfig.getInstance().loadProperties();
        ((WebMainActivity.JsBridge) shadowOf(webView(portal)).getJavascriptInterface("app")).goSetting("");
        Intent next = shadowOf(portal).getNextStartedActivity();
        assertEquals(SettingMainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SettingMainActivity.class, next).setup().get();
    }

    /** The screen that the settings row opens. */
    private <T extends Activity> T open(Class<T> type, int row) {
        // Each call launches the app again and opens settings from the portal before clicking the
        // row.
        Activity settings = settingsFromPortal();
        settings.findViewById(row).performClick();
        return Robolectric.buildActivity(type, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private Intent assertOpens(Activity settings, int row, Class<? extends Activity> type, String urlKey) {
        View view = settings.findViewById(row);
        // A hidden row would still accept performClick, so its visibility is checked first.
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        if (urlKey != null) {
            // Screens that show a web page get its address through the url extra.
            assertEquals(properties.getProperty(urlKey), next.getStringExtra("url"));
        }
        return next;
    }

    private static String loadedUrl(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static WebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first search for the first WebView, returning null when the tree has none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
