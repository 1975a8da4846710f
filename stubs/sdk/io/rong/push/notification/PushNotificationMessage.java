/*
 * Stand-in for RongCloud push (io.rong.push.notification.PushNotificationMessage), which no
 * registry serves: the notification handed to a PushMessageReceiver. Push is a service that is
 * not rebuilt here, so it carries nothing the app reads.
 */
package io.rong.push.notification;

public class PushNotificationMessage {
}
