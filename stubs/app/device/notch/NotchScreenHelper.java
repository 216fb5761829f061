// Stand-in for the notch-screen helper library (not served by Maven Central): lays the window into the
// display cutout and reports the cutout rects, through DisplayCutout on API 28+; older versions have no notch.
package app.device.notch;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import app.device.notch.callback.NotchInfo;
import app.device.notch.callback.NotchListener;

import java.util.ArrayList;

public class NotchScreenHelper {
    private static final NotchScreenHelper instance = new NotchScreenHelper();

    public static NotchScreenHelper getInstance() {
        return instance;
    }

    public void setDisplayInNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    public void getNotchInfo(Activity activity, final NotchListener listener) {
        final NotchInfo notchInfo = new NotchInfo();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            listener.onResult(notchInfo);
            return;
        }
        // The insets exist only once the decor view is attached, so they are read after layout.
        final View decorView = activity.getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                WindowInsets insets = decorView.getRootWindowInsets();
                DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                if (cutout != null && !cutout.getBoundingRects().isEmpty()) {
                    notchInfo.isNotch = true;
                    notchInfo.notchRects = new ArrayList<Rect>(cutout.getBoundingRects());
                }
                listener.onResult(notchInfo);
            }
        });
    }
}
