/*
 * Loads a Properties set from a file in the app's assets through one shared AssetConfig. Callers
 * pass a Context and asset name to init, or to load, which also reads the file. loadProperties,
 * and getProperties through it, then read the file once and keep the result in a static field for
 * every later call.
 */
package app.util2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * assets目录下的config文件
 */
public class AssetConfig {

    protected static String keyPrefix;
    /**
     * Computed once when the class is initialized, so assigning keyPrefix later does not change
     * this value.
     */
    protected static String configKey = keyPrefix + "212";
    protected static String configName = "BaseConfig";
    protected static AssetConfig instance;
    protected static Properties properties;
    protected Context context;
    protected String fileName;

    public static AssetConfig getInstance() {
        if (instance == null) {
            instance = new AssetConfig();
        }
        return instance;
    }

    public Properties loadProperties() {
        // Nothing is read until init has supplied a context. Once properties is set, later calls
        // return the cached set even if init names another file. If opening the asset fails,
        // properties stays null and the next call tries again.
        if (properties == null && context != null) {
            InputStream in = null;
            try {
                in = context.getAssets().open(fileName);
                properties = new Properties();
                properties.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return properties;
    }

    public void init(final Context context, final String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    /**
     * init, then reads the file at once.
     */
    public void load(final Context context, final String fileName) {
        init(context, fileName);
        loadProperties();
    }

    public Properties getProperties() {
        return loadProperties();
    }
}
