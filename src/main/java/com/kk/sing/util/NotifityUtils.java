/*
 * Posts one notification that vibrates and plays a sound from the app's raw resources; tapping it
 * sends a broadcast to NotificationClickReceiver carrying the extra type "1".
 */
package com.kk.sing.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.kk.sing.R;
import com.kk.sing.receiver.NotificationClickReceiver;

public class NotifityUtils {
    public static void showNotifityWithGril(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Clears every notification this app has showing before posting the new one.
        mNotificationManager.cancelAll();
        Intent clickIntent = new Intent(context, NotificationClickReceiver.class);
        clickIntent.putExtra("type", "1");

        // Uses seconds since the epoch as the request code. Calls within the same second share it,
        // and FLAG_UPDATE_CURRENT then updates the extras of that PendingIntent.
        int mId = (int) (System.currentTimeMillis() / 1000);
        PendingIntent contentIntent = PendingIntent.getBroadcast(context.getApplicationContext(), mId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context.getApplicationContext());

        Uri uri = Uri.parse("android.resource://" + context.getPackageName() +
                "/" + R.raw.sound);

        mBuilder.setContentTitle("测试标题").setContentText("测试内容").setTicker("测试通知来啦")//状态栏的提示
                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)//设置该通知的优先级
                .setOngoing(false)//不是持续的状态
                .setDefaults(Notification.DEFAULT_VIBRATE)//振动
                .setSound(uri)
                .setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.test1);

        Notification notification = mBuilder.build();
        // Plain assignment replaces any flags that build() set with this single flag.
        notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;

        // The id is fixed at 1, so a later call replaces this notification instead of adding
        // another.
        mNotificationManager.notify(1, notification);
    }
}
