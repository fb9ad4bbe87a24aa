/*
 * Robolectric tests for the events screens: the events list, the detail screen and the map screen
 * opened from it. A test starts one screen with the shared extras, checks its views, takes the
 * intent it starts and then opens the next screen with that intent. This checks that the date,
 * coordinates and colour travel along the chain. The stub's event data is a shared JSONObject, so
 * the test that removes the app's events puts them back in a finally block.
 */
package com.dorraRia.LaOneTwo2.Eventos;

import static com.dorraRia.LaOneTwo2.TestSupport.config;
import static com.dorraRia.LaOneTwo2.TestSupport.threads;
import static com.dorraRia.LaOneTwo2.TestSupport.waitFor;
import static com.dorraRia.LaOneTwo2.TestSupport.waitForVolleyThreads;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorraRia.LaOneTwo2.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubbackend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class MainEventosTest {

    /**
     * Every screen here is started with the same text colour and background extras, and the tests
     * check that the colour is handed on to the next screen.
     */
    private static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("color_letra", "FFFFFF").putExtra("fondo_pantalla", "/fondo.png");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks the first marker and the camera target against the same point, to within 1e-9
     * degrees, so a place counts as shown only when it is both marked and centred.
     */
    private static void assertPlace(GoogleMap map, double latitude, double longitude) {
        Marker marker = map.getMarkers().get(0);
        assertEquals(latitude, marker.getPosition().latitude, 1e-9);
        assertEquals(longitude, marker.getPosition().longitude, 1e-9);
        CameraUpdate camera = map.getCamera();
        assertEquals(latitude, camera.target.latitude, 1e-9);
        assertEquals(longitude, camera.target.longitude, 1e-9);
    }

    @Test
    public void theListShowsTheEventsAndATapOpensTheDetail() throws Exception {
        config();
        // Taken before the activity starts and given to waitForVolleyThreads once the list has
        // loaded.
        long volley = threads("com.android.volley.");
        MainEventos activity = Robolectric.buildActivity(MainEventos.class, intent(MainEventos.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Waits for the list to hold two child views before its rows are read.
        waitFor(() -> list.getChildCount() == 2);
        waitForVolleyThreads(volley);
        // The row at child index 1 has title "Festival de Otoño", month "ABR" and time "18:05".
        assertEquals("Festival de Otoño", ((TextView) list.getChildAt(1).findViewById(R.id.eventos_titulo)).getText().toString());
        assertEquals("ABR", ((TextView) list.getChildAt(1).findViewById(R.id.mestv)).getText().toString());
        assertEquals("18:05", ((TextView) list.getChildAt(1).findViewById(R.id.horatv)).getText().toString());

        // A click on position 0 must start EventosDetail with that event's coordinates as one
        // "lat, lng" string and pass the text colour along.
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventosDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("-32.9468, -60.6393", detail.getStringExtra("coordenadas"));
        assertEquals("FFFFFF", detail.getStringExtra("color_letra"));
    }

    @Test
    public void theDetailShowsTheEventAndItsPlace() throws Exception {
        config();
        // A fixed date "2027-03-05 21:30:00" lets the asserts below show how it is split: day "5"
        // without a leading zero, month "MAR" and time "21:30".
        Intent intent = intent(EventosDetail.class).putExtra("fecha", "2027-03-05 21:30:00")
                .putExtra("coordenadas", "-32.9468, -60.6393").putExtra("titulo", "Show en Rosario")
                .putExtra("descripcion", "Teatro El Círculo").putExtra("webview", "<p>Entradas</p>");
        EventosDetail activity = Robolectric.buildActivity(EventosDetail.class, intent).setup().get();

        assertEquals("5", text(activity, R.id.fechatv));
        assertEquals("MAR", text(activity, R.id.mestv));
        assertEquals("21:30", text(activity, R.id.horatv));
        assertEquals("Show en Rosario", text(activity, R.id.eventos_titulo));
        assertEquals("Teatro El Círculo", text(activity, R.id.eventos_lugar));
        // The HTML extra is loaded into the WebView unchanged, as the data of the last
        // loadDataWithBaseURL call.
        assertEquals("<p>Entradas</p>", shadowOf((WebView) activity.findViewById(R.id.webViewtv)).getLastLoadDataWithBaseURL().data);
        // The string "-32.9468, -60.6393" has to end up as the latitude and longitude of both the
        // marker and the camera.
        assertPlace(((MapView) activity.findViewById(R.id.mapview)).getMap(), -32.9468, -60.6393);
    }

    @Test
    public void aTapOnTheDetailsPlaceOpensItOnTheMapScreen() throws Exception {
        config();
        Intent intent = intent(EventosDetail.class).putExtra("fecha", "2027-03-05 21:30:00")
                .putExtra("coordenadas", "-31.4283, -64.1793").putExtra("titulo", "Show en Córdoba")
                .putExtra("descripcion", "Plaza de la Música").putExtra("webview", "");
        EventosDetail detail = Robolectric.buildActivity(EventosDetail.class, intent).setup().get();
        // A tap on the place label must start EventosMap, and that intent is then used to build
        // the map screen itself.
        detail.findViewById(R.id.tv_ubicacion).performClick();
        Intent place = shadowOf(detail).getNextStartedActivity();
        assertEquals(EventosMap.class.getName(), place.getComponent().getClassName());
        EventosMap activity = Robolectric.buildActivity(EventosMap.class, place).setup().get();

        assertEquals("FFFFFF", place.getStringExtra("color_letra"));
        assertPlace(((MapView) activity.findViewById(R.id.mapview)).getMap(), -31.4283, -64.1793);
    }

    @Test
    public void noEventsShowsTheNotice() throws Exception {
        config();
        // StubBackend.data returns the same JSONObject the stub serves, so removing the app's key
        // here leaves the screen with no events.
        JSONObject eventos = StubBackend.data("eventos.json");
        JSONArray saved = (JSONArray) eventos.remove("com.dorraRia.LaOneTwo2");
        try {
            Robolectric.buildActivity(MainEventos.class, intent(MainEventos.class)).setup();
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
            assertTrue(message.getText().toString().contains("No hay eventos cargados"));
        } finally {
            // Puts the events back even when the assert fails, since the other tests read the same
            // data.
            eventos.put("com.dorraRia.LaOneTwo2", saved);
        }
    }
}
