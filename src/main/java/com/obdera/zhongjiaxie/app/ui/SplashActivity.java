/*
 * Concrete splash screen: it shows a layout with the app's version name and, on its first start,
 * makes sure the SDKs are initialized, starts the web session, opens the web main screen at a
 * fixed address and closes itself. It supplies no state view, footer or title bar. A SafeHandler
 * built on create runs, for any message, a jump guarded by canJump so it happens at most once.
 */
package com.obdera.zhongjiaxie.app.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.widget.base.ButtonBarView;
import com.obdera.businesscommon.widget.base.ControlView;
import com.obdera.businesscommon.widget.base.TextBaseView;
import com.obdera.web.bridge.SessionInitializer;
import com.obdera.zhongjiaxie.ModelApplication;
import com.obdera.zhongjiaxie.R;

import app.util2.SafeHandler;
import app.log2.DLLog;

public class SplashActivity extends BaseSplashActivity {


    private TextView versionView;
    private SafeHandler messageHandler;
    /**
     * Cleared after the first jump so later messages do not start another screen.
     */
    private boolean canJump = true;

    private final Handler.Callback handlerCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            int msgType = message.what;
            DLLog.verbose(logTag, "handleMessage default ");
            jumpToMain();
            return true;
        }
    };

    @Override
    protected void releaseResources() {
    }


    private String getVersionName() {
        // Stays empty when the package lookup fails.
        String versionName = "";
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = String.valueOf(packageInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }


    private void jumpToMain() {
        if (canJump) { // 未自动跳转过则执行。
            Intent mainIntent = new Intent();
            mainIntent.putExtra("fromSplash", true);
            startActivity(mainIntent);
            finish();
            canJump = false;
        }
    }


    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // initListeners looks up versionText in this layout, so the layout has to be set first.
        setContentView(R.layout.splash_layout);
    }

    @Override
    protected void startSplashFlow() {
        // Runs initSdks whatever the stored consent; it does nothing if ModelApplication already
        // ran it.
        if (DLBaseApplication.getInstance() != null) {
            ((ModelApplication) DLBaseApplication.getInstance()).initSdks();
        }
        SessionInitializer.initSession();
        WebMainActivity.launch(activity, "http://m.portal.example/");
        // Finishing takes the splash off the back stack, so Back from the web screen does not
        // return here.
        finish();
    }

    @Override
    public ControlView createStateView() {
        return null;
    }

    @Override
    public TextBaseView createFooterView() {
        return null;
    }

    @Override
    public ButtonBarView createTitleBar() {
        return null;
    }


    @Override
    protected void init() {
        super.init();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageHandler = new SafeHandler(handlerCallback);

    }


    @Override
    protected void initListeners() {
        versionView = (TextView) findViewById(R.id.versionText);

    }

    @Override
    protected void initExtra() {
        // Shows the prefix followed by the version name, or just the prefix when the lookup
        // failed.
        versionView.setText("版本：V" + getVersionName());
    }



}
