/*
 * Broadcast receiver that, for any intent it receives, prints the value of
 * AndroidSystemUtil.getRegistrationId for the application context to standard output.
 */
package com.dorraRia.LaOneTwo2.Notificaciones;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorraRia.LaOneTwo2.AndroidSystemUtil;

public class DeleteRegId  extends BroadcastReceiver {

    public DeleteRegId() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println(AndroidSystemUtil.getRegistrationId(context.getApplicationContext()));
    }
}
