/*
 * Inflates a layout resource using root only for its layout parameters, and returns the view
 * unattached so that the caller adds it.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public class ViewInflater {

    /**
     * 按 root 的布局参数加载布局，但不添加到 root 中
     */
    public static View inflate2(Context context, @LayoutRes int resource, ViewGroup root) {
        return LayoutInflater.from(context).inflate(resource, root, false);
    }

}
