/*
 * Lists songs from the backend and controls playback. onCreate checks the connection, styles the
 * screen and wires the play/pause button, then loadCanciones posts the package name and the
 * premium flag. The raw answer is saved under "jsoncanciones" in the "alexisyfido" preferences
 * before UtilFunctions.listOfSongs builds the list shown by the adapter. The static fields let the
 * static ChangeAdapter, updateUI and changeButton reach the current screen's views; each of them
 * does nothing until its fields are set.
 */
package com.dorraRia.LaOneTwo2.Musica;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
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
import com.dorraRia.LaOneTwo2.Musica.controls.Controls;
import com.dorraRia.LaOneTwo2.Musica.util.DownloadInfo;
import com.dorraRia.LaOneTwo2.Musica.util.PlayerConstants;
import com.dorraRia.LaOneTwo2.Musica.util.UtilFunctions;
import com.dorraRia.LaOneTwo2.Net.JsonUTF8Request;
import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lista de canciones del backend ("premium" "NO" o "SI"): una canción sin bajar se descarga al
 * tocarla, una descargada se reproduce con SongService.
 */
public class MainMusica extends Activity
{
	/**
	 * Static, so the static methods below can reach the latest screen's adapter, list and views;
	 * they stay set after the activity finishes.
	 */
	private static DownloadInfoArrayAdapter adapter;
	private static List<DownloadInfo> canciones;
	private static TextView cancionActual;
	private static Button play;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		dialogoAlerta conexionIternet = new dialogoAlerta(this, "No tienes Internet", "Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión", false);
		// If the connection check fails, no layout is set and nothing below runs.
		if (conexionIternet.verificarConexion())
		{
			setContentView(R.layout.activity_musica);
			ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "configItems", 0);

			String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
			String colorLetra = (String) getIntent().getSerializableExtra("color_letra");

			ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
			imagenFondo.loadUrl("file://" + getDir(getResources().getString(R.string.folder), 0) + fondoPantalla);

			RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
			// Bar color is stored without "#", so "1A2B3C" is parsed as "#1A2B3C".
			colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));

			String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");
			ResizableImageView back = (ResizableImageView) findViewById(R.id.facebook_back);
			// An empty setting uses the built-in back icon; otherwise the named file is loaded
			// from the private folder.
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
			titulo.setText("Música");
			titulo.setTextColor(Color.parseColor("#" + colorLetra));

			cancionActual = (TextView) findViewById(R.id.tv_cancion_actual);
			cancionActual.setTextColor(Color.parseColor("#" + colorLetra));
			play = (Button) findViewById(R.id.bt_play);
			play.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// The shared paused flag chooses the action: paused resumes playback, playing
					// pauses it.
					if (PlayerConstants.SONG_PAUSED)
					{
						Controls.playControl(getApplicationContext());
					} else
					{
						Controls.pauseControl(getApplicationContext());
					}
				}
			});

			// The "premium" extra, for example "NO" or "SI", is sent as a form field.
			loadCanciones((String) getIntent().getSerializableExtra("premium"));
		}
	}

	private void loadCanciones(final String premium)
	{
		File cacheDir = new File(getCacheDir(), "Canciones");
		DiskBasedCache cache = new DiskBasedCache(cacheDir);
		Network network = new BasicNetwork(new HurlStack());
		RequestQueue queue = new RequestQueue(cache, network);

		JsonUTF8Request request = new JsonUTF8Request(Request.Method.POST, getResources().getString(R.string.obtenerCanciones), new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				queue.stop();
				// The answer is stored whole; commit writes it synchronously, before the list is
				// built on the next lines.
				SharedPreferences.Editor ed = getSharedPreferences("alexisyfido", 0).edit();
				ed.putString("jsoncanciones", response);
				ed.commit();

				canciones = UtilFunctions.listOfSongs(MainMusica.this);
				// Each successful load replaces both the static list and the static adapter.
				adapter = new DownloadInfoArrayAdapter(MainMusica.this, R.layout.file_download_row, canciones);
				((ListView) findViewById(R.id.list_canciones)).setAdapter(adapter);
				// Sets the button text from the current pause state once the list is shown.
				changeButton();
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				// On a network error the queue stops and an alert is shown; the list stays empty.
				queue.stop();
				dialogoAlerta alert = new dialogoAlerta(MainMusica.this, "Error", "\nNo se pudo cargar la lista de canciones\n", false);
				alert.mensaje();
			}
		})
		{
			@Override
			protected Map<String, String> getParams()
			{
				Map<String, String> params = new HashMap<>();
				// Form fields for the request: this app's package name and the premium flag
				// received by loadCanciones.
				params.put("bundle_id", "com.dorraRia.LaOneTwo2");
				params.put("premium", premium);
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError
			{
				Map<String, String> params = new HashMap<>();
				params.put("Content-Type", "application/x-www-form-urlencoded");
				return params;
			}
		};

		queue.add(request);
		queue.add(new ClearCacheRequest(cache, null));
		queue.start();
	}

	/** Vuelve a armar las filas, por ejemplo cuando termina una descarga. */
	public static void ChangeAdapter()
	{
		// Null until the first successful load, and then the call is skipped.
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	/** Muestra la canción que suena. */
	public static void updateUI()
	{
		// Index must be below the list size: with 3 songs, SONG_NUMBER 3 leaves the text
		// unchanged.
		if (cancionActual != null && canciones != null && PlayerConstants.SONG_NUMBER < canciones.size())
		{
			cancionActual.setText(canciones.get(PlayerConstants.SONG_NUMBER).getFilename());
		}
	}

	/** Muestra "Play" con la música en pausa y "Pausa" mientras suena. */
	public static void changeButton()
	{
		if (play != null)
		{
			// Does nothing until onCreate has found the button.
			play.setText(PlayerConstants.SONG_PAUSED ? "Play" : "Pausa");
		}
	}
}
