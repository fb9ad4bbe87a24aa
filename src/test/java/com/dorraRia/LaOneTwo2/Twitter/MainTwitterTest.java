/*
 * Robolectric tests of the Twitter screens against StubBackend's Twitter handler, which serves
 * tweets.json: MainTwitter for an account's timeline and MainTwitterWall for a hashtag search.
 * open() seeds the configuration keys and builds the screen directly from an intent carrying the
 * colour and background extras, with no menu in between. The tests then wait on list counts, a
 * toast or the paging list's loading flag.
 */
package com.dorraRia.LaOneTwo2.Twitter;

import static com.dorraRia.LaOneTwo2.TestSupport.config;
import static com.dorraRia.LaOneTwo2.TestSupport.loading;
import static com.dorraRia.LaOneTwo2.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.TwitterWall.MainTwitterWall;
import com.twitter.sdk.android.core.models.Tweet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTwitterTest {

    /**
     * Set by open() to the screen's list_twit view; the helpers read items through its adapter.
     */
    private ListView list;

    private Activity open(Class<? extends Activity> screen, String... config) throws Exception {
        config(config);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("color_letra", "FFFFFF").putExtra("fondo_pantalla", "/fondo.png");
        // Built straight from the intent, so the screen gets only the two extras set here, not
        // whatever ModuloSelector would add.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        list = (ListView) activity.findViewById(R.id.list_twit);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Tweet tweet(int position) {
        return (Tweet) list.getAdapter().getItem(position);
    }

    @Test
    public void theTimelineShowsTheHeaderAndTwentyTweetsThenOlderOnes() throws Exception {
        Activity activity = open(MainTwitter.class, "twt_id", "laonetwo", "android_twt_key", "clave", "android_twt_secret", "secreto");
        // 21 rows means the header row plus a first page of 20 tweets, which is why tweet(1) below
        // is the newest.
        waitFor(() -> list.getCount() == 21);
        assertEquals("La One Two", text(activity, R.id.twname));
        assertEquals("@laonetwo", text(activity, R.id.twscreenname));
        assertEquals("Banda de rock de Rosario", text(activity, R.id.twdescription));
        assertEquals("5120", text(activity, R.id.twstatuses));
        assertEquals("48210", text(activity, R.id.twfollower));
        assertEquals("Tweet 30 de la banda #LaOneTwo", tweet(1).text);

        // Reaching the last row asks for older tweets below the last id shown; 1 header + 30
        // tweets = 31, with the oldest at position 30.
        list.setSelection(20);
        waitFor(() -> list.getCount() == 31);
        assertEquals("Tweet 1 de la banda", tweet(30).text);
    }

    @Test
    public void theWallShowsOnlyTweetsWithTheHashtagNewestFirst() throws Exception {
        open(MainTwitterWall.class, "twt_hashtag", "#LaOneTwo", "android_twt_key", "clave", "android_twt_secret", "secreto");
        // The adapter stays null until the search answers. The stub matches q as a
        // case-insensitive substring, and the test expects 9 tweets.
        waitFor(() -> list.getAdapter() != null && list.getCount() == 9);
        assertEquals("Nos vemos en el show #LaOneTwo", tweet(0).text);
        for (int i = 0; i < 9; i++) {
            assertTrue(tweet(i).text.contains("#LaOneTwo"));
            // Ids must fall strictly from row to row, that is, newest first.
            assertTrue(i == 0 || tweet(i).id < tweet(i - 1).id);
        }
    }

    @Test
    public void anAccountWithNoTweetsShowsTheToast() throws Exception {
        // An account the stub knows but that has no tweets returns an empty array, which the
        // screen reports with a toast.
        Activity activity = open(MainTwitter.class, "twt_id", "cuenta_vacia", "android_twt_key", "clave", "android_twt_secret", "secreto");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No se han podido cargar los Tweets, intente nuevamente", ShadowToast.getTextOfLatestToast());
        // Three getParent() calls climb from the name view to the header's container, which must
        // be hidden.
        assertEquals(View.GONE, ((View) activity.findViewById(R.id.twname).getParent().getParent().getParent()).getVisibility());
    }

    @Test
    public void anUnknownAccountEndsTheLoading() throws Exception {
        // An unknown screen_name gets a 404 from the stub.
        open(MainTwitter.class, "twt_id", "no_existe", "android_twt_key", "clave", "android_twt_secret", "secreto");
        // Gives the request time to start before the wait checks the flag; otherwise an unset flag
        // would pass the wait before loading even began.
        Thread.sleep(300);
        waitFor(() -> !loading(list));
    }
}
