/*
 * Does all its work in the constructor: for a matching ID it starts MainActivity with that ID as
 * the "pantalla" extra, then finishes the calling activity.
 */
package com.dorraRia.LaOneTwo2.MainActivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

/**
 * Esta Clase cambia de MainActivities
 * según el ID recibido ("1" y "3" reabren MainActivity, "2" no hace nada)
 */
public class ActivitySelector {

    private ComplexPreferences complexPreferences;


    public ActivitySelector(Context contexto, String activity) {
        Intent i = new Intent(contexto, MainActivity.class);
        // IDs that match no case also do nothing, and a null ID makes the switch throw
        // NullPointerException.
        switch (activity) {
            case "1":
                i.putExtra("pantalla", activity);
                // contexto must be an Activity, because the following cast throws
                // ClassCastException for any other Context, and by then the new activity has
                // already been started.
                contexto.startActivity(i);
                ((Activity) contexto).finish();
                break;
            case "2":
                break;
            case "3":
                i.putExtra("pantalla", activity);
                contexto.startActivity(i);
                ((Activity) contexto).finish();
                break;
        }
    }
}
