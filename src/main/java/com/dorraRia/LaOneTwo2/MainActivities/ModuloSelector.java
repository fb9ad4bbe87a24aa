/*
 * Opens the screen that matches a module's segue_id, all from the constructor. For each recognised
 * ID it builds an Intent for the target activity, adds the bar text colour read from the
 * "configItems" preferences and the module's background, adds any flag that case needs, and starts
 * it. The three premium IDs first check the static MainActivity.mSubscribed. When that is false,
 * no activity starts and a Yes/No dialog appears instead, and its "Si" button calls
 * pedirSubscripcion to start a subscription purchase through MainActivity.mHelper. The context is
 * kept in a field because those dialog callbacks run after the constructor has returned.
 */
package com.dorraRia.LaOneTwo2.MainActivities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.Biografia.MainBiografia;
import com.dorraRia.LaOneTwo2.ChatWall.LoginActivity;
import com.dorraRia.LaOneTwo2.Contacto.MainContacto;
import com.dorraRia.LaOneTwo2.Deezer.MainDeezer;
import com.dorraRia.LaOneTwo2.Dialogs.CustomDialog;
import com.dorraRia.LaOneTwo2.Eventos.MainEventos;
import com.dorraRia.LaOneTwo2.Facebook.MainFacebook;
import com.dorraRia.LaOneTwo2.FotosBackend.MainFotosBackend;
import com.dorraRia.LaOneTwo2.Instagram.MainInstagram;
import com.dorraRia.LaOneTwo2.Musica.MainMusica;
import com.dorraRia.LaOneTwo2.Primera.MainPrimera;
import com.dorraRia.LaOneTwo2.SitioWeb.WebActivity;
import com.dorraRia.LaOneTwo2.Spotify.MainSpotify;
import com.dorraRia.LaOneTwo2.Timeline.MainTimeline;
import com.dorraRia.LaOneTwo2.Twitter.MainTwitter;
import com.dorraRia.LaOneTwo2.TwitterWall.MainTwitterWall;
import com.dorraRia.LaOneTwo2.VideosPremium.videosPremiumUser;
import com.dorraRia.LaOneTwo2.Youtube.MainYoutube;
import com.dorraRia.LaOneTwo2.itemsModel;

/**
 * Esta Clase contiene todas las actividades posibles
 * Se selecciona mediante el segue_id del módulo
 */

public class ModuloSelector {
    /**
     * Holds the Intent built by the case that ran. Each case replaces it, and nothing in this
     * class reads it after startActivity.
     */
    private Intent i;
    private ComplexPreferences complexPreferences;
    /**
     * Kept after the constructor for the dialog builders, pedirSubscripcion and
     * displayAlertLogOut. pedirSubscripcion casts it to Activity, so any caller that can reach the
     * purchase path must pass an Activity.
     */
    private Context mContext;


