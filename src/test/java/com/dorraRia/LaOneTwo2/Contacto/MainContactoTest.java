/*
 * Robolectric tests for the contact form screen, checking both the mail it sends and the checks
 * that stop it from sending. The form is filled through its EditText views and sent with a click
 * on the send button. Mails are read back from StubBackend.mails, a list that outlives each test,
 * so each test first notes its size and only looks at what comes after. The configured "correo"
 * value is the address that the sent mail must carry as its recipient.
 */
package com.dorraRia.LaOneTwo2.Contacto;

import static com.dorraRia.LaOneTwo2.TestSupport.config;
import static com.dorraRia.LaOneTwo2.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorraRia.LaOneTwo2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubbackend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class MainContactoTest {

    private MainContacto activity;

    /**
     * Runs before each test, so every test starts with a new activity, the text colour and
     * background extras set, and the recipient address configured.
     */
    @Before
    public void open() throws Exception {
        config("correo", "artista@apps-publisher.example");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainContacto.class)
                .putExtra("color_letra", "FFFFFF").putExtra("fondo_pantalla", "/fondo.png");
        activity = Robolectric.buildActivity(MainContacto.class, intent).setup().get();
    }

    private void fill(int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    @Test
    public void aFilledFormReachesTheServiceAndShowsSuccess() throws Exception {
        fill(R.id.et_nombre, "Ana");
        fill(R.id.et_correo, "ana@correo.example");
        fill(R.id.et_mensaje, "Hola, ¿tocan en mayo?");
        // Notes how many mails are already in the list, so that get(sent) below reads the mail
        // this click adds even when earlier tests have added mails.
        int sent = StubBackend.mails.size();
        activity.findViewById(R.id.bt_enviar).performClick();

        // The condition needs both a new mail and the success dialog, so the asserts below run
        // only after the send has finished on both sides.
        waitFor(() -> StubBackend.mails.size() > sent && messageOf(ShadowDialog.getLatestDialog()).contains("Enviado"));
        Map<String, String> mail = StubBackend.mails.get(sent);
        assertEquals("Ana", mail.get("nombreRemitente"));
        assertEquals("ana@correo.example", mail.get("correoRemitente"));
        assertEquals("Hola, ¿tocan en mayo?", mail.get("mensajeRemitente"));
        assertEquals("artista@apps-publisher.example", mail.get("destinatario"));
    }

    @Test
    public void eachEmptyFieldShowsItsToastAndSendsNothing() throws Exception {
        int sent = StubBackend.mails.size();
        fill(R.id.et_nombre, "Ana");
        activity.findViewById(R.id.bt_enviar).performClick();
        assertEquals("Debés rellenar el campo Tu Correo", ShadowToast.getTextOfLatestToast());

        fill(R.id.et_correo, "ana@correo.example");
        activity.findViewById(R.id.bt_enviar).performClick();
        assertEquals("Debés rellenar el campo Tu Mensaje", ShadowToast.getTextOfLatestToast());

        fill(R.id.et_nombre, "");
        fill(R.id.et_mensaje, "Hola");
        activity.findViewById(R.id.bt_enviar).performClick();
        assertEquals("Debés rellenar el campo Tu Nombre", ShadowToast.getTextOfLatestToast());

        // The sleep and the idle of the main looper give any send started by mistake time to reach
        // the stub before the count is compared.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(sent, StubBackend.mails.size());
    }

    /**
     * Returns "" when there is no dialog yet or it has no message view, so the condition given to
     * waitFor can run before the dialog shows without a NullPointerException.
     */
    private static String messageOf(Dialog dialog) {
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.message);
        return message == null ? "" : message.getText().toString();
    }
}
