/*
 * Shows a styled, paged list of events that is fetched from the server, and opens a detail screen
 * for the tapped event. All screen setup runs only when the connection check passes. After that,
 * styling comes from intent extras and from the "configItems" complex preferences. The paging list
 * asks for data through onLoadMoreItems, which calls loadEventos. loadEventos posts the bundle id,
 * parses the "eventos" array into models and hands them to the list. onStart and onStop keep an
 * "active" flag in the "estado_app" shared preferences.
 */
package com.dorraRia.LaOneTwo2.Eventos;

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
import com.paging.listview.PagingListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainEventos extends Activity {
	private PagingListView listView;
	private EventosAdapter adapter;
	private String url_eventos;
	private ResizableImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        dialogoAlerta conexionIternet = new dialogoAlerta(this,"No tienes Internet","Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión",false);
		// If verificarConexion returns false, no layout is set and no listeners are attached, so
		// the activity stays blank.
		if (conexionIternet.verificarConexion()) {
		setContentView(R.layout.fragment_eventos);
		url_eventos = getResources().getString(R.string.eventos_obtenereventos);
			// Lectura de preferencias de ComplexPreferences
		ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "configItems", 0);
			// Lectura de parametros del Intent
		final String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
		final String colorLetra = (String) getIntent().getSerializableExtra("color_letra");
		ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
		// The background file lives in the app-private directory named by R.string.folder, and the
		// file name comes from the "fondo_pantalla" extra.
		imagenFondo.loadUrl("file://" + getDir(getResources().getString(R.string.folder), 0) + fondoPantalla);
		RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
		// The stored color has no leading "#", so one is added: "FF0000" becomes "#FF0000".
		// Color.parseColor throws IllegalArgumentException for a malformed value.
		colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));
		String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");
		back = (ResizableImageView) findViewById(R.id.facebook_back);
			// An empty stored name falls back to the bundled back image; anything else is loaded
			// as a file from the same private directory.
			if (imagen_boton_atras.equals("")) {
				back.setBackgroundResource(R.mipmap.backs);
			} else {
				back.loadUrl("file://" + getDir(getResources().getString(R.string.folder), 0) + imagen_boton_atras);
			}
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		TextView yt_titulo = (TextView) findViewById(R.id.youtube_titulo);
		yt_titulo.setText("Eventos");
		yt_titulo.setTextColor(Color.parseColor("#" + colorLetra));
		listView = (PagingListView) findViewById(R.id.list);
		adapter = new EventosAdapter(listView);
		listView.setAdapter(adapter);
		// Marking that more items exist lets the list request its first page through
		// onLoadMoreItems.
		listView.setHasMoreItems(true);
		listView.setPagingableListener(new PagingListView.Pagingable() {
			@Override
			public void onLoadMoreItems() {
				loadEventos();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions at or beyond the adapter's item count have no model behind them, so
				// taps there are ignored.
				if (position < adapter.getItems().size()){
					EventosModel foto = (EventosModel) listView.getAdapter().getItem(position);
					Intent intent = new Intent(MainEventos.this, EventosDetail.class);
					intent.putExtra("fecha", foto.getFecha());
					intent.putExtra("coordenadas", foto.getCoordenadas());
					intent.putExtra("titulo", foto.getTitulo());
					intent.putExtra("descripcion", foto.getDescripcion());
					intent.putExtra("webview", foto.getWebView());
					// Color and background are passed on so the detail screen can style itself the
					// same way.
					intent.putExtra("color_letra",colorLetra);
					intent.putExtra("fondo_pantalla",fondoPantalla);
					startActivity(intent);
				}
			}
		});
		}
	}
	/**
	 * Each call builds its own RequestQueue with a disk cache under "Eventos" in the cache dir.
	 * The queue starts only after both requests are added, and either callback stops it.
	 */
	private void loadEventos() {
		String finalUrl = url_eventos;
		File cacheDir = new File(getCacheDir(), "Eventos");
		DiskBasedCache cache = new DiskBasedCache(cacheDir);
		Network network = new BasicNetwork(new HurlStack());
		final RequestQueue queue = new RequestQueue(cache, network);
		JsonUTF8Request request = new JsonUTF8Request(Request.Method.POST, finalUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Stopping the queue here ends this call's dispatch threads once its single
				// response arrives.
				queue.stop();
				try {
					ArrayList<EventosModel> fotos = new ArrayList<EventosModel>();
					// An empty body shows a notice, but an empty list is still passed on. A body
					// without an "eventos" key also yields an empty list, with no notice.
					if (!response.equals("")) {
						JSONObject obj = new JSONObject(response);
						if (obj.has("eventos")) {
							JSONArray items = obj.getJSONArray("eventos");
							for (int i = 0; i < items.length(); i++) {
								EventosModel foto = new EventosModel();
								foto.parse(items.getJSONObject(i));
								fotos.add(foto);
							}
						}
					} else {
						dialogoAlerta alert = new dialogoAlerta(MainEventos.this, "Aviso", "\nNo hay eventos cargados\n",false);
						alert.mensaje();
					}
					// The list always receives the parsed batch here, even when the batch is
					// empty.
					listView.onFinishLoading(false, fotos);
				} catch (JSONException e) {
					e.printStackTrace();
					new dialogoAlerta(MainEventos.this,"Error", "\nNo se pudieron cargar los Eventos\n",false).mensaje();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				queue.stop();
				dialogoAlerta alert = new dialogoAlerta(MainEventos.this,"Error", "\nNo se pudieron cargar los Eventos\n",false);
				alert.mensaje();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("bundle_id", "com.dorraRia.LaOneTwo2");
				return params;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Content-Type", "application/x-www-form-urlencoded");
				return params;
			}
		};
		queue.add(request);
		// The cache-clearing request is queued after the event request on the same queue.
		queue.add(new ClearCacheRequest(cache,null));
		queue.start();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// The flag is true while the activity is started; commit writes it synchronously.
		SharedPreferences sp = getSharedPreferences("estado_app",0);;
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("active", true);
		ed.commit();
	}
	@Override
	protected void onStop() {
		super.onStop();
		SharedPreferences sp = getSharedPreferences("estado_app",0);;
		SharedPreferences.Editor ed = sp.edit();
		// Set back to false when the activity is no longer visible.
		ed.putBoolean("active", false);
		ed.commit();
	}
}
