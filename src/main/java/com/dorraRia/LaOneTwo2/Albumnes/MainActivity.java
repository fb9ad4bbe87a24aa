/*
 * Hosts the cover flow and the song list, and passes the chosen album from one to the other.
 * onCreate builds the screen only when dialogoAlerta's connection check passes. It styles the
 * screen from intent extras and the "configItems" preferences, and sets the back button to finish.
 * setCommunication forwards the collection id from CoverFlowFragment to the ListaCancionesMain in
 * R.id.fragment1. onStart and onStop write an "active" flag to the "estado_app" preferences.
 */
package com.dorraRia.LaOneTwo2.Albumnes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.Dialogs.dialogoAlerta;
import com.dorraRia.LaOneTwo2.Musica.controls.Controls;
import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;

public class MainActivity extends Activity implements CoverFlowFragment.CommunicationChannel {

    private ResizableImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialogoAlerta conexionIternet = new dialogoAlerta(this, "No tienes Internet",
                "Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión", false);
        // Without a connection, no layout is set and none of the setup below runs.
        if (conexionIternet.verificarConexion()) {

            setContentView(R.layout.activity_main_albumnes);
            Controls.pauseControl(getApplicationContext());

            ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(
                    MainActivity.this, "configItems", Context.MODE_PRIVATE);

            // Both extras are file or color strings passed by the caller. The file names are
            // joined to the path of the app's private folder named by R.string.folder.
            String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
            String colorLetra = (String) getIntent().getSerializableExtra("color_letra");

            ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
            imagenFondo.loadUrl("file://" + getDir(this.getResources().getString(R.string.folder),
                    MODE_PRIVATE) + fondoPantalla);

            RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
            // The stored color has no '#': "FF0000" becomes "#FF0000". parseColor throws on a
            // value it cannot read.
            colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));

            String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");

            back = (ResizableImageView) findViewById(R.id.facebook_back);

            // An empty preference selects the bundled back image instead of a file from the
            // private folder.
            if (imagen_boton_atras.equals("")){
                back.setBackgroundResource(R.mipmap.backs);
            }else {
                back.loadUrl("file://" + getDir(this.getResources().getString(R.string.folder),
                        MODE_PRIVATE) + imagen_boton_atras);
            }

            back.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    finish();
                }
            });

            TextView yt_titulo = (TextView) findViewById(R.id.youtube_titulo);
            yt_titulo.setText("Discografía");
            yt_titulo.setTextColor(Color.parseColor("#" + colorLetra));
        }
    }

    @Override
    public void setCommunication(String msg) {
        ListaCancionesMain recFragment = (ListaCancionesMain)
                getFragmentManager().findFragmentById(R.id.fragment1);
        // The song list is passed the id only when it is found and was declared in the layout XML.
        if (recFragment != null && recFragment.isInLayout())
            recFragment.setReceivedText(msg);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences sp;
        sp = this.getSharedPreferences("estado_app", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", true);
        // commit writes synchronously, so the flag is stored before onStart returns.
        ed.commit();

    }

    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences sp;
        sp = this.getSharedPreferences("estado_app", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        // Cleared when the activity is no longer visible.
        ed.putBoolean("active", false);
        ed.commit();

    }

}
