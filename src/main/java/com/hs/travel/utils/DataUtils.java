/*
 * Converts "yyyy-MM-dd HH:mm:ss" text to epoch milliseconds and formats a past instant as a coarse
 * relative-time string. The relative string picks the largest unit the elapsed time exceeds.
 */
package com.hs.travel.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataUtils {
    public static Long dateTimeToTimeStamp(String dateTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        long timeStamp = 0;
        try {
            // The text is parsed in the device's default time zone. A ParseException is printed
            // and the method returns 0.
            date = simpleDateFormat.parse(dateTime);
            timeStamp = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    /**
     * A month is fixed at 31 days, so YEAR is 12 × 31 = 372 days rather than a calendar year.
     */
    private static final long MONTH = 31 * DAY;
    private static final long YEAR = 12 * MONTH;

    public static String formatFriendly(long timeMillis) {
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        String text;
        // Comparisons are strict and the division truncates. A 90-minute difference gives 1 hour,
        // and exactly 60,000 ms falls through to the final branch. A timestamp in the future gives
        // a negative difference, which also reaches that final branch.
        if (diff > YEAR) {
            text = diff / YEAR + "年前";
        } else if (diff > MONTH) {
            text = diff / MONTH + "个月前";
        } else if (diff > DAY) {

            text = diff / DAY + "天前";
        } else if (diff > HOUR) {
            text = diff / HOUR + "个小时前";
        } else if (diff > MINUTE) {
            text = diff / MINUTE + "分钟前";
        } else {
            text = "刚刚";
        }
        return text;
    }
}
