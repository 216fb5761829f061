/*
 * Runs a login screen with two modes: phone number plus SMS code (loginType 2) and username plus
 * password (loginType 1). A tap on the login button checks the visible fields, then login(type)
 * checks network, the global DLBaseApplication.enabled flag and the privacy agreement before
 * calling LoginApi. A response with one system saves a User and opens WebMainActivity. A response
 * with several systems goes to SelectLoginSystemActivity. Requesting an SMS code starts a
 * 60-second countdown driven by SafeHandler messages that re-post themselves every second until
 * zero.
 */
package com.obdera.zhongjiaxie.login.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.settings.PrivacyHelper;
import com.obdera.businesscommon.widget.base.ButtonBarView;
import com.obdera.dlconfig.dlutil.GsonHelper;
import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.app.ui.WebMainActivity;
import com.obdera.zhongjiaxie.account.db.UserDao;
import com.obdera.zhongjiaxie.account.api.LoginApi;
import com.obdera.zhongjiaxie.account.dialog.BrowseDialog;
import com.obdera.zhongjiaxie.login.bean.LoginResultBean;
import com.obdera.zhongjiaxie.login.bean.User;
import com.obdera.zhongjiaxie.login.bean.VerificationBean;
import com.obdera.zhongjiaxie.personal.PrivacyPolicyH5DetailActivity;
import com.gyf.immersionbar.ImmersionBar;

import app.util2.ListUtil;
import app.util2.NetworkUtils;
import app.util2.PermissionUtil;
import app.util2.SafeHandler;
import app.util2.ToastUtil;
import app.log2.DLLog;
import app.mivonix.rx.EmptyObserver;

import java.util.List;
import java.util.WeakHashMap;

public class LoginActivity extends BaseModelFragmentActivity implements View.OnClickListener {
    /**
     * Used both as the countdown length in seconds and as the Message.what of each tick, so the
     * removeMessages call in updateCountdownDisplay depends on the two matching.
     */
    protected final int countdownTotal = 60;
    protected final int intervalMillis = 1000;
    /**
     * Seconds left; any value above zero means a countdown is running and blocks further code
     * requests in onClick.
     */
    private int countdown;
    private SafeHandler countDownTimer;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private EditText phoneEdit;
    private EditText phoneCodeEdit;
    private ImageView idCardNameDel;
    private ImageView idCardNoDel;
    private ImageView usernameDel;
    private ImageView passwordDel;
    private LinearLayout idCardLoginLayout;
    private LinearLayout usernameLoginLayout;
    private RelativeLayout phoneCodeTypeLayout;
    private RelativeLayout usernameTypeLayout;
    private TextView phoneCodeTypeHint;
    private TextView usernameTypeHint;
    private View phoneCodeTypeLine;
    private View usernameDivider;
    private Button loginButton;
    private TextView privacyText;
    private ImageView agreementCheck;
    private TextView getCodeTip;
    private TextView codeTimeTip;
    /**
     * Starts at 2, but initListeners calls switchToUsernameLogin, so the screen actually opens in
     * mode 1.
     */
    private int loginType = 2;
    private BrowseDialog browseDialog;
    private int phoneMinLength;

