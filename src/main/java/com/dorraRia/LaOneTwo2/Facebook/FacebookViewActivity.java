/*
 * Opens the URL passed as the "link" extra in a WebView under a themed title bar with a back
 * button. onCreate reads the bar colour and back-button image from the "configItems" preferences
 * and the title colour and background image from intent extras, then starts the page load. The
 * progress bar is hidden once the WebViewClient reports that a page has finished. onStart and
 * onPause keep an "active" flag in the "estado_app" preferences.
 */
package com.dorraRia.LaOneTwo2.Facebook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;

public class FacebookViewActivity extends Activity {

    ProgressBar progress;
    WebView webViewId;
    private ResizableImageView back;

    /**
     * The suppression covers the setJavaScriptEnabled call below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebook_view);

        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(
                FacebookViewActivity.this, "configItems", MODE_PRIVATE);

        String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");
        //Colores
        String color_letra = (String) getIntent().getSerializableExtra("color_letra");

        //resources
        String fondo_pantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");

        ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
        imagenFondo.loadUrl("file://" + getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + fondo_pantalla);

        //Barra
        RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
        // The stored bar colour is hex without '#'; Color.parseColor throws
        // IllegalArgumentException if the value cannot be parsed.
        colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));

        back = (ResizableImageView) findViewById(R.id.facebook_back);
        // An empty stored name selects the bundled back image instead of a file from the private
        // directory.
        if (imagen_boton_atras.equals("")) {
            back.setBackgroundResource(R.mipmap.backs);
        } else {
            back.loadUrl("file://" + getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + imagen_boton_atras);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FacebookViewActivity.this.finish();
            }
        });
        TextView fb_titulov = (TextView) findViewById(R.id.fb_tituloview);
        fb_titulov.setText("Facebook");
        // The title text is fixed; only its colour comes from the intent, in the same
        // hex-without-'#' form.
        fb_titulov.setTextColor(Color.parseColor("#" + color_letra));

        progress = (ProgressBar) findViewById(R.id.progressBarfb);
        webViewId = (WebView) findViewById(R.id.webViewfb);

        // The page to show comes only from this intent extra.
        String url = (String) getIntent().getSerializableExtra("link");


        // JavaScript, overview mode and wide viewport are enabled before the load, so the page
        // renders at its own width and can be zoomed with the built-in controls.
        webViewId.getSettings().setJavaScriptEnabled(true);
        webViewId.getSettings().setLoadWithOverviewMode(true);
        webViewId.getSettings().setUseWideViewPort(true);
        webViewId.getSettings().setBuiltInZoomControls(true);
        webViewId.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Hides the spinner when a page finishes loading; later navigations inside the WebView
        // leave it hidden.
        webViewId.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress.setVisibility(View.GONE);
            }
        });
        // The load starts only after the client is set, so the first onPageFinished reaches it.
        webViewId.loadUrl(url);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Same key as in FacebookComentarios: true while the activity is started and false after
        // onPause.
        SharedPreferences sp = getSharedPreferences("estado_app", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", true);
        ed.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences sp = getSharedPreferences("estado_app", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", false);
        ed.commit();
    }
}
