package app.database;

import android.database.Cursor;

public class CursorUtils {

    /**
     * Closes the cursor when it is open; null is allowed.
     */
    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
