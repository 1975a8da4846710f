package com.elrania.commonsdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** The time sent with a request token: yyyyMMddHHmmss. */
    public static String TimeToUpload(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(millis));
    }
}
