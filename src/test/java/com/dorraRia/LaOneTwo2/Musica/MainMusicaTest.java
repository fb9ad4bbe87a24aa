/*
 * Tests MainMusica's song list and player for the free and premium modules. open() writes the
 * config, gets the module's intent from TestSupport.openModule, builds the activity and waits
 * until the list shows the expected number of rows. Songs are saved as mp3 files in the private
 * "LaOneTwo2" folder, named by the title with its spaces removed, so "Luz de Abril" becomes
 * "LuzdeAbril". The "canciones" preferences mark a title "TRUE" once it is downloaded. Playback
 * runs in SongService, which the test builds itself from the intent the activity started.
 */
package com.dorraRia.LaOneTwo2.Musica;

import static com.dorraRia.LaOneTwo2.TestSupport.config;
import static com.dorraRia.LaOneTwo2.TestSupport.openModule;
import static com.dorraRia.LaOneTwo2.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.Musica.controls.Controls;
import com.dorraRia.LaOneTwo2.Musica.service.SongService;
import com.dorraRia.LaOneTwo2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainMusicaTest {

    private MainMusica activity;
    private ListView list;

    private void open(String module, int songs) throws Exception {
        config();
        Intent intent = openModule(module);
        activity = Robolectric.buildActivity(MainMusica.class, intent).setup().get();
        list = (ListView) activity.findViewById(R.id.list_canciones);
        // Waits for an exact row count, so a list with an extra song times out instead of passing.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == songs);
    }

    private String name(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.downloadFileName)).getText().toString();
    }

    private File songFile(String name) {
        return new File(activity.getDir("LaOneTwo2", Context.MODE_PRIVATE), name + ".mp3");
    }

    @Test
    public void theListShowsTheBackendsSongs() throws Exception {
        open("to_reproductor", 2);
        assertEquals("Luz de Abril", name(0));
        assertEquals("Camino al Sur", name(1));
    }

    @Test
    public void thePremiumListShowsThePremiumSongs() throws Exception {
        open("to_reproductor_premium", 3);
        assertEquals("Noche Larga", name(2));
    }

    @Test
    public void tappingASongNotDownloadedDownloadsIt() throws Exception {
        open("to_reproductor", 2);
        // A song not yet downloaded starts a download on tap. Once it finishes, the row shows its
        // duration frame, the file exists with content and the duration reads 04:12.
        list.getChildAt(1).performClick();

        waitFor(() -> list.getChildAt(1).findViewById(R.id.fl_duracion).getVisibility() == View.VISIBLE);
        assertTrue(songFile("CaminoalSur").length() > 0);
        assertEquals("04:12", ((TextView) list.getChildAt(1).findViewById(R.id.tv_duracion)).getText().toString());
    }

    @Test
    public void tappingADownloadedSongPlaysItAndPauseControlPausesIt() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every source reports 221000 ms and no preparation delay, so the player can start without
        // waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(221000, 0));
        // Collects each player as it is created, so the one SongService makes can be inspected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ComplexPreferences canciones = ComplexPreferences.getComplexPreferences(RuntimeEnvironment.getApplication(), "canciones", 0);
        canciones.putString("Luz de Abril", "TRUE");
        canciones.commit();
        open("to_reproductor", 2);
        // Three bytes are enough, because the shadow player reads no audio, only the media info
        // given above.
        Files.write(songFile("LuzdeAbril").toPath(), new byte[]{1, 2, 3});

        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(SongService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the service is created and given its start
        // command here; idling the main looper then runs what it posted.
        Robolectric.buildService(SongService.class, started).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        ShadowMediaPlayer player = shadowOf(players.get(0));
        assertEquals(DataSource.toDataSource(songFile("LuzdeAbril").getAbsolutePath()), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals("Luz de Abril", ((TextView) activity.findViewById(R.id.tv_cancion_actual)).getText().toString());

        // The pause control reaches the same player, and the button text changes back to "Play".
        Controls.pauseControl(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        assertEquals("Play", ((TextView) activity.findViewById(R.id.bt_play)).getText().toString());
    }
}
