/*
 * Formats a count of seconds as mm:ss, or as hh:mm:ss once it reaches an hour, padding each part
 * to two digits.
 */
package com.obdera.dlplayer.util;

/**
 * description ：时间转换
 */
public class TimeFormatter {

    public static String formatTime(int mSecond) {
        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer hour = new StringBuffer();
        StringBuffer min = new StringBuffer();
        StringBuffer second = new StringBuffer();
        int hours = 0;
        int minute = 0;
        int secs = mSecond;
        // Example: 3725 gives minute 62 and secs 5; the next step gives hours 1 and minute 2, so
        // the result is "01:02:05", while 125 gives "02:05".
        if (mSecond >= 60) {
            minute = mSecond / 60;            //转换秒
            secs = mSecond % 60;
        }
        if (minute >= 60) {
            hours = minute / 60;
            minute = minute % 60;
        }

        if (hours < 10) {
            hour.append("0");
            hour.append(String.valueOf(hours));
        } else {
            // Hours of 100 or more print with three or more digits.
            hour.append(String.valueOf(hours));
        }

        if (minute < 10) {
            min.append("0");                //判断分钟是否为10以上，否则在注意拼装前加上一个“0”
            min.append(String.valueOf(minute));
        } else {
            min.append(String.valueOf(minute));
        }

        if (secs < 10) {
            second.append("0");
            second.append(String.valueOf(secs));
        } else {
            second.append(String.valueOf(secs));
        }

        // The hour part is dropped only when it is "00".
        if ("00".equals(hour.toString())) {
            stringBuffer.append(min);
            stringBuffer.append(":");
            stringBuffer.append(second);
        } else {
            stringBuffer.append(hour);
            stringBuffer.append(":");
            stringBuffer.append(min);
            stringBuffer.append(":");
            stringBuffer.append(second);
        }

        return stringBuffer.toString();
    }
}
