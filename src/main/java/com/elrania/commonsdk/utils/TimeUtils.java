package com.elrania.commonsdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** The time sent with a request token: yyyyMMddHHmmss. */
    public static String TimeToUpload(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(millis));
    }

    /** A post's or comment's time: yyyy-MM-dd HH:mm. */
    public static String DateToDisplay(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** A validity date: yyyy.MM.dd. */
    public static String DateToDisplay2(long millis) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(millis));
    }

    /** The weekday of a yyyy-MM-dd date, e.g. 星期一; empty when the date does not parse. */
    public static String getWeek(String date) {
        try {
            return new SimpleDateFormat("EEEE", Locale.CHINA).format(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    /** Whether a train's arrival (yyyy-MM-dd HH:mm) is still ahead, so that a meal can be ordered for it. */
    public static boolean canOrder(String arrival) {
        return parse(arrival) > System.currentTimeMillis();
    }

    /** The moment to remind: the arrival (yyyy-MM-dd HH:mm) less the given minutes. */
    public static long remindTime(String arrival, int minutes) {
        return parse(arrival) - minutes * 60 * 1000L;
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
