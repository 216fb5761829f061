/*
 * A single overlay window showing two white lines, a description and the network type, both read
 * from PermissionHelper when the panel is first built. getInstance creates it once. show adds it
 * to the WindowManager and starts the connectivity receiver, and hide removes both again.
 */
package com.obdera.accmobile.httpcapture.widget.floating;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.PermissionHelper;
import com.obdera.accmobile.httpcapture.receiver.NetworkConnectChangedReceiver;

/**
 * 抓包悬浮窗：显示应用描述（textView）与网络类型（networkText），需要悬浮窗权限
 */
public class FloatingPanel {
    private static FloatingPanel instance;

    public final TextView textView;
    public final TextView networkText;
    private final LinearLayout layout;
    private final WindowManager windowManager;
    /**
     * True between a successful show and the next hide. It stops a second addView, and an
     * unregister of a receiver that was never registered.
     */
    private boolean showing;
    /** Keeps networkText current while the panel shows. */
    private final NetworkConnectChangedReceiver networkReceiver = new NetworkConnectChangedReceiver();

    private FloatingPanel(Context context) {
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setText(PermissionHelper.describe(context));
        networkText = new TextView(context);
        networkText.setTextColor(Color.WHITE);
        networkText.setText(PermissionHelper.getNetworkType(context));
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Half-transparent black behind the white text.
        layout.setBackgroundColor(0x99000000);
        layout.setPadding(16, 8, 16, 8);
        layout.addView(textView);
        layout.addView(networkText);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized FloatingPanel getInstance(Context context) {
        if (instance == null) {
            // Built from the application context, so the singleton holds no Activity, and show and
            // hide register and unregister on this same context.
            instance = new FloatingPanel(context.getApplicationContext());
        }
        return instance;
    }

    public void show() {
        // Without overlay permission, show returns quietly and the panel stays hidden.
        if (showing || !OverlayPermission.hasPermission(layout.getContext())) {
            return;
        }
        // Uses TYPE_APPLICATION_OVERLAY from Android O on and TYPE_PHONE before it.
        // FLAG_NOT_FOCUSABLE leaves key input to the windows underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        windowManager.addView(layout, params);
        layout.getContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        showing = true;
    }

    public void hide() {
        if (showing) {
            windowManager.removeView(layout);
            layout.getContext().unregisterReceiver(networkReceiver);
            showing = false;
        }
    }
}
