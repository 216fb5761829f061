/*
 * Closes any Closeable, swallowing IOException. A null argument is ignored.
 */
package app.util2;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
