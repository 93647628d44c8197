/* Stand-in for Umeng push's com.umeng.message.UmengMessageHandler: its default handling shows the message's title and text as a notification. */
package com.umeng.message;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    private static int nextId = 1000;

    /**
     * Every message becomes a notification here, whereas the SDK's handler posts only
     * notification-type messages, not custom ones.
     */
    public void handleMessage(Context context, UMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(message.title)
                .setContentText(message.text)
                .setAutoCancel(true);
        manager.notify(nextId++, builder.build());
    }
}
