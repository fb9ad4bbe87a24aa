/*
 * Activity that plays one Instagram video URL in a WebView inside a themed screen. onCreate reads
 * the background file name, text colour and video URL from intent extras, and reads the bar colour
 * and back-button image from the "configItems" ComplexPreferences. It then builds the bar, title
 * and back button, configures the WebView and loads the URL. onStart and onStop store an "active"
 * flag in "estado_app", and onResume and onPause forward to the WebView.
 */
package com.dorraRia.LaOneTwo2.Instagram;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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

public class InstagramVideoWebView extends Activity {
    private String colorLetra;
    ProgressBar progress;
    WebView webViewId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instagram_webview);

        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "configItems",0);

        String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
        colorLetra = (String) getIntent().getSerializableExtra("color_letra");
        ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
        // The background is a file in the app's private directory named by the folder string
        // resource, joined directly with the file name from the intent.
        imagenFondo.loadUrl("file://" + this.getDir(this.getResources().getString(R.string.folder), Context.MODE_PRIVATE) + fondoPantalla);

        RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
        // The stored colour must be hex digits without a leading '#', since one is prepended here;
        // Color.parseColor throws on text it cannot parse.
        colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));
        String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");

        back = (ResizableImageView) findViewById(R.id.instagram_back);

        // An empty stored name falls back to the bundled back image; otherwise the image is loaded
        // from the same private folder as the background.
        if(imagen_boton_atras.equals("")){
            back.setBackgroundResource(R.mipmap.backs);
        }else {
            back.loadUrl("file://" + this.getDir(this.getResources().getString(R.string.folder), Context.MODE_PRIVATE) + imagen_boton_atras);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        TextView instagram_titulo = (TextView) findViewById(R.id.instagram_titulo);
        instagram_titulo.setText("Instagram Video");
        // The text colour extra follows the same rule as the bar colour: hex digits without '#'.
        instagram_titulo.setTextColor(Color.parseColor("#" + colorLetra));

        progress = (ProgressBar) this.findViewById(R.id.progressBarfb);
        webViewId = (WebView) this.findViewById(R.id.webViewfb);
        String url = (String) getIntent().getSerializableExtra("video");
        webViewId.getSettings().setJavaScriptEnabled(true);
        // A fully transparent background lets the screen's background image show behind the page.
        webViewId.setBackgroundColor(0x00000000);
        // Overview mode together with a wide viewport makes the page zoom out to fit the screen
        // width.
        webViewId.getSettings().setLoadWithOverviewMode(true);
        webViewId.getSettings().setUseWideViewPort(true);
        webViewId.getSettings().setBuiltInZoomControls(true);
        webViewId.getSettings().setPluginState(WebSettings.PluginState.ON);

        webViewId.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress bar is hidden as soon as the page starts loading, not when loading
                // finishes.
                InstagramVideoWebView.this.progress.setVisibility(View.GONE);
            }
        });

        webViewId.loadUrl(url);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences sp = getSharedPreferences("estado_app", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        // commit writes synchronously, so the flag is true from here until onStop sets it back to
        // false.
        ed.putBoolean("active", true);
        ed.commit();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Resumes the WebView's work, which onPause stopped; any exception is only logged.
            webViewId.onResume();
        } catch (Exception err) {
            err.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            webViewId.onPause();
        } catch (Exception err) {
            err.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        SharedPreferences sp = getSharedPreferences("estado_app", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();

        ed.putBoolean("active", false);
        ed.commit();
    }

    /**
     * Assigned in onCreate and used there to set the back image and its click handler.
     */
    private ResizableImageView back;
    @Override
    public void onBackPressed() {
        try {
            // Finishing directly closes the screen without calling the superclass back handling.
            this.finish();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

}
