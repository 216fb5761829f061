/*
 * Finds the Activity behind a Context and switches its decor view between immersive full screen
 * and normal system bars. A hide call saves the current flags in a static field, and the next show
 * call restores them and clears the field. Because that field is static, the saved state is shared
 * by every Activity that uses this helper.
 */
package com.obdera.web.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

public class SystemUiHelper {
	
	  /**
	   * Null means nothing is saved; show then applies default visible flags instead of restoring.
	   */
	  private static Integer savedUiVisibility;
	
	public static Activity getActivity(Context context) {
        // If the Activity is embedded in a parent Activity, the parent is returned, since it owns
        // the window.
        if (context instanceof Activity) {
            Activity at = (Activity) context;
            if (at.getParent() != null) {
                at = at.getParent();
            }
            return (Activity) at;
        } else if (context instanceof android.content.ContextWrapper) {
            // Unwraps ContextWrapper layers recursively until an Activity is found.
            return getActivity(((android.content.ContextWrapper) context).getBaseContext());
        }

        // Reached when the chain ends without an Activity; setImmersiveMode catches this and only
        // prints it.
        throw new IllegalStateException("context not get activity");
    }
	
	/**
     * 设置系统导航栏（部分系统可以隐藏状态栏）
     *
     * @param showSystemUi 为 true 时恢复系统栏，为 false 时保存当前状态并进入沉浸式全屏
     */
    public static void setImmersiveMode(Context context, boolean showSystemUi) {
        try {
            View decorView = getActivity(context).getWindow().getDecorView();
            if(showSystemUi){
            	if(savedUiVisibility == null){
                     // On SDK 19 and above the flags are reset to visible; on 12 to 18 the fixed
                     // value 8 is applied; below 12 nothing changes.
                     if (Build.VERSION.SDK_INT >= 19) {
                         decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                     } else if (Build.VERSION.SDK_INT > 11) {
                         decorView.setSystemUiVisibility(8);
                     }
            	}else{
            		decorView.setSystemUiVisibility(savedUiVisibility);
            		// Cleared after restoring, so a second show call uses the defaults again.
            		savedUiVisibility = null;
            	}
            }else{
            	// Calls should alternate: a second hide before a show saves the already hidden
            	// flags, and show then restores them.
            	savedUiVisibility = decorView.getSystemUiVisibility();
            	 if (Build.VERSION.SDK_INT >= 19) {
                     // 沉浸式全屏，隐藏状态栏和导航栏
                     int uiOptions =View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                             | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                             | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                             | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                             | View.SYSTEM_UI_FLAG_FULLSCREEN
                             | View.SYSTEM_UI_FLAG_IMMERSIVE;
                     decorView.setSystemUiVisibility(uiOptions);
                 } else if (Build.VERSION.SDK_INT > 11) {
                     // Below SDK 19 the immersive flags are not used; the visibility is just
                     // reset.
                     decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                 }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
