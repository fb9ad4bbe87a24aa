package com.dorraRia.LaOneTwo2.Notificaciones;

import static com.dorraRia.LaOneTwo2.TestSupport.config;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dorraRia.LaOneTwo2.MainActivities.MainActivity;
import com.dorraRia.LaOneTwo2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationCustomUtilTest {

    @Test
    public void aNotificationIsPostedAndATapOnItOpensTheMenu() throws Exception {
        config("tipo_layout", "1", "menu_items_cantidad", "0");
        Application app = RuntimeEnvironment.getApplication();
        NotificationCustomUtil.sendNotification(app, "Nuevo show", "La One Two", "Tocamos el sábado en Rosario", "1");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Nuevo show", shadowOf(notification).getContentTitle().toString());
        assertEquals("Tocamos el sábado en Rosario", shadowOf(notification).getContentText().toString());
        assertEquals(R.drawable.not, notification.getSmallIcon().getResId());

        notification.contentIntent.send();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
