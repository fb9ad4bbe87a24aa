/*
 * Shows a biography screen. The header bar, back button and background image are styled from
 * stored settings and intent extras, then one POST request fetches an HTML fragment that is
 * rendered in the WebView. onCreate must assign the progress bar and WebView before loadHtml runs,
 * because both response callbacks use those fields. The progress bar is hidden on success and on
 * error, and an alert dialog appears only on a network failure. onStart and onPause switch a
 * shared "active" flag in the "estado_app" preferences.
 */
package com.dorraRia.LaOneTwo2.Biografia;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.dorraRia.LaOneTwo2.Dialogs.dialogoAlerta;
import com.dorraRia.LaOneTwo2.Net.JsonUTF8Request;
import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainBiografia extends Activity {
    private WebView webViewId;
    private ProgressBar progress;
	String respuesta;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.facebook_view);
		 ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "configItems", MODE_PRIVATE);
         String imagen_boton_atras=complexPreferences.getString("imagen_boton_atras");
         String color_letra = (String) getIntent().getSerializableExtra("color_letra");
         String fondo_pantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
         ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
         // getDir returns a folder path with no trailing separator, so the file name in the extra
         // must start with one for the URL to point inside that folder.
         imagenFondo.loadUrl("file://" + this.getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + fondo_pantalla);
         RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
         // Stored colors carry no leading '#', so "FF0000" becomes "#FF0000". Color.parseColor
         // throws on any other format.
         colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));
         ResizableImageView back= (ResizableImageView) findViewById(R.id.facebook_back);
         // An empty setting falls back to the bundled back arrow. Any other value is loaded as a
         // file from the same private folder as the background.
         if (imagen_boton_atras.equals("")){
             back.setBackgroundResource(R.mipmap.backs);
         }else {
             back.loadUrl("file://" + this.getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + imagen_boton_atras);
         }
         back.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 finish();
             }
         });
         TextView fb_titulov = (TextView) findViewById(R.id.fb_tituloview);
         fb_titulov.setText("Biografía");
         fb_titulov.setTextColor(Color.parseColor("#"+color_letra));
         
		progress = (ProgressBar) findViewById(R.id.progressBarfb);
		webViewId = (WebView) findViewById(R.id.webViewfb);
        
        // Called last, so progress and webViewId are already assigned when either listener fires.
        loadHtml();
		
	}
	
	
	private void loadHtml() {

		String finalUrl = getResources().getString(R.string.obtenerHtml);
		File cacheDir = new File(getCacheDir(), "Html");
		DiskBasedCache cache = new DiskBasedCache(cacheDir);
		Network network = new BasicNetwork(new HurlStack());
		// A private queue with its own disk cache under cacheDir/Html. It is stopped inside
		// whichever listener runs first, so it lives for this one request only.
		final RequestQueue queue = new RequestQueue(cache, network);
		JsonUTF8Request request = new JsonUTF8Request(Request.Method.POST, finalUrl,new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Volley delivers responses on the main thread, so views can be changed directly
				// here.
				queue.stop();
                progress.setVisibility(View.GONE);
				try {
					JSONObject obj = new JSONObject(response);
					// Without an "html" key nothing is loaded and the WebView stays empty. A JSON
					// parse failure is also swallowed, with no dialog.
					if (obj.has("html")) {
						String responseString = obj.getString("html");
						// 0 is a fully transparent color, so the background image shows through
						// the page.
						webViewId.setBackgroundColor(0);
						// With a null base URL, relative links in the fragment have no origin to
						// resolve against.
						webViewId.loadDataWithBaseURL(null,responseString, "text/html", "utf-8", null);
					}
				} catch (Exception e) {

				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				queue.stop();
				progress.setVisibility(View.GONE);
				new dialogoAlerta(MainBiografia.this, "Error", "\nNo se pudo cargar la Biografía\n", false).mensaje();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				// The server receives this fixed bundle id, not the value of getPackageName().
				params.put("bundle_id", "com.dorraRia.LaOneTwo2");
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// Declares the body built from getParams as form-encoded fields.
				params.put("Content-Type", "application/x-www-form-urlencoded");
				return params;
			}
		};

		queue.add(request);
		// Also clears this queue's disk cache in cacheDir/Html.
		queue.add(new ClearCacheRequest(cache, null));
		queue.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Marks the app as active while this screen is shown; onPause writes false again. commit
		// writes synchronously.
		SharedPreferences sp = this.getSharedPreferences("estado_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("active", true);
		ed.commit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences sp = this.getSharedPreferences("estado_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("active", false);
		ed.commit();
	}



}
