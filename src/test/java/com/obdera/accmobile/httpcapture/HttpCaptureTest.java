/*
 * Robolectric tests of the HTTP capture tool. They open its home screen the way
 * HttpCaptureHomeActivity.start does, toggle capture with its checkbox, and launch the app against
 * a local GatewayServer. They then check what CaptureManager records and how the list, detail and
 * JSON screens and the FloatingPanel show it. setUp gives each test a new server, Wi-Fi as the
 * network, capture off, no records, an empty token and no panel instance, because those stores are
 * singletons kept between tests; tearDown hides the panel, turns capture off and stops the server.
 * Helpers follow screen-to-screen starts with startNext, wait for records by URL fragment, and lay
 * out a RecyclerView to reach its rows.
 */
package com.obdera.accmobile.httpcapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.obdera.accmobile.httpcapture.activity.HttpCaptureDetailActivity;
import com.obdera.accmobile.httpcapture.activity.HttpCaptureHomeActivity;
import com.obdera.accmobile.httpcapture.activity.HttpCaptureJsonActivity;
import com.obdera.accmobile.httpcapture.activity.HttpCaptureListActivity;
import com.obdera.accmobile.httpcapture.widget.floating.FloatingPanel;
import com.obdera.businesscommon.util.AppPreferences;
import com.obdera.web.url.AllowDomainRequest;
import com.obdera.zhongjiaxie.AppStart;
import com.obdera.zhongjiaxie.R;

