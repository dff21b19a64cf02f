package com.kk.sing.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kk.sing.ui.all.activity.LoginActivity;
import com.kk.sing.ui.boy.MainActivity;
import com.kk.sing.ui.girl.GrilFirstActivity;
import com.kk.sing.util.GetLoginResultData;

/**
 * Tap on a notification of NotifityUtils: opens the app, type "1" (provider notice) on the
 * provider's home, others on the customer's home; the login screen if nobody is logged in.
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Class<?> screen;
        if (GetLoginResultData.getLoginResult() == null) {
            screen = LoginActivity.class;
        } else if ("1".equals(intent.getStringExtra("type"))) {
            screen = GrilFirstActivity.class;
        } else {
            screen = MainActivity.class;
        }
        Intent start = new Intent(context, screen);
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(start);
    }
}
