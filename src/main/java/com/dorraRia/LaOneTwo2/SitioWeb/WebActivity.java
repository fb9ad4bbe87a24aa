/*
 * Shows a configured web page inside the app, but only when verificarConexion returns true;
 * otherwise onCreate sets no layout and loads nothing. The background image and the text color
 * come from intent extras. The bar color, the back-button image and the site URLs come from the
 * "configItems" preferences. The progress bar stays up until the first page finishes loading.
 */
package com.dorraRia.LaOneTwo2.SitioWeb;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.Dialogs.dialogoAlerta;
import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;

/**
 * Muestra el sitio web de la configuración: web_sitio cuando el extra "web" es "1", web_sitio2
 * cuando es "2".
 */
public class WebActivity extends Activity
{
	private WebView webViewId;
	private ProgressBar progress;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		dialogoAlerta conexionIternet = new dialogoAlerta(this, "No tienes Internet", "Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión", false);
		if (conexionIternet.verificarConexion())
		{
			setContentView(R.layout.facebook_view);
			ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "configItems", 0);

			// Both extras must be strings. color_letra is a hex color without '#', so "FFFFFF" is
			// parsed as "#FFFFFF".
			String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
			String colorLetra = (String) getIntent().getSerializableExtra("color_letra");

			ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
			imagenFondo.loadUrl("file://" + getDir(getResources().getString(R.string.folder), 0) + fondoPantalla);

			RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
			// color_barra is stored without '#', in the same form as color_letra.
			colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));

			String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");
			ResizableImageView back = (ResizableImageView) findViewById(R.id.facebook_back);
			// An empty stored name selects the bundled back icon. Any other name is loaded from
			// the same private folder as the background image.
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

			TextView titulo = (TextView) findViewById(R.id.fb_tituloview);
			titulo.setText("Sitio Web");
			titulo.setTextColor(Color.parseColor("#" + colorLetra));

			progress = (ProgressBar) findViewById(R.id.progressBarfb);
			webViewId = (WebView) findViewById(R.id.webViewfb);
			webViewId.getSettings().setJavaScriptEnabled(true);
			// With this client set, links open inside this WebView. The progress bar is hidden on
			// the first finished page and is never shown again.
			webViewId.setWebViewClient(new WebViewClient()
			{
				@Override
				public void onPageFinished(WebView view, String url)
				{
					progress.setVisibility(View.GONE);
				}
			});

			// Only the exact value "2" selects web_sitio2; "1", null or any other value loads
			// web_sitio.
			String sitio = "2".equals(getIntent().getStringExtra("web")) ? "web_sitio2" : "web_sitio";
			webViewId.loadUrl(complexPreferences.getString(sitio));
		}
	}
}
