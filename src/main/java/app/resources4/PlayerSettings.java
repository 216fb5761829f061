/*
 * Holds the player's settings, each under a string key with its own default, in the MMKV store
 * that PlayerSettingsStore provides; setters write only there. Every getter except isFastPlay and
 * isSoftDecode first calls a migrate method. That method copies a value from the legacy SpStore
 * into MMKV when it differs from the default, then resets the legacy entry to the default. The
 * read that follows therefore reflects any pending legacy value before returning the MMKV one.
 */
package app.resources4;

import android.content.SharedPreferences;
import android.os.Build;

import com.obdera.dlconfig.dlutil.SpStore;

public class PlayerSettings extends PlayerSettingsStore {
    /**
     * Legacy store read by migrateBoolean, migrateInt and migrateString; migrateFloat goes to
     * SpStore's SharedPreferences directly.
     */
    public SpStore store = SpStore.getInstance();

    /**
     * The instance is created on first use, when the JVM initialises InstanceHolder.
     */
    public static PlayerSettings getInstance() {
        return InstanceHolder.instance;
    }

    //是否再继续播放
    public boolean isContinuedPlay() {
        migrateBoolean("dlPlayerContinuedPlay", true);
        // Migration carries over only a legacy false. With no MMKV entry, the result is true.
        return getBool("dlPlayerContinuedPlay", true);
    }

    public boolean isSwitchToAudio() {
        migrateBoolean("dlPlayerSwitchToAudio", false);
        return getBool("dlPlayerSwitchToAudio", false);
    }

    public boolean isSwitchToVideo() {
        migrateBoolean("dlPlayerSwitchToVideo", false);
        return getBool("dlPlayerSwitchToVideo", false);
    }

    public boolean isAudioType() {
        migrateBoolean("dlPlayerType", false);
        return getBool("dlPlayerType", false);
    }



    public void setAllowNotWifi(boolean allowNotWifi) {
        putBool("allowNotWifi", allowNotWifi);
    }

    /**
     * 设置是否显示播放引导提示
     */
    public void setShowGuide(boolean show) {
        putBool("dlplayerVideoShowGuide", show);
    }

    public void setAudioSpeed(float speed) {
        putFloat("dlPlayerAudioSpeed", speed);
    }

    public void setSwitchToAudio(boolean isAudio) {
        putBool("dlPlayerSwitchToAudio", isAudio);
    }

    public void setSwitchToVideo(boolean isVideo) {
        putBool("dlPlayerSwitchToVideo", isVideo);
    }

    public void setSpeed(float speed) {
        putFloat("dlPlayerSpeed", speed);
    }

    public void setSwitchAudioStatus(boolean audioStatus) {
        putBool("dlPlayerSwitchAudioStatus", audioStatus);
    }

    public void setSwitchVideoStatus(boolean videoStatus) {
        putBool("dlPlayerSwitchVideoStatus", videoStatus);
    }

    /**
     * Writes the same key as setShowGuide, and both isShowGuide and isVideoGuideVisible read it,
     * so these four methods share one value.
     */
    public void setGuideVisible(boolean show) {
        putBool("dlplayerVideoShowGuide", show);
    }

    /**
     * 设置视频播放比例
     */
    public void setAspectRatio(int aspectRatio) {
        putInt("aspectRatio", aspectRatio);
    }

    /**
     * 设置视频播放
     */
    public void setVideoType() {
        putBool("dlPlayerType", false);
    }

    public void setAudioType() {
        // Below API 23 (M), both stored speeds are reset to 1.0 before the audio flag is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setSpeed(1.0F);
            setAudioSpeed(1.0F);
        }
        putBool("dlPlayerType", true);
    }



    //region-------------------------------------------------
    public void migrateBoolean(String key, boolean defaultValue) {
        // Example: the legacy store holds true and the default is false. The value differs, so
        // MMKV gets true and the legacy entry is set back to false. Later calls read false there
        // and copy nothing. A legacy value equal to the default is never copied.
        boolean value = store.getBoolean3(key, defaultValue);
        if (value != defaultValue) {
            putBool(key, value);
            // Resetting the legacy entry makes migration one-shot. A later differing write to the
            // legacy store would again overwrite MMKV on the next read.
            store.putBoolean(key, defaultValue);
        }
    }

    public void migrateFloat(String key, float defaultValue) {
        float value = SpStore.getSharedPreferences().getFloat(key, defaultValue);
        // Floats are compared with !=, so only a stored value exactly equal to the default counts
        // as absent.
        if (value != defaultValue) {
            putFloat(key, value);
            SharedPreferences.Editor editor = SpStore.getSharedPreferences().edit();
            editor.putFloat(key, defaultValue);
            editor.commit();
        }
    }

    public void migrateInt(String key, int defaultValue) {
        int value = store.getInt2(key, defaultValue);
        if (value != defaultValue) {
            putInt(key, value);
            store.putInt(key, defaultValue);
        }
    }

    public void migrateString(String key, String defaultValue) {
        String value = store.getString3(key, defaultValue);
        // Compared with equals, so an equal string copies nothing.
        if (!value.equals(defaultValue)) {
            putString(key, value);
            store.putString(key, defaultValue);
        }
    }
    //endregion

    private static final class InstanceHolder {
        private static final PlayerSettings instance = new PlayerSettings();
    }

    public int getAspectRatio() {
        migrateInt("aspectRatio", 0);
        // Example: the legacy aspectRatio is 2. Migration stores 2 in MMKV and resets the legacy
        // entry to 0, so this call and later ones return 2.
        return this.getInt("aspectRatio", 0);
    }

    public int getAudioPlayerType() {
        migrateInt("dlAudioPlayerType", 15);
        return this.getInt("dlAudioPlayerType", 15);
    }

    public boolean isShowGuide() {
        migrateBoolean("dlplayerVideoShowGuide", true);
        return this.getBool("dlplayerVideoShowGuide", true);
    }

    public float getAudioSpeed() {
        migrateFloat("dlPlayerAudioSpeed", 1.0F);
        return this.getFloat("dlPlayerAudioSpeed", 1.0F);
    }

    public boolean isFastPlay() {
        // No migration here: the value comes from MMKV only, and is true when absent.
        return this.getBool("dlPlayerFastPlay", true);
    }

    public boolean isSoftDecode() {
        return this.getBool("dlSoftDecode", false);
    }

    public float getSpeed() {
        migrateFloat("dlPlayerSpeed", 1.0F);
        return this.getFloat("dlPlayerSpeed", 1.0F);
    }

    public boolean isSwitchAudioStatus() {
        migrateBoolean("dlPlayerSwitchAudioStatus", false);
        return this.getBool("dlPlayerSwitchAudioStatus", false);
    }

    public boolean isSwitchVideoStatus() {
        migrateBoolean("dlPlayerSwitchVideoStatus", false);
        return this.getBool("dlPlayerSwitchVideoStatus", false);
    }

    public int getVideoPlayerType() {
        migrateInt("dlVideoPlayerType", 14);
        return this.getInt("dlVideoPlayerType", 14);
    }

    public boolean isVideoGuideVisible() {
        migrateBoolean("dlplayerVideoShowGuide", true);
        return this.getBool("dlplayerVideoShowGuide", true);
    }

    public boolean isAllowNotWifi() {
        migrateBoolean("allowNotWifi", false);
        return this.getBool("allowNotWifi", false);
    }
}
