/*
 * Shows the privacy settings layout inside the base activity with a plain title bar whose back
 * button closes the screen; the other hooks and the click handler do nothing here.
 */
package com.obdera.zhongjiaxie.personal;

import android.view.View;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.widget.TitleBar;
import com.obdera.businesscommon.widget.base.ButtonBarView;
import com.obdera.zhongjiaxie.R;

public class PrivacySettingActivity extends BaseModelFragmentActivity implements View.OnClickListener {

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_privacy_setting);
    }

    @Override
    protected void init() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void setListeners() {
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Replaces the base title bar with a plain TitleBar, whose left button is the one wired in
     * setListeners.
     */
    @Override
    public ButtonBarView createTitleBar() {
        return new TitleBar(this);
    }

    @Override
    protected void initViews() {

    }
    @Override
    protected void loadData() {

    }

    @Override
    protected void onAfterInit() {

    }

}