    /**
     * Asks the server to send a code to phone; the JSON reply's result text is always toasted when
     * present, and the countdown starts only when success is true.
     */
    private void requestValidateCode(String phone) {
        LoginApi.getInstance().sendVerificationCode(phone, new EmptyObserver<String>() {
            @Override
            public void onNext(String t) {
                String failMsg = getString(R.string.get_validate_code_fail);
                if (t != null) {
                    try {
                        VerificationBean verification = GsonHelper.getInstance().fromJson2(VerificationBean.class, t);
                        if (verification != null && verification.getResult() != null) {
                            String result = verification.getResult();
                            ToastUtil.showToastText(activity, result);
                            if (verification.getSuccess() != null && verification.getSuccess()) {
                                // 请求成功，启动倒计时
                                countdown = countdownTotal;
                                updateCountdownDisplay(countdown);
                            }
                            // Returns so the generic failure toast is skipped once the server's
                            // own message was shown.
                            return;
                        }
                    } catch (Exception e) {
                        DLLog.error(logTag, e.toString());
                    }
                }
                // Reached for a null body, a parse exception or a reply without a result.
                ToastUtil.showToastText(activity, failMsg);
            }

            @Override
            public void onError(Throwable t) {
                ToastUtil.showToastText(activity, getString(R.string.get_validate_code_fail));
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * Guards run in a fixed order: no network, then the enabled flag (shows BrowseDialog instead
     * of logging in), then an unchecked agreement; any of them aborts before a request is sent.
     */
    private void login(int type) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showToastRes(activity, R.string.network_warning);
            return;
        }
        if (DLBaseApplication.enabled) {
            showBrowseDialog();
            return;
        }
        if (agreementCheck != null && !agreementCheck.isSelected()) {
            int hintRes = R.string.login_privacy_agree_checked;
            ToastUtil.showToastText(activity, getString(hintRes));
            return;
        }
        // The account identifier is the phone in mode 2 and the username otherwise; the phone and
        // code fields are still passed separately below, and in mode 1 they are empty because
        // switchToUsernameLogin cleared them.
        String phoneCode;
        if (type == 2) {
            phoneCode = getTrimmedText(phoneEdit);
        } else {
            phoneCode = getTrimmedText(usernameEdit);
        }
        LoginApi.getInstance().requestLoginAppMerge(type, phoneCode, getTrimmedText(passwordEdit),
                getTrimmedText(phoneEdit), getTrimmedText(phoneCodeEdit), new EmptyObserver<String>() {
                    @Override
                    public void onNext(String t) {
                        DLLog.logVerbose(logTag, "getLoginUser");
                        try {
                            LoginResultBean loginResultBean = GsonHelper.getInstance().fromJson2(LoginResultBean.class, t);
                            if (loginResultBean != null && loginResultBean.getResult() != null) {
                                List<LoginResultBean.OutSystemListBean> result = loginResultBean.getResult();
                                // Exactly one matched system logs in straight away.
                                if (!ListUtil.isEmpty(result) && result.size() == 1) {
                                    LoginResultBean.OutSystemListBean systemBean = result.get(0);
                                    String outSystemSign = systemBean.getOutSystemSign();
                                    // Privacy acceptance is recorded only on this direct-login
                                    // path.
                                    PrivacyHelper.setPrivacyAccepted(Boolean.TRUE);
                                    // The user type comes from the system's loginType, while the
                                    // user's own loginType below is the mode this screen used (1
                                    // or 2).
                                    String userType = systemBean.getLoginType();
                                    WeakHashMap<String, Object> data = new WeakHashMap<>();
                                    User user = new User();
                                    // Phone mode stores the server's phone; username mode stores
                                    // the server's username with the typed password.
                                    if (type == 2) {
                                        user.setPhone(systemBean.getPhone());
                                    } else {
                                        user.setUserPsw(getTrimmedText(passwordEdit));
                                        user.setUserName(systemBean.getUserName());
                                    }
                                    user.setLoginType(String.valueOf(type));
                                    user.setOutSystemSign(outSystemSign);
                                    user.setUserType(userType);
                                    // The user is saved before launching, and the page to open is
                                    // built from the same user by postLoginAppMerge.
                                    UserDao.saveUser(user);
                                    WebMainActivity.launch(activity, LoginApi.getInstance().postLoginAppMerge(user));
                                } else if (!ListUtil.isEmpty(result) && result.size() > 1) {
                                    // 多个系统 跳转至系统选择页面
                                    User user = new User();
                                    // With several systems, typed values are stored instead of
                                    // server values, and outSystemSign and userType are left
                                    // unset; an empty or null result does nothing and shows no
                                    // message.
                                    if (type == 2) {
                                        user.setPhone(getTrimmedText(phoneEdit));
                                    } else {
                                        user.setUserName(getTrimmedText(usernameEdit));
                                        user.setUserPsw(getTrimmedText(passwordEdit));
                                    }
                                    user.setLoginType(String.valueOf(type));
                                    SelectLoginSystemActivity.start(activity, result, user);
                                }
                            }
                        } catch (Exception e) {
                            // Parse or launch errors are only logged; the user sees no toast here.
                            DLLog.error(logTag, e.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A throwable with an empty message falls back to the generic login_failed
                        // text.
                        DLLog.error(logTag, t.toString());
                        if (TextUtils.isEmpty(t.getMessage())) {
                            ToastUtil.showCenteredToastText(activity, getString(R.string.login_failed));
                        } else {
                            ToastUtil.showCenteredToastText(activity, t.getMessage());
                        }
                    }
                });
    }

    /**
     * With a positive count it shows the remaining time and posts the next tick; at zero it hides
     * the timer, shows "send again" and stops, since no further message is posted.
     */
    private void updateCountdownDisplay(int countdown) {
        if (countdown <= 0) {
            // 倒计时结束，停止定时器并显示"重新发送"按钮
            codeTimeTip.setVisibility(View.GONE);
            getCodeTip.setVisibility(View.VISIBLE);
            getCodeTip.setText(R.string.safe_binding_send_sms_again);
            // Drops any tick still queued so the count cannot go negative.
            countDownTimer.removeMessages(countdownTotal);
        } else {
            codeTimeTip.setVisibility(View.VISIBLE);
            getCodeTip.setVisibility(View.GONE);
            codeTimeTip.setText(activity.getString(R.string.login_verification_again_time, String.valueOf(countdown)));
            countDownTimer.sendEmptyMessageDelayed(countdownTotal, intervalMillis);
        }
    }

    /**
     * Each tick decrements and re-renders, e.g. 60 to 59; returning true marks the message
     * handled.
     */
    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            countdown--;
            updateCountdownDisplay(countdown);
            return true;
        }
    };

    /**
     * Created once and reused; show is skipped while the dialog is already visible.
     */
    private void showBrowseDialog() {
        if (browseDialog == null) {
            browseDialog = new BrowseDialog("BrowseNormalDialog", getSupportFragmentManager(), LoginActivity.this);
        }

        if (!browseDialog.isShowing2()) {
            browseDialog.show();
        }

    }
    /**
     * Combined with PermissionUtil.isImmersionAllowed() in setupImmersionBar.
     */
    protected boolean isImmersiveBarEnabled() {
        return true;
    }
    /**
     * Switches to mode 2, showing idCardLoginLayout (which holds the phone and code fields here)
     * and clearing the username and password so they are not sent.
     */
    private void switchToPhoneCodeLogin() {
        loginType = 2;
        idCardLoginLayout.setVisibility(View.VISIBLE);
        usernameLoginLayout.setVisibility(View.GONE);
        //切换底部样式
        phoneCodeTypeHint.setTextColor(getResources().getColor(R.color.main_color));
        usernameTypeHint.setTextColor(getResources().getColor(R.color.color_333));
        phoneCodeTypeLine.setVisibility(View.VISIBLE);
        usernameDivider.setVisibility(View.INVISIBLE);
        phoneEdit.requestFocus();
        usernameEdit.setText("");
        passwordEdit.setText("");
    }

    /**
     * Switches to mode 1 and clears the phone and code fields, which login still reads and passes
     * to LoginApi.
     */
    private void switchToUsernameLogin() {
        loginType = 1;
        idCardLoginLayout.setVisibility(View.GONE);
        usernameLoginLayout.setVisibility(View.VISIBLE);
        //切换底部样式
        phoneCodeTypeHint.setTextColor(getResources().getColor(R.color.color_333));
        usernameTypeHint.setTextColor(getResources().getColor(R.color.main_color));
        phoneCodeTypeLine.setVisibility(View.INVISIBLE);
        usernameDivider.setVisibility(View.VISIBLE);
        usernameEdit.requestFocus();
        phoneCodeEdit.setText("");
        phoneEdit.setText("");
    }

    @Override
    protected void setupImmersionBar() {
        if (PermissionUtil.isImmersionAllowed() && isImmersiveBarEnabled()) {
            ImmersionBar.with(this).transparentStatusBar().statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true).init();
        }
    }
    @Override
    protected void initBeforeCreate() {
        setContentView(R.layout.login_layout);
    }

    @Override
    protected void afterCreate() {

    }
    /**
     * Trims surrounding whitespace; both the field checks and the request values use it, so a
     * field of only spaces counts as empty.
     */
    public String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    protected void initExtra() {

    }


    @Override
    protected void init() {
        phoneMinLength = getResources().getInteger(R.integer.phone_size);
        // The handler is created here, and requestValidateCode and updateCountdownDisplay
        // dereference it without a null check, so init must run before any code request.
        countDownTimer = new SafeHandler(handlerCallback);

    }

    @Override
    public ButtonBarView createTitleBar() {
        // No title bar is used on this screen.
        return null;
    }

    @Override
    protected void initView() {
        // Uses fields assigned in initListeners, so that hook must run before this one.
        loginButton.setOnClickListener(this);
        phoneCodeTypeLayout.setOnClickListener(this);
        usernameTypeLayout.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        agreementCheck.setOnClickListener(this);
        getCodeTip.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Each mode checks only its own two fields before calling login with the matching
                // type.
                if (loginType == 2) {
                    if (TextUtils.isEmpty(getTrimmedText(phoneEdit))) {
                        ToastUtil.showCenteredToastText(activity, getString(R.string.login_phone_code_hint));
                        return;
                    }
                    if (TextUtils.isEmpty(getTrimmedText(phoneCodeEdit))) {
                        ToastUtil.showCenteredToastText(activity, getString(R.string.login_validate_code_hint));
                        return;
                    }
                    //手机号登录
                    login(2);
                } else if (loginType == 1) {
                    if (TextUtils.isEmpty(getTrimmedText(usernameEdit))) {
                        ToastUtil.showCenteredToastText(activity, getString(R.string.login_username_hint));
                        return;
                    }
                    if (TextUtils.isEmpty(getTrimmedText(passwordEdit))) {
                        ToastUtil.showCenteredToastText(activity, getString(R.string.login_psw_hint));
                        return;
                    }
                    //用户名密码登录
                    login(1);
                }
                break;
            case R.id.rl_phone_code_login_type:
                switchToPhoneCodeLogin();
                break;
            case R.id.rl_username_login_type:
                switchToUsernameLogin();
                break;
            case R.id.proText:
                PrivacyPolicyH5DetailActivity.start(activity);
                break;
            case R.id.login_agreement:
                if (agreementCheck != null) {
                    agreementCheck.setSelected(!agreementCheck.isSelected());
                }
                break;
            case R.id.tv_get_code_tip:
                // Ignores taps while a countdown is running.
                if (countdown > 0) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtil.showToastText(activity, activity.getString(R.string.no_net_info));
                    return;
                }
                // Unlike the login path, this phone is not trimmed, so leading or trailing spaces
                // count toward the length check.
                String phone = phoneEdit.getText().toString();
                // Rejects phones shorter than the phone_size integer resource read in init.
                if (TextUtils.isEmpty(phone) || phone.length() < phoneMinLength) {
                    ToastUtil.showToastText(activity, activity.getString(R.string.login_phone_error));
                    return;
                }
                requestValidateCode(phone);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every pending tick so handlerCallback does not run after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void clearResources() {

    }
    @Override
    protected void initListeners() {
        // Looks up the views by id despite the method name; every later use of these fields
        // depends on this running first.
        loginButton = findViewById(R.id.btn_login);
        phoneCodeTypeLayout = findViewById(R.id.rl_phone_code_login_type);
        usernameTypeLayout = findViewById(R.id.rl_username_login_type);
        phoneCodeTypeHint = findViewById(R.id.tv_phone_code_login_type_hint);
        usernameTypeHint = findViewById(R.id.tv_username_login_type_hint);
        phoneCodeTypeLine = findViewById(R.id.v_id_phone_code_login_type_line);
        usernameDivider = findViewById(R.id.v_username_login_type_line);
        idCardLoginLayout = findViewById(R.id.ll_id_card_no_login);
        usernameLoginLayout = findViewById(R.id.ll_username_login);
        phoneEdit = findViewById(R.id.et_phone_code_name);
        phoneCodeEdit = findViewById(R.id.et_phone_code_no);
        usernameEdit = findViewById(R.id.et_username);
        passwordEdit = findViewById(R.id.et_psw);
        idCardNameDel = findViewById(R.id.iv_id_card_name_del);
        idCardNoDel = findViewById(R.id.iv_id_card_no_del);
        usernameDel = findViewById(R.id.iv_username_del);
        passwordDel = findViewById(R.id.iv_psw_del);
        privacyText = findViewById(R.id.proText);
        agreementCheck = findViewById(R.id.login_agreement);
        getCodeTip = findViewById(R.id.tv_get_code_tip);
        codeTimeTip = findViewById(R.id.tv_get_code_time_tip);
        // The agreement starts unchecked, so login refuses until the user taps login_agreement.
        agreementCheck.setSelected(false);

        // Sets the initial mode to username and password, overriding the loginType field's
        // default.
        switchToUsernameLogin();
    }
}
