/*
 * Checks that WebActivity's "web" extra chooses the site: "1" loads web_sitio and "2" loads
 * web_sitio2, read back as the WebView's last loaded URL.
 */
package com.dorraRia.LaOneTwo2.SitioWeb;

import static com.dorraRia.LaOneTwo2.TestSupport.config;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dorraRia.LaOneTwo2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private String loadedSite(String web) {
        // Each call builds a fresh activity, so the two checks do not share a WebView.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("color_letra", "FFFFFF").putExtra("fondo_pantalla", "/fondo.png").putExtra("web", web);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.webViewfb)).getLastLoadedUrl();
    }

    @Test
    public void webOneAndTwoLoadTheirSites() throws Exception {
        // Both sites are configured before either activity is built.
        config("web_sitio", "http://apps-publisher.example/sitio/uno.html",
                "web_sitio2", "http://apps-publisher.example/sitio/dos.html");

        assertEquals("http://apps-publisher.example/sitio/uno.html", loadedSite("1"));
        assertEquals("http://apps-publisher.example/sitio/dos.html", loadedSite("2"));
    }
}
