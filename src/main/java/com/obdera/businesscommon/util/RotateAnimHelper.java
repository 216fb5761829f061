/*
 * Starts the business_common_rotate animation on a view with a linear interpolator, so the speed
 * is constant. It first makes the view visible (0 is View.VISIBLE), and returns the started
 * animation, or null for a null context or view.
 */
package com.obdera.businesscommon.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.obdera.businesscommon.R;

public class RotateAnimHelper {
    public static Animation startRotate(Context context, View view) {
        if (context == null || view == null) {
            return null;
        }
        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.business_common_rotate);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        loadAnimation.setInterpolator(linearInterpolator);
        view.setVisibility(0);
        view.startAnimation(loadAnimation);
        return loadAnimation;
    }
}
