/*
 * Loading panel built on TextBaseView: createView inflates the layout and binds the inherited text
 * view and a spinner image. show starts a rotation on the spinner before the base class shows the
 * panel, and hide cancels that rotation and drops it. The rotation therefore runs only while the
 * panel is shown.
 */
package com.obdera.businesscommon.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.businesscommon.BusinessCommonIds;
import com.obdera.businesscommon.BusinessCommonLayouts;
import com.obdera.businesscommon.util.RotateAnimHelper;
import com.obdera.businesscommon.widget.base.TextBaseView;

public class LoadingView extends TextBaseView {

	private ImageView loadingCircle;
	private Animation rotateAnimation;

	/**
	 * The null check covers hide being called before any show; the field is cleared so a later
	 * hide does nothing more.
	 */
	@Override
	public void hide() {
		super.hide();

		if (rotateAnimation != null) {
			rotateAnimation.cancel();
			rotateAnimation = null;
		}
	}

	@Override
	public View createView() {

		// Fills the inherited textView, so TextBaseView's text methods write into this layout's
		// label.
		View view = View.inflate(context, BusinessCommonLayouts.business_common_loading_view, null);
		textView = (TextView) view.findViewById(BusinessCommonIds.phone_loading_textview);
		loadingCircle = (ImageView) view.findViewById(BusinessCommonIds.iv_loading_circle);
		return view;
	}

	/**
	 * 构造函数
	 *
	 * @param context
	 */
	public LoadingView(Context context) {

		super(context);
	}

	/**
	 * loadingCircle comes from createView, so it must have run before show.
	 */
	@Override
	public void show() {

		rotateAnimation = RotateAnimHelper.startRotate(context, loadingCircle);
		super.show();
	}
}
