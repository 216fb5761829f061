package base.core.common.http;

import android.content.Context;

import com.obdera.businesscommon.DLBaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The application context and the HTTP settings shared by the request code. The Application fills
 * them with the fluent setters on getInstance() and apply(); readers use the keys below.
 */
public class AppContext {

    public static final String PRODUCT_CODE = "PRODUCT_CODE";
    public static final String SOURCE_TYPE = "SOURCE_TYPE";
    public static final String COMMON_PARAMS = "COMMON_PARAMS";
    public static final String TYPE = "TYPE";
    public static final String TIME_OUT_SECONDS = "TIME_OUT_SECONDS";

    private static Context context;
    private static final Map<String, Object> configs = new HashMap<>();
    private static final AppContext instance = new AppContext();
    private final Map<String, Object> pending = new HashMap<>();

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * The context given to init, else the Application's.
     */
    public static Context getContext() {
        return context != null ? context : DLBaseApplication.appContext;
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Context get() {
        return getContext();
    }

    /**
     * A value committed by apply(), or null.
     */
    public static Object get(String key) {
        synchronized (configs) {
            return configs.get(key);
        }
    }

    public static Object getValue(String key) {
        return get(key);
    }

    public static Object getConfig(String key) {
        return get(key);
    }

    public AppContext setProductCode(String productCode) {
        return putOption(PRODUCT_CODE, productCode);
    }

    public AppContext setSourceType(String sourceType) {
        return putOption(SOURCE_TYPE, sourceType);
    }

    public AppContext setParams(Map<String, ?> params) {
        return putOption(COMMON_PARAMS, params);
    }

    public AppContext setType(int type) {
        return putOption(TYPE, type);
    }

    public AppContext setTimeout(int seconds) {
        return putOption(TIME_OUT_SECONDS, seconds);
    }

    public AppContext putOption(String key, Object value) {
        synchronized (pending) {
            pending.put(key, value);
        }
        return this;
    }

    /**
     * Makes the values set since the last apply() visible to the readers.
     */
    public void apply() {
        synchronized (pending) {
            synchronized (configs) {
                configs.putAll(pending);
            }
            pending.clear();
        }
    }
}
