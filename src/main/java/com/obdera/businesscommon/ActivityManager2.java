/*
 * Keeps a process-wide record of activities as weak references in one stack, so the record does
 * not keep an activity from being garbage-collected. Activities are added with pushActivity,
 * dropped from the record with removeActivity, or finished and dropped with finishActivity and
 * finishAllActivities. getTopActivity reads the most recently pushed entry. The stack is created
 * lazily on the first push and set back to null by finishAllActivities.
 */
package com.obdera.businesscommon;

import android.app.Activity;
import android.os.Build;

import app.log2.DLLog;
import com.obdera.businesscommon.util.DialogUtil;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class ActivityManager2 {
    protected final String tag = "DLActivityManager";
    /**
     * 保存app进程所有的activity
     */
    private Stack<WeakReference<Activity>> activityStack;

    /**
     * Set false in the constructor; while true, every push also shows an alert dialog naming the
     * pushed activity.
     */
    private boolean reportEnabled;

    private ActivityManager2() {
        reportEnabled = false;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, under
     * class-initialization locking.
     */
    private static class InstanceHolder {
        private static final ActivityManager2 INSTANCE = new ActivityManager2();
    }

    public static ActivityManager2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public WeakReference<Activity> getTopActivity() {
        if (activityStack == null || activityStack.empty()) {
            return null;
        }
        // The referent may already be collected, so callers must null-check get() as well as the
        // returned reference.
        return activityStack.lastElement();
    }

    /**
     * 移除activity
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // isDestroyed exists only from API 17, so older versions check isFinishing alone; an
            // activity already finishing or destroyed is not finished again.
            if (Build.VERSION.SDK_INT >= 17) {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.finish();
                }
            } else {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            // Removes only the first entry holding this exact instance; if nothing was ever pushed
            // the stack is null and the resulting exception is caught below.
            for (int i = 0; i < activityStack.size(); i++) {
                if (activity == activityStack.get(i).get()) {
                    activityStack.remove(i);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除所有的activity
     */
    public void finishAllActivities() {
        while (true) {
            WeakReference<Activity> weakReference = getTopActivity();
            if (weakReference == null) {
                break;
            }
            Activity activity = weakReference.get();
            if (activity == null) {
                // a collected activity cannot be matched by finishActivity, drop its reference directly
                activityStack.remove(weakReference);
                continue;
            }
            // finishActivity drops the matching entry, which shrinks the stack so the loop reaches
            // its end.
            finishActivity(activity);
        }
        // The next pushActivity creates a fresh stack.
        activityStack = null;
    }


    /**
     * 移除activity的记录（不结束它），如在onDestroy里调用
     */
    public void removeActivity(Activity activity) {
        if (activityStack == null || activity == null) {
            return;
        }
        // Walks backwards so index removals don't shift unvisited entries; also prunes every
        // collected reference and every duplicate of the activity.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity item = activityStack.get(i).get();
            if (item == null || item == activity) {
                activityStack.remove(i);
            }
        }
    }

    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        // No duplicate check: pushing the same activity twice gives two entries.
        activityStack.add(new WeakReference<>(activity));
        DLLog.infoFormat(tag, "添加Activity:%s", activity.getClass().getName());

        if (reportEnabled) {
            DialogUtil.showAlertDialog(activity, activity.getClass().getSimpleName(), activity.getComponentName().getClassName());
        }
    }
}
