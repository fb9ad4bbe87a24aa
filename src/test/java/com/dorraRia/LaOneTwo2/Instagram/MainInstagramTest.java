/*
 * Drives the Instagram photo grid through Robolectric. Setup writes an account id and a client id
 * with TestSupport.config, starts MainInstagram with text colour and background extras, and waits
 * until the grid's adapter holds the first 20 items. Tests read items through the adapter and rows
 * through the grid's children. They cover the first item's image and video marker, a second page
 * appended once the last item is selected, and a tap on a video that starts InstagramVideoWebView,
 * whose WebView loads the item's video URL.
 */
package com.dorraRia.LaOneTwo2.Instagram;

import static com.dorraRia.LaOneTwo2.TestSupport.config;
import static com.dorraRia.LaOneTwo2.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.dorraRia.LaOneTwo2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainInstagramTest {

    private MainInstagram activity;
    private GridView grid;

    @Before
    public void open() throws Exception {
        // Written before the activity is built, since setup() runs its creation with whatever
        // config exists at that moment.
        config("insta_id", "laonetwo", "insta_client_id", "cliente123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainInstagram.class)
                .putExtra("color_letra", "FFFFFF").putExtra("fondo_pantalla", "/fondo.png");
        activity = Robolectric.buildActivity(MainInstagram.class, intent).setup().get();
        grid = (GridView) activity.findViewById(R.id.gridview);
        // The grid fills after setup() returns, so every test waits here until the first page of
        // 20 is in.
        waitFor(() -> grid.getAdapter().getCount() == 20);
    }

    private InstagramModel media(int position) {
        // Throws ClassCastException if the adapter holds anything other than InstagramModel at
        // that position.
        return (InstagramModel) grid.getAdapter().getItem(position);
    }

    @Test
    public void theGridShowsTheAccountsPhotosAndMarksTheVideos() throws Exception {
        assertEquals("http://api.instagram.com/imagenes/m24.png", media(0).getImage());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.video).getVisibility());
        assertEquals(View.INVISIBLE, grid.getChildAt(1).findViewById(R.id.video).getVisibility());
    }

    @Test
    public void theNextPageIsAppended() throws Exception {
        // Selecting position 19, the last of the first 20, brings the next page: 20 + 4 = 24
        // items, with the appended ones at positions 20 to 23.
        grid.setSelection(19);
        waitFor(() -> grid.getAdapter().getCount() == 24);
        assertEquals("http://api.instagram.com/imagenes/m1.png", media(23).getImage());
    }

    @Test
    public void tappingAVideoOpensTheVideoScreenWithItsUrl() throws Exception {
        shadowOf(grid).performItemClick(0);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://api.instagram.com/media/m24.mp4", video.getStringExtra("video"));

        InstagramVideoWebView screen = Robolectric.buildActivity(InstagramVideoWebView.class, video).setup().get();
        assertEquals("https://api.instagram.com/media/m24.mp4",
                shadowOf((WebView) screen.findViewById(R.id.webViewfb)).getLastLoadedUrl());
    }
}
