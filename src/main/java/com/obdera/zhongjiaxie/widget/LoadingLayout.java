/*
 * A full overlay with a rotating spinner placed above a centered "loading" label, all built in
 * code. show and hide toggle the overlay's visibility, and hide also stops the spinner's rotation.
 * setLoadText replaces the label, either with text or with a string resource id.
 */
package com.obdera.zhongjiaxie.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.businesscommon.util.UiUtil;
import com.obdera.zhongjiaxie.R;

public class LoadingLayout extends RelativeLayout {


    public LoadingLayout(Context context) {
        super(context);
        initViews(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void addSpinner(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchors the spinner above the view with id 999, which is the label container created in
        // addLoadingLabel.
        params.addRule(RelativeLayout.ABOVE, 999);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ImageView spinner = new ImageView(context);
        loadingIcon = spinner;
        spinner.setBackgroundResource(R.drawable.refresh_circle);
        spinner.setLayoutParams(params);
        Animation rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_loading_circle);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnim.setInterpolator(interpolator);
        loadingIcon.setVisibility(VISIBLE);
        loadingIcon.startAnimation(rotateAnim);
        addView(spinner);
    }


    private ImageView loadingIcon;
    private TextView loadingText;

    private void addLoadingLabel(Context context) {
        RelativeLayout innerLayout = new RelativeLayout(context);
        // This id must stay equal to the one in the ABOVE rule in addSpinner, or the spinner loses
        // its anchor.
        innerLayout.setId(999);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.topMargin = dp(15);
        innerLayout.setLayoutParams(params);

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(dp(30), dp(30));
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);

        TextView textView = new TextView(context);
        loadingText = textView;
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textParams.leftMargin = dp(15);
        textView.setLayoutParams(textParams);
        textView.setTextColor(Color .parseColor("#999999"));
        textView.setText("加载中...");

        innerLayout.addView(textView);

        addView(innerLayout);
    }

    /**
     * Same truncating scale as elsewhere. For example, 30 at a scale of 2.0 gives 60.
     */
    public int dp(int px) {
        return (int) (px* UiUtil.scaleX);
    }

    protected void initViews(Context context) {
        addSpinner(context);
        addLoadingLabel(context);
    }

    /**
     * Clears the rotation before hiding the overlay.
     */
    public void hide(){
        loadingIcon.clearAnimation();
        setVisibility(GONE);
    }

    public void show(){
        setVisibility(VISIBLE);
    }

    public void setLoadText(CharSequence text){
        loadingText.setText(text);
    }

    /**
     * Looks up the resource through UiUtil.getStringById rather than through this view's context.
     */
    public void setLoadText(int textId){
        loadingText.setText(UiUtil.getStringById(textId));
    }
}