    public ModuloSelector(Context contexto, itemsModel modulo) {
        mContext = contexto;
        // Opened once here. Each case reads "color_letra_barra" from it at the moment it builds
        // its Intent, so every started screen gets the same bar text colour.
        complexPreferences = ComplexPreferences.getComplexPreferences(contexto, "configItems", Context.MODE_PRIVATE);

        // Matching is exact and case-sensitive. A null segue_id makes the switch throw
        // NullPointerException, and any other unmatched value reaches the default toast.
        switch (modulo.getSegue_id()) {
            case "to_eventos":
                i = new Intent(contexto, MainEventos.class);
                i.putExtra("color_letra", complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_reproductor":
                i = new Intent(contexto, MainMusica.class);
                // The free and premium players share the MainMusica activity. "premium" is "NO"
                // here and "SI" in the subscribed branch of to_reproductor_premium.
                i.putExtra("premium", "NO");
                i.putExtra("color_letra", complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_yt":
                i = new Intent(contexto, MainYoutube.class);
                i.putExtra("color_letra", complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_chat":
                i = new Intent(contexto, LoginActivity.class);
                // Free chat sends "NO" for both flags. The subscribed branch of to_chat_premium
                // changes only chat_premium to "SI", and user_premium stays "NO" in both cases.
                i.putExtra("chat_premium", "NO");
                i.putExtra("user_premium", "NO");
                i.putExtra("color_letra", complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_twt":
                i = new Intent(contexto, MainTwitter.class);
                i.putExtra("color_letra", complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_insta":
                i = new Intent(contexto, MainInstagram.class);
                i.putExtra("color_letra", complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            // to_fb_sponsor and to_fb open the same MainFacebook activity and differ only in the
            // "sponsor" extra: "SI" here and "NO" in the next case.
            case "to_fb_sponsor":
                i = new Intent(contexto, MainFacebook.class);
                i.putExtra("sponsor", "SI");
                i.putExtra("color_letra", complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_fb":
                i = new Intent(contexto, MainFacebook.class);
                i.putExtra("sponsor", "NO");
                i.putExtra("color_letra", complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_fotos":
                i = new Intent(contexto, MainFotosBackend.class);
                i.putExtra("color_letra", complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_datafactory":
                i = new Intent(contexto, MainPrimera.class);
                i.putExtra("color_letra", complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            // to_web and to_web2 share WebActivity; the "web" extra, "1" or "2", is the only thing
            // that tells the two apart.
            case "to_web":
                i = new Intent(contexto, WebActivity.class);
                i.putExtra("color_letra", complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                i.putExtra("web", "1");
                contexto.startActivity(i);
                break;
            case "to_web2":
                i = new Intent(contexto, WebActivity.class);
                i.putExtra("color_letra", complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                i.putExtra("web", "2");
                contexto.startActivity(i);
                break;
            case "to_contact":
                i = new Intent(contexto, MainContacto.class);
                i.putExtra("color_letra", complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_disco":
                // Fully qualified because the simple name MainActivity in this package means the
                // other MainActivity, the one whose static subscription state the premium cases
                // read.
                i = new Intent(contexto, com.dorraRia.LaOneTwo2.Albumnes.MainActivity.class);
                i.putExtra("color_letra", complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_spotify":
                i = new Intent(contexto, MainSpotify.class);
                i.putExtra("color_letra", complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_html":
                i = new Intent(contexto, MainBiografia.class);
                i.putExtra("color_letra", complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_timeline":
                i = new Intent(contexto, MainTimeline.class);
                // The other cases send "SI"/"NO" strings, but here "premium" carries the boolean
                // value of mSubscribed at the moment the module is opened. The receiving activity
                // therefore has to read it as a boolean extra.
                i.putExtra("premium", MainActivity.mSubscribed);
                i.putExtra("color_letra", complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_deezer":
                i = new Intent(contexto, MainDeezer.class);
                i.putExtra("color_letra", complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_twt_ht":
                i = new Intent(contexto, MainTwitterWall.class);
                i.putExtra("color_letra", complexPreferences.getString("color_letra_barra"));
                i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                contexto.startActivity(i);
                break;
            case "to_chat_premium":
                // The subscription state is read when the selector is constructed. When it is
                // false, nothing is started and only the prompt below is shown.
                if (!MainActivity.mSubscribed) {

                    // The same Yes/No prompt is built in each of the three premium cases. "No"
                    // only dismisses it; "Si" dismisses it and then asks for the subscription.
                    final CustomDialog.Builder alert = new CustomDialog.Builder(mContext, false);
                    alert.setTitle("Cuenta Premium");
                    alert.setMessage("Para Acceder a este contenido debés Subscribirte.\nDeseas continuar?");
                    alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    alert.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            // The prompt is dismissed first, so the purchase flow, or the error
                            // dialog pedirSubscripcion may show instead, starts with the prompt
                            // already closed.
                            pedirSubscripcion();
                        }
                    });

                    CustomDialog dialog = alert.create();
                    dialog.show();
                } else {
                    i = new Intent(contexto, LoginActivity.class);
                    i.putExtra("chat_premium", "SI");
                    i.putExtra("user_premium", "NO");
                    i.putExtra("color_letra", complexPreferences.getString("color_letra_barra"));
                    i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                    contexto.startActivity(i);
                }
                break;
            case "to_reproductor_premium":
                // Same gate as to_chat_premium; a subscribed user gets MainMusica with "premium"
                // set to "SI".
                if (!MainActivity.mSubscribed) {
                    final CustomDialog.Builder alert = new CustomDialog.Builder(mContext, false);
                    alert.setTitle("Cuenta Premium");
                    alert.setMessage("Para Acceder a este contenido debés Subscribirte.\nDeseas continuar?");
                    alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    alert.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            pedirSubscripcion();
                        }
                    });

                    CustomDialog dialog = alert.create();
                    dialog.show();
                } else {
                    i = new Intent(contexto, MainMusica.class);
                    i.putExtra("premium", "SI");
                    i.putExtra("color_letra", complexPreferences.getString("color_letra_barra"));
                    i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                    contexto.startActivity(i);
                }
                break;
            case "to_videos_premium":
                // Same gate again. Subscribed users go to videosPremiumUser, which gets only the
                // shared colour and background extras and no premium flag.
                if (!MainActivity.mSubscribed) {
                    final CustomDialog.Builder alert = new CustomDialog.Builder(mContext, false);
                    alert.setTitle("Cuenta Premium");
                    alert.setMessage("Para Acceder a este contenido debés Subscribirte.\nDeseas continuar?");
                    alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    alert.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            pedirSubscripcion();
                        }
                    });

                    CustomDialog dialog = alert.create();
                    dialog.show();
                } else {
                    i = new Intent(contexto, videosPremiumUser.class);
                    i.putExtra("color_letra", complexPreferences.getString("color_letra_barra"));
                    i.putExtra("fondo_pantalla", modulo.getFondo_pantalla());
                    contexto.startActivity(i);
                }
                break;
            default:
                // An unknown ID only shows a short toast: no Intent is built and no dialog is
                // shown.
                Toast.makeText(contexto, "ID NO RECONOCIDO", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Starts a subscription purchase on the shared helper held by MainActivity and handles no
     * result itself; MainActivity.mPurchaseFinishedListener is passed to receive it. If the helper
     * reports that subscriptions are unsupported, it shows an error dialog and returns before any
     * purchase is attempted.
     */
    public void pedirSubscripcion(){
        if (!MainActivity.mHelper.subscriptionsSupported()) {
            displayAlertLogOut("Error","Las Susbcripciones no están Disponibles en este teléfono");
            return;
        }
        String payload = "";
        // mContext is cast to Activity for the purchase flow, so a context that is not an Activity
        // throws ClassCastException here.
        MainActivity.mHelper.launchPurchaseFlow((Activity)mContext, "demo_subscripciones", "subs",
                10001, MainActivity.mPurchaseFinishedListener, payload);
    }
    /**
     * Shows a one-button dialog with the given title and message, and "Ok" only dismisses it.
     * pedirSubscripcion uses it when subscriptions are unsupported.
     */
    public void displayAlertLogOut(String titulo, String mensaje){
        final CustomDialog.Builder alert = new CustomDialog.Builder(mContext, false);
        alert.setTitle(titulo);
        alert.setMessage(mensaje);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = alert.create();
        dialog.show();

    }

}
