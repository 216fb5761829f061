/*
 * Robolectric tests that start the app's SDKs and drive its own request classes against a local
 * GatewayServer, checking both the replies and the server's log of operations. Each test gets a
 * new server on ports 80 and 443 before initSdks, and tearDown stops it and resets AppStart so the
 * next test can build its application. Several tests first get a valid token through newToken and
 * then make either a plain MivonixApi call or an encrypted MivonixRequest call. waitFor hands
 * AppStart.waitFor a condition together with a message built from the server log.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.obdera.businesscommon.util.AppPreferences;
import com.obdera.dlconfig.dlutil.GsonHelper;
import com.obdera.web.url.AllowDomainRequest;
import com.obdera.zhongjiaxie.AppStart;
import com.obdera.zhongjiaxie.ModelApplication;
import com.obdera.zhongjiaxie.account.api.LoginApi;
import com.obdera.zhongjiaxie.account.db.UserDao;
import com.obdera.zhongjiaxie.login.bean.LoginResultBean;
import com.obdera.zhongjiaxie.login.bean.User;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.log2.DLLog;
import app.mivonix.rx.EmptyObserver;
import app.mivonix.rx.MivonixApi;
import app.mivonix.rx.RequestConfig;
import app.util2.AssetConfig;
import base.core.common.http.env.ApiEnvironment;
import provider.DataProvider;
import standin.gateway.GatewayServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gateway jobs, run from the app's own classes against the stand-in server
 * (stubs/server) on port 80, and on 443 for https://gateway.example/ (login); the JVM maps the
 * gateway hosts to loopback (-Djdk.net.hosts.file) and trusts the server's certificate
 * (-Djavax.net.ssl.trustStore).
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayStandInTest {
    /**
     * Allow-domain operation as the server logs it, in lines of the form "op <path> <code>".
     */
    private static final String ALLOW_DOMAIN = "+/getAllowDomainGateway";
    /**
     * Login operation; the re-login test waits for it to appear with code 0.
     */
    private static final String LOGIN = "+/t-zypxalet/d-zjsjxjy/student";
    private ModelApplication app;
    private GatewayServer server;

    @Before
    public void setUp() throws Exception {
        server = GatewayServer.start(80, 443, new File("src/main/assets/properties")); // before the app's first TLS use
        app = (ModelApplication) RuntimeEnvironment.getApplication();
        app.initSdks(); // what the app runs once the privacy terms are accepted
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Runs the same reset as the @BeforeClass hook after every test, not only once before the
        // class.
        allowAnotherApplication();
    }

    @BeforeClass
    public static void allowAnotherApplication() throws Exception {
        AppStart.allowAnotherApplication();
    }

    @Test
    public void tokenIsStoredAndRefreshedOn401() {
        String first = newToken();
        // After this the server rejects the token just stored, so the log must show the
        // allow-domain call answered with 401/101.
        server.expireTokens();
        new MivonixApi() { }.fetch(new RequestConfig(ALLOW_DOMAIN, allowDomainParams())).subscribe(ignore());
        // Both parts are needed, because a changed token on its own could still be one the server
        // does not accept.
        waitFor(() -> !first.equals(storedToken()) && server.isTokenValid(storedToken()));
        assertTrue(server.log().toString(), server.log().contains("op " + ALLOW_DOMAIN + " 401/101"));
    }

    @Test
    public void plainCallReturnsTheResultToItsObserver() throws Exception {
        newToken();
        AtomicReference<String> reply = new AtomicReference<>();
        new MivonixApi() { }.fetch(new RequestConfig(ALLOW_DOMAIN, allowDomainParams())).subscribe(into(reply));
        waitFor(() -> reply.get() != null);
        // The first assertEquals argument is the raw reply, used only as the failure message; the
        // value compared is result.unAllowList[0].url.
        assertEquals(reply.get(), "http://gateway.mainlearn.example", new JSONObject(reply.get())
                .getJSONObject("result").getJSONArray("unAllowList").getJSONObject(0).getString("url"));
    }

    @Test
    public void encryptedFormRoundTrips() throws Exception {
        newToken();
        // blockingFirst returns only after the reply arrives, so the server log already holds this
        // call when it is read below.
        String reply = encryptedCall();
        assertTrue(server.log().toString(), server.log().contains("op " + ALLOW_DOMAIN + " 0"));
        assertEquals(reply, "1", new JSONObject(reply).getJSONObject("result").getString("code"));
    }

    @Test
    public void staleKeyAndServiceTimeAreRefetchedAndResent() throws Exception {
        newToken();
        // A first call runs before the changes below, so the log slice taken afterwards covers
        // only the second call.
        encryptedCall();
        server.rotateKey();
        server.expireServiceTimes();
        // Only log lines after this index are compared, which keeps the earlier call's entries
        // out.
        int from = server.log().size();
        String reply = encryptedCall();
        // After the key rotation and the service-time expiry, the second call must retry twice, in
        // this order: -6, then a public-key fetch, then -13, then a service-time fetch, and
        // finally 0.
        assertEquals(List.of("op " + ALLOW_DOMAIN + " -6", "GET /mivonix/publicKey", "op " + ALLOW_DOMAIN + " -13",
                "GET /mivonix/serviceTime", "op " + ALLOW_DOMAIN + " 0"), server.log().subList(from, server.log().size()));
        assertTrue(reply, new JSONObject(reply).getBoolean("success"));
    }

    @Test
    public void minus7LogsInAgainWithTheStoredUser() throws Exception {
        User user = new User();
        user.setUserName("learner01");
        user.setUserPsw("secret01");
        user.setLoginType("1");
        // The saved user and the server account below share the name and password that a re-login
        // has to send.
        UserDao.saveUser(user); // as LoginActivity does after a login
        server.addUser("learner01", "secret01", "13800000001");
        // No token from this server yet: the long-time token the app holds (if any) is unknown here.
        encryptedCall(); // the first call may meet -6/-13 first, after which the interceptor leaves -7 to the caller
        int from = server.log().size();
        // The second call returns -7 to the caller as errorCode inside the reply JSON, not through
        // onError.
        String reply = encryptedCall();
        assertEquals(reply, -7, new JSONObject(reply).getInt("errorCode"));
        // The app's AutoLoginProvider logs in again; the server accepts only learner01's name and password.
        waitFor(() -> server.log().subList(from, server.log().size()).contains("op " + LOGIN + " 0"));
    }

    @Test
    public void phoneLoginWithTheSmsCodeTheServerSent() throws Exception {
        server.addUser("learner02", "secret02", "13800000002");
        AtomicReference<String> reply = new AtomicReference<>();
        LoginApi.getInstance().sendVerificationCode("13800000002", into(reply));
        // Waits both for the server to hold a code for the number and for the send call to answer.
        waitFor(() -> server.phoneCode("13800000002") != null && reply.get() != null);
        // Cleared so that the next waitFor ends on the login reply and not on the send reply.
        reply.set(null);
        LoginApi.getInstance().requestLoginAppMerge(2, "13800000002", "", "13800000002", server.phoneCode("13800000002"), into(reply));
        waitFor(() -> reply.get() != null);
        // The first out-system entry of the parsed reply must name learner02, the user registered
        // with that phone number.
        LoginResultBean.OutSystemListBean system = GsonHelper.getInstance().fromJson2(LoginResultBean.class, reply.get()).getResult().get(0);
        assertEquals(reply.get(), "learner02", system.getUserName());
    }

    @Test
    public void whitelistedVolleyRequestGoesThroughTheGatewayToDataProvider() throws Exception {
        newToken();
        String direct = AllowDomainRequest.buildAllowDomainUrl();
        // The mobileapi host of the direct URL is swapped for the API host, so the Volley request
        // is sent through the gateway.
        String url = direct.replace(AssetConfig.getInstance().loadProperties().getProperty("mobileapi"), ApiEnvironment.getApiHost());
        AtomicReference<String> shown = new AtomicReference<>();
        // DataProvider is subclassed only to capture either the data or the "error " text in
        // shown.
        new DataProvider(Request.Method.GET, url, null) {
            @Override public void showData(String data) { shown.set(data); }
            @Override public void showError(String errorMsg) { shown.set("error " + errorMsg); }
        }.load();
        waitFor(() -> shown.get() != null);
        assertTrue(server.log().toString(), server.log().contains("op " + ALLOW_DOMAIN + " 0"));
        assertEquals(shown.get(), "1", new JSONObject(shown.get()).getString("code"));
    }

    @Test
    public void noGatewayEntryThatOnlyContainsTheLastSegmentDoesNotBypassTheGateway() throws Exception {
        // Stores an entry that contains the path's last segment without being equal to it;
        // rerunning the whitelisted test then requires the call to still appear in the gateway
        // log.
        AppPreferences.getInstance().putString2("no_gateway_list", "getAllowDomainList"); // not the segment getAllowDomain
        whitelistedVolleyRequestGoesThroughTheGatewayToDataProvider();
    }

    /** The keys split from a URL are held by nothing but the maps they pass through on their way out. */
    @Test
    public void queryParametersOutliveAGarbageCollectionOnTheirWayToTheGateway() throws Exception {
        newToken();
        HashMap<String, Object> parsed = allowDomainParams();
        // Collections are forced before and after the builder takes the map, and the map variable
        // is then cleared, so the request must keep its parameters by itself; reply code 1 shows
        // they reached the server.
        collectGarbage();
        MivonixRequestBuilder builder = MivonixRequest.newBuilder().baseUrl(ApiEnvironment.getApiHost())
                .path("/mobile/getAllowDomain").params(parsed);
        parsed = null;
        collectGarbage();
        String reply = (String) builder.build().observeData().blockingFirst();
        assertEquals(reply, "1", new JSONObject(reply).getJSONObject("result").getString("code"));

        // Same check for RequestConfig: it is built, a collection runs, and only after that does
        // fetch send it.
        RequestConfig config = new RequestConfig(ALLOW_DOMAIN, allowDomainParams());
        collectGarbage();
        AtomicReference<String> fetched = new AtomicReference<>();
        new MivonixApi() { }.fetch(config).subscribe(into(fetched));
        waitFor(() -> fetched.get() != null);
        assertTrue(fetched.get(), fetched.get().contains("unAllowList"));
    }

    private static void collectGarbage() {
        // A weakly reachable object is used as a sign that a collection has run; System.gc is
        // called up to 20 times until it is cleared, and the method returns after 20 tries either
        // way.
        java.lang.ref.WeakReference<Object> probe = new java.lang.ref.WeakReference<>(new Object());
        for (int i = 0; i < 20 && probe.get() != null; i++) {
            System.gc();
        }
    }

    /** MivonixRequest's encrypted form; the app's own tag is one whose replies it decrypts. */
    private String encryptedCall() {
        // blockingFirst blocks the test thread until the first reply arrives and returns it.
        return (String) MivonixRequest.newBuilder().baseUrl(ApiEnvironment.getApiHost()).path("/mobile/getAllowDomain")
                .params(allowDomainParams()).build().observeData().blockingFirst();
    }

    private static HashMap<String, Object> allowDomainParams() {
        // The query parameters of the app's own allow-domain URL, parsed by RequestParamUtil into
        // a map.
        return RequestParamUtil.parseQuery(AllowDomainRequest.buildAllowDomainUrl());
    }

    private String newToken() {
        // Requests a token through UserTokenClient, waits until the server accepts the stored one,
        // then returns that stored value.
        new UserTokenClient().requestToken(app);
        waitFor(() -> server.isTokenValid(storedToken()));
        return storedToken();
    }

    private static String storedToken() {
        return AppPreferences.getInstance().getToken();
    }

    /**
     * Records either the value or "error " plus the message, so a waitFor on non-null ends on both
     * outcomes.
     */
    private static EmptyObserver<String> into(AtomicReference<String> reply) {
        return new EmptyObserver<String>() {
            @Override public void onNext(String s) { reply.set(s); }
            @Override public void onError(Throwable e) { reply.set("error " + e.getMessage()); }
        };
    }

    /**
     * Discards both value and error, for calls whose effect is checked in the server's log or
     * state.
     */
    private static <T> EmptyObserver<T> ignore() {
        return new EmptyObserver<T>() {
            @Override public void onNext(T t) { }
            @Override public void onError(Throwable e) { }
        };
    }

    private void waitFor(BooleanSupplier condition) {
        // The server log is passed in a message supplier for AppStart.waitFor to use.
        AppStart.waitFor(condition, () -> "server saw " + server.log());
    }
}
