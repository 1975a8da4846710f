/*
 * Stand-in for RongCloud push (io.rong.push.notification.PushNotificationMessage), which no
 * registry serves: the notification handed to a PushMessageReceiver. Push is a service that is
 * not rebuilt here, so it carries only the text of the notification.
 */
package io.rong.push.notification;

public class PushNotificationMessage {

    private final String pushContent;

    public PushNotificationMessage(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushContent() {
        return pushContent;
    }
}
