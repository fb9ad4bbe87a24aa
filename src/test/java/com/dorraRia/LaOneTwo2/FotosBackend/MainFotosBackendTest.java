/*
 * Robolectric tests for the photo albums: the album list, an album's grid, the photo pager and
 * sharing a photo from it. The photo URLs travel between screens as a String[] extra named
 * "fotos", with the start index in "id". MediaStoreProvider is registered as the media store so
 * that sharing can write an image and the test can read it back. Tests that change the stub's
 * shared albumes.json data put it back in finally blocks.
 */
package com.dorraRia.LaOneTwo2.FotosBackend;

import static com.dorraRia.LaOneTwo2.TestSupport.config;
import static com.dorraRia.LaOneTwo2.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorraRia.LaOneTwo2.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubbackend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class MainFotosBackendTest {

    /**
     * Three photo URLs whose file names the stub uses when drawing each image; index 1 is the
     * photo reached by the swipe in the share test.
     */
    private static final String[] GIRA = {"http://apps-publisher.example/imagenes/gira_escenario.png",
            "http://apps-publisher.example/imagenes/gira_publico.png", "http://apps-publisher.example/imagenes/gira_camarin.png"};

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("color_letra", "FFFFFF").putExtra("fondo_pantalla", "/fondo.png");
    }

    @Test
    public void theListShowsTheAlbumsAndATapOpensTheAlbumsPhotos() throws Exception {
        config();
        MainFotosBackend activity = Robolectric.buildActivity(MainFotosBackend.class, intent(MainFotosBackend.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The row at child index 1 shows album "Estudio" with its photo count as "2 FOTOS".
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Estudio", ((TextView) list.getChildAt(1).findViewById(R.id.nombrealbum)).getText().toString());
        assertEquals("2 FOTOS", ((TextView) list.getChildAt(1).findViewById(R.id.cantidad_fotos)).getText().toString());

        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FotosBackenDetail.class.getName(), detail.getComponent().getClassName());
        // The album at position 0 passes its photos to the detail screen as a String[], and index
        // 2 is GIRA[2].
        assertEquals(GIRA[2], ((String[]) detail.getSerializableExtra("fotos"))[2]);
    }

    @Test
    public void anAlbumShowsEveryPhotoAThirdWideAndTheFirstOpensThePagerOnIt() throws Exception {
        config();
        String[] fotos = {GIRA[0], GIRA[1], GIRA[2], "http://apps-publisher.example/imagenes/gira_bus.png"};
        FotosBackenDetail activity = Robolectric.buildActivity(FotosBackenDetail.class,
                intent(FotosBackenDetail.class).putExtra("fotos", fotos)).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        waitFor(() -> grid.getChildCount() == 4);
        for (int i = 0; i < 4; i++) {
            // Each cell is a third of the grid's width, using integer division. The height check
            // shows each cell was laid out.
            assertEquals(grid.getWidth() / 3, grid.getChildAt(i).getWidth());
            assertTrue(grid.getChildAt(i).getHeight() > 0);
        }
        assertTrue(grid.getWidth() > 0);

        shadowOf(grid).performItemClick(0);
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewPager.class.getName(), pager.getComponent().getClassName());
        ImageViewPager photos = Robolectric.buildActivity(ImageViewPager.class, pager).setup().get();
        ViewPager viewPager = (ViewPager) photos.findViewById(R.id.pager);
        assertEquals(4, viewPager.getAdapter().getCount());
        // The pager gets all four photos and opens on the tapped one, index 0.
        assertEquals(0, viewPager.getCurrentItem());
    }

    /** The device's media store, which Robolectric does not have: keeps each image in a file. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Holds the last id handed out. Ids start at 1 for each provider instance, and the file
         * behind each id is named from it.
         */
        private int next;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Each insert gets a new id, and that id is what openFile later maps to a file.
            return ContentUris.withAppendedId(uri, ++next);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // An image's bytes live in the cache file "media<id>". MODE_CREATE lets the first open
            // for writing make the file, and a later read opens the same file.
            File file = new File(getContext().getCacheDir(), "media" + ContentUris.parseId(uri));
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Reports one updated row, so an update after writing the image counts as succeeding.
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void shareAfterASwipeOffersThePhotoOnScreenThroughAChooser() throws Exception {
        config();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ImageViewPager photos = Robolectric.buildActivity(ImageViewPager.class,
                intent(ImageViewPager.class).putExtra("fotos", GIRA).putExtra("id", 0)).setup().get();
        ((ViewPager) photos.findViewById(R.id.pager)).setCurrentItem(1);

        photos.findViewById(R.id.shareButton).performClick();
        // peek leaves the started intent in place, so getNextStartedActivity on the next line can
        // still take it.
        waitFor(() -> shadowOf(photos).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(photos).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, which carries the image type and the stream
        // URI.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        Uri sent = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(sent.toString().startsWith("content://media/"));
        // The stub paints each photo in a colour of its own name; the JPEG keeps it nearly.
        int pixel;
        // Reads the shared image back through the content resolver, which ends in
        // MediaStoreProvider.openFile.
        try (InputStream in = photos.getContentResolver().openInputStream(sent)) {
            pixel = BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
        int expected = "gira_publico.png".hashCode();
        // Compares the blue, green and red bytes (shifts 0, 8 and 16) with the same bytes of the
        // hash of the name. A gap under 16 is allowed for JPEG loss. Matching gira_publico.png
        // shows that the shared photo is the one on screen after the swipe, not the one at the
        // starting id.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertTrue(Math.abs((pixel >> shift & 0xFF) - (expected >> shift & 0xFF)) < 16);
        }
    }

    @Test
    public void aPhotoThatFailsToLoadSharesNothing() throws Exception {
        config();
        // The .invalid host can never resolve, so the photo never loads.
        ImageViewPager photos = Robolectric.buildActivity(ImageViewPager.class, intent(ImageViewPager.class)
                .putExtra("fotos", new String[]{"http://fotos.invalid/gira_escenario.png"}).putExtra("id", 0)).setup().get();
        photos.findViewById(R.id.shareButton).performClick();
        Thread.sleep(300);
        waitFor(() -> true);
        // No intent at all was started, not even a chooser.
        assertNull(shadowOf(photos).getNextStartedActivity());
    }

    @Test
    public void aServerErrorShowsTheErrorDialog() throws Exception {
        config();
        JSONObject albumes = StubBackend.data("albumes.json");
        Object saved = albumes.remove("com.dorraRia.LaOneTwo2");
        // An album entry that is just the string "roto" has to lead to the load error dialog
        // instead of a list.
        albumes.put("com.dorraRia.LaOneTwo2", new JSONArray().put("roto"));
        try {
            Robolectric.buildActivity(MainFotosBackend.class, intent(MainFotosBackend.class)).setup();
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
            assertTrue(message.getText().toString().contains("No se pudieron cargar los álbumes"));
        } finally {
            // saved is held as an Object because it is put back as it was, whatever its type.
            albumes.put("com.dorraRia.LaOneTwo2", saved);
        }
    }

    @Test
    public void aStatusOtherThanTrueShowsTheNotice() throws Exception {
        config();
        JSONObject albumes = StubBackend.data("albumes.json");
        // Removing the app's entry leaves no albums, which has to lead to the "No hay álbumes
        // cargados" notice.
        JSONArray saved = (JSONArray) albumes.remove("com.dorraRia.LaOneTwo2");
        try {
            Robolectric.buildActivity(MainFotosBackend.class, intent(MainFotosBackend.class)).setup();
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
            assertTrue(message.getText().toString().contains("No hay álbumes cargados"));
        } finally {
            albumes.put("com.dorraRia.LaOneTwo2", saved);
        }
    }
}
