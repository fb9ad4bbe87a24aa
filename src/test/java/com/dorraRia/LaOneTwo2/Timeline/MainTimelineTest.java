/*
 * Robolectric tests of the timeline screen, run against StubBackend, which serves timeline.json.
 * Each test seeds the configuration, opens MainTimeline through ModuloSelector in open() and waits
 * for the first page. It then drives paging, relative dates, premium posts, the share dialog or
 * the admin delete. The stub keeps each data file in memory once read (StubBackend.data), so a
 * test that edits it restores it in a finally block; otherwise the change would stay for the tests
 * that follow.
 */
package com.dorraRia.LaOneTwo2.Timeline;

import static com.dorraRia.LaOneTwo2.TestSupport.config;
import static com.dorraRia.LaOneTwo2.TestSupport.openModule;
import static com.dorraRia.LaOneTwo2.TestSupport.threads;
import static com.dorraRia.LaOneTwo2.TestSupport.waitFor;
import static com.dorraRia.LaOneTwo2.TestSupport.waitForVolleyThreads;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dorraRia.LaOneTwo2.MainActivities.MainActivity;
import com.dorraRia.LaOneTwo2.MainActivities.ModuloSelector;
import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.itemsModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubbackend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class MainTimelineTest {

    /**
     * Set by open() and read by post(), share() and assertSharedTo(), so open() must run first in
     * every test.
     */
    private MainTimeline activity;
    private ListView list;

    /** Opens the timeline from the menu; a premium one after a paid subscription. */
    private void open(boolean premium, String... config) throws Exception {
        // Starts the stub backend and writes the colour keys plus the given pairs (for example
        // "admin", "SI") into configItems, before the screen asks the backend for anything.
        config(config);
        if (premium) {
            // openModule's billing helper answers the purchase as paid; the returned intent is
            // dropped, and the test relies on that purchase to leave the app subscribed for the
            // timeline that follows.
            openModule("to_reproductor_premium");
        } else {
            // mSubscribed is static and survives from an earlier test, so a non-premium open has
            // to clear it.
            MainActivity.mSubscribed = false;
        }
        itemsModel timeline = new itemsModel();
        timeline.setSegue_id("to_timeline");
        timeline.setFondo_pantalla("/fondo.png");
        // A plain Activity is enough to host ModuloSelector; the intent it starts for
        // "to_timeline" builds the real screen, so the extras it adds reach MainTimeline as in the
        // app.
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        new ModuloSelector(menu, timeline);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        activity = Robolectric.buildActivity(MainTimeline.class, intent).setup().get();
        list = (ListView) activity.findViewById(R.id.list);
        // The stub answers at most 20 posts a request, so a count of 20 means the first page has
        // arrived.
        waitFor(() -> list.getAdapter().getCount() == 20);
    }

    private TimelineModel post(int position) {
        // Positions count from the newest post, because the stub walks the array from its end.
        return (TimelineModel) list.getAdapter().getItem(position);
    }

    /** Taps the share frame of the first row and ticks the given boxes of the dialog it opens. */
    private Dialog share(int... boxes) {
        // getChildAt(0) is row 0 only while the list is unscrolled, which holds for every caller
        // here.
        list.getChildAt(0).findViewById(R.id.iv_compartir).performClick();
        // The latest dialog is the share dialog this tap opened; each box is a checkbox id such as
        // R.id.cb_twitter.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int box : boxes) {
            ((CheckBox) dialog.findViewById(box)).setChecked(true);
        }
        return dialog;
    }

    @Test
    public void theFirstPageAndThenTheNext() throws Exception {
        // Counts Volley dispatcher threads before the screen exists, so waitForVolleyThreads can
        // wait for just the ones this test's requests started.
        long volley = threads("com.android.volley.");
        open(false);
        // Without premium=SI the stub skips premium posts, so the newest non-premium post, id 26,
        // comes first.
        assertEquals("26", post(0).getId());
        assertEquals("Mirá esto #26", post(0).getSnips());

        // Selecting row 19 reaches the end of the list and makes it ask for the next page with
        // next_id set to the last id shown. The stub then returns only smaller ids: five here,
        // giving 20 + 5 = 25.
        list.setSelection(19);
        waitFor(() -> list.getAdapter().getCount() == 25);
        assertEquals("1", post(24).getId());
        // Keeps the test from ending while the paging request's dispatcher threads still run.
        waitForVolleyThreads(volley);
    }

    @Test
    public void aPostTenDaysOldSaysTenDays() throws Exception {
        // Array index 25 is taken as the post shown first (id 26); the stub lists the array's last
        // entries first.
        JSONObject post = StubBackend.data("timeline.json").getJSONArray("com.dorraRia.LaOneTwo2").getJSONObject(25);
        String fecha = post.getString("fecha");
        // Ten days and one hour back keeps the age clear of the ten-day boundary. The pattern
        // matches the stub's fecha_actual, which is formatted the same way in the same zone.
        post.put("fecha", DateTime.now().minusDays(10).minusHours(1).toString("yyyy-MM-dd HH:mm:ss"));
        try {
            open(false);
            assertEquals("Hace 10 d", ((TextView) list.getChildAt(0).findViewById(R.id.tv_hora)).getText().toString());
        } finally {
            // Puts the original date back in the shared in-memory data even when the assertion
            // fails.
            post.put("fecha", fecha);
        }
    }

    @Test
    public void premiumShowsThePremiumPostsToo() throws Exception {
        open(true);
        // With the subscription, premium posts are sent too, so the newest overall, id 28, leads.
        assertEquals("28", post(0).getId());
        assertEquals("LaOneTwo2 - Contenido Premium", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nombreApp)).getText().toString());
    }

    @Test
    public void sharingWithNothingTickedShowsTheToast() throws Exception {
        open(false);
        // No box is ticked, so pressing the positive button has to stop at the toast instead of
        // starting any app.
        share().findViewById(R.id.positiveButton).performClick();
        assertEquals("Debés seleccionar una Red Social", ShadowToast.getTextOfLatestToast());
    }

    /** Shares the first post to one network: a toast while its app is missing, then the app itself. */
    private void assertSharedTo(int box, ComponentName app, String toast) throws Exception {
        // On the first try Robolectric's package manager has no activity for that package, so only
        // the toast can result.
        open(false);
        share(box).findViewById(R.id.positiveButton).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());

        // Registers the network's activity with an ACTION_SEND filter for text/plain in the
        // default category, so a share intent of that kind can resolve to it on the second try.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app, filter);
        // share() taps the row again, so a fresh dialog is ticked and sent. The started intent
        // must name the registered component and carry post 26's text.
        share(box).findViewById(R.id.positiveButton).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(app, sent.getComponent());
        assertEquals("Mirá esto #26", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharingToTwitterHandsTheTextToTheTwitterAppOrShowsTheToast() throws Exception {
        // The component Twitter's app receives the text in, and the toast shown when it is absent.
        assertSharedTo(R.id.cb_twitter, new ComponentName("com.twitter.android", "com.twitter.composer.ComposerActivity"),
                "Twitter App no se encuentra instalado");
    }

    @Test
    public void sharingToInstagramHandsTheTextToTheInstagramAppOrShowsTheToast() throws Exception {
        // Same flow for Instagram, with its own component and toast.
        assertSharedTo(R.id.cb_instagram, new ComponentName("com.instagram.android", "com.instagram.share.ShareActivity"),
                "Instagram App no se encuentra instalado");
    }

    @Test
    public void theAdminDeletesAPostAndTheListReloads() throws Exception {
        JSONObject timeline = StubBackend.data("timeline.json");
        // Re-parses the array's text to make a separate copy, because the delete removes entries
        // from the live array.
        JSONArray saved = new JSONArray(timeline.getJSONArray("com.dorraRia.LaOneTwo2").toString());
        try {
            // A non-empty nombreAdministrador matters: the stub's eliminarTimeline deletes only
            // when nombre_admin is not empty.
            open(false, "admin", "SI", "nombreAdministrador", "Marta");
            // The admin button sits in the share dialog, and its confirmation is a second dialog
            // whose positive button sends the delete.
            share().findViewById(R.id.adminButton).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

            // The list reloads from the start; the test expects 20 posts again, headed by id 24
            // once 26 is gone.
            waitFor(() -> list.getAdapter().getCount() == 20 && post(0).getId().equals("24"));
            // Waits and runs the looper again, then checks the count is still 20, so a late answer
            // cannot have appended a second page on top of the reload.
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            assertEquals(20, list.getAdapter().getCount());
            // The backend's live array must have lost post 26 and kept 24, proving the request
            // reached the stub with the right id.
            assertFalse(timeline.getJSONArray("com.dorraRia.LaOneTwo2").toString().contains("\"id\":\"26\""));
            assertTrue(timeline.getJSONArray("com.dorraRia.LaOneTwo2").toString().contains("\"id\":\"24\""));
        } finally {
            // Replaces the key with the saved copy, since entries removed from the live array
            // cannot be put back one by one.
            timeline.put("com.dorraRia.LaOneTwo2", saved);
        }
    }
}
