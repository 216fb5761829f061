package app.util2;

import java.util.Locale;

public class TimeUtils {

    /**
     * Seconds as "HH:mm:ss"; negative values give "00:00:00".
     */
    public static String formatDuration(int seconds) {
        int value = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d:%02d", value / 3600, value / 60 % 60, value % 60);
    }

    /**
     * Reads "HH:mm:ss", "mm:ss" or plain seconds (fractions dropped); 0 when unreadable.
     */
    public static int parseDurationSeconds(String text) {
        if (StringUtils.isBlank(text)) {
            return 0;
        }
        int seconds = 0;
        try {
            for (String part : text.trim().split(":")) {
                seconds = seconds * 60 + (int) Double.parseDouble(part);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }
}
