/*
 * Shows the About screen. The base activity's hooks load the about layout and supply an error
 * state view, a loading footer and a plain title bar. initViews sets the title, shows only the
 * back button and writes the app name and version text. The back button closes the screen; the
 * other hooks are left empty.
 */
package com.obdera.zhongjiaxie.personal;

import android.view.View;
import android.widget.TextView;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.widget.ErrorView;
import com.obdera.businesscommon.widget.LoadingView;
import com.obdera.businesscommon.widget.TitleBar;
import com.obdera.businesscommon.widget.base.ButtonBarView;
import com.obdera.businesscommon.widget.base.ControlView;
import com.obdera.businesscommon.widget.base.TextBaseView;
import com.obdera.zhongjiaxie.R;

import app.util2.DeviceInfo;

public class AboutActivity extends BaseModelFragmentActivity {
    /**
     * 版本号
     */
    private TextView versionText;
    /**
     * app名字
     */
    private TextView appNameText;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 描述信息
     */
    private TextView descriptionText;

    /**
     * Reads the version through DeviceInfo each time it runs and puts a label in front of it.
     */
    private void showAppInfo() {
        appNameText.setText(R.string.app_name);
        versionText.setText("版本号：" + DeviceInfo.getAppVersion(context));
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.setting_about);
    }


    @Override
    protected void onBeforeInit() {

    }

    @Override
    protected void init() {

    }


    @Override
    protected void setListeners() {
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public ControlView createStateView() {
        return new ErrorView(this);
    }

    @Override
    public TextBaseView createFooterView() {
        return new LoadingView(this);
    }

    @Override
    public ButtonBarView createTitleBar() {
        return new TitleBar(this);
    }

    @Override
    protected void initViews() {
        versionText = (TextView) findViewById(R.id.appcode);
        appNameText = (TextView) findViewById(R.id.about_text1);
        descriptionText = (TextView) findViewById(R.id.about_text2);
        // The title text lives in the title bar built by createTitleBar, not in the layout.
        titleText = titleBar.getTextView();
        titleBar.getLeftButton().setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the right button's space in the bar.
        titleBar.getRightButton().setVisibility(View.INVISIBLE);
        titleText.setText("关于我们");
        showAppInfo();
    }
    @Override
    protected void loadData() {

    }

    @Override
    protected void onAfterInit() {

    }

}
