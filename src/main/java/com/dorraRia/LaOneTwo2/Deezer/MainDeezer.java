/*
 * Shows the configured Deezer artist page in a WebView. After a connectivity check it calls
 * Controls.pauseControl, colours the bar, title and back button from the "configItems" store and
 * the intent extras, and then loads the artist URL built from the stored deezer_id. Links tapped
 * inside the page are not followed in the WebView but opened through an external ACTION_VIEW
 * intent. onStart and onStop record in the "estado_app" preferences whether the screen is active.
 */
package com.dorraRia.LaOneTwo2.Deezer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.Dialogs.dialogoAlerta;
import com.dorraRia.LaOneTwo2.Musica.controls.Controls;
import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;

public class MainDeezer extends Activity
{

    ProgressBar progress;
    WebView webViewId;
	private RelativeLayout back;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
	    dialogoAlerta conexionIternet = new dialogoAlerta(this, "No tienes Internet", "Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión", false);
	    // Without a connection setContentView is never called, so the activity is left without
	    // this layout.
	    if(conexionIternet.verificarConexion())
	    {
		    setContentView(R.layout.facebook_view);

		    Controls.pauseControl(getApplicationContext());
		    ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "configItems", 0);

		    String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
		    String colorLetra = (String) getIntent().getSerializableExtra("color_letra");

		    ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
		    imagenFondo.loadUrl("file://" + getDir(getResources().getString(R.string.folder), 0) + fondoPantalla);

		    RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
		    colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));

		    String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");

		    ResizableImageView back = (ResizableImageView) findViewById(R.id.facebook_back);
		    if (imagen_boton_atras.equals(""))
		    {
			    back.setBackgroundResource(R.mipmap.backs);
		    } else
		    {
			    back.loadUrl("file://" + getDir(getResources().getString(R.string.folder), 0) + imagen_boton_atras);
		    }

		    back.setOnClickListener(new View.OnClickListener()
		    {
			    public void onClick(View v)
			    {
				    finish();
			    }
		    });

		    TextView yt_titulo = (TextView) findViewById(R.id.fb_tituloview);
		    yt_titulo.setText("Deezer");
		    yt_titulo.setTextColor(Color.parseColor("#" + colorLetra));

		    progress = (ProgressBar) findViewById(R.id.progressBarfb);
		    webViewId = (WebView) findViewById(R.id.webViewfb);
		    String deezer_id = complexPreferences.getString("deezer_id");
		    String url = "http://www.deezer.com/artist/" + deezer_id;

		    // A fully transparent background lets the screen's background image show behind the
		    // page.
		    webViewId.setBackgroundColor(0x00000000);
		    webViewId.getSettings().setJavaScriptEnabled(true);
		    webViewId.getSettings().setLoadWithOverviewMode(true);
		    webViewId.getSettings().setUseWideViewPort(true);
		    webViewId.getSettings().setBuiltInZoomControls(true);
		    webViewId.getSettings().setPluginState(WebSettings.PluginState.ON);
		    // Only the initial loadUrl renders here: each later navigation started by the page
		    // reaches shouldOverrideUrlLoading, which hands it to another app and returns true so
		    // the WebView does not load it.
		    webViewId.setWebViewClient(new WebViewClient()
		    {
			    @Override
			    public boolean shouldOverrideUrlLoading(WebView view, String url)
			    {
				    String newUrl = url;
				    if (!newUrl.startsWith("https://") && !newUrl.startsWith("http://"))
				    {
					    newUrl = "http://" + newUrl;
				    }

				    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));
				    startActivity(browserIntent);
				    return true;
			    }

			    @Override
			    public void onPageFinished(WebView view, String url)
			    {
				    // Hidden after a page finishes loading; nothing here makes the spinner visible
				    // again for later loads.
				    progress.setVisibility(View.GONE);
			    }
		    });

		    webViewId.loadUrl(url);
	    }

    }

    @Override
    protected void onStart()
    {
        super.onStart();
        SharedPreferences sp = getSharedPreferences("estado_app",Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", true);
        ed.commit();
    }


    @Override
    protected void onStop()
    {
        // The flag turns false only once the screen is fully hidden, so a window that only partly
        // covers it leaves the flag true.
        super.onStop();
        SharedPreferences sp = getSharedPreferences("estado_app",Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", false);
        ed.commit();
    }
}
