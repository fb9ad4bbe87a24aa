/*
 * Activity showing a themed, swipeable set of tournament pages. On creation it checks connectivity
 * through dialogoAlerta. Only when connected does it load the background and back-button images
 * from the app's private folder, colour the bar and title from saved preferences and intent
 * extras, and attach a PrimeraAdapter to a ViewPager with a styled TitlePageIndicator. Its onStart
 * and onPause set the "active" flag in "estado_app", which NotificationCustomUtil reads to decide
 * whether a notification opens MainActivity.
 */
package com.dorraRia.LaOneTwo2.Primera;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.Dialogs.dialogoAlerta;
import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

public class MainPrimera extends FragmentActivity {

    private ResizableImageView back;
	PrimeraAdapter mAdapter;
    ViewPager mPager;
    PageIndicator mIndicator;
    private TextView titulo_torneo;
    private String colorLetra;


    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.primera);
        dialogoAlerta conexionIternet = new dialogoAlerta(MainPrimera.this, "No tienes Internet", "Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión", false);
        // Without a connection all view setup is skipped and only the bare layout remains.
        if(conexionIternet.verificarConexion()) {

            ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "configItems", MODE_PRIVATE);
            String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
            colorLetra = (String) getIntent().getSerializableExtra("color_letra");

            //Cargar fondo pantalla
            ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
            // Builds a file URI by concatenating the path of the private directory named by
            // R.string.folder with the file name from the intent extra.
            imagenFondo.loadUrl("file://" + getDir(getResources().getString(R.string.folder), 0) + fondoPantalla);

            //Colores barra:
            RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
            // Colours are stored as hex digits without '#', e.g. "1A2B3C" becomes "#1A2B3C".
            // Color.parseColor throws IllegalArgumentException on a malformed value.
            colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));

            //Imagen botón atrás.
            String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");
            back = (ResizableImageView) findViewById(R.id.facebook_back);
            // An empty preference value means no custom image, so the bundled mipmap is used
            // instead.
            if(imagen_boton_atras.equals(""))//No hay imagen
            {
                back.setBackgroundResource(R.mipmap.backs);
            }
            else {
                back.loadUrl("file://" + getDir(getResources().getString(R.string.folder), 0) + imagen_boton_atras);
            }
            back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();

                }
            });

            titulo_torneo = (TextView) findViewById(R.id.primera_titulo);
            titulo_torneo.setText("Torneo AFA");
            titulo_torneo.setTextColor(Color.parseColor("#" + colorLetra));

            // Cargar vista pager
            mAdapter = new PrimeraAdapter(getSupportFragmentManager());
            mPager = (ViewPager) findViewById(R.id.pagerPrimera);
            mPager.setAdapter(mAdapter);
            // Keeps up to four pages on each side of the current one alive, so swiping among
            // nearby pages does not recreate their fragments.
            mPager.setOffscreenPageLimit(4);

            final TitlePageIndicator indicator = (TitlePageIndicator) findViewById(R.id.indicator);
            mIndicator = indicator;
            indicator.setViewPager(mPager);

            // Assumes six hex digits are stored. The prefix turns them into ARGB: "1A2B3C" gives
            // "#551A2B3C", about one-third opaque, for unselected titles and the background, and
            // "#FF1A2B3C", fully opaque, for the selected title and the footer.
            final String colorLetraS = "#55" + colorLetra;
            final String colorLetraN = "#FF" + colorLetra;
            final String colorBody = "#55" + complexPreferences.getString("color_barra");
            final String color = "#FF" + complexPreferences.getString("color_barra");
            // The footer sizes are in dp, so they are multiplied by density to get pixels. At
            // density 2.0 the line is 2 px and the indicator 3 × 2 = 6 px.
            final float density = getResources().getDisplayMetrics().density;

            indicator.setBackgroundColor(Color.parseColor(colorBody));
            indicator.setFooterColor(Color.parseColor(color));
            indicator.setFooterLineHeight(1 * density); //1dp
            indicator.setFooterIndicatorHeight(3 * density); //3dp
            indicator.setFooterIndicatorStyle(TitlePageIndicator.IndicatorStyle.Underline);
            indicator.setTextSize(35);
            indicator.setTextColor(Color.parseColor(colorLetraS));
            indicator.setSelectedColor(Color.parseColor(colorLetraN));
            indicator.setSelectedBold(true);
        }
       }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }
    /**
     * Marks the app as active. commit writes synchronously, so NotificationCustomUtil sees the
     * flag at once and posts notifications without a tap action.
     */
    protected void onStart() {
        super.onStart();
        SharedPreferences sp = getSharedPreferences("estado_app", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();

        ed.putBoolean("active", true);
        ed.commit();
    }
    /**
     * Clears the flag as soon as the activity pauses, so notifications posted afterwards open
     * MainActivity when tapped.
     */
    protected void onPause() {
        super.onPause();
        SharedPreferences sp = getSharedPreferences("estado_app", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();

        ed.putBoolean("active", false);

        ed.commit();
    }
}
