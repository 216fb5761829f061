/*
 * Base key-value store on MMKV whose subclasses name the store through getDefaultName. init must
 * run first: it keeps the application context, initializes MMKV if no root dir is set, and opens
 * the store. The store is created once, lazily, and then reused by every getter and setter. It
 * opens in multi-process mode, uses cryptKey when encrypted is true, and imports and clears a
 * matching SharedPreferences file when migrateFromPrefs is true. Each unnumbered getter and setter
 * forwards to its numbered twin.
 */
package com.obdera.dlconfig.dlutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

public abstract class MmkvPreference {
    private MMKV mmkv;
    private String storeName;
    private String cryptKey;
    private boolean encrypted;
    private boolean migrateFromPrefs;

    private Context context;

    @Deprecated
    protected SharedPreferences preferences;

    protected abstract @Nullable
    String getDefaultName();

    private MMKV getMmkv(){
        // storeName is fixed at the first lookup, so later changes in what getDefaultName returns
        // are ignored.
        if(null==storeName){
            storeName = getDefaultName();
        }
        return getMmkvById(storeName);
    }

    private MMKV getMmkvById(@Nullable String id){
        // Once mmkv exists the id is ignored, so the store opened first is returned for any later
        // id.
        if(null==mmkv){
            // A null or empty id opens MMKV's default store instead of a named one.
            if(TextUtils.isEmpty(id)){
                mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,encrypted?cryptKey:null);
            }else{
                mmkv = encrypted?MMKV.mmkvWithID(id,MMKV.MULTI_PROCESS_MODE,cryptKey):MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE);
            }
            if(migrateFromPrefs) {
                // The migration source mirrors the store choice: the default preferences when
                // there is no id, and the file with that name otherwise.
                SharedPreferences p = TextUtils.isEmpty(id)?PreferenceManager.getDefaultSharedPreferences(context)
                        :context.getSharedPreferences(id,Context.MODE_PRIVATE);
                mmkv.importFromSharedPreferences(p);
                // Clearing after the import makes this a move, so the next open does not import
                // the same data again.
                p.edit().clear().apply();
            }
        }
        return mmkv;
    }

    public void init(Context context){
        // Keeps the application context rather than the one passed in, so a passed Activity is not
        // retained; the context is used later for migration.
        this.context = context.getApplicationContext();
        // MMKV is initialized only when it has no root dir yet, so a second init does not
        // initialize it again.
        if(TextUtils.isEmpty(MMKV.getRootDir())){
            MMKV.initialize(context);
        }
        // Opening the store here fixes its name from getDefaultName at init time.
        preferences = getMmkv();
    }

    protected void importFromPrefs(SharedPreferences prefs){
         // Imports into the opened store without clearing the source; AppMmkvStore clears the
         // source itself afterwards.
         getMmkv().importFromSharedPreferences(prefs);
    }

    public boolean getBoolean2(String key) {
        // A missing key reads as false.
        return getMmkv().getBoolean(key,false);
    }

    public boolean getBooleanOr(String key, boolean defValue) {
        return getMmkv().getBoolean(key, defValue);
    }

    public long getLong2(String key, long defValue) {
        return getMmkv().getLong(key, defValue);
    }

    public String getString2(String key) {
        // A missing key reads as an empty string, not null.
        return getMmkv().getString(key,"");
    }

    public String getStringOr(String key, String defValue) {
        return getMmkv().getString(key,defValue);
    }

    public void putBoolean2(String key, boolean value) {
        getMmkv().putBoolean(key,value);
    }

    public void putLong2(String key, long value) {
        getMmkv().putLong(key,value);
    }

    public void putString2(String key, String value) {
        getMmkv().putString(key,value);
    }

    /**
     * These forward to the numbered methods, so changing a numbered method changes both forms.
     */
    public boolean getBoolean(String key) {
        return getBoolean2(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getBooleanOr(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return getLong2(key, defValue);
    }

    public String getString(String key, String defValue) {
        return getStringOr(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        putBoolean2(key, value);
    }

    public void putLong(String key, long value) {
        putLong2(key, value);
    }

    public void putString(String key, String value) {
        putString2(key, value);
    }
}
