/*
 * Stand-in for RongCloud push (io.rong.push.notification.PushMessageReceiver), which no registry
 * serves. Push is a service that is not rebuilt here: no push server sends anything; a broadcast
 * with one of the two actions below reaches the app's subclass as an arrived or clicked
 * notification.
 */
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage();
        if (ACTION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, PushType.RONG, message);
        } else if (ACTION_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, PushType.RONG, message);
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);
}
