/*
 * A single Robolectric test of the biography screen. With the default configuration, MainBiografia
 * is expected to load the biography's HTML into webViewfb with loadDataWithBaseURL. The test waits
 * for that call and checks the HTML for a phrase from the backend's biography. Like the other
 * screen tests, it records the volley thread count first and waits on it at the end.
 */
package com.dorraRia.LaOneTwo2.Biografia;

import static com.dorraRia.LaOneTwo2.TestSupport.config;
import static com.dorraRia.LaOneTwo2.TestSupport.threads;
import static com.dorraRia.LaOneTwo2.TestSupport.waitFor;
import static com.dorraRia.LaOneTwo2.TestSupport.waitForVolleyThreads;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dorraRia.LaOneTwo2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainBiografiaTest {

    @Test
    public void showsTheBackendsHtml() throws Exception {
        // config() is called with no key/value pairs, so the screen runs with the default
        // configuration.
        config();
        long volley = threads("com.android.volley.");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainBiografia.class)
                .putExtra("color_letra", "FFFFFF").putExtra("fondo_pantalla", "/fondo.png");
        MainBiografia activity = Robolectric.buildActivity(MainBiografia.class, intent).setup().get();
        // The shadow records the last loadDataWithBaseURL call, so the wait can poll for it
        // instead of rendering the page.
        final ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webViewfb));

        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("garaje de Rosario"));
        waitForVolleyThreads(volley);
    }
}
