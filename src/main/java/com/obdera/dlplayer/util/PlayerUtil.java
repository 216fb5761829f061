/*
 * Static helpers for the player screen: number, speed and duration formatting, device and process
 * queries, window flags, and saving screenshots. The window helpers go through getActivity, which
 * unwraps the given context to its Activity and throws when there is none. System properties are
 * read by running getprop, and isFlymeOs uses them to gate the dimming in setDimWindow. saveBitmap
 * writes a JPEG to the DCIM folder and then registers it through addImageToMediaStore.
 */
package com.obdera.dlplayer.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import base.core.common.http.AppContext;
import app.util2.PathUtils;
import player.log.PlayerLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.text.DecimalFormat;

/**
 * description ：播放器工具类
 */
public class PlayerUtil {

    private static final String TAG = "PlayerUtil";

    /**
     * 两个数相除 精确到第几位小数
     */
    public static float divideToFloat(int scale, int divisor, int dividend) {
        // The second argument is the numerator and the third the denominator: divideToFloat(2, 1,
        // 3) gives 1 / 3 rounded half-up to 2 places, 0.33; a zero third argument throws
        // ArithmeticException.
        BigDecimal bigDividend = new BigDecimal(String.valueOf(divisor));
        BigDecimal bigDivisor = new BigDecimal(String.valueOf(dividend));
        return bigDividend.divide(bigDivisor, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    //是否flyme系统
    public static boolean isFlymeOs() {
        String displayId = getSystemProperty("ro.build.display.id");
        if (TextUtils.isEmpty(displayId)) {
            return false;
        }
        // Matches case-insensitively via the lower-cased id; a null or empty id, as when getprop
        // fails, gives false.
        return (displayId.contains("flyme") || displayId.toLowerCase().contains("flyme")) ? true : false;
    }

    public static String formatSpeed(int speed) {
        if (speed < 0) {
            speed = 0;
        }
        DecimalFormat df = new DecimalFormat("0.00");

        String result = "";
        // Thresholds are binary multiples: 1536 gives 1536 / 1024 = 1, reaches the KB branch and
        // prints with no decimals as "2KB/s", while 3145728 gives "3.00MB/s"; clamped negatives
        // print "0B/s".
        if (speed / (1024 * 1024 * 1024) >= 1) {
            float ff = (float) speed / (1024 * 1024 * 1024);
            result = df.format(ff) + "GB/s";
        } else if (speed / (1024 * 1024) >= 1) {
            float ff = (float) speed / (1024 * 1024);
            result = df.format(ff) + "MB/s";
        } else if (speed / (1024) >= 1) {
            float ff = (float) speed / 1024;
            result = new DecimalFormat("0").format(ff) + "KB/s";
        } else {
            result = speed + "B/s";
        }
        return result;
    }

    public static int dipToPx(Context context, float dipValue) {
        // densityDpi / 160 is the scale factor, and + 0.5 rounds to nearest for positive values:
        // 10 dp at 480 dpi gives 3, then 30.5, then 30.
        float density = context.getResources().getDisplayMetrics().densityDpi / 160F;
        return (int) (dipValue * density + 0.5F);
    }


    /**
     * 通过context转换成activity
     */
    public static Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers recursively, and an activity embedded in a parent returns
        // the parent. A null context, or a chain ending in a base context that is not an Activity,
        // throws IllegalStateException.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.getParent() != null) {
                return activity.getParent();
            } else {
                return activity;
            }

        } else if (context instanceof ContextWrapper) {
            ContextWrapper mContext = (ContextWrapper) context;
            return getActivity(mContext.getBaseContext());
        }
        throw new IllegalStateException("context not get activity");
    }

    public static String getMimeType(File file) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        // Looks the type up by file name extension in the JDK map; unknown extensions give null.
        String contentTypeFor = fileNameMap.getContentTypeFor(file.getName());
        return contentTypeFor;
    }

    public static String getSystemProperty(String paramString) {
        String str = null;
        BufferedReader reader = null;
        try {
            // Runs the getprop command and keeps its first output line; the result is null when
            // the command cannot be started or prints nothing.
            java.lang.Process process = Runtime.getRuntime().exec("getprop " + paramString);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            str = reader.readLine();
        } catch (IOException e) {
            PlayerLog.error(TAG, "Unable to read sysprop " + paramString, e);
        }finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    PlayerLog.error(TAG, "Exception while closing InputStream", e);
                }
            }
        }
        return str;
    }

    /**
     * 获取从开机到现在应用下载的流量
     * 单位是：Bytes
     */
    @SuppressLint("WrongConstant")
    public static int getUidRxBytes(Context context) {
        if (context == null) {
            PlayerLog.info(TAG, "getUidRxBytes context is null, return !");
            return 0;
        }
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = null;
        int uid = 0;
        try {
            // Only the uid is used from the returned ApplicationInfo.
            ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if(ai == null){
                PlayerLog.info(TAG, "getUidRxBytes applicationInfo is null, return !");
                return 0;
            }
            uid = ai.uid;
            // TrafficStats counts bytes received by the app's uid since boot, and the result is
            // cast to int; any exception, a null context or a missing ApplicationInfo yields 0.
            return (int) TrafficStats.getUidRxBytes(uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isAutoRotateOn(Context context) {
        // Reads through the Activity's resolver, so a context without an Activity throws; a
        // missing setting counts as 0, which is off.
        int flag = Settings.System.getInt(getActivity(context).getContentResolver(),Settings.System.ACCELEROMETER_ROTATION, 0);
        boolean autoRotateOn = (flag == 1);
        return autoRotateOn;
    }

    public static boolean isMainProcess() {
        boolean isMainProcess = false;
        try {
            String processName = "";
            int myPid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) AppContext.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                // The main process is the one whose name equals the package name, and the loop
                // finds this process by pid; any exception, such as a null process list, yields
                // false.
                for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                    if (process.pid == myPid) {
                        processName = process.processName;
                    }
                }
            }
            return processName.equals(AppContext.getAppContext().getPackageName());
        } catch (Exception e) {
            PlayerLog.info(TAG, "isMainProcess is fail because " + e.toString());
        }
        return isMainProcess;

    }

    public static boolean isInMultiWindowMode2(Context context) {
        if (context == null) {
            return false;
        }
        // The short-circuit keeps isInMultiWindowMode, added in API 24, from running on older
        // releases.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && getActivity(context).isInMultiWindowMode();
    }

    public static boolean isAppOnTop(final Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) asks for the top task only, and the code expects the list to hold at
        // least one entry.
        ComponentName cn = activityManager.getRunningTasks(1).get(0).topActivity;
        String currentPackageName = cn.getPackageName();
        return !TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName());
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A null active network, as with no connection, gives false.
        return networkInfo != null && networkInfo.getType() == 1;
    }

    public static void setKeepScreenOn(Context context, boolean keepScreenOn) {
        Activity activity = getActivity(context);
        if (activity != null) {
            if (keepScreenOn) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    public static void setDimWindow(Context context) {
        if (context == null) {
            return;
        }
        if (isInMultiWindowMode2(context) && !PlayerUtil.isFlymeOs()) {
            // Applies only in multi-window mode and not on Flyme; dimAmount 1.0 is full dimming,
            // and FLAG_DIM_BEHIND is needed for it to take effect.
            WindowManager.LayoutParams params = getActivity(context).getWindow().getAttributes();
            params.dimAmount = 1.0f; //黑暗度
            getActivity(context).getWindow().setAttributes(params);
            getActivity(context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public static void setFullScreenUi(Context context,boolean fullscreen) {
        try {
            Activity activity = getActivity(context);
            if (fullscreen) {
                // Releases 12 to 18 and releases 19 and above take separate paths; any exception,
                // including getActivity's IllegalStateException, is printed and swallowed.
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.GONE);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    //for new api versions.
                    View decorView = activity.getWindow().getDecorView();
                    int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    decorView.setSystemUiVisibility(uiOptions);
                }
            } else {
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    //for new api versions.
                    int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE;
                    View decorView = activity.getWindow().getDecorView();
                    decorView.setSystemUiVisibility(uiOptions);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static String formatDuration(int duration) {
        String str = "00:00";
        if (duration <= 0) {
            return str;
        }
        StringBuilder totalTimeBuilder = new StringBuilder();
        // Input is milliseconds, and minutes are not wrapped into hours: 3723000 ms is 3723 s,
        // which gives "62:03".
        int second = duration / 1000 % 60;
        int minute = duration / 1000 / 60;
        totalTimeBuilder.append(String.format("%02d:%02d", minute, second));
        return totalTimeBuilder.toString();
    }

    public static String saveBitmap(Context context, Bitmap shotPic) {
        FileOutputStream outputStream = null;
        File picFile = null;

        try {
            // Named by the current time in milliseconds under the DCIM path, and written as a JPEG
            // at quality 100.
            picFile = new File(PathUtils.getDcimPath(), System.currentTimeMillis() + ".jpg");
            outputStream = new FileOutputStream(picFile);
            shotPic.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // Registration runs after the stream is closed, so the media store reads a complete
            // file.
            if (context != null) {
                PlayerUtil.addImageToMediaStore(context, picFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Write errors above are printed, not rethrown, so this path is returned whether or not
        // the write succeeded.
        return picFile.getAbsolutePath();
    }

    public static void addImageToMediaStore(Context context, File file) {
        // 提供兼容性适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 the image is inserted as a new MediaStore row under DCIM and the
            // file's bytes are copied into it; older releases use insertImage plus a scanner
            // broadcast.
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, PlayerUtil.getMimeType(file));
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);

            ContentResolver contentResolver = context.getContentResolver();
            Uri item = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // insert returns null when the row cannot be created, and nothing is copied then.
            if (item == null) {
                return;
            }
            try (OutputStream os = contentResolver.openOutputStream(item);
                 InputStream is = new FileInputStream(file)) {
                FileUtils.copy(is, os);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), "desc");
                //保存图片后发送广播通知更新数据库
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                // The broadcast asks the media scanner to index the file's URI.
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isActiveState(int state) {
        return state == 1
                || state == 3;
    }
}
