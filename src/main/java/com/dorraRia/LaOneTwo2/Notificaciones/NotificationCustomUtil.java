/*
 * Posts a status-bar notification with the default sound, choosing its form from the "active" flag
 * in the "estado_app" preferences. When the flag is false, tapping the notification opens
 * MainActivity through a PendingIntent. When it is true, no tap action is attached. Both paths
 * need a non-null title and message, auto-cancel on tap and use AndroidSystemUtil.randInt() as the
 * notification id.
 */
package com.dorraRia.LaOneTwo2.Notificaciones;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.dorraRia.LaOneTwo2.AndroidSystemUtil;
import com.dorraRia.LaOneTwo2.MainActivities.MainActivity;
import com.dorraRia.LaOneTwo2.R;

public class NotificationCustomUtil {
	
	/**
	 * Shared static fields, overwritten on every call before they are used.
	 */
	private static NotificationManager mNotificationManager;
	private static Intent cambiopantalla;
	
	 public static void sendNotification(Context context, String title,String author, String message, String tipo)
	 {

		boolean estado=false;
	    SharedPreferences setting = context.getSharedPreferences("estado_app", 0);
		// Defaults to false when the flag was never written, so the tap-to-open branch is taken.
		estado = setting.getBoolean("active", false);
		if(estado==false){
	        //Si la aplicación esta cerrada saca el popup :)
		 if (title != null&&message!=null) {
			 
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            cambiopantalla = new Intent(context, MainActivity.class);

            // With request code 1 and FLAG_CANCEL_CURRENT, each call cancels the previous
            // PendingIntent for that code. Only the newest notification's tap intent stays valid.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 1, cambiopantalla, PendingIntent.FLAG_CANCEL_CURRENT);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.not)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setTicker(title)
                    .setContentTitle(title)
                    .setContentText(message);

	       	mBuilder.setContentIntent(contentIntent);

            Notification notification = mBuilder.build();
            // FLAG_AUTO_CANCEL removes the notification once the user taps it.
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(AndroidSystemUtil.randInt(), notification);

        }
    }	
	    //si la aplicación esta abierta muestra la notificación correspondiente :)
		if(estado==true) {
			if (title != null&&message!=null) {
			
		    mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Same notification as above but without a content intent, so tapping it opens no
            // activity.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.not)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setTicker(title)
                    .setContentTitle(title)
                    .setContentText(message);          
            Notification notification = mBuilder.build();
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(AndroidSystemUtil.randInt(), notification);

			}
		}
		//fin app abierta
	 }// fin sendNotification
}
