/*
 * Posts an insistent "station arriving" notification and opens AlarmRemindActivity whenever this
 * receiver gets a broadcast. Tapping the notification opens MainActivityNew through a
 * PendingIntent. The notification uses the platform default sound, vibration and lights.
 */
package com.hs.travel.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.hs.travel.R;
import com.hs.travel.ui.activity.AlarmRemindActivity;
import com.hs.travel.ui.activity.MainActivityNew;
import com.elrania.commonsdk.utils.LogUtil;

/**
 * 提示上车闹钟提示、震动、Activity效果
 */

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtil.i("时间到了++++++++===================================");
        // Request code 0 with FLAG_UPDATE_CURRENT makes every alarm reuse one PendingIntent slot,
        // updating it instead of adding another.
        PendingIntent appIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivityNew.class), PendingIntent.FLAG_UPDATE_CURRENT);
        //这里通过自定义builder的方式弹出提示框,同时使用Notification进行适配
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.app_name))
                .setContentText("亲，您设置的下车站马上就要到站啦！记得带上您的行囊一起下车哦~")
                .setContentIntent(appIntent)
                .setTicker("快下车啦!")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.logo);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        // This adds to the flags build() set rather than replacing them.
        // FLAG_INSISTENT repeats the sound until the notification is cancelled.
        notification.flags |= Notification.FLAG_INSISTENT;
        // With the fixed id 0, a later alarm replaces an earlier notification instead of stacking
        // a second one.
        manager.notify(0, notification);

        //开启activity进行相关业务处理
        Intent intent1 = new Intent(context, AlarmRemindActivity.class);
        //区别为应用外部启动，需要加该句.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
    }
}
