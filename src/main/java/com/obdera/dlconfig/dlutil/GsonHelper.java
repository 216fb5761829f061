/*
 * Singleton wrapper around one Gson instance for parsing and writing JSON. The helper methods
 * always use the singleton's Gson rather than the receiver's own, so a separately built GsonHelper
 * behaves the same.
 */
package com.obdera.dlconfig.dlutil;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonHelper {

    private Gson gson;

    public static GsonHelper getInstance() {
        return GsonHelper.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final GsonHelper instance = new GsonHelper();
    }

    /**
     * The public constructor allows extra instances, each building its own default Gson.
     */
    public GsonHelper() {
        gson = new Gson();
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * The argument order is class then JSON, the reverse of Gson.fromJson; a null json gives null.
     */
    public <T> T fromJson2(Class<T> classOfT, String json)
            throws Exception {
        return GsonHelper.getInstance().getGson().fromJson(json, classOfT);
    }

    public <T> T fromJsonType(Type reflectType, String json)
            throws Exception {
        return GsonHelper.getInstance().getGson().fromJson(json, reflectType);
    }

    public String toJson2(Object obj)
            throws Exception {
        return GsonHelper.getInstance().getGson().toJson(obj);
    }
}
