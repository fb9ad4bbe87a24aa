/*
 * Covers the app's start and main menu against StubBackend. testVideo hands off to configLoader,
 * the downloaded config lands in the "configItems" preferences, descompress unzips an image
 * archive into the private "LaOneTwo2" folder, and MainActivity lays the modules out in a
 * ViewPager. Tests change the stub's config JSON in place, so @Before keeps its text and @After
 * puts a copy back, which keeps each test's edits out of the next. mSubscribed is static and is
 * cleared before each test for the same reason.
 */
package com.dorraRia.LaOneTwo2.MainActivities;

import static com.dorraRia.LaOneTwo2.TestSupport.config;
import static com.dorraRia.LaOneTwo2.TestSupport.openModule;
import static com.dorraRia.LaOneTwo2.TestSupport.startApp;
import static com.dorraRia.LaOneTwo2.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.media.MediaPlayer;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.Biografia.MainBiografia;
import com.dorraRia.LaOneTwo2.Musica.MainMusica;
import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.configLoader;
import com.dorraRia.LaOneTwo2.descompress;
import com.dorraRia.LaOneTwo2.itemsModel;
import com.dorraRia.LaOneTwo2.testVideo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubbackend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The live object inside the stub's data, so a put here changes what the next start downloads,
     * as the version test shows.
     */
    private JSONObject config;
    private String savedConfig;

    @Before
    public void saveStub() throws Exception {
        StubBackend.start();
        config = StubBackend.data("config.json").getJSONObject("com.dorraRia.LaOneTwo2");
        savedConfig = config.toString();
        MainActivity.mSubscribed = false;
    }

    @After
    public void restoreStub() throws Exception {
        // A fresh parse of the snapshot replaces the edited object; putting the old reference back
        // would keep the edits.
        StubBackend.data("config.json").put("com.dorraRia.LaOneTwo2", new JSONObject(savedConfig));
    }

    /**
     * Resolves paths inside the app's private "LaOneTwo2" folder; an empty name gives the folder
     * itself.
     */
    private static File appFile(String name) {
        return new File(RuntimeEnvironment.getApplication().getDir("LaOneTwo2", Context.MODE_PRIVATE), name);
    }

    /** The icon views of the menu page shown at that position, once the pager made it. */
    private static ImageView icon(Activity menu, int page, int slot) throws Exception {
        ViewPager pager = (ViewPager) menu.findViewById(R.id.pager);
        // Jumps without animation, then waits until the pager has children and has scrolled to
        // page × width; for example, page 3 at width 480 means scrollX 1440.
        pager.setCurrentItem(page, false);
        waitFor(() -> pager.getChildCount() > 0 && pager.getScrollX() == page * pager.getWidth());
        // Slot indexes 0 to 7 map to ib_uno through ib_ocho; tests ask four-icon pages only for
        // slots 0 to 3.
        int[] slots = {R.id.ib_uno, R.id.ib_dos, R.id.ib_tres, R.id.ib_cuatro, R.id.ib_cinco, R.id.ib_seis, R.id.ib_siete, R.id.ib_ocho};
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView view = (ImageView) pager.getChildAt(i).findViewById(slots[slot]);
            // The pager also keeps neighbouring pages as children, so the page on screen is the
            // one whose left edge equals the scroll offset.
            if (view != null && pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return view;
            }
        }
        throw new AssertionError("no page " + page);
    }

    /** Takes the device offline and returns the network it had. */
    private static NetworkInfo offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network is what the app sees as offline; the old value is returned so a
        // test can restore it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        return network;
    }

    @Test
    public void aFirstStartDownloadsTheConfigAndImagesAndShowsFourIconsAPage() throws Exception {
        Activity menu = startApp();
        ComplexPreferences saved = ComplexPreferences.getComplexPreferences(menu, "configItems", 0);
        assertEquals("2", saved.getString("version"));
        assertEquals("22", saved.getString("menu_items_cantidad"));
        assertTrue(appFile("icono_html.png").length() > 0);
        // Four icons a page over four pages gives 16 slots for the 22 modules; page 3, slot 3 is
        // the sixteenth and must still be clickable.
        assertEquals(4, ((ViewPager) menu.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("4", saved.getString("item4cantidad"));
        ImageView first = icon(menu, 0, 0);
        // Icons load after the menu appears, so the drawable is awaited rather than read at once.
        waitFor(() -> first.getDrawable() != null);
        assertTrue(icon(menu, 3, 3).hasOnClickListeners());
    }

    @Test
    public void layoutThreeShowsEightIconsAPage() throws Exception {
        config.put("tipo_layout", "3");
        Activity menu = startApp();
        assertEquals(2, ((ViewPager) menu.findViewById(R.id.pager)).getAdapter().getCount());
        // With eight icons a page, page 1 slot 7 is again the sixteenth icon.
        assertTrue(icon(menu, 1, 7).hasOnClickListeners());
    }

    @Test
    public void sixteenModulesInLayoutThreeFillBothPages() throws Exception {
        config.put("tipo_layout", "3");
        JSONArray items = config.getJSONArray("menu_items");
        // Trims to exactly 16 modules so that both eight-icon pages are full with none left over.
        while (items.length() > 16) {
            items.remove(items.length() - 1);
        }
        Activity menu = startApp();
        assertEquals(2, ((ViewPager) menu.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(icon(menu, 1, 7).hasOnClickListeners());
    }

    @Test
    public void whenNeitherTestVideoPlaysTheStartGoesOnWithNoSize() throws Exception {
        StubBackend.start();
        Activity video = Robolectric.buildActivity(testVideo.class).setup().get();
        MediaPlayer.OnErrorListener error = shadowOf((VideoView) video.findViewById(R.id.videoview)).getOnErrorListener();
        // The first failure alone starts nothing. Only the second moves on to configLoader, after
        // which "revisado" reads "SI" and no size is saved.
        error.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertNull(shadowOf(video).getNextStartedActivity());
        error.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(configLoader.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
        ComplexPreferences saved = ComplexPreferences.getComplexPreferences(video, "configItems", 0);
        assertEquals("SI", saved.getString("revisado"));
        assertEquals("", saved.getString("size"));
    }

    /** Unzips the bytes into the app's folder as configLoader does, and returns the activity it ran on. */
    private static Activity unzip(byte[] zip) throws Exception {
        // A successful unzip starts MainActivity, so a layout setting is written first.
        config("tipo_layout", "1");
        Activity loader = Robolectric.buildActivity(Activity.class).setup().get();
        File file = appFile("LaOneTwo2.zip");
        Files.write(file.toPath(), zip);
        // The task deletes the archive when it ends, whether or not the unzip worked, so the
        // file's absence is the signal to go on.
        new descompress(file, appFile(""), loader).execute();
        waitFor(() -> !file.exists());
        return loader;
    }

    @Test
    public void entriesWithoutALeadingSlashOrAFolderEntryAreUnzippedInsideTheFolder() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // One entry has no leading slash and one sits in a subfolder with no folder entry;
            // each holds its own name, so reading a file back shows where it landed.
            for (String name : new String[]{"icono.png", "iconos/menu.png"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes());
                zip.closeEntry();
            }
        }
        Activity loader = unzip(bytes.toByteArray());
        assertEquals("icono.png", new String(Files.readAllBytes(appFile("icono.png").toPath())));
        assertEquals("iconos/menu.png", new String(Files.readAllBytes(appFile("iconos/menu.png").toPath())));
        // "cambio" is "TRUE" after a good unzip and "FALSE" after a failed one, as the next test
        // shows.
        assertEquals("TRUE", ComplexPreferences.getComplexPreferences(loader, "configItems", 0).getString("cambio"));
        assertEquals(MainActivity.class.getName(), shadowOf(loader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCorruptArchiveIsReportedAndDownloadedAgainOnTheNextStart() throws Exception {
        Activity loader = unzip("no es un zip".getBytes());
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals("No se pudo realizar la actualización", message.getText().toString());
        assertEquals("FALSE", ComplexPreferences.getComplexPreferences(loader, "configItems", 0).getString("cambio"));
        assertNull(shadowOf(loader).getNextStartedActivity());
    }

    @Test
    public void aFailedDownloadIsNotUnzipped() throws Exception {
        // A directory at the path where the archive would be saved makes writing the download
        // fail.
        assertTrue(appFile("LaOneTwo2.zip").mkdirs());
        StubBackend.start();
        Activity video = Robolectric.buildActivity(testVideo.class).setup().get();
        // Finishing the video starts configLoader; its intent is then built into an activity here.
        shadowOf((VideoView) video.findViewById(R.id.videoview)).getOnCompletionListener().onCompletion(null);
        configLoader loader = Robolectric.buildActivity(configLoader.class, shadowOf(video).getNextStartedActivity()).setup().get();
        // The dialog appears asynchronously, and its message view exists only once its layout is
        // set.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals("Se te ha perdido la conexión a Internet", message.getText().toString());
        // A failed download leaves the saved version empty and starts nothing.
        assertEquals("", ComplexPreferences.getComplexPreferences(loader, "configItems", 0).getString("version"));
        assertNull(shadowOf(loader).getNextStartedActivity());
    }

    @Test
    public void offlineOnAFirstRunShowsTheAlert() throws Exception {
        // With no saved config and no network, configLoader shows an alert.
        offline();
        Robolectric.buildActivity(configLoader.class).setup();
        TextView message = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals("Para actualizar la aplicación necesitas contenido a Internet", message.getText().toString());
    }

    @Test
    public void aSavedConfigOpensTheMenuOfflineAndANewerVersionDownloadsAgain() throws Exception {
        startApp();
        // Deleting an icon file shows whether a later start downloads the archive again.
        assertTrue(appFile("icono_yt.png").delete());

        NetworkInfo network = offline();
        configLoader offlineStart = Robolectric.buildActivity(configLoader.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(offlineStart).getNextStartedActivity().getComponent().getClassName());
        // Offline, the saved config still opens the menu and the archive is not fetched, so the
        // icon stays missing.
        assertFalse(appFile("icono_yt.png").exists());

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        // A higher version on the stub makes the next online start download the config and archive
        // again, bringing the icon back.
        config.put("version", "3");
        startApp();
        assertEquals("3", ComplexPreferences.getComplexPreferences(RuntimeEnvironment.getApplication(), "configItems", 0).getString("version"));
        assertTrue(appFile("icono_yt.png").exists());
    }

    @Test
    public void aTapOpensTheTappedModuleAndAnUnknownOneShowsTheToast() throws Exception {
        Activity menu = startApp();
        icon(menu, 0, 0).performClick();
        Intent screen = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainBiografia.class.getName(), screen.getComponent().getClassName());
        assertEquals("FFFFFF", screen.getStringExtra("color_letra"));
        assertEquals("/fondo_html.png", screen.getStringExtra("fondo_pantalla"));

        // ModuloSelector acts as soon as it is constructed; a segue id it does not know shows the
        // toast and starts no activity.
        itemsModel unknown = new itemsModel();
        unknown.setSegue_id("to_nada");
        new ModuloSelector(menu, unknown);
        assertEquals("ID NO RECONOCIDO", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    /** Taps the premium music module (the sixteenth icon) and answers the dialog "Si". */
    private static void tapPremiumMusic(Activity menu) throws Exception {
        // Page 3, slot 3 is index 3 × 4 + 3 = 15, the sixteenth icon.
        icon(menu, 3, 3).performClick();
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals("Cuenta Premium", title.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    @Test
    public void aPremiumModuleAsksForTheSubscriptionAndThePurchaseEndsUnpaid() throws Exception {
        Activity menu = startApp();
        tapPremiumMusic(menu);
        // An unpaid purchase leaves the flag false and opens nothing.
        assertFalse(MainActivity.mSubscribed);
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void withThePurchasePaidThePremiumModuleOpens() throws Exception {
        config();
        Intent music = openModule("to_reproductor_premium");
        assertTrue(MainActivity.mSubscribed);
        assertEquals(MainMusica.class.getName(), music.getComponent().getClassName());
        assertEquals("SI", music.getStringExtra("premium"));
    }
}
