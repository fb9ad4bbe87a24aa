/*
 * Robolectric tests of the YouTube channel list, the music pause on a tap, the player, and the
 * premium video lists for users and admins, against StubBackend's youtube.json and
 * videos_premium.json. Before each test, the configuration is seeded and the premium array is
 * copied; after each test, the copy is put back, because add, delete and padding tests change the
 * stub's in-memory data. Screens come from open() with colour and background extras, or from
 * openModule for the user's premium list.
 */
package com.dorraRia.LaOneTwo2.Youtube;

import static com.dorraRia.LaOneTwo2.TestSupport.config;
import static com.dorraRia.LaOneTwo2.TestSupport.loading;
import static com.dorraRia.LaOneTwo2.TestSupport.openModule;
import static com.dorraRia.LaOneTwo2.TestSupport.threads;
import static com.dorraRia.LaOneTwo2.TestSupport.waitFor;
import static com.dorraRia.LaOneTwo2.TestSupport.waitForVolleyThreads;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorraRia.LaOneTwo2.Administracion.modulospremium.videosPremium.videosPremium;
import com.dorraRia.LaOneTwo2.Administracion.modulospremium.videosPremium.videosPremiumModel;
import com.dorraRia.LaOneTwo2.Musica.util.PlayerConstants;
import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.VideosPremium.videosPremiumUser;
import com.google.android.youtube.player.YouTubePlayerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubbackend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class MainYoutubeTest {

    /**
     * A copy taken by re-parsing, so later edits to the live array cannot reach it.
     */
    private JSONArray savedPremium;

    @Before
    public void saveStub() throws Exception {
        // The channel id UCLaOneTwo is the key the stub looks up in youtube.json; without yt_key
        // the stub answers an error.
        config("yt_key", "clave-yt", "yt_id", "UCLaOneTwo");
        savedPremium = new JSONArray(StubBackend.data("videos_premium.json").getJSONArray("com.dorraRia.LaOneTwo2").toString());
    }

    @After
    public void restoreStub() throws Exception {
        // Replaces the live array wholesale, undoing adds, deletes and padding alike.
        StubBackend.data("videos_premium.json").put("com.dorraRia.LaOneTwo2", savedPremium);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("color_letra", "FFFFFF").putExtra("fondo_pantalla", "/fondo.png");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Builds the player from the intent a tap started and runs the looper so the view's setup can
     * finish, then returns the video the view was asked to cue.
     */
    private static String cued(Intent player) {
        YoutubePlayerViewActivity screen = Robolectric.buildActivity(YoutubePlayerViewActivity.class, player).setup().get();
        ShadowLooper.idleMainLooper();
        return ((YouTubePlayerView) screen.findViewById(R.id.youtube_view)).getCuedVideo();
    }

    @Test
    public void theChannelListShowsEveryVideoOfAPageAndPagesOn() throws Exception {
        long volley = threads("com.android.volley.");
        ListView list = (ListView) open(MainYoutube.class).findViewById(R.id.list_youtube);
        // With the stub returning the channel's array in order, 20 items per page, the first page
        // runs from vid025 down to vid006 at position 19.
        waitFor(() -> list.getCount() == 20);
        assertEquals("vid006", ((YoutubeVideoModel) list.getItemAtPosition(19)).getVideoId());

        // Reaching the end asks for the next page with pageToken "20"; the remaining five (vid005
        // to vid001) bring the count to 25.
        list.setSelection(19);
        waitFor(() -> list.getCount() == 25);
        assertEquals("vid001", ((YoutubeVideoModel) list.getItemAtPosition(24)).getVideoId());
        waitForVolleyThreads(volley);
    }

    @Test
    public void aVideoTenDaysOldSaysTenDays() throws Exception {
        // Entry 0 of the channel's array is the row shown first, because the stub keeps array
        // order.
        JSONObject video = StubBackend.data("youtube.json").getJSONArray("UCLaOneTwo").getJSONObject(0);
        String published = video.getString("publishedAt");
        // A UTC timestamp as publishedAt is written; the extra hour keeps the age clear of the
        // ten-day boundary.
        video.put("publishedAt", new DateTime(DateTimeZone.UTC).minusDays(10).minusHours(1).toString());
        try {
            ListView list = (ListView) open(MainYoutube.class).findViewById(R.id.list_youtube);
            waitFor(() -> list.getChildCount() > 0);
            assertEquals("Hace 10 días", ((TextView) list.getChildAt(0).findViewById(R.id.time)).getText().toString());
        } finally {
            // Restored in finally, because youtube.json stays in memory for later tests.
            video.put("publishedAt", published);
        }
    }

    @Test
    public void aTapPausesTheMusicAndOpensThePlayerWithThatVideoAndTheScreensColours() throws Exception {
        List<Object> music = new ArrayList<>();
        // Replaces the static music handler with one on the main looper that records each
        // message's obj, so idling the looper delivers what the tap posts.
        PlayerConstants.PLAY_PAUSE_HANDLER = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                music.add(msg.obj);
            }
        };
        MainYoutube activity = open(MainYoutube.class);
        ListView list = (ListView) activity.findViewById(R.id.list_youtube);
        waitFor(() -> list.getCount() == 20);

        // Row 2 of the first page is vid023 (vid025, vid024, vid023); the tap must first post
        // "pause" to the music handler.
        shadowOf(list).performItemClick(2);
        ShadowLooper.idleMainLooper();
        assertEquals("pause", music.get(0));
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals("FFFFFF", player.getStringExtra("color_letra"));
        assertEquals("/fondo.png", player.getStringExtra("fondo_pantalla"));
        assertEquals("vid023", cued(player));
        // The handler is static, so it is cleared for tests that follow.
        PlayerConstants.PLAY_PAUSE_HANDLER = null;
    }

    @Test
    public void thePremiumListComesFromTheBackendAndATapOpensThePlayer() throws Exception {
        // openModule passes the subscription check with the paid billing answer, and its intent
        // opens the user's premium list.
        videosPremiumUser activity = Robolectric.buildActivity(videosPremiumUser.class, openModule("to_videos_premium")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Three stored videos, served newest first because the stub walks the array from its end,
        // so prem03 is at the top.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("prem03", ((videosPremiumModel) list.getItemAtPosition(0)).getId_yt());
        for (int row = 0; row < 3; row++) {
            // Users must not see the delete label on any row.
            assertEquals(View.GONE, list.getChildAt(row).findViewById(R.id.tv_eliminar).getVisibility());
        }

        shadowOf(list).performItemClick(1);
        assertEquals("prem02", cued(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void twentyPremiumVideosFillOnePageAndTheEmptyNextOneEndsTheListQuietly() throws Exception {
        // Pads the list with ids from length+1 up to 20 (for example, 3 stored gives ids 4 to 20),
        // so exactly one full page exists and the next request, after id 1, gets none.
        JSONArray held = StubBackend.data("videos_premium.json").getJSONArray("com.dorraRia.LaOneTwo2");
        for (int i = held.length() + 1; i <= 20; i++) {
            held.put(new JSONObject().put("id", String.valueOf(i)).put("id_yt", "prem" + i).put("url", "https://www.youtube.com/watch?v=prem" + i));
        }
        videosPremium admin = open(videosPremium.class);
        // The admin list is checked first; its empty second page must not raise a dialog.
        pagesToTheEnd((ListView) admin.findViewById(R.id.list_youtube));
        assertNull(ShadowDialog.getLatestDialog());
        videosPremiumUser user = Robolectric.buildActivity(videosPremiumUser.class, openModule("to_videos_premium")).setup().get();
        pagesToTheEnd((ListView) user.findViewById(R.id.list));
    }

    /** Scrolls a full first page of twenty to its end and waits until the list stops loading. */
    private static void pagesToTheEnd(ListView list) throws Exception {
        // A full first page is 20; selecting the last row asks for the next page.
        waitFor(() -> list.getCount() == 20);
        list.setSelection(19);
        // Lets the request start so the loading flag is set before the wait reads it.
        Thread.sleep(300);
        waitFor(() -> !loading(list));
        // Still 20 rows: the empty page appended nothing.
        assertEquals(20, list.getCount());
    }

    @Test
    public void theAdminAddsAndDeletesPremiumVideos() throws Exception {
        long volley = threads("com.android.volley.");
        videosPremium activity = open(videosPremium.class);
        ListView list = (ListView) activity.findViewById(R.id.list_youtube);
        waitFor(() -> list.getCount() == 3);
        EditText url = (EditText) activity.findViewById(R.id.et_Username);

        // A youtu.be link lacks the form the screen requires, so it is refused with a toast and
        // the list stays at 3.
        url.setText("https://youtu.be/xyz");
        activity.findViewById(R.id.iv_add).performClick();
        assertEquals("Ponga una URL correcta. Debe empezar con https://www.youtube.com/watch?v=", ShadowToast.getTextOfLatestToast());

        // The stub takes the id after "watch?v=" (nuevo42) and numbers the entry one past the last
        // id, 4.
        url.setText("https://www.youtube.com/watch?v=nuevo42");
        activity.findViewById(R.id.iv_add).performClick();
        waitFor(() -> list.getCount() == 4);
        // Newest first puts the new video at row 0, while in the stub's array it is last, at index
        // 3.
        assertEquals("nuevo42", ((videosPremiumModel) list.getItemAtPosition(0)).getId_yt());
        JSONArray held = StubBackend.data("videos_premium.json").getJSONArray("com.dorraRia.LaOneTwo2");
        assertEquals(4, held.length());
        assertEquals("nuevo42", held.getJSONObject(3).getString("id_yt"));

        // Row 1 is now prem03, and the admin screen shows its delete label.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_eliminar).getVisibility());
        list.getChildAt(1).findViewById(R.id.tv_eliminar).performClick();
        waitFor(() -> list.getCount() == 3);
        // After the delete and the reload, prem03 is gone from the backend and prem02 moves up to
        // row 1.
        assertTrue(!held.toString().contains("prem03"));
        assertEquals("prem02", ((videosPremiumModel) list.getItemAtPosition(1)).getId_yt());
        // Waits until the dispatcher threads started by this test's requests end.
        waitForVolleyThreads(volley);
    }
}
