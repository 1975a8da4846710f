package com.elrania.commonsdk.utils;

/**
 * Debounces clicks across the whole app with one shared timestamp. A call within 300 ms of the
 * previous call is reported as a double click.
 */
public class NoDoubleClickUtils {

    /**
     * 上一次点击控件的时间
     */
    private static long lastClickTime;

    /**
     * 重置上一次点击时间，使下一次点击不会被判定为重复点击
     */
    public static void initLastClickTime(){
        lastClickTime = 0;
    }

    /**
     * 判定为重复点击的时间间隔(毫秒)
     */
    private static final int SPACE_TIME = 300;

    /**
     * 判断是否是重复点击
     */
    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean doubleClick;
        if (currentTime - lastClickTime > SPACE_TIME) {
            doubleClick = false;
        } else {
            doubleClick = true;
        }
        // The timestamp updates even for rejected clicks, so steady tapping every 200 ms keeps
        // returning true.
        lastClickTime = currentTime;
        return doubleClick;
    }
}
