/*
 * Handles notifications from the Rong push library: arrival returns false and does nothing else,
 * while a tap opens MainActivityNew and returns true.
 */
package com.hs.travel.appointment.view;

import android.content.Context;
import android.content.Intent;

import com.hs.travel.ui.activity.MainActivityNew;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SealNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the given context is not an
        // Activity.
        Intent intent1 = new Intent(context, MainActivityNew.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
        return true;
    }
}
