/*
 * Parses and formats dates with SimpleDateFormat. parseDate reuses shared pattern objects, while
 * the format methods build a new formatter from the given pattern on each call and return an empty
 * string on any failure.
 */
package app.util2;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @describe 日期工具类
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat usFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);
    public static Calendar calendar = Calendar.getInstance();

    public static Date parseDate(String str) {
        // Empty input skips parsing and returns null. Otherwise the numeric pattern is tried
        // first, then the English text form that Date.toString produces, and null comes back if
        // both fail.
        if (StringUtils.isNotEmpty(str)) {
            try {
                return dateTimeFormat.parse(str);
            } catch (ParseException e1) {
                try {
                    return usFormat.parse(str);
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return null;
    }

    public static String formatDateTime(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate(Date date, String formater) {
        String datestr = "";
        try {
            SimpleDateFormat dataformater = new SimpleDateFormat(formater);
            datestr = dataformater.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datestr;
    }

    /**
     * 将时间戳转化为时间
     */
    public static String formatTimestamp(String timestamp, String formater) {
        String datestr = "";
        try {
            SimpleDateFormat dataformater = new SimpleDateFormat(formater);
            // The string is read as milliseconds since the epoch. Non-numeric text throws
            // NumberFormatException, which is caught and leaves the empty result.
            Date date = new Date(Long.parseLong(timestamp));
            datestr = dataformater.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datestr;
    }
}