import app.base.net.capture.model.CapturedRequest;
import app.resources.IdResources;
import app.util.PrefsHelper;
import net.alletro.core.CaptureManager;
import provider.DataProvider;
import standin.gateway.GatewayServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/**
 * The HTTP capture tool, started with HttpCaptureHomeActivity.start(ctx) as a developer
 * menu would, recording what the app sends at its start (the whitelist and rules requests) to the
 * stand-in server and the portal page's timings.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpCaptureTest {
    /**
     * URL fragments, without a scheme, of the rules and whitelist requests the app sends at
     * launch; recorded() matches them with contains.
     */
    private static final String RULES = "m.portal.example/mobile/getInterceptUrl";
    private static final String WHITELIST = "mobile.portal.example/mobile/getAllowDomain";
    private GatewayServer server;
    private Application app;

    @BeforeClass
    public static void allowAnotherApplication() throws Exception {
        AppStart.allowAnotherApplication();
    }

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.start(80, 443, new File("src/main/assets/properties"));
        app = RuntimeEnvironment.getApplication();
        // Every test starts on Wi-Fi; the panel test then switches to cellular.
        network(NetworkCapabilities.TRANSPORT_WIFI);
        PrefsHelper.setDebugOpen(false);
        CaptureManager.getInstance().clear();
        // A fresh install's state: the app's stores are singletons that outlive one test here,
        // and the panel holds the Application of the test that made it.
        AppPreferences.getInstance().saveToken("", "", "");
        // Clears FloatingPanel's static instance by reflection, so that getInstance builds a new
        // panel for this test's Application.
        Field panel = FloatingPanel.class.getDeclaredField("instance");
        panel.setAccessible(true);
        panel.set(null, null);
        // Overlay permission is granted by default; the switch test revokes it first.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() throws Exception {
        // Hides the panel so that no window stays attached into the next test.
        FloatingPanel.getInstance(app).hide();
        PrefsHelper.setDebugOpen(false);
        server.stop();
        AppStart.allowAnotherApplication();
    }

    @Test
    public void switchKeepsItsChoiceAndThePanelShowsOnceOverlayIsAllowed() {
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<HttpCaptureHomeActivity> home = openHome();
        CheckBox capture = home.get().findViewById(IdResources.cb_debug_enter);
        // Without overlay permission, the click leaves the box unchecked but already stores debug
        // mode as open, and starts the overlay settings screen for a result.
        capture.performClick();
        assertFalse(capture.isChecked());
        assertTrue(PrefsHelper.isDebugOpen());
        ShadowActivity.IntentForResult settings = shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(5001, settings.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());

        // The screen is paused and stopped while settings is in front, permission is granted
        // there, and the result comes back as RESULT_CANCELED; the assertions below show that the
        // box is checked and the panel attached even with that result code.
        home.pause().stop();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(home.get()).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        home.restart().resume();
        // Runs posted main-thread work so that attaching the panel has taken effect before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(capture.isChecked());
        assertTrue(PrefsHelper.isDebugOpen());
        assertTrue(FloatingPanel.getInstance(app).networkText.isAttachedToWindow());
    }

    @Test
    public void whileOnTheAppsRequestsAndPageTimingsAreRecordedUnderTheirNames() throws Exception {
        ActivityController<HttpCaptureHomeActivity> home = openHome();
        CheckBox capture = home.get().findViewById(IdResources.cb_debug_enter);
        capture.performClick();
        // Starts the app's main screen, whose startup sends the rules and whitelist requests
        // awaited next.
        Activity main = AppStart.launch();
        awaitRecords(RULES, WHITELIST);
        CapturedRequest rules = recorded(RULES);
        assertEquals("m.portal.example", rules.getHost());
        assertEquals("200", rules.getStatus());
        assertEquals("GET", rules.getMethod());
        // The time is a millisecond count with an "ms" suffix, and the date is hours, minutes and
        // seconds with two digits each.
        assertTrue(rules.getTime(), rules.getTime().matches("\\d+ms"));
        assertTrue(rules.getDate(), rules.getDate().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(1, new JSONObject(rules.getResponseBody()).getInt("code"));

        WebView web = web(main);
        // Driving progress from 10 to 100 through the WebChromeClient completes one page load,
        // which is recorded at index 0, ahead of the earlier requests.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 10);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        CapturedRequest page = CaptureManager.getInstance().transactions.get(0);
        assertTrue(page.getUrl(), page.getUrl().startsWith("http://m.portal.example/"));
        assertEquals("m.portal.example", page.getHost());
        assertTrue(page.getTime(), page.getTime().matches("\\d+ms"));

        // With capture turned off again, neither a DataProvider request nor a page load may add a
        // record, so the count must stay the same.
        capture.performClick();
        assertFalse(PrefsHelper.isDebugOpen());
        int before = CaptureManager.getInstance().transactions.size();
        assertEquals("1", load(Request.Method.GET, AllowDomainRequest.buildAllowDomainUrl()).optString("code"));
        web.loadUrl("http://m.portal.example/other.html");
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(before, CaptureManager.getInstance().transactions.size());
    }

    @Test
    public void listShowsRecordsLiveNewestFirstSearchesByUrlThenMethodAndClearEmptiesIt() throws Exception {
        ActivityController<HttpCaptureHomeActivity> home = openHome();
        home.get().<CheckBox>findViewById(IdResources.cb_debug_enter).performClick();
        AppStart.launch();
        awaitRecords(RULES, WHITELIST);
        home.get().findViewById(IdResources.tv_debug_requests).performClick();
        HttpCaptureListActivity list = startNext(home.get(), HttpCaptureListActivity.class).get();
        RecyclerView rows = list.findViewById(IdResources.debugRecyclerView);
        // Two rows, the rules and whitelist requests sent at launch.
        assertEquals(2, rows.getAdapter().getItemCount());

        Map<String, String> form = new HashMap<>();
        form.put("platformSource", "1");
        load(Request.Method.POST, "http://" + RULES, form);
        // The POST is sent while the list screen is open, and the row count follows without
        // reopening it.
        assertEquals(3, rows.getAdapter().getItemCount());
        // Newest first: the POST is listed above the two GET requests from launch.
        assertEquals(List.of("POST", "GET", "GET"), methods(rows));
        View top = row(rows, 0);
        assertEquals("m.portal.example", this.<TextView>in(top, IdResources.tv_host).getText().toString());
        assertEquals("http://" + RULES, this.<TextView>in(top, IdResources.tv_url).getText().toString());
        assertEquals("200", this.<TextView>in(top, IdResources.tv_status).getText().toString());

        // "getAllowDomain" matches only the whitelist URL; "post" matches no URL here but matches
        // the POST method regardless of case.
        search(list, "getAllowDomain");
        assertEquals(List.of("GET"), methods(rows));
        search(list, "post");
        assertEquals(List.of("POST"), methods(rows));

        // Clearing from the home screen empties CaptureManager, and the open list shows this only
        // after the next search, here an empty one.
        home.get().findViewById(IdResources.tv_debug_clean).performClick();
        assertTrue(CaptureManager.getInstance().transactions.isEmpty());
        search(list, "");
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void detailShowsTheRecordPrettyAndTheJsonScreenItsBody() throws Exception {
        ActivityController<HttpCaptureHomeActivity> home = openHome();
        home.get().<CheckBox>findViewById(IdResources.cb_debug_enter).performClick();
        AppStart.launch();
        awaitRecords(RULES);
        home.get().findViewById(IdResources.tv_debug_requests).performClick();
        HttpCaptureListActivity list = startNext(home.get(), HttpCaptureListActivity.class).get();
        RecyclerView rows = list.findViewById(IdResources.debugRecyclerView);
        // The rules row is located by its URL, since only RULES was awaited and other records may
        // be placed around it.
        int position = urls(rows).indexOf(recorded(RULES).getUrl());
        row(rows, position).performClick();

        HttpCaptureDetailActivity detail = startNext(list, HttpCaptureDetailActivity.class).get();
        String body = recorded(RULES).getResponseBody();
        assertEquals(recorded(RULES).getUrl(), this.<TextView>in(detail.getWindow().getDecorView(), IdResources.tv_url).getText().toString());
        // The detail screen shows the response body as JSON indented by 1 and, for a request
        // without params, the text 未设置params; the JSON screen below uses an indent of 2.
        assertEquals(new JSONObject(body).toString(1), this.<TextView>in(detail.getWindow().getDecorView(), IdResources.responseJson).getText().toString());
        assertEquals("未设置params", this.<TextView>in(detail.getWindow().getDecorView(), IdResources.requestJson).getText().toString());

        detail.findViewById(IdResources.responseJson).performClick();
        HttpCaptureJsonActivity json = startNext(detail, HttpCaptureJsonActivity.class).get();
        assertEquals(new JSONObject(body).toString(2), this.<TextView>in(json.getWindow().getDecorView(), IdResources.jsonView).getText().toString());
    }

    @Test
    public void panelShowsTheNetworkTypeAndFollowsItOnlyWhileItShows() {
        ActivityController<HttpCaptureHomeActivity> home = openHome();
        CheckBox capture = home.get().findViewById(IdResources.cb_debug_enter);
        capture.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView network = FloatingPanel.getInstance(app).networkText;
        assertTrue(network.isAttachedToWindow());
        // The panel shows Wi-Fi as WIFI and cellular as 移动网络.
        assertEquals("WIFI", network.getText().toString());

        network(NetworkCapabilities.TRANSPORT_CELLULAR);
        // The change to cellular is waited for with AppStart.waitFor instead of a single looper
        // idle.
        AppStart.waitFor(() -> "移动网络".equals(network.getText().toString()), () -> "panel shows " + network.getText());

        // After capture is turned off the panel detaches, and a later switch back to Wi-Fi leaves
        // its text at 移动网络, showing it no longer follows the network.
        capture.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(network.isAttachedToWindow());
        network(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("移动网络", network.getText().toString());
    }

    private ActivityController<HttpCaptureHomeActivity> openHome() {
        // start is called on the Application as a menu would do it; the started intent must name
        // the home activity, and that activity is built from the same intent through its full
        // setup.
        HttpCaptureHomeActivity.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HttpCaptureHomeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HttpCaptureHomeActivity.class, intent).setup();
    }

    private static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> type) {
        // Takes the next activity that from started, asserts its class and builds it; if from
        // started none, the intent is null and the call throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private void awaitRecords(String... urlParts) {
        // True once each fragment matches some record; on timeout the message gives the server log
        // and the record count.
        AppStart.waitFor(() -> {
            for (String part : urlParts) {
                if (recorded(part) == null) {
                    return false;
                }
            }
            return true;
        }, () -> "server saw " + server.log() + ", recorded " + CaptureManager.getInstance().transactions.size());
    }

    private static CapturedRequest recorded(String urlPart) {
        // Holds the list's monitor while streaming it, and returns the first record whose URL
        // contains the fragment, or null.
        synchronized (CaptureManager.getInstance().transactions) {
            return CaptureManager.getInstance().transactions.stream()
                    .filter(r -> r.getUrl() != null && r.getUrl().contains(urlPart)).findFirst().orElse(null);
        }
    }

    private static JSONObject load(int method, String url) throws Exception {
        return load(method, url, null);
    }

    /** One request through the app's DataProvider (BaseRequest), waited for. */
    private static JSONObject load(int method, String url, Map<String, String> params) throws Exception {
        AtomicReference<String> reply = new AtomicReference<>();
        new DataProvider(method, url, params) {
            @Override public void showData(String data) { reply.set(data); }
            // An error becomes a JSON object with an error field, so the caller can parse the
            // reply in either case.
            @Override public void showError(String errorMsg) { reply.set("{\"error\":\"" + errorMsg + "\"}"); }
        }.load();
        AppStart.waitFor(() -> reply.get() != null, () -> "no reply from " + url);
        return new JSONObject(reply.get());
    }

    private static void search(HttpCaptureListActivity list, String text) {
        EditText words = list.findViewById(IdResources.et_search_words);
        words.setText(text);
        // Types the text, then sends an Enter key down and up to run the search.
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static View row(RecyclerView rows, int position) {
        // Lays the list out at 480 by 4000 pixels so its rows get bound; a position that has no
        // bound holder makes findViewHolderForAdapterPosition return null, and itemView then
        // throws.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> methods(RecyclerView rows) {
        return records(rows).stream().map(CapturedRequest::getMethod).collect(Collectors.toList());
    }

    private List<String> urls(RecyclerView rows) {
        return records(rows).stream().map(CapturedRequest::getUrl).collect(Collectors.toList());
    }

    private static List<CapturedRequest> records(RecyclerView rows) {
        // Reads the items in adapter order, the order the list shows them, through the capture
        // tool's own adapter type.
        com.obdera.accmobile.httpcapture.adapter.CaptureInterfaceItemAdapter adapter =
                (com.obdera.accmobile.httpcapture.adapter.CaptureInterfaceItemAdapter) rows.getAdapter();
        java.util.ArrayList<CapturedRequest> out = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            out.add(adapter.getItem(i));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T in(View root, int id) {
        // The unchecked cast lets each caller choose the view type, as in this.<TextView>in(...).
        return (T) root.findViewById(id);
    }

    private static WebView web(Activity activity) {
        View root = activity.findViewById(R.id.base_web_wenView);
        // Searches depth-first from the view with the base web view id, which may itself be the
        // WebView or contain it.
        return find(root);
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The device's network: Wi-Fi or cellular, and the broadcast a device sends on a change. */
    private void network(int transport) {
        // Sets both the NetworkInfo and the NetworkCapabilities of the active network, then sends
        // CONNECTIVITY_ACTION, so code reading either API or listening for the broadcast sees the
        // same network type.
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean wifi = transport == NetworkCapabilities.TRANSPORT_WIFI;
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
    }
}
