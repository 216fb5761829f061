/*
 * Error panel built on ControlView: createView inflates the error layout and binds a message text,
 * a retry button and a logo. reset returns the panel to its no-network look by showing it, making
 * the retry button visible, and restoring the default image and message. The bound views exist
 * only after createView has run, so setText, reset, setLoading and setLogoImage all need it to
 * have run first.
 */
package com.obdera.businesscommon.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.businesscommon.BusinessCommonIds;
import com.obdera.businesscommon.BusinessCommonLayouts;
import com.obdera.businesscommon.BusinessDrawableIds;
import com.obdera.businesscommon.ResourceIds;
import com.obdera.businesscommon.widget.base.ControlView;

public class ErrorView extends ControlView {

	private Button retryButton;
	private ImageView logoImage;
	private TextView messageText;

	@Override
	public View createView() {

		// Inflated without a parent; the returned view is what the base class attaches.
		View view = View.inflate(context,
				BusinessCommonLayouts.business_common_error_view, null);
		messageText = (TextView) view.findViewById(BusinessCommonIds.tv_error_text);
		retryButton = (Button) view.findViewById(BusinessCommonIds.btn_retry);
		logoImage = (ImageView) view.findViewById(BusinessCommonIds.iv_error_logo);
		return view;
	}

	/**
	 * 构造函数
	 * @param context
	 */
	public ErrorView(Context context) {
		super(context);
	}

	/**
	 * Writes into the bound message view; before createView has run messageText is still null.
	 */
	@Override
	public void setText(CharSequence text) {

		messageText.setText(text);
	}

	/**
	 * 重置状态，调用show后需要显示正确的状态
	 */
	@Override
	public void reset(){

		// show comes first, so the defaults are applied to a panel that is already visible.
		show();
		setLoading(true);
		setLogoImage(BusinessDrawableIds.business_common_error_image);
		messageText.setText(ResourceIds.business_common_no_net_info);
	}

	/**
	 * Here true makes the retry button visible and false hides it as INVISIBLE, so the space it
	 * takes stays in the layout.
	 */
	@Override
	public void setLoading(boolean loading) {
		if (loading) {
			retryButton.setVisibility(View.VISIBLE);
		}
		else {
			retryButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 设置Logo Image
	 * @param resId
	 */
	public void setLogoImage(int resId) {
		logoImage.setImageResource(resId);
	}
}
