/*
 * Shows a single image page full screen on top of the X5JSWebActivity base. The page URL is the
 * "imgsrc" extra that ChatWebActivity's bigImg passes in. Its title bar shows the app name and a
 * back button that closes the screen.
 */
package com.obdera.zhongjiaxie.chat;

import android.view.View;

import com.obdera.businesscommon.widget.TitleBar;
import com.obdera.businesscommon.widget.base.ButtonBarView;
import com.obdera.web.X5JSWebActivity;
import com.obdera.zhongjiaxie.R;

public class ChatWebImgActivity extends X5JSWebActivity {

    private TitleBar titleBar;

    @Override
    protected void initBeforeCreate() {
        titleBar.getTextView().setText(getString(R.string.app_name));
        titleBar.getRightButton().setVisibility(View.GONE);
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatWebImgActivity.this.finish();
            }
        });
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initPage() {

    }

    @Override
    protected String getPageParams() {
        return null;
    }

    @Override
    protected String getLoadUrl() {
        // Returns null if the activity was started without an "imgsrc" extra.
        return getIntent().getStringExtra("imgsrc");
    }

    @Override
    public ButtonBarView createTitleBar() {
        titleBar = new TitleBar(this);
        return titleBar;
    }

}
