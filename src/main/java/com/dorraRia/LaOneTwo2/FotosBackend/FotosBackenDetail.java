/*
 * Shows the photos of one album in a grid, from the URL array that MainFotosBackend puts in the
 * "fotos" extra, and opens ImageViewPager on the photo that is tapped. The screen is built only
 * when the connectivity check passes. The background file name and text color come from the
 * launching intent, and the bar color and back-button image come from the "configItems"
 * preferences. onStart and onPause toggle a shared "active" flag in the "estado_app" preferences.
 */
package com.dorraRia.LaOneTwo2.FotosBackend;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.Dialogs.dialogoAlerta;
import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;
import com.paging.gridview.PagingGridView;

public class FotosBackenDetail extends Activity {
    private PagingGridView gridview;
    private ResizableImageView back;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



        dialogoAlerta conexionIternet = new dialogoAlerta(this, "No tienes Internet", "Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión", false);


        // When verificarConexion returns false, no content view is set and none of the setup below
        // runs.
        if(conexionIternet.verificarConexion()) {
            setContentView(R.layout.fotos_grid_view);

            final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(FotosBackenDetail.this, "configItems", MODE_PRIVATE);


            final String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
            final String colorLetra = (String) getIntent().getSerializableExtra("color_letra");

            ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
            imagenFondo.loadUrl("file://" + getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + fondoPantalla);

            RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
            // Colors are stored as bare hex digits. Prefixing "#" turns "1A2B3C" into "#1A2B3C",
            // and Color.parseColor throws IllegalArgumentException on text it cannot parse.
            colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));

            String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");
            back = (ResizableImageView) findViewById(R.id.facebook_back);
            if (imagen_boton_atras.equals("")) {
                back.setBackgroundResource(R.mipmap.backs);
            } else {
                back.loadUrl("file://" + getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + imagen_boton_atras);
            }
            back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });


            TextView yt_titulo = (TextView) findViewById(R.id.youtube_titulo);
            yt_titulo.setText("Fotos");
            yt_titulo.setTextColor(Color.parseColor("#" + colorLetra));


            // The tap position is sent on as "id", and ImageViewPager uses it as an index into
            // this same array.
            final String[] fotos = (String[]) getIntent().getSerializableExtra("fotos");

            gridview = (PagingGridView) findViewById(R.id.gridview);
            gridview.setAdapter(new ImageAdapter(this, fotos));
            gridview.setHasMoreItems(false);


            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    Intent i = new Intent(getApplicationContext(), ImageViewPager.class);
                    i.putExtra("id", position);
                    i.putExtra("fotos", fotos);
                    i.putExtra("color_letra", colorLetra);
                    i.putExtra("fondo_pantalla", fondoPantalla);
                    startActivity(i);

                }
            });
        }

	}
    protected void onStart() {
        super.onStart();

        // commit writes synchronously. MainFotosBackend and ImageViewPager write the same key, so
        // the flag reflects whichever of these screens last started or paused.
        SharedPreferences sp = getSharedPreferences("estado_app", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", true);
        ed.commit();

    }
    protected void onPause() {
        super.onPause();

        SharedPreferences sp = getSharedPreferences("estado_app", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", false);
        ed.commit();

    }

}
