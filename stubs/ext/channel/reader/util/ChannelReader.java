// Stand-in for ext.channel.reader.util.ChannelReader (APK channel reader, not served): reads the
// channel and extra values from a "META-INF/channel.properties" entry that channel packaging adds
// to the APK; null when the APK has none.
package ext.channel.reader.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {

    public static String getChannel(Context context) {
        return getValue(context, "channel");
    }

    public static String getValue(Context context, String key) {
        Properties properties = new Properties();
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry entry = apk.getEntry("META-INF/channel.properties");
            if (entry == null) {
                return null;
            }
            try (InputStream in = apk.getInputStream(entry)) {
                properties.load(in);
            }
        } catch (Exception e) {
            return null;
        }
        return properties.getProperty(key);
    }
}
