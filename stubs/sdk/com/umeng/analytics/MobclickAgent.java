/*
 * Stand-in for Umeng analytics (com.umeng.analytics): the served jar fails bytecode verification
 * on the JVM. Analytics is a service that is not rebuilt here: events are written to the log only.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        if (debug) {
            Log.d("MobclickAgent", eventId + (attributes == null ? "" : " " + attributes));
        }
    }
}
