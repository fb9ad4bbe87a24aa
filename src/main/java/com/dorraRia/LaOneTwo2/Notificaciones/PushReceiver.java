package com.dorraRia.LaOneTwo2.Notificaciones;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the app's push messages and hands each one to sendNotification.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationCustomUtil.sendNotification(context, intent.getStringExtra("title"), intent.getStringExtra("author"),
                intent.getStringExtra("message"), intent.getStringExtra("tipo"));
    }
}
