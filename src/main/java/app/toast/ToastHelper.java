/*
 * Shows a two-line custom toast through one shared, lazily inflated view. Both public show
 * overloads end in showAsync, which posts the work to the main-thread executor. That work lets
 * initViews fill the static view fields on first use, lets updateText set the title and show or
 * hide the detail line, and hands the view to ToastUtil.showToastView.
 */
package app.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;
import app.util2.MainThreadExecutor;
import app.util2.ToastUtil;

public class ToastHelper {

    /**
     * These views are static, so every toast reuses the same view objects. They come from the
     * application context, so they hold no Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static View toastView;

    @SuppressLint("StaticFieldLeak")
    private static TextView titleView;
    @SuppressLint("StaticFieldLeak")
    private static TextView detailView;

    // The toast layout is inflated once and reused for every later toast
    @SuppressLint("InflateParams")
    private static void initViews (Context context) {
        if (toastView == null) {
            // A null root inflates the layout without a parent, so layout parameters that depend
            // on a parent are not applied.
            toastView = LayoutInflater.from(context.getApplicationContext()).inflate(LayoutIds.layout_x_toast, null);
        }
        if (titleView == null) {
            titleView = toastView.findViewById(ViewIds.tv_first);
        }

        if (detailView == null) {
            detailView = toastView.findViewById(ViewIds.tv_second);
        }
    }

    public static void show (Context context, int textResID) {
        if (context == null) {
            return;
        }
        // The empty detail makes updateText hide the second line, which gives a toast with only a
        // title.
        show(context, context.getString(textResID), "");
    }

    public static void show (Context context, CharSequence title, CharSequence detail) {
        showAsync(context, title, detail, Toast.LENGTH_SHORT);
    }

    private static void showAsync (Context context, CharSequence title, CharSequence detail,
            int duration) {
        if (context == null) {
            return;
        }
        // The null check runs on the caller's thread. initViews must run before updateText because
        // updateText reads the views that initViews sets.
        MainThreadExecutor.getInstance().execute(() -> {
            initViews(context);
            updateText(title, detail);
            ToastUtil.showToastView(context, toastView, duration);
        });
    }

    // The detail line is hidden when there is no detail text
    private static void updateText (CharSequence title, CharSequence detail) {
        titleView.setText(title);
        if (TextUtils.isEmpty(detail)) {
            detailView.setVisibility(View.GONE);
        } else {
            detailView.setVisibility(View.VISIBLE);
            detailView.setText(detail);
        }
    }
}
