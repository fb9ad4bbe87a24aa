package com.dorraRia.LaOneTwo2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.VideoView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.dorraRia.LaOneTwo2.MainActivities.MainActivity;
import com.dorraRia.LaOneTwo2.MainActivities.ModuloSelector;
import com.paging.listview.PagingListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubbackend.StubBackend;

/** Starts the stub backend, seeds the configuration the way configLoader stores it, and waits. */
public final class TestSupport {

    private TestSupport() {
    }

    public static ComplexPreferences config(String... keysAndValues) throws Exception {
        StubBackend.start();
        Context context = RuntimeEnvironment.getApplication();
        ComplexPreferences config = ComplexPreferences.getComplexPreferences(context, "configItems", Context.MODE_PRIVATE);
        config.putString("color_barra", "1A2B3C");
        config.putString("color_letra_barra", "FFFFFF");
        config.putString("color_secundario", "884400");
        config.putString("color_terciario", "CC3300");
        config.putString("imagen_boton_atras", "");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            config.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        config.commit();
        return config;
    }

    /**
     * Starts the app as a device does, from its launcher activity: ends the bundled video's
     * playback (on a first start), follows configLoader while it downloads and unzips, and returns the activity it
     * opens at last (the main menu).
     */
    public static Activity startApp() throws Exception {
        StubBackend.start();
        Activity video = Robolectric.buildActivity(testVideo.class).setup().get();
        Intent loader = shadowOf(video).getNextStartedActivity();
        if (loader == null) {
            shadowOf((VideoView) video.findViewById(R.id.videoview)).getOnCompletionListener().onCompletion(null);
            loader = shadowOf(video).getNextStartedActivity();
        }
        Activity config = Robolectric.buildActivity(configLoader.class, loader).setup().get();
        waitFor(() -> config.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, shadowOf(config).getNextStartedActivity()).setup().get();
    }

    /**
     * Opens a module as the menu does, through ModuloSelector; a premium one behind the
     * subscription check, whose purchase the test's own billing helper answers paid.
     */
    public static Intent openModule(String segueId) {
        Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
        itemsModel item = new itemsModel();
        item.setSegue_id(segueId);
        item.setFondo_pantalla("/fondo.png");
        MainActivity.mSubscribed = false;
        MainActivity.mHelper = new IabHelper(menu) {
            @Override
            public void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode,
                                           OnIabPurchaseFinishedListener listener, String extraData) {
                listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "paid"), new Purchase(sku));
            }
        };
        new ModuloSelector(menu, item);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
            new ModuloSelector(menu, item);
        }
        return shadowOf(menu).getNextStartedActivity();
    }

    /** The running threads named so or of Volley's dispatchers ("com.android.volley."). */
    public static long threads(String nameOrPackage) {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.isAlive()
                && (thread.getName().equals(nameOrPackage) || thread.getClass().getName().startsWith(nameOrPackage))).count();
    }

    /** Whether the paging list still waits for the page it asked for. */
    public static boolean loading(ListView list) throws Exception {
        Field isLoading = PagingListView.class.getDeclaredField("isLoading");
        isLoading.setAccessible(true);
        return isLoading.getBoolean(list);
    }

    /** Waits until no more Volley dispatcher threads run than before the job's requests. */
    public static void waitForVolleyThreads(long before) throws Exception {
        waitFor(() -> threads("com.android.volley.") <= before);
    }

    /**
     * Runs the main looper until the condition holds, for at most thirty seconds, moving the
     * device's clock on as time passes.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        fail("timed out");
    }
}
