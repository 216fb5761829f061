/*
 * Shows toasts from any thread by routing each request through MainThreadExecutor. Every method
 * shares one static currentToast: each new toast cancels the previous one and then replaces it, so
 * only the latest stays on screen. The short entry points send text or resources to ToastHelper
 * when useCustomToast is set, and otherwise call the matching duration method with
 * Toast.LENGTH_SHORT. On API 25 the duration methods build a CompatToast, and on other versions a
 * platform Toast.
 */
package app.util2;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.log2.DLLog;
import app.toast.CompatToast;
import app.toast.ToastCallback;
import app.toast.ToastHelper;

/**
 * @describe Toast工具
 */
public class ToastUtil {

    /**
     * Only the four short entry points read this flag to choose between ToastHelper and the
     * duration methods. showToastView and the duration methods ignore it.
     */
    private static boolean useCustomToast;
    /**
     * Within this class it is read and written only inside tasks run by MainThreadExecutor, so it
     * is only touched on the main thread.
     */
    protected static Toast currentToast;

    /**
     * The custom toast shows the text in ToastHelper's layout.
     */
    public static void showToastRes(Context context, int resId) {
        if (useCustomToast) {
            ToastHelper.show(context, resId);
        } else {
            showToastResDuration(context, resId, Toast.LENGTH_SHORT);
        }
    }

    public static void showToastResDuration(Context context, final int resId, final int duration) {
        // A null context drops the request silently. All later work runs on the main thread,
        // either at once or after a post.
        if (context != null) {
            MainThreadExecutor.getInstance().execute(() -> {
                try {
                    // Cancelling first keeps toasts from queuing behind one another when calls
                    // come quickly.
                    if (currentToast != null) {
                        currentToast.cancel();
                    }
                    // Android 7.1（API 25）下使用兼容Toast
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        // On API 25 the resource is resolved to a string here, and CompatToast is
                        // built from the passed context rather than the application context. The
                        // callback logs an error when CompatToast invokes it.
                        currentToast = CompatToast.makeText(context, context.getResources().getString(resId), duration).setCallback(new ToastCallback() {
                            @Override
                            public void accept(@NonNull Toast toast) {
                                DLLog.error("error", "failed toast");
                            }
                        });
                    } else {
                        // Other versions use the application context, so the toast holds no
                        // reference to an Activity that was passed in.
                        currentToast = Toast.makeText(context.getApplicationContext(), resId, duration);
                    }
                    // Any failure while building or showing is printed and swallowed, and
                    // currentToast keeps whatever was last assigned to it.
                    currentToast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Like the text and resource variants, this one builds the toast on the application context.
     */
    public static void showToastView(Context context, @NonNull View toastView, int duration) {
        if (context != null) {
            MainThreadExecutor.getInstance().execute(() -> {
                try {
                    if (currentToast != null) {
                        currentToast.cancel();
                    }
                    // Android 7.1（API 25）下使用兼容Toast
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        // Both branches build an empty toast on the application context. The
                        // caller's view supplies all of the content, so the duration and view are
                        // set before show.
                        currentToast = new CompatToast(context.getApplicationContext());
                    } else {
                        currentToast = new Toast(context.getApplicationContext());
                    }
                    currentToast.setDuration(duration);
                    currentToast.setView(toastView);
                    currentToast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }


    /**
     * Text counterpart of showToastRes: with useCustomToast set it hands the message to
     * ToastHelper, and otherwise it shows a short platform or compat toast.
     */
    public static void showToastText(Context context, CharSequence message) {
        if (useCustomToast) {
            ToastHelper.show(context, message, "");
        } else {
            showToastTextDuration(context, message, Toast.LENGTH_SHORT);
        }
    }

    public static void showToastTextDuration(Context context, final CharSequence text, final int duration) {
        if (context != null) {
            MainThreadExecutor.getInstance().execute(() -> {
                try {
                    if (currentToast != null) {
                        currentToast.cancel();
                    }
                    // Android 7.1（API 25）下使用兼容Toast
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        // The text needs no resource lookup, so CompatToast takes the CharSequence
                        // directly.
                        currentToast = CompatToast.makeText(context, text, duration).setCallback(new ToastCallback() {
                            @Override
                            public void accept(@NonNull Toast toast) {
                                DLLog.error("error", "failed toast");
                            }
                        });
                    } else {
                        currentToast = Toast.makeText(context.getApplicationContext(), text, duration);
                    }
                    currentToast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Centered counterpart of showToastRes. The ToastHelper branch makes the same call as the
     * uncentered method, so centering applies only to the non-custom path.
     */
    public static void showCenteredToastRes(Context context, int resId) {
        if (useCustomToast) {
            ToastHelper.show(context, resId);
        } else {
            showCenteredToastResDuration(context, resId, Toast.LENGTH_SHORT);
        }
    }

    public static void showCenteredToastResDuration(Context context, final int resId, final int duration) {
        if (context != null) {
            MainThreadExecutor.getInstance().execute(() -> {
                try {
                    if (currentToast != null) {
                        currentToast.cancel();
                    }
                    // Android 7.1（API 25）下使用兼容Toast
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        currentToast = CompatToast.makeText(context, context.getResources().getString(resId), duration).setCallback(new ToastCallback() {
                            @Override
                            public void accept(@NonNull Toast toast) {
                                DLLog.error("error", "failed toast");
                            }
                        });
                    } else {
                        currentToast = Toast.makeText(context.getApplicationContext(), resId, duration);
                    }
                    // Gravity is set after either branch, so both CompatToast and platform toasts
                    // appear centered with zero offsets.
                    currentToast.setGravity(Gravity.CENTER, 0, 0);
                    currentToast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    public static void showCenteredToastText(Context context, CharSequence message) {
        if (useCustomToast) {
            ToastHelper.show(context, message, "");
        } else {
            showCenteredToastTextDuration(context, message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Follows the same flow as showToastTextDuration, with centered gravity set before show.
     */
    public static void showCenteredToastTextDuration(Context context, final CharSequence text, final int duration) {
        if (context != null) {
            MainThreadExecutor.getInstance().execute(() -> {
                try {
                    if (currentToast != null) {
                        currentToast.cancel();
                    }
                    // Android 7.1（API 25）下使用兼容Toast
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                        currentToast = CompatToast.makeText(context, text, duration).setCallback(new ToastCallback() {
                            @Override
                            public void accept(@NonNull Toast toast) {
                                DLLog.error("error", "failed toast");
                            }
                        });
                    } else {
                        currentToast = Toast.makeText(context.getApplicationContext(), text, duration);
                    }
                    currentToast.setGravity(Gravity.CENTER, 0, 0);
                    currentToast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

}
