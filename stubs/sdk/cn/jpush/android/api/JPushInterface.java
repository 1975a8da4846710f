/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), which no registry serves. Push is a service
 * that is not rebuilt here: the alias calls reach no push server and change nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
