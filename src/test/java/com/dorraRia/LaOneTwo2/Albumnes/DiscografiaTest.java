/*
 * Robolectric tests of the album browser. open points the url_itunes setting at a search for an
 * artist term, builds MainActivity with the color and background extras, and waits until the cover
 * flow is visible and the song list has an adapter. The tests then check that there is one cover
 * per album and that the list shows only the songs of the album the flow settles on. They also
 * check that tapping a song plays its preview and that the buy button opens the album's page. The
 * counts and titles are the backend's data for each term.
 */
package com.dorraRia.LaOneTwo2.Albumnes;

import static com.dorraRia.LaOneTwo2.TestSupport.config;
import static com.dorraRia.LaOneTwo2.TestSupport.loading;
import static com.dorraRia.LaOneTwo2.TestSupport.threads;
import static com.dorraRia.LaOneTwo2.TestSupport.waitFor;
import static com.dorraRia.LaOneTwo2.TestSupport.waitForVolleyThreads;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorraRia.LaOneTwo2.R;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiscografiaTest {

    private MainActivity activity;
    private ListView songs;

    private void open(String artist) throws Exception {
        // The term is placed in the URL as given, so callers pass spaces already encoded as '+',
        // as in "La+One+Two".
        config("url_itunes", "https://itunes.apple.com/search?term=" + artist + "&entity=album");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("color_letra", "FFFFFF").putExtra("fondo_pantalla", "/fondo.png");
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        FeatureCoverFlow covers = (FeatureCoverFlow) activity.findViewById(R.id.coverflow);
        // The list is looked up again inside the wait because it may not exist yet when setup
        // returns.
        waitFor(() -> covers.getVisibility() == View.VISIBLE && activity.findViewById(R.id.list) != null
                && ((ListView) activity.findViewById(R.id.list)).getAdapter() != null);
        songs = (ListView) activity.findViewById(R.id.list);
    }

    private String song(int position) {
        return ((ListaCancionesModel) songs.getItemAtPosition(position)).getNombre_cancion();
    }

    @Test
    public void theCoversLoadAndSettlingOnOneListsThatAlbumsSongs() throws Exception {
        // The volley thread count is taken before the screen opens, so the final wait compares
        // against the count from before this test's requests.
        long volley = threads("com.android.volley.");
        open("La+One+Two");
        FeatureCoverFlow covers = (FeatureCoverFlow) activity.findViewById(R.id.coverflow);
        // The first child of the cover flow holds one view per album, and this term has four
        // albums.
        assertEquals(4, ((ViewGroup) covers.getChildAt(0)).getChildCount());
        waitFor(() -> songs.getCount() == 4);
        assertEquals("Salida", song(0));

        // Settling on the second album replaces the first album's four songs with its three.
        covers.scrollToPosition(1);
        // The first title is checked along with the count, so a list that merely has three rows
        // does not pass.
        waitFor(() -> songs.getCount() == 3 && song(0).equals("Camino al Sur"));
        assertEquals("Noche Larga", song(1));
        waitForVolleyThreads(volley);
    }

    @Test
    public void anArtistWithOneAlbumSeesItsCoverTitleAndSongs() throws Exception {
        open("Solista");
        FeatureCoverFlow covers = (FeatureCoverFlow) activity.findViewById(R.id.coverflow);
        ViewGroup row = (ViewGroup) covers.getChildAt(0);
        assertEquals(1, row.getChildCount());
        assertEquals("Única", ((TextView) row.getChildAt(0).findViewById(R.id.label)).getText().toString());
        waitFor(() -> songs.getCount() == 3 && song(0).equals("Sola"));
    }

    @Test
    public void passingOverAnAlbumListsOnlyTheSongsOfTheOneSettledOn() throws Exception {
        open("La+One+Two");
        FeatureCoverFlow covers = (FeatureCoverFlow) activity.findViewById(R.id.coverflow);
        waitFor(() -> songs.getCount() == 4);
        covers.scrollToPosition(1);
        // the next album's lookup is on its way, unless it answered at once
        waitFor(() -> loading(songs) || songs.getCount() == 3);
        // Passing quickly through the second album and settling on the third must end with the
        // third album's four songs, starting with "Intro", and not the second album's three.
        covers.scrollToPosition(2);
        waitFor(() -> songs.getCount() >= 4);
        // The pause and the no-op wait give a late reply for the album that was passed time to
        // arrive. A count of 4 rather than 3 then shows that the reply did not replace the list.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(4, songs.getCount());
        assertEquals("Intro", song(0));
    }

    @Test
    public void tappingASongStartsItsPreview() throws Exception {
        open("La+One+Two");
        List<MediaPlayer> players = new ArrayList<>();
        // Every source reports a duration of 30000 ms with no preparation delay, so preparing
        // succeeds for any URL. The create listener records each player the screen builds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        waitFor(() -> songs.getCount() == 4);

        shadowOf(songs).performItemClick(1);
        ShadowMediaPlayer player = shadowOf(players.get(0));
        // Row 1 is the second song, and its preview URL ends in "7001-2", which ties the player to
        // the row that was tapped.
        assertEquals(DataSource.toDataSource("https://itunes.apple.com/previews/7001-2.m4a"), player.getDataSource());
        waitFor(() -> player.getState() == ShadowMediaPlayer.State.STARTED);
    }

    @Test
    public void theBuyButtonOpensTheAlbumsStorePage() throws Exception {
        open("La+One+Two");
        // The buy button is awaited because it becomes visible only after the album's songs have
        // loaded.
        waitFor(() -> songs.getCount() == 4 && activity.findViewById(R.id.bt_comprar).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.bt_comprar).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The page belongs to album 7001, the one the flow settled on first.
        assertEquals("https://itunes.apple.com/ar/album/7001", store.getDataString());
    }
}
