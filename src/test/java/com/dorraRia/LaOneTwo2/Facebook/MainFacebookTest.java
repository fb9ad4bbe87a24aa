/*
 * Robolectric tests for the Facebook page screen and the screens it opens: the post link viewer
 * and the comments list. open configures the page id, the sponsor id and the secret, starts the
 * screen and waits for the posts. The list holds one extra item before the posts, so post(n) reads
 * position n + 1. Tests that change dates in the stub's shared facebook.json data, or the default
 * Joda time zone, put them back in finally blocks.
 */
package com.dorraRia.LaOneTwo2.Facebook;

import static com.dorraRia.LaOneTwo2.TestSupport.config;
import static com.dorraRia.LaOneTwo2.TestSupport.loading;
import static com.dorraRia.LaOneTwo2.TestSupport.threads;
import static com.dorraRia.LaOneTwo2.TestSupport.waitFor;
import static com.dorraRia.LaOneTwo2.TestSupport.waitForVolleyThreads;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorraRia.LaOneTwo2.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubbackend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class MainFacebookTest {

    private MainFacebook activity;
    private ListView list;

    /** Opens the page and, unless posts is negative, waits for that many posts and the header. */
    private void open(String sponsor, int posts, String pageId) throws Exception {
        // The sponsor extra decides which page is shown: "NO" shows pageId, while "SI" shows the
        // page configured under fb_id_sponsor.
        config("fb_page_id", pageId, "fb_id_sponsor", "bebida", "fb_secret", "token123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFacebook.class).putExtra("sponsor", sponsor)
                .putExtra("color_letra", "FFFFFF").putExtra("fondo_pantalla", "/fondo.png");
        activity = Robolectric.buildActivity(MainFacebook.class, intent).setup().get();
        list = (ListView) activity.findViewById(R.id.list);
        // A negative posts value skips the wait, for pages that cannot load. The null check skips
        // it when the layout has no list.
        if (list != null && posts >= 0) {
            // The wait needs posts + 1 items, counting the one before the posts, and a page name
            // in the header. For example, open("NO", 5, ...) waits for a count of 6.
            waitFor(() -> list.getCount() == posts + 1 && !text(activity, R.id.tv_nombre).isEmpty());
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Skips the item at position 0, so post(0) is the first post.
     */
    private FacebookModel post(int position) {
        return (FacebookModel) list.getItemAtPosition(position + 1);
    }

    @Test
    public void thePageShowsItsHeaderAndPostsAndTheLastPageIsAppended() throws Exception {
        long volley = threads("com.android.volley.");
        open("NO", 5, "laonetwo");
        assertEquals("La One Two", text(activity, R.id.tv_nombre));
        assertEquals("A 15230 personas les gusta", text(activity, R.id.likes));
        assertEquals("laonetwo_7", post(0).getId());

        // Selecting position 5, the last item of the first page, loads the next page. Two more
        // posts bring the count from 6 to 8, and the oldest post, "laonetwo_1", ends up at
        // post(6).
        list.setSelection(5);
        waitFor(() -> list.getCount() == 8);
        assertEquals("laonetwo_1", post(6).getId());
        waitForVolleyThreads(volley);
    }

    @Test
    public void theSponsorPageUsesTheSponsorId() throws Exception {
        open("SI", 1, "laonetwo");
        assertEquals("Bebida Sponsor", text(activity, R.id.tv_nombre));
        assertEquals("bebida_1", post(0).getId());
    }

    @Test
    public void aPostsPictureOpensItsLinkInTheViewScreen() throws Exception {
        open("NO", 5, "laonetwo");
        // Child 0 of the list is the item before the posts, so child 1 is the row of the first
        // post, "laonetwo_7".
        list.getChildAt(1).findViewById(R.id.tv_fb_imagen_fondo).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.facebook.com/laonetwo/posts/7", view.getStringExtra("link"));

        FacebookViewActivity screen = Robolectric.buildActivity(FacebookViewActivity.class, view).setup().get();
        assertEquals("https://www.facebook.com/laonetwo/posts/7",
                shadowOf((WebView) screen.findViewById(R.id.webViewfb)).getLastLoadedUrl());
    }

    @Test
    public void aPostsLikesOpenItsCommentsWhichPage() throws Exception {
        long volley = threads("com.android.volley.");
        open("NO", 5, "laonetwo");
        list.getChildAt(1).findViewById(R.id.comentarios).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals("laonetwo_7", comments.getStringExtra("id"));

        FacebookComentarios screen = Robolectric.buildActivity(FacebookComentarios.class, comments).setup().get();
        ListView commentList = (ListView) screen.findViewById(R.id.list);
        // The first page of comments has 5 entries. Selecting the last one loads two more,
        // bringing the count to 7.
        waitFor(() -> commentList.getCount() == 5);
        assertEquals("Fan 1", ((FacebookComentariosModel) commentList.getItemAtPosition(0)).getName());
        commentList.setSelection(4);
        waitFor(() -> commentList.getCount() == 7);
        assertEquals("¡Grande! comentario 7", ((FacebookComentariosModel) commentList.getItemAtPosition(6)).getMessage());
        waitForVolleyThreads(volley);
    }

    @Test
    public void postsAndCommentsTenDaysOldSayTenDays() throws Exception {
        JSONObject facebook = StubBackend.data("facebook.json");
        JSONArray posts = facebook.getJSONObject("pages").getJSONObject("laonetwo").getJSONArray("posts");
        JSONObject[] dated = {posts.getJSONObject(0), posts.getJSONObject(1), facebook.getJSONObject("comments").getJSONArray("laonetwo_7").getJSONObject(0)};
        String[] saved = new String[3];
        for (int i = 0; i < 3; i++) {
            saved[i] = dated[i].getString("created_time");
            // Ten days and one hour before now, written with its zone offset. Counted in whole
            // days this is 10, so each date must read "10 d".
            dated[i].put("created_time", DateTime.now().minusDays(10).minusHours(1).toString("yyyy-MM-dd'T'HH:mm:ssZ"));
        }
        try {
            open("NO", 5, "laonetwo");
            // The first post is a photo and the second a link, which the row dates apart.
            for (int row = 1; row <= 2; row++) {
                // getView builds new rows for positions 1 and 2, so both post types are checked
                // even if they are not laid out on screen.
                assertEquals("10 d", ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_fb_fecha)).getText().toString());
            }
            list.getChildAt(1).findViewById(R.id.comentarios).performClick();
            FacebookComentarios screen = Robolectric.buildActivity(FacebookComentarios.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            ListView commentList = (ListView) screen.findViewById(R.id.list);
            waitFor(() -> commentList.getChildCount() > 0);
            assertEquals("10 d", ((TextView) commentList.getChildAt(0).findViewById(R.id.fecha_comentarios)).getText().toString());
        } finally {
            for (int i = 0; i < 3; i++) {
                dated[i].put("created_time", saved[i]);
            }
        }
    }

    @Test
    public void aCommentsAgeCountsFromFacebooksUtcTimeWhateverTheDevicesZone() throws Exception {
        JSONObject comment = StubBackend.data("facebook.json").getJSONObject("comments").getJSONArray("laonetwo_7").getJSONObject(0);
        String saved = comment.getString("created_time");
        DateTimeZone zone = DateTimeZone.getDefault();
        // Two hours before now, written in UTC with a +0000 offset. Because the default zone below
        // is set to Buenos Aires, an age that dropped the offset and read the time as local would
        // not come out as "2 h".
        comment.put("created_time", DateTime.now(DateTimeZone.UTC).minusHours(2).toString("yyyy-MM-dd'T'HH:mm:ssZ"));
        DateTimeZone.setDefault(DateTimeZone.forID("America/Argentina/Buenos_Aires"));
        try {
            open("NO", 5, "laonetwo");
            list.getChildAt(1).findViewById(R.id.comentarios).performClick();
            FacebookComentarios screen = Robolectric.buildActivity(FacebookComentarios.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            ListView commentList = (ListView) screen.findViewById(R.id.list);
            waitFor(() -> commentList.getChildCount() > 0);
            assertEquals("2 h", ((TextView) commentList.getChildAt(0).findViewById(R.id.fecha_comentarios)).getText().toString());
        } finally {
            // Puts the default zone back first, since it is global and would affect every later
            // test.
            DateTimeZone.setDefault(zone);
            comment.put("created_time", saved);
        }
    }

    @Test
    public void aPageThatCannotBeLoadedEndsTheLoading() throws Exception {
        // Passing -1 skips the wait for posts, which this page id never returns. The test then
        // waits only for loading to end.
        open("NO", -1, "no_existe");
        Thread.sleep(300);
        waitFor(() -> !loading(list));
    }

    @Test
    public void noPageIdShowsTheDialog() throws Exception {
        // An empty page id has to end in the dialog instead of a list of posts.
        open("NO", 0, "");
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals("No tienes vinculado ninguna Fan Page", message.getText().toString());
    }
}
