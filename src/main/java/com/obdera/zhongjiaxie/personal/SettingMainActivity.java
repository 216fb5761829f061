/*
 * Backs a settings screen: the base activity's hooks inflate the layout, look up the row views,
 * wire click handlers, and route each click by view id. initBeforeCreate sets the content view,
 * and initListeners then finds the rows and sets up the title bar. initView attaches this activity
 * as the click listener for every row, so initListeners must have run before it or those fields
 * are still null. onClick logs the user out, opens the about or privacy-settings screens, or opens
 * web pages whose URLs are read by key from the asset properties.
 */
package com.obdera.zhongjiaxie.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.widget.TitleBar;
import com.obdera.businesscommon.widget.base.ButtonBarView;
import com.obdera.zhongjiaxie.R;
import com.obdera.zhongjiaxie.app.ui.PubH5DetailActivity;
import com.obdera.zhongjiaxie.account.SessionManager;

import app.util2.AssetConfig;
import app.util2.ToastUtil;

public class SettingMainActivity extends BaseModelFragmentActivity implements
        View.OnClickListener {

    private View aboutUsView;

    private TextView logoutView;

    private View safeInvoicesView;
    private View safeInvoicesShareView;
    private View privacyPolicyView;
    private View permissionIntroduceView;
    private View privacySettingView;

    /**
     * Opens AboutActivity in the current task; the about row's click routes here.
     */
    private void openAboutActivity() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    /**
     * Entry point for other code. A context that is not an Activity has no task of its own, so
     * FLAG_ACTIVITY_NEW_TASK is added before starting; an Activity context starts the screen in
     * its existing task.
     */
    public static void launch(Context mContext) {
        Intent intent = new Intent(mContext, SettingMainActivity.class);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    @Override
    protected void clearResources() {
        super.clearResources();
    }

    @Override
    protected void initBeforeCreate() {
        setContentView(R.layout.activity_main_setting);
    }

    @Override
    protected void init() {
        // Stores this instance in the base class's activity field, which onClick later uses as the
        // context for several of the screens it opens.
        activity = this;
    }

    @Override
    protected void initView() {
        // The title bar's left button only closes this screen.
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Every row shares the one onClick below, which tells them apart by view id.
        aboutUsView.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        safeInvoicesView.setOnClickListener(this);
        safeInvoicesShareView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        permissionIntroduceView.setOnClickListener(this);
        privacySettingView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Logout hides the button, shows a centered toast, clears the session through
            // SessionManager and then finishes this screen. The hide and the toast happen before
            // the logout call.
            case R.id.tv_loginout:// 注销登录
                logoutView.setVisibility(View.GONE);
                ToastUtil.showCenteredToastText(SettingMainActivity.this, "退出登录");
                SessionManager.logout(SettingMainActivity.this);
                finish();
                break;
            case R.id.aboutus_setting:
                openAboutActivity();
                break;
            case R.id.personal_safe_invoices:
                // getProperty returns null when the key is absent from the loaded properties, and
                // that null is passed straight on to SafeInvoicesActivity.
                String safeIncoiceH5Url = AssetConfig.getInstance().loadProperties().getProperty("SAFE_INCOICES_URL");

                SafeInvoicesActivity.start(this, safeIncoiceH5Url, "");
                break;
            case R.id.privacy_policy_setting:
                PrivacyPolicyH5DetailActivity.start(activity);
                break;
            case R.id.permission_introduce_setting:
                // Same lookup pattern as above, with a different key, leading to the general H5
                // detail screen.
                String privacyIntroduceH5Url = AssetConfig.getInstance().loadProperties().getProperty("PRIVACY_INTRODUCE");
                PubH5DetailActivity.start(activity, privacyIntroduceH5Url, "");
                break;
            case R.id.personal_safe_invoices_share:
                // Reuses SafeInvoicesActivity with the share URL key, so the two invoice rows
                // differ only in the URL they pass.
                String safeIncoiceShareH5Url = AssetConfig.getInstance().loadProperties().getProperty("SAFE_INCOICES_SHARE_URL");
                SafeInvoicesActivity.start(this, safeIncoiceShareH5Url, "");
                break;
            case R.id.privacy_setting:
                // Privacy settings is started with a plain Intent, not through a static start
                // helper like the other pages.
                Intent intent = new Intent(activity, PrivacySettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public ButtonBarView createTitleBar() {
        return new TitleBar(this);
    }

    @Override
    protected void initListeners() {
        aboutUsView = findViewById(R.id.aboutus_setting);
        logoutView = (TextView) findViewById(R.id.tv_loginout);
        safeInvoicesView = findViewById(R.id.personal_safe_invoices);
        safeInvoicesShareView = findViewById(R.id.personal_safe_invoices_share);
        titleBar.getTextView().setText("设置");
        titleBar.getRightButton().setVisibility(View.GONE);
        privacyPolicyView = findViewById(R.id.privacy_policy_setting);
        permissionIntroduceView = findViewById(R.id.permission_introduce_setting);
        privacySettingView = findViewById(R.id.privacy_setting);

    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected void initExtra() {

    }

}
