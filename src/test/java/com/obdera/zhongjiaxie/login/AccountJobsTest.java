/*
 * Drives the account flows end to end under Robolectric. Each test starts the app through AppStart
 * and reaches LoginActivity through the portal web page's JS bridge logout. It then fills fields,
 * clicks views and checks the toasts, the started intents and the user that UserDao holds. A
 * GatewayServer started for every test on ports 80 and 443 answers the login and SMS requests,
 * keeps a log of what it received and returns the SMS codes it issued. Clicks idle the main looper
 * so posted work runs, and waitFor polls for work that finishes later.
 */
package com.obdera.zhongjiaxie.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.util.AppPreferences;
import com.obdera.dlconfig.dlutil.GsonHelper;
import com.obdera.zhongjiaxie.AppStart;
import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.account.api.LoginApi;
import com.obdera.zhongjiaxie.account.db.UserDao;
import com.obdera.zhongjiaxie.app.ui.SplashActivity;
import com.obdera.zhongjiaxie.app.ui.WebMainActivity;
import com.obdera.zhongjiaxie.login.adapter.SelectUserTypeAdapter;
import com.obdera.zhongjiaxie.login.bean.LoginResultBean;
import com.obdera.zhongjiaxie.login.bean.User;
import com.obdera.zhongjiaxie.login.ui.LoginActivity;
import com.obdera.zhongjiaxie.login.ui.SelectLoginSystemActivity;
import com.obdera.zhongjiaxie.personal.PrivacyPolicyH5DetailActivity;
import com.obdera.zhongjiaxie.settings.PrivacyPrefs;
import com.timmy.tdialog.TDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.util2.AssetConfig;
import standin.gateway.GatewayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs, each from the app's start: the portal page's logout, then login on
 * LoginActivity against the stand-in server (stubs/server), the system picker and browse mode.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The exact log entry the server records for a verification-code request;
     * phoneLoginWithTheSmsCode counts how often it appears to see that the resend made a second
     * request.
     */
    private static final String SEND_CODE = "op +/t-zypxalet/d-zjsjxjy/sendMessage 0";
    private GatewayServer server;

    /**
     * Called once before any test and again in tearDown after each one, so every test launches the
     * app with the same AppStart setting.
     */
    @BeforeClass
    public static void allowAnotherApplication() throws Exception {
        AppStart.allowAnotherApplication();
    }

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, read from the app's own properties asset directory, so
        // users added by one test never reach another.
        server = GatewayServer.start(80, 443, new File("src/main/assets/properties"));
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the server frees its ports for the next setUp; the resets after it undo the
        // browse mode, privacy consent and application flag that the tests set along the way.
        server.stop();
        PrivacyPrefs.getInstance2().setBrowseMode(false);
        PrivacyPrefs.getInstance2().setPrivacyAllowed(false);
        DLBaseApplication.enabled = false;
        AppStart.allowAnotherApplication();
    }

    @Test
    public void portalLogoutClearsTheUserAndLeavesLoginAlone() {
        // A stored user with the login flag set must exist before each logout, or finding them
        // cleared afterwards would prove nothing.
        storeUser();
        Activity portal = AppStart.launch();
        // The same portal activity is used for both bridge logouts, and a user is stored again
        // between them so the second one also has something to clear.
        portalApp(portal).appMergeLoginOut("");
        assertLoggedOut(portal);
        storeUser();
        portalApp(portal).logout();
        assertLoggedOut(portal);
        // After both logouts the portal itself must be finishing, not just have started
        // LoginActivity.
        assertTrue(portal.isFinishing());
    }

    @Test
    public void phoneLoginWithTheSmsCode() {
        // Registering the phone number lets both the code request and the login succeed.
        server.addUser("learner02", "secret02", "13800000002");
        LoginActivity login = loginFromPortal();
        click(login, R.id.rl_phone_code_login_type);
        type(login, R.id.et_phone_code_name, "13800000002");
        click(login, R.id.tv_get_code_tip);
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Right after a successful request the countdown starts at 60 and the request link is
        // hidden.
        assertEquals("60秒后重新获取", text(login, R.id.tv_get_code_time_tip));
        assertEquals(View.GONE, login.findViewById(R.id.tv_get_code_tip).getVisibility());
        // Fifty-nine one-second steps of the paused main looper take the countdown from 60 down to
        // 1, as the next assertion checks; the sixtieth step ends it.
        for (int second = 1; second < 60; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the clock as it runs
        }
        assertEquals("1秒后重新获取", text(login, R.id.tv_get_code_time_tip));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // At zero the link comes back with the resend text and the countdown view is hidden again.
        assertEquals("重新发送", text(login, R.id.tv_get_code_tip));
        assertEquals(View.GONE, login.findViewById(R.id.tv_get_code_time_tip).getVisibility());
        click(login, R.id.tv_get_code_tip);
        // Two matching log entries mean the first request plus the resend, made by clicking the
        // restored link.
        waitFor(() -> server.log().stream().filter(SEND_CODE::equals).count() == 2);
        // The code typed is the one the server issued for this number, so the login can only pass
        // if the request really reached it.
        type(login, R.id.et_phone_code_no, server.phoneCode("13800000002"));
        // The agreement must be ticked before a login is sent, as loginRefusalsAreToasted shows.
        click(login, R.id.login_agreement);
        click(login, R.id.btn_login);

        User user = assertPortalOpens(login);
        // Login type 2 marks this phone-code login, against 1 for the user-name login in
        // userNameLogin.
        assertEquals("13800000002", user.getPhone());
        assertEquals("2", user.getLoginType());
        assertEquals("zjsjxjy", user.getOutSystemSign());
    }

    @Test
    public void userNameLogin() {
        server.addUser("learner01", "secret01", "13800000001");
        LoginActivity login = loginFromPortal();
        type(login, R.id.et_username, "learner01");
        type(login, R.id.et_psw, "secret01");
        click(login, R.id.login_agreement);
        click(login, R.id.btn_login);

        User user = assertPortalOpens(login);
        assertEquals("learner01", user.getUserName());
        // The password is kept on the stored user exactly as typed.
        assertEquals("secret01", user.getUserPsw());
        assertEquals("1", user.getLoginType());
    }

    @Test
    public void theDefaultUsernameTabIsUnderlined() {
        LoginActivity login = loginFromPortal();
        // With no tab clicked the user-name tab's underline shows and the phone-code one is hidden
        // but keeps its space.
        assertEquals(View.VISIBLE, login.findViewById(R.id.v_username_login_type_line).getVisibility());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.v_id_phone_code_login_type_line).getVisibility());
    }

    @Test
    public void loginRefusalsAreToasted() {
        server.addUser("learner01", "secret01", "13800000001");
        LoginActivity login = loginFromPortal();
        assertToast(login, R.id.btn_login, "请输入用户名");
        type(login, R.id.et_username, "learner01");
        assertToast(login, R.id.btn_login, "请输入密码");
        // A wrong password passes the local checks, but the unticked agreement still stops the
        // login before any request.
        type(login, R.id.et_psw, "wrong");
        assertToast(login, R.id.btn_login, "请先阅读并勾选同意隐私政策");
        click(login, R.id.login_agreement);
        // With the agreement ticked the request reaches the server, which rejects the wrong
        // password.
        assertToast(login, R.id.btn_login, "用户名或密码错误");

        click(login, R.id.rl_phone_code_login_type);
        assertToast(login, R.id.btn_login, "请输入手机号");
        // A three-digit number fails the local format check when a code is requested.
        type(login, R.id.et_phone_code_name, "138");
        assertToast(login, R.id.tv_get_code_tip, "请输入正确的手机号");
        // A well-formed number the server does not know makes the code request fail.
        type(login, R.id.et_phone_code_name, "13900000009");
        assertToast(login, R.id.tv_get_code_tip, "获取验证码失败，请稍后重试");
        assertToast(login, R.id.btn_login, "请输入验证码");
        // A code typed for the unregistered number gets past the empty-code check and is refused
        // by the server.
        type(login, R.id.et_phone_code_no, "123456");
        assertToast(login, R.id.btn_login, "手机号未注册");
        // A registered number with a code the server never issued is refused as a wrong code.
        type(login, R.id.et_phone_code_name, "13800000001");
        assertToast(login, R.id.btn_login, "验证码错误");
        // No refusal along the way may have stored a user or started another screen.
        assertNull(UserDao.getUser());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void severalSystemsArePickedFrom() {
        // The extra arguments give this user two systems as sign:name pairs, so login leads to the
        // system picker instead of the portal.
        server.addUser("learner03", "secret03", "13800000003", "zjsjxjy:建设继续教育", "zjkjxjy:会计继续教育");
        LoginActivity login = loginFromPortal();
        type(login, R.id.et_username, "learner03");
        type(login, R.id.et_psw, "secret03");
        click(login, R.id.login_agreement);
        click(login, R.id.btn_login);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SelectLoginSystemActivity.class.getName(), next.getComponent().getClassName());

        SelectLoginSystemActivity picker = Robolectric.buildActivity(SelectLoginSystemActivity.class, next).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_login_system);
        // RecyclerView binds its rows only during layout, so measuring and laying it out at a
        // fixed 480 by 800 is needed before getChildAt returns rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(List.of("建设继续教育", "会计继续教育"), AppStart.texts(list));
        ((ViewGroup) list.getChildAt(1)).findViewById(R.id.tv_name).performClick();

        // The picker opens the portal itself; tapping the second row must have stored the second
        // system's sign.
        User user = assertPortalOpens(picker);
        assertEquals("zjkjxjy", user.getOutSystemSign());
        assertEquals("learner03", user.getUserName());
    }

    @Test
    public void thePickerKeepsTheUserTypesAcrossTheParcel() throws Exception {
        // Two systems parsed with the app's own Gson helper, where only the first has a user type
        // list.
        LoginResultBean result = GsonHelper.getInstance().fromJson2(LoginResultBean.class, "{\"success\":true,\"result\":["
                + "{\"outSystemSign\":\"zjsjxjy\",\"userType\":[{\"userTypeName\":\"学员\",\"userType\":\"1\"}]},{\"outSystemSign\":\"zjkjxjy\"}]}");
        User user = new User();
        user.setUserName("learner03");
        user.setUserType("1");
        LoginActivity login = loginFromPortal();
        SelectLoginSystemActivity.start(login, result.getResult(), user);
        Parcel parcel = Parcel.obtain(); // the intent reaches the picker as a parcel
        // Writing the started intent out and reading it back makes the extras go through their
        // Parcelable code, which handing the intent over directly would skip.
        shadowOf(login).getNextStartedActivity().writeToParcel(parcel, 0);
        // The position must be rewound to the start, or createFromParcel would read from the end
        // of the data.
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);

        SelectLoginSystemActivity picker = Robolectric.buildActivity(SelectLoginSystemActivity.class, delivered).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_login_system);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ((ViewGroup) list.getChildAt(0)).findViewById(R.id.tv_name).performClick();
        // Picking the first system keeps the user type set on the user passed to start.
        assertEquals("1", UserDao.getUser().getUserType());
        // The first system's user type list must come through the parcel with its entries.
        List<LoginResultBean.UserTypeBean> types = delivered.getExtras()
                .<LoginResultBean.OutSystemListBean>getParcelableArrayList("outSystemListBeans").get(0).getUserType();
        assertNotNull(types);
        assertEquals("学员", types.get(0).getUserTypeName());
    }

    @Test
    public void theUserTypeListShowsItsTypesAndReportsTheTappedOne() throws Exception {
        List<LoginResultBean.UserTypeBean> types = GsonHelper.getInstance().fromJson2(LoginResultBean.class, "{\"success\":true,\"result\":[{\"outSystemSign\":\"zjsjxjy\","
                + "\"userType\":[{\"userTypeName\":\"学员\",\"userType\":\"1\"},{\"userTypeName\":\"教师\",\"userType\":\"2\"}]}]}").getResult().get(0).getUserType();
        // The adapter is tested on its own here, with two parsed user types and no picker screen
        // around it.
        SelectUserTypeAdapter adapter = new SelectUserTypeAdapter(types);
        List<Integer> tapped = new ArrayList<>();
        // The listener collects the reported positions in order, so the test can check both what
        // was reported and how often.
        adapter.setOnUserTypeClickListener(tapped::add);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The rows are laid out in list order, showing each type's name.
        assertEquals(List.of("学员", "教师"), AppStart.texts(list));
        list.getChildAt(1).findViewById(R.id.tv_name).performClick();
        // Tapping the second row reports position 1, and exactly once.
        assertEquals(List.of(1), tapped);
    }

    @Test
    public void browseModeLoginShowsTheDialogAndLeavingItRestarts() {
        PrivacyPrefs.getInstance2().setBrowseMode(true); // as an earlier run leaves it
        // Login is clicked with the agreement left unticked; in browse mode the dialog appears
        // instead of a refusal toast.
        LoginActivity login = loginFromPortal();
        type(login, R.id.et_username, "learner01");
        type(login, R.id.et_psw, "secret01");
        click(login, R.id.btn_login);
        // The dialog is found as a fragment under the TDialog tag.
        TDialog dialog = (TDialog) login.getSupportFragmentManager().findFragmentByTag("TDialog");
        assertTrue(dialog != null && dialog.getDialog().isShowing());

        TextView content = dialog.getDialog().findViewById(R.id.tv_dialog_content);
        Spanned links = (Spanned) content.getText();
        Properties properties = AssetConfig.getInstance().loadProperties();
        Set<String> opened = new HashSet<>();
        // Each clickable span in the dialog text starts a screen with a URL; collecting the URLs
        // in a set ignores their order, and a repeated link would leave fewer than the two
        // expected.
        for (ClickableSpan link : links.getSpans(0, links.length(), ClickableSpan.class)) {
            link.onClick(content);
            opened.add(shadowOf(login).getNextStartedActivity().getDataString());
        }
        assertEquals(Set.of(properties.getProperty("ACC_SERVICE"), properties.getProperty("PRIVACY_POLICY")), opened);

        // Closing the dialog must end browse mode, grant consent, restart at the splash screen
        // with a cleared task and kill the process, which ShadowProcess records.
        dialog.getDialog().findViewById(R.id.tv_browse_close).performClick();
        assertTrue(PrivacyPrefs.getInstance2().isPrivacyAllowed());
        assertFalse(PrivacyPrefs.getInstance2().isBrowseMode());
        Intent restart = shadowOf(login).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void privacyLinkOpensThePolicy() {
        LoginActivity login = loginFromPortal();
        // The policy link under the login form opens the policy screen directly.
        click(login, R.id.proText);
        assertEquals(PrivacyPolicyH5DetailActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** LoginActivity as the portal page's logout opens it after the app's start. */
    private static LoginActivity loginFromPortal() {
        // Launches the app; the bridge logout then starts LoginActivity, and building it from that
        // intent keeps whatever extras the portal passed.
        Activity portal = AppStart.launch();
        portalApp(portal).logout();
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(portal).getNextStartedActivity()).setup().get();
    }

    /** The portal page's JS object "app" on WebMainActivity's web view. */
    private static WebMainActivity.JsBridge portalApp(Activity portal) {
        // Robolectric's WebView shadow keeps the object registered under the JS name app.
        return (WebMainActivity.JsBridge) shadowOf(webView(portal.getWindow().getDecorView())).getJavascriptInterface("app");
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null when there
     * is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The instanceof test in the loop condition makes leaf views end the loop before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void storeUser() {
        // A minimal user-name login, the name with login type 1, plus the login flag in the
        // preferences that logout must clear.
        User user = new User();
        user.setUserName("learner01");
        user.setLoginType("1");
        UserDao.saveUser(user);
        AppPreferences.getInstance().setLogin(true);
    }

    private static void assertLoggedOut(Activity portal) {
        Intent next = shadowOf(portal).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Both flags must be set on the login intent, so that it starts a task with no portal left
        // under it.
        int alone = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(alone, next.getFlags() & alone);
        assertNull(UserDao.getUser());
        // The default of true makes this fail if the key were simply missing rather than set to
        // false.
        assertFalse(AppPreferences.getInstance().getBooleanOr("is_login", true));
    }

    /** Waits for the WebMainActivity that from opens, and returns the stored user it was opened for. */
    private static User assertPortalOpens(Activity from) {
        // The portal is started after work that finishes later, so the test polls for it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(WebMainActivity.class.getName(), next.getComponent().getClassName());
        User user = UserDao.getUser();
        // The merge-login URL is built from the stored user; the portal must load exactly that URL
        // with an appVersion parameter added.
        String url = LoginApi.getInstance().postLoginAppMerge(user);
        assertTrue(url, url.startsWith("http://m.portal.example/loginAppMerge?"));
        Activity portal = Robolectric.buildActivity(WebMainActivity.class, next).setup().get();
        String loaded = shadowOf(webView(portal.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(url + "&appVersion="));
        return user;
    }

    private static void assertToast(Activity activity, int id, String toast) {
        // The reset stops an earlier identical toast from satisfying the wait.
        ShadowToast.reset();
        click(activity, id);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted to the main looper before the test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) {
        // On timeout the failure message carries the latest toast, which helps show why the flow
        // stopped.
        AppStart.waitFor(condition, () -> "toast " + ShadowToast.getTextOfLatestToast());
    }
}
