/*
 * Robolectric tests of the administrator login that starts from the app's menu. logIn opens the
 * login dialog, fills in the user name and password, and confirms. With the right password, both
 * admin values are stored in "configItems" preferences and an admin screen is started; that screen
 * lists four modules, and the test checks which of them launch something. With a wrong password,
 * an error toast appears, both values stay empty and no activity starts.
 */
package com.dorraRia.LaOneTwo2.Administracion;

import static com.dorraRia.LaOneTwo2.TestSupport.startApp;
import static com.dorraRia.LaOneTwo2.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.Administracion.modulospremium.videosPremium.videosPremium;
import com.dorraRia.LaOneTwo2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainAdministracionTest {

    private static void logIn(Activity menu, String usuario, String clave) {
        // The button is expected to open a dialog that becomes ShadowDialog's latest one, so the
        // fields and the confirm button are found inside the dialog and not in the activity.
        menu.findViewById(R.id.bt_login).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.et_usuario)).setText(usuario);
        ((EditText) login.findViewById(R.id.et_clave)).setText(clave);
        login.findViewById(R.id.positiveButton).performClick();
    }

    @Test
    public void theAdminLoginStoresTheAdminAndOpensTheAdminMenuWhosePremiumModuleOpensVideosPremium() throws Exception {
        Activity menu = startApp();
        logIn(menu, "marta", "escenario2026");
        // peek leaves the intent queued, so the get call further down can still take it and build
        // the screen from it.
        waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        ComplexPreferences config = ComplexPreferences.getComplexPreferences(menu, "configItems", 0);
        assertEquals("SI", config.getString("admin"));
        assertEquals("Marta Ríos", config.getString("nombreAdministrador"));

        // The intent the login actually started is built into a live activity, so the assertions
        // below check what the login opened.
        MainAdministracion admin = Robolectric.buildActivity(MainAdministracion.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ListView modules = (ListView) admin.findViewById(R.id.list);
        // Rows are counted as laid-out children, so the wait ends only when all four module rows
        // have been drawn.
        waitFor(() -> modules.getChildCount() == 4);
        assertEquals("Estadísticas", ((TextView) modules.getChildAt(2).findViewById(R.id.admin_text)).getText().toString());
        assertEquals("Facturación", ((TextView) modules.getChildAt(3).findViewById(R.id.admin_text)).getText().toString());
        shadowOf(modules).performItemClick(2);
        // Clicking the third row is expected to start nothing, while clicking the first row starts
        // videosPremium.
        assertEquals(null, shadowOf(admin).getNextStartedActivity());
        shadowOf(modules).performItemClick(0);
        Intent premium = shadowOf(admin).getNextStartedActivity();
        assertEquals(videosPremium.class.getName(), premium.getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsAnErrorAndStoresNothing() throws Exception {
        Activity menu = startApp();
        logIn(menu, "marta", "otra");
        waitFor(() -> "Usuario o contraseña incorrectos".equals(ShadowToast.getTextOfLatestToast()));
        ComplexPreferences config = ComplexPreferences.getComplexPreferences(menu, "configItems", 0);
        // Empty strings show that the failed attempt set neither admin value.
        assertEquals("", config.getString("admin"));
        assertEquals("", config.getString("nombreAdministrador"));
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
    }
}
