/*
 * Sends a C2DM receive broadcast carrying title, author, message and tipo, and lets the main
 * looper run the receiver. It then checks the posted notification's title, text and small icon,
 * and that tapping it opens MainActivity.
 */
package com.dorraRia.LaOneTwo2.Notificaciones;

import static com.dorraRia.LaOneTwo2.TestSupport.config;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dorraRia.LaOneTwo2.MainActivities.MainActivity;
import com.dorraRia.LaOneTwo2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotificationCustomUtilTest {

    @Test
    public void aPushIsPostedAsANotificationWhoseTapOpensTheMenu() throws Exception {
        // A minimal menu config is written first, since the tap starts MainActivity.
        config("tipo_layout", "1", "menu_items_cantidad", "0");
        Application app = RuntimeEnvironment.getApplication();
        // The category is the app's package, as C2DM receive intents carry; the author extra is
        // sent but is not among the fields checked.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.dorraRia.LaOneTwo2")
                .putExtra("title", "Nuevo show").putExtra("author", "La One Two")
                .putExtra("message", "Tocamos el sábado en Rosario").putExtra("tipo", "1"));
        // The broadcast is handled on the main looper, so nothing is posted until the looper
        // idles.
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Nuevo show", shadowOf(notification).getContentTitle().toString());
        assertEquals("Tocamos el sábado en Rosario", shadowOf(notification).getContentText().toString());
        assertEquals(R.drawable.not, notification.getSmallIcon().getResId());

        // Sending the content PendingIntent records the started activity on the application.
        notification.contentIntent.send();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
