/*
 * Reads and writes typed key-value pairs in one MMKV instance, opened in multi-process mode under
 * settingsId. The instance is opened on first use and cached. If opening throws, the failure is
 * logged, getters return the given default and setters do nothing. Each later call tries to open
 * it again.
 */
package app.resources4;

import com.tencent.mmkv.MMKV;

import player.log.PlayerLog;

public class PlayerSettingsStore {
    /**
     * Read only when the instance is first opened, so changing it afterwards does not affect the
     * cached kv.
     */
    public static String settingsId = "playerSetting";
    private MMKV kv;

    /**
     * 懒加载多进程模式的 MMKV 实例，打开失败时返回 null
     */
    private MMKV openKv() {
        try {
            // Caching means the ID and mode are fixed by the first successful open.
            if (null == kv) {
                kv = MMKV.mmkvWithID(settingsId, MMKV.MULTI_PROCESS_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PlayerLog.verbose("PlayerKVHelper", "getKV: " + e);
        }

        return kv;
    }

    public boolean getBool(String key, boolean defValue) {
        // openKv is called twice, but the second call returns the cached instance.
        return null == openKv() ? defValue : openKv()
                .getBoolean(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return null == openKv() ? defValue : openKv()
                .getFloat(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return null == openKv() ? defValue : openKv()
                .getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return null == openKv() ? defValue : openKv()
                .getString(key, defValue);
    }

    public void putBool(String key, boolean value) {
        // Without an instance, the write is dropped silently.
        if (null == openKv()) {
            return;
        }
        openKv().putBoolean(key, value);
    }

    public void putFloat(String key, float value) {
        if (null == openKv()) {
            return;
        }
        openKv().putFloat(key, value);
    }

    public void putInt(String key, int value) {
        if (null == openKv()) {
            return;
        }
        openKv().putInt(key, value);
    }

    public void putString(String key, String value) {
        if (null == openKv()) {
            return;
        }
        openKv().putString(key, value);
    }


}
