/*
 * Reads and writes typed values in the app's default SharedPreferences, choosing the typed getter
 * or putter by the simple class name of the given object. The debug-mode flag is stored through
 * this same path as a Boolean under debugIsOpenKey.
 */
package app.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obdera.businesscommon.DLBaseApplication;

public class PrefsHelper {

    /**
     * The app's default preferences, taken when this class is first used (after the application
     * has started). While prefs is null, get returns null and put does nothing.
     */
    private static SharedPreferences prefs = DLBaseApplication.appContext == null ? null
            : PreferenceManager.getDefaultSharedPreferences(DLBaseApplication.appContext);

    /**
     * 返回当前是否设置成调试模式
     */
    public static boolean isDebugOpen() {
        Object value = get("debugIsOpenKey", Boolean.FALSE);
        // A null from get (no prefs yet) counts as debug mode off.
        return value != null && (boolean) value;
    }

    /**
     * Returns the stored value, or defObj when the key is absent. Returns null when prefs is null
     * or when defObj is not a String, Integer, Boolean, Float or Long. defObj must not be null,
     * because its class is read.
     */
    public static Object get(String key, Object defObj) {
        if (prefs != null) {
            // The boxed type picks the branch; for example, Integer 5 gives "Integer", so
            // getInt(key, 5) runs.
            String tClass = defObj.getClass().getSimpleName();
            if ("String".equals(tClass)) {
                return prefs.getString(key, (String) defObj);
            } else if ("Integer".equals(tClass)) {
                return prefs.getInt(key, (Integer) defObj);
            } else if ("Boolean".equals(tClass)) {
                return prefs.getBoolean(key, (Boolean) defObj);
            } else if ("Float".equals(tClass)) {
                return prefs.getFloat(key, (Float) defObj);
            } else if ("Long".equals(tClass)) {
                return prefs.getLong(key, (Long) defObj);
            }
        }
        return null;
    }

    public static void setDebugOpen(boolean isOpen) {
        put("debugIsOpenKey", isOpen);
    }

    /**
     * Writes the value asynchronously through apply. A value of an unsupported type still applies
     * an edit that contains nothing.
     */
    public static void put(String key, Object defObj) {
        if (prefs != null) {
            String tClass = defObj.getClass().getSimpleName();
            SharedPreferences.Editor editor = prefs.edit();
            if ("String".equals(tClass)) {
                editor.putString(key, (String) defObj);
            } else if ("Integer".equals(tClass)) {
                editor.putInt(key, (Integer) defObj);
            } else if ("Boolean".equals(tClass)) {
                editor.putBoolean(key, (Boolean) defObj);
            } else if ("Float".equals(tClass)) {
                editor.putFloat(key, (Float) defObj);
            } else if ("Long".equals(tClass)) {
                editor.putLong(key, (Long) defObj);
            }
            editor.apply();
        }
    }

}
