/*
 * A pull-to-refresh header that wraps an inflated layout in a container that starts at zero
 * height, so it stays hidden until a caller grows it with setVisiableHeight while the user drags.
 * setState moves between three states: 0 is pull, 1 is release and 2 is refreshing. Each change
 * swaps the arrow and the progress bar, runs the matching arrow rotation and sets the hint text.
 */
package com.obdera.businesscommon.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdera.businesscommon.BusinessCommonIds;
import com.obdera.businesscommon.BusinessCommonLayouts;
import com.obdera.businesscommon.ResourceIds;

public class XListViewHeader extends LinearLayout {
	/**
	 * The only child of this header; the height in its LayoutParams is the visible height that the
	 * getter and setter work on.
	 */
	private LinearLayout contentView;

	private TextView userInfoTextView;
	private TextView hintTextView;

	private ImageView arrowImageView;

	// 箭头从仰起到垂头的动画.
	private Animation rotateUpAnimation;
	// 箭头从垂头到仰起的动画
	private Animation rotateDownAnimation;
	private ProgressBar progressBar;

	/**
	 * Holds one of the state codes 0, 1 or 2. Because it starts at 0, a first setState(0) returns
	 * without touching any view.
	 */
	private int currentState = 0;
	/**
	 * Length in milliseconds of both arrow rotations.
	 */
	private final int rotateDuration = 180;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * 初始化头部视图
	 * 
	 * @param context
	 */
	private void initView(Context context) {

		// Zero height keeps the header collapsed until setVisiableHeight is called.
		LayoutParams params = new LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent, so the params passed to addView below decide its size.
		contentView = (LinearLayout) inflater.inflate(
				BusinessCommonLayouts.business_common_xlistview_header, null);

		addView(contentView, params);
		// Anchors the content to the bottom edge of this header.
		setGravity(Gravity.BOTTOM);

		// Runs after addView, so the lookup finds views inside the inflated content.
		arrowImageView = (ImageView) findViewById(BusinessCommonIds.xlistview_header_arrow);
		hintTextView = (TextView) findViewById(BusinessCommonIds.xlistview_header_hint_textview);

		progressBar = (ProgressBar) findViewById(BusinessCommonIds.xlistview_header_progressbar);
		userInfoTextView = (TextView) findViewById(BusinessCommonIds.xlistview_header_userinfo);

		// Half turn about the arrow's centre; fillAfter keeps the arrow at the final angle after
		// the animation ends, so it stays flipped.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUpAnimation.setDuration(rotateDuration);
		rotateUpAnimation.setFillAfter(true);
		// The reverse half turn, from -180 back to 0, which restores the upright arrow.
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDownAnimation.setDuration(rotateDuration);
		rotateDownAnimation.setFillAfter(true);
	}

	public TextView getUserInfoTextView() {
		return userInfoTextView;
	}

	/**
	 * 获取可视区域的高度
	 */
	public int getVisiableHeight() {
		// Reads the laid-out height, so it returns 0 before the first layout pass even if a height
		// has been set.
		return contentView.getHeight();
	}

	/**
	 * 设置刷新状态：0 下拉刷新，1 松开刷新，2 正在刷新
	 * 
	 * @param state
	 */
	public void setState(int state) {
		// A repeated state is ignored, so animations do not restart on every drag event that
		// reports the same state.
		if (state == currentState) {
			return;
		}
		// In state 2 the held rotation is cleared and the arrow hidden behind the spinner; states
		// 0 and 1 show the arrow again.
		if (state == 2) {
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (state) {
		case 0:
			// Going from 1 to 0 plays the reverse rotation; coming from 2 drops any held angle so
			// the arrow shows upright.
			if (currentState == 1) {
				arrowImageView.startAnimation(rotateDownAnimation);
			}
			if (currentState == 2) {
				arrowImageView.clearAnimation();
			}
			hintTextView
					.setText(ResourceIds.xlistview_header_hint_normal);
			break;
		case 1:
			if (currentState != 1) {
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(rotateUpAnimation);
				hintTextView
						.setText(ResourceIds.xlistview_header_hint_ready);
			}
			break;
		case 2:
			hintTextView
					.setText(ResourceIds.xlistview_header_hint_loading);
			break;
		default:
			break;
		}

		currentState = state;
	}

	/**
	 * 设置可视区域的高度，小于0时按0处理
	 * 
	 * @param height
	 */
	public void setVisiableHeight(int height) {
		if (height < 0)
			height = 0;
		// Reuses the existing params object; setLayoutParams then requests a new layout.
		LayoutParams params = (LayoutParams) contentView.getLayoutParams();
		params.height = height;
		contentView.setLayoutParams(params);
	}

}
