/*
 * Checks that MainSpotify and MainDeezer each load their artist page, built from the configured
 * spotify_id or deezer_id, into the webViewfb WebView.
 */
package com.dorraRia.LaOneTwo2.Spotify;

import static com.dorraRia.LaOneTwo2.TestSupport.config;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.dorraRia.LaOneTwo2.Deezer.MainDeezer;
import com.dorraRia.LaOneTwo2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArtistPagesTest {

    /**
     * Takes the screen's class so both activities start the same way, with text colour and
     * background extras, and returns the WebView's last loaded URL.
     */
    private String loadedPage(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("color_letra", "FFFFFF").putExtra("fondo_pantalla", "/fondo.png");
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.webViewfb)).getLastLoadedUrl();
    }

    @Test
    public void spotifyAndDeezerLoadTheArtistsPage() throws Exception {
        // Both ids are written before either activity is built; each expected page URL is the
        // artist path followed by the id.
        config("spotify_id", "4Z8W4fKeB5YxbusRsdQVPb", "deezer_id", "1424");

        assertEquals("https://open.spotify.com/artist/4Z8W4fKeB5YxbusRsdQVPb", loadedPage(MainSpotify.class));
        assertEquals("http://www.deezer.com/artist/1424", loadedPage(MainDeezer.class));
    }
}
