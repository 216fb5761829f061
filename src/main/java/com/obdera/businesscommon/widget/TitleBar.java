/*
 * Shared title bar built on ButtonBarView. createView inflates the bar layout, binds the inherited
 * left and right buttons and title text plus the right image and left text exposed as public
 * fields, and sets the title selected so it can scroll as a marquee. It also widens both buttons'
 * touch areas.
 */
package com.obdera.businesscommon.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.businesscommon.BusinessCommonIds;
import com.obdera.businesscommon.BusinessCommonLayouts;
import com.obdera.businesscommon.widget.base.ButtonBarView;

import com.obdera.dlpermison.permison.util.TouchAreaHelper;

/**
 * 通用的头部控制栏
 *
 */
public class TitleBar extends ButtonBarView {

	private View titleBarView;
	private View titleBarPanel;
	private ImageView closeImage;
	private View divider;
	public ImageView rightImage;
	public TextView leftText;

	/**
	 * 构造函数
	 *
	 * @param context
	 */
	public TitleBar(Context context) {

		super(context);
	}

	/**
	 * 创建view
	 *
	 * @return
	 */
	@Override
	public View createView() {

		// Inflated without a parent; the returned root is what the base class attaches.
		titleBarView = View.inflate(context,
				BusinessCommonLayouts.business_common_title_bar_view, null);
		titleBarPanel = titleBarView.findViewById(BusinessCommonIds.bar_panel);
		leftButton = (Button) titleBarView.findViewById(BusinessCommonIds.btn_left_view);
		closeImage = (ImageView) titleBarView.findViewById(BusinessCommonIds.iv_close_image);
		textView = (TextView) titleBarView.findViewById(BusinessCommonIds.bar_title);
		rightButton = (Button) titleBarView.findViewById(BusinessCommonIds.btn_right_view);
		rightImage = (ImageView) titleBarView.findViewById(BusinessCommonIds.iv_right_image);
		leftText = (TextView) titleBarView.findViewById(BusinessCommonIds.tv_left_text);
		divider = titleBarView.findViewById(BusinessCommonIds.line);

		// 设置跑马灯
		textView.setSelected(true);

		// Widens each button's touch area by 100 on all four sides, so taps slightly outside the
		// drawn button still reach it.
		TouchAreaHelper.expandHitArea(leftButton, 100, 100, 100, 100);

		TouchAreaHelper.expandHitArea(rightButton, 100, 100, 100, 100);

		return titleBarView;
	}

}
