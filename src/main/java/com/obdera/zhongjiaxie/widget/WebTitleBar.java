/*
 * A web-page title bar that inflates its own layout into ButtonBarView's left button, title and
 * right button, and adds a close button for callers to wire up. The two side buttons get enlarged
 * touch areas.
 */
package com.obdera.zhongjiaxie.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdera.businesscommon.widget.base.ButtonBarView;
import com.obdera.zhongjiaxie.R;

import com.obdera.dlpermison.permison.util.TouchAreaHelper;

public class WebTitleBar extends ButtonBarView {
    public View closeButton;

    public WebTitleBar(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View titleBar = View.inflate(context, R.layout.phone_view_titlebar_web, null);

        leftButton = (Button) titleBar.findViewById(R.id.bar_left_btn);
        textView = (TextView) titleBar.findViewById(R.id.bar_title);
        rightButton = (Button) titleBar.findViewById(R.id.bar_right_btn);
        closeButton = titleBar.findViewById(R.id.btn_close);


        // Selecting the title lets it scroll when the layout gives it marquee ellipsizing.
        textView.setSelected(true);

        // Expands the hit area by 100 on each side, so the small buttons are easier to tap.
        TouchAreaHelper.expandHitArea(leftButton, 100, 100, 100, 100);
        TouchAreaHelper.expandHitArea(rightButton, 100, 100, 100, 100);
        return titleBar;
    }

    @Override
    public Button getLeftButton() {
        return leftButton;
    }
}
