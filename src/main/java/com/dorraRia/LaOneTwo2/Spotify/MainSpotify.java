/*
 * Shows the configured artist's Spotify page in a WebView under a themed header. onCreate builds
 * the screen only when dialogoAlerta reports a connection; otherwise no layout is set at all.
 * Background image and title colour come from intent extras, while bar colour, back button image
 * and artist id come from the "configItems" preferences. Links followed inside the page are handed
 * to an external app, with a store prompt when none can open them, and onStart and onStop record
 * in "estado_app" whether this screen is started.
 */
package com.dorraRia.LaOneTwo2.Spotify;

import android.app.Activity;
import android.content.DialogInterface;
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

import com.dorraRia.LaOneTwo2.Dialogs.CustomDialog;
import com.dorraRia.LaOneTwo2.Dialogs.dialogoAlerta;
import com.dorraRia.LaOneTwo2.Musica.controls.Controls;
import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;

public class MainSpotify extends Activity {

	private RelativeLayout back;

	WebView webViewId;
	ProgressBar progress;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		
		dialogoAlerta conexionIternet = new dialogoAlerta(this, "No tienes Internet","Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión", false);
		if (conexionIternet.verificarConexion()) {
		
			setContentView(R.layout.facebook_view);
			Controls.pauseControl(getApplicationContext());
			ComplexPreferences cp = ComplexPreferences.getComplexPreferences(
					this, "configItems", MODE_PRIVATE);
	
			// IMAGEN DE FONDO
			String nombre_imagen_fondo = (String) getIntent()
					.getSerializableExtra("fondo_pantalla");
			String color_texto = (String) getIntent().getSerializableExtra(
					"color_letra");
			ResizableImageView IvFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
			// The extra supplies only a file name, appended to the app's private directory named
			// by R.string.folder.
			IvFondo.loadUrl("file://" + getDir(getResources().getString(R.string.folder), 0) + nombre_imagen_fondo);
			
			// COLOR DE BARRA
			RelativeLayout color_barra = (RelativeLayout) findViewById(R.id.color_barra);
			// Preferences hold colours as hex digits without '#', so it is prepended before
			// parsing.
			color_barra.setBackgroundColor(Color.parseColor("#"+cp.getString("color_barra")));
	
			// BOTON ATRAS
	
			String imagen_boton_atras = cp.getString("imagen_boton_atras");
			ResizableImageView atras = (ResizableImageView) findViewById(R.id.facebook_back);
			// An empty preference falls back to the bundled backs image; otherwise the named file
			// is loaded from the same private directory as the background.
			if(imagen_boton_atras.equals(""))
				atras.setBackgroundResource(R.mipmap.backs);
			else
				atras.loadUrl("file://"+ getDir(getResources().getString(R.string.folder), 0)+ imagen_boton_atras);
	
			atras.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Closing the activity returns to the previous screen; onStop then clears the
					// active flag.
					finish();
				}
	
			});
			
			// TITULO
			TextView yt_titulo = (TextView) findViewById(R.id.fb_tituloview);
			yt_titulo.setText("Spotify");
			// The colour from the extra also lacks '#', the same format as the preference colours.
			yt_titulo.setTextColor(Color.parseColor("#" + color_texto));
	
			progress = (ProgressBar) findViewById(R.id.progressBarfb);
				
			webViewId = (WebView) findViewById(R.id.webViewfb);
			
			String spotify_id = cp.getString("spotify_id");
			// Builds the public artist page address from the id stored in preferences.
			String url = "https://open.spotify.com/artist/"+spotify_id;
	
			//Enable javascript
			webViewId.getSettings().setJavaScriptEnabled(true);
			webViewId.getSettings().setLoadWithOverviewMode(true);
			webViewId.getSettings().setUseWideViewPort(true);
			webViewId.getSettings().setBuiltInZoomControls(true);
			webViewId.getSettings().setPluginState(WebSettings.PluginState.ON);
			webViewId.setWebViewClient(new WebViewClient() {
				// Called for navigations the page starts, not for the loadUrl below; each such
				// link is sent to an ACTION_VIEW intent, and returning true in both branches keeps
				// the WebView from opening it itself.
				public boolean shouldOverrideUrlLoading(WebView view, String url){
					try {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(i);
					}catch(Exception e){
						CustomDialog.Builder alert = new CustomDialog.Builder(
								MainSpotify.this, false);
						alert.setTitle("Aviso");
						alert.setMessage("Necesitas Bajar Spotify para reproducir el contenido\nDeseas Bajarla ?");
						alert.setPositiveButton("Si",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										Intent goToMarket = null;
										goToMarket = new Intent(Intent.ACTION_VIEW).setData(
												Uri.parse("market://details?id=com.spotify.music"));
										startActivity(goToMarket);
										dialog.dismiss();
									}
								});
	
						alert.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
										int which) {
										dialog.dismiss();
									}
								});
	
						CustomDialog alertDialog = alert.create();
						alertDialog.show();
					}
					return true;
				}
				@Override
				public void onPageFinished(WebView view, String url)
				{
					// Hides the spinner when a page finishes; later pages finishing call this
					// again harmlessly.
					progress.setVisibility(View.GONE);
				}
			});
			webViewId.loadUrl(url);
		}
	}
		@Override
		protected void onStart() {
			super.onStart();
			// Sets "active" in "estado_app" to true while this activity is started; onStop sets it
			// back to false.
			SharedPreferences sp = getSharedPreferences("estado_app",0);
			SharedPreferences.Editor ed = sp.edit();
			ed.putBoolean("active", true);
			// commit writes synchronously, so the flag is stored before onStart returns.
			ed.commit();
		}

		@Override
		protected void onStop() {
			super.onStop();
			SharedPreferences sp = getSharedPreferences("estado_app",0);
			SharedPreferences.Editor ed = sp.edit();
			ed.putBoolean("active", false);
			// Same synchronous write, so the flag reads false as soon as onStop returns.
			ed.commit();
		}

}
