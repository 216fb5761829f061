/*
 * Single shared overlay prompt asking whether to keep playing. Both buttons close it and call
 * resumeSpeed on the audio manager, and the left one first stores allow-not-wifi as true in the
 * player settings. The window content is dialogLayout, not this view. show and dismiss post its
 * add and remove to the main looper and check its parent, so each happens at most once per state.
 */
package com.obdera.dlplayer.base.audio.dialog;

import app.core.resources.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.obdera.dlplayer.base.audio.AudioManager2;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlplayer.widget.dialog.DialogLayout;

import app.resources4.PlayerSettings;
import app.resources4.ResourceIds2;

public class AudioNetDialog extends LinearLayout {

    protected Context context;
    protected WindowManager windowManager;
    protected WindowManager.LayoutParams layoutParams;
    /**
     * The view actually placed in the window; it supplies the title and both buttons.
     */
    DialogLayout dialogLayout;
    private Handler handler;

    private AudioNetDialog(@NonNull Context context) {
        super(context);
        handler = new Handler(Looper.getMainLooper());
        init(context);
    }

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AudioNetDialog instance;

    /**
     * Only the first caller's context is used and kept in the static instance; later contexts are
     * ignored.
     */
    public static AudioNetDialog getInstance(final Context context) {
        if (instance == null) {
            synchronized (AudioNetDialog.class) {
                if (instance == null) {
                    instance = new AudioNetDialog(context);
                }
            }
        }
        return instance;
    }

    /**
     * Needs dialogLayout already created; init calls it right after creating it.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindListeners(Context context) {
        dialogLayout.titleView.setText(getResources().getString(ResourceIds2.dlplayer_video_not_wifi));
        dialogLayout.rightButton.setText(getResources().getString(ResourceIds2.dlplayer_video_wifi_once));
        dialogLayout.rightButton.setTextColor(ContextCompat.getColor(context, R.color.dlplayer_main_color));

        dialogLayout.leftButton.setText(getResources().getString(ResourceIds2.dlplayer_video_wifi_always));
        dialogLayout.leftButton.setTextColor(ContextCompat.getColor(context, R.color.dlplayer_font_color_222222));

        dialogLayout.rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is posted, so resumeSpeed runs before the window is actually removed.
                dismiss();
                AudioManager2.getInstance().resumeSpeed();
            }
        });

        dialogLayout.leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                //设置总是允许非wifi播放
                PlayerSettings.getInstance().setAllowNotWifi(true);

                AudioManager2.getInstance().resumeSpeed();
            }
        });
    }

    /**
     * Builds fresh window params each time: centred, 270 dp wide, content height, not focusable.
     * Calling it again while shown adds nothing, since the posted task sees that dialogLayout
     * already has a parent.
     */
    public void show() {
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The cut-off here is O, so API 26 and later use TYPE_APPLICATION_OVERLAY. Both window types
        // need overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.CENTER;

        layoutParams.width = PlayerUtil.dipToPx(context, 270);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Zero offsets keep the window exactly at the centre given by the gravity.
        layoutParams.x = PlayerUtil.dipToPx(context, 0);
        layoutParams.y = PlayerUtil.dipToPx(context, 0);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#dd000000")));
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (dialogLayout != null && dialogLayout.getParent() == null && windowManager != null) {
                    windowManager.addView(dialogLayout, layoutParams);
                }
            }
        });
    }

    protected void init(Context context) {
        this.context = context;
        dialogLayout = new DialogLayout(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        bindListeners(context);
    }

    /**
     * Before any show, windowManager is null and dialogLayout has no parent, so the posted task
     * does nothing.
     */
    public void dismiss() {
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (dialogLayout != null && dialogLayout.getParent() != null && windowManager != null) {
                    windowManager.removeView(dialogLayout);
                }
            }
        });
    }
}
