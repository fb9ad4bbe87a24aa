/*
 * Robolectric tests of chat sign-up and messaging against the stub backend. setUp stores the
 * social sign-in keys and mostrar_mapa "SI", and keeps the backend's chat data, which the tests
 * inspect after each action. Signing up goes through LoginActivity, which saves the new user's id
 * under "id" in the "artistachat" preferences and starts MainChat; when an id is already stored,
 * the login is skipped. The tests cover sending, a failed send, a blank message, the premium chat,
 * polling stopping on pause and the map of stored positions.
 */
package com.dorraRia.LaOneTwo2.ChatWall;

import static com.dorraRia.LaOneTwo2.TestSupport.config;
import static com.dorraRia.LaOneTwo2.TestSupport.openModule;
import static com.dorraRia.LaOneTwo2.TestSupport.threads;
import static com.dorraRia.LaOneTwo2.TestSupport.waitFor;
import static com.dorraRia.LaOneTwo2.TestSupport.waitForVolleyThreads;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorraRia.LaOneTwo2.ChatWall.Chat.ChatModel;
import com.dorraRia.LaOneTwo2.ChatWall.Chat.MainChat;
import com.dorraRia.LaOneTwo2.ChatWall.PositionMap.CustomMarkerClusteringDemoActivity;
import com.dorraRia.LaOneTwo2.R;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubbackend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * This is the data the backend serves, so removing a key changes the backend's answers, and
     * that test puts the key back afterwards.
     */
    private JSONObject chat;
    /**
     * Kept so a test can drive the chat's lifecycle, for example pausing it.
     */
    private ActivityController<MainChat> chatScreen;

    @Before
    public void setUp() throws Exception {
        // config takes alternating keys and values.
        config("android_twt_key", "clave", "android_twt_secret", "secreto", "mostrar_mapa", "SI");
        chat = StubBackend.data("chat.json");
    }

    /**
     * chat_premium chooses which chat opens, while user_premium is always "NO". The color and
     * background extras are ones the screens read.
     */
    private static Intent intent(Class<? extends Activity> screen, String premium) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("chat_premium", premium)
                .putExtra("user_premium", "NO").putExtra("color_letra", "FFFFFF").putExtra("fondo_pantalla", "/fondo.png");
    }

    /**
     * Returns "" until a sign-up saves an id, so a wait for a non-empty value detects a finished
     * registration.
     */
    private static String savedId() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("artistachat", Context.MODE_PRIVATE).getString("id", "");
    }

    /** Signs up through the given control of the login screen and returns the chat it opens. */
    private Intent signUp(int control) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent(LoginActivity.class, "NO")).setup().get();
        // click_registro switches to the registration form before the chosen sign-up control is
        // clicked.
        login.findViewById(R.id.click_registro).performClick();
        login.findViewById(control).performClick();
        // The saved id is written only after the backend answers, so waiting for it makes sure the
        // chat intent has been started before it is read.
        waitFor(() -> !savedId().isEmpty());
        return shadowOf(login).getNextStartedActivity();
    }

    private JSONObject user(String id) throws Exception {
        // Ids are 1-based positions in "usuarios": id "3" reads the third entry.
        return chat.getJSONArray("usuarios").getJSONObject(Integer.parseInt(id) - 1);
    }

    private MainChat openChat(Intent intent) throws Exception {
        chatScreen = Robolectric.buildActivity(MainChat.class, intent).setup();
        MainChat activity = chatScreen.get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The expected row count is the number of messages the backend holds for the chosen chat.
        int held = chat.getJSONArray(intent.getStringExtra("chat_premium").equals("SI") ? "mensajesPremium" : "mensajes").length();
        // An empty chat shows 0 rows before any load, so in that case the wait also needs a toast
        // to know the load is over.
        waitFor(() -> list.getCount() == held && (held > 0 || ShadowToast.getTextOfLatestToast() != null));
        return activity;
    }

    /** Types into the focused text field, as a user does, and taps send. */
    private static void send(MainChat activity, String text) {
        EditText field = (EditText) activity.findViewById(R.id.text);
        field.requestFocus();
        // The activity's focus is set explicitly so that code asking the activity for its focused
        // view finds this field.
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
        activity.findViewById(R.id.bt_enviar).performClick();
    }

    @Test
    public void aUserSignedUpByMailSendsAMessageThatShowsInTheListAndLeavingStopsThePolling() throws Exception {
        long volley = threads("com.android.volley.");
        // The number of HandlerThread1 threads before the chat opens, used later to confirm the
        // polling thread ended.
        long polls = threads("HandlerThread1");
        Intent chatIntent = signUp(R.id.button);
        String id = savedId();
        assertEquals(MainChat.class.getName(), chatIntent.getComponent().getClassName());
        // A mail sign-up is registered under "Usuario " followed by its id, so id "7" gives
        // "Usuario 7".
        assertEquals("Usuario " + id, user(id).getString("nombre"));

        MainChat activity = openChat(chatIntent);
        send(activity, "Primera vez en el chat");
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The sent message must appear at position 0 of the list.
        waitFor(() -> list.getCount() > 0 && ((ChatModel) list.getItemAtPosition(0)).getMessage().equals("Primera vez en el chat"));
        assertTrue(((ChatModel) list.getItemAtPosition(0)).isMine());
        JSONArray mensajes = chat.getJSONArray("mensajes");
        // The backend's last message must carry this user's id.
        assertEquals(id, mensajes.getJSONObject(mensajes.length() - 1).getString("idusuario"));

        // Pausing the screen must stop polling, so the thread count falls back to its earlier
        // level.
        chatScreen.pause();
        waitFor(() -> threads("HandlerThread1") <= polls);
        waitForVolleyThreads(volley);
    }

    @Test
    public void aMessageThatFailsToSendStaysInTheBoxToBeSentAgain() throws Exception {
        // Storing id "1" makes the chat open as the first backend user without signing up.
        RuntimeEnvironment.getApplication().getSharedPreferences("artistachat", Context.MODE_PRIVATE).edit().putString("id", "1").commit();
        MainChat activity = openChat(intent(MainChat.class, "NO"));
        // With "mensajes" removed the send fails, and the finally block puts the array back for
        // the other tests.
        JSONArray held = (JSONArray) chat.remove("mensajes");
        try {
            send(activity, "Hola de nuevo");
            // The send button becoming visible again marks the end of the failed attempt, and the
            // typed text must still be in the box.
            waitFor(() -> activity.findViewById(R.id.bt_enviar).getVisibility() == View.VISIBLE);
            assertEquals("Hola de nuevo", ((EditText) activity.findViewById(R.id.text)).getText().toString());
        } finally {
            chat.put("mensajes", held);
        }
    }

    @Test
    public void twitterAndFacebookSignInsRegisterTheSignedInUser() throws Exception {
        signUp(R.id.twitter_login_button);
        assertEquals("Fan Del Sur", user(savedId()).getString("nombre"));

        // Clearing the preferences removes the saved id, so the second sign-up registers a new
        // user and the wait sees that user's id.
        RuntimeEnvironment.getApplication().getSharedPreferences("artistachat", Context.MODE_PRIVATE).edit().clear().commit();
        signUp(R.id.facebookBoton);
        JSONObject lucia = user(savedId());
        assertEquals("Lucía Gómez", lucia.getString("nombre"));
        assertEquals("lucia@correo.example", lucia.getString("correo"));
        assertEquals("04/12/1995", lucia.getString("nacimiento"));
    }

    @Test
    public void aRegisteredUserSkipsTheLogin() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("artistachat", Context.MODE_PRIVATE).edit().putString("id", "1").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent(LoginActivity.class, "NO")).setup().get();
        assertEquals(MainChat.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The login starts the chat and finishes itself, so going back does not return to it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void anEmptyMessageSendsNothing() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("artistachat", Context.MODE_PRIVATE).edit().putString("id", "1").commit();
        MainChat activity = openChat(intent(MainChat.class, "NO"));
        int held = chat.getJSONArray("mensajes").length();
        // A message of only spaces counts as empty, so the backend's message count must not
        // change.
        send(activity, "   ");
        // The pause and the no-op wait give any request time to reach the backend before the
        // messages are counted.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(held, chat.getJSONArray("mensajes").length());
    }

    @Test
    public void thePremiumChatUsesThePremiumEndpoints() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("artistachat", Context.MODE_PRIVATE).edit().putString("id", "2").commit();
        int normal = chat.getJSONArray("mensajes").length();
        // openModule builds the menu's intent for the premium chat, and the login forwards it
        // because user "2" is already stored.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, openModule("to_chat_premium")).setup().get();
        MainChat activity = openChat(shadowOf(login).getNextStartedActivity());
        send(activity, "Mensaje premium");
        JSONArray premium = chat.getJSONArray("mensajesPremium");
        waitFor(() -> premium.length() > 0 && premium.getJSONObject(premium.length() - 1).getString("mensaje").equals("Mensaje premium"));
        // An unchanged count of normal messages shows that the message went only to the premium
        // chat.
        assertEquals(normal, chat.getJSONArray("mensajes").length());
    }

    @Test
    public void theMapShowsTheStoredPositions() throws Exception {
        // Granting location permission and simulating a GPS fix gives the chat a position to send
        // with the message.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-34.6037);
        here.setLongitude(-58.3816);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).simulateLocation(here);
        RuntimeEnvironment.getApplication().getSharedPreferences("artistachat", Context.MODE_PRIVATE).edit().putString("id", "2").commit();
        MainChat activity = openChat(intent(MainChat.class, "NO"));
        send(activity, "Estoy en Buenos Aires");
        // The backend keys positions by user id and stores them as "lat, lng" text, so user "2"
        // gets "-34.6037, -58.3816".
        waitFor(() -> chat.getJSONObject("posiciones").getString("2").equals("-34.6037, -58.3816"));

        activity.findViewById(R.id.map_button).performClick();
        Intent mapIntent = shadowOf(activity).getNextStartedActivity();
        CustomMarkerClusteringDemoActivity map = Robolectric.buildActivity(CustomMarkerClusteringDemoActivity.class, mapIntent).setup().get();
        MapView mapView = (MapView) map.findViewById(R.id.mapview);
        // The map must show one marker for each stored position.
        waitFor(() -> mapView.getMap().getMarkers().size() == chat.getJSONObject("posiciones").length());
        boolean julian = false;
        for (Marker marker : mapView.getMap().getMarkers()) {
            // One marker must have the expected title and exactly the coordinates that were sent;
            // the |= keeps an earlier match from being overwritten.
            julian |= marker.getTitle().equals("Julián") && marker.getPosition().latitude == -34.6037 && marker.getPosition().longitude == -58.3816;
        }
        assertTrue(julian);
    }
}
