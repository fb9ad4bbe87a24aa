/*
 * Shows an Instagram account's recent posts in a paging grid, styled from intent extras and the
 * "configItems" preferences. onCreate builds the screen only if the connection check passes. The
 * nextUrl field starts as the first page URL, and each call to loadMedia fetches it and replaces
 * it with pagination.next_url. The grid is told there is more to load only while that URL is not
 * empty. Tapping a post that has a video opens InstagramVideoWebView with the same styling extras.
 */
package com.dorraRia.LaOneTwo2.Instagram;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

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
import com.paging.gridview.PagingGridView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Las publicaciones recientes de la cuenta insta_id en una grilla que pide la página siguiente
 * (pagination.next_url) al llegar al final; un video se abre en InstagramVideoWebView.
 */
public class MainInstagram extends Activity
{
	private PagingGridView gridView;
	private InstagramAdapter adapter;
	private String nextUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// If verificarConexion returns false, no layout is set and the rest of onCreate is
		// skipped.
		dialogoAlerta conexionIternet = new dialogoAlerta(this, "No tienes Internet", "Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión", false);
		if (conexionIternet.verificarConexion())
		{
			setContentView(R.layout.fragment_instagram);
			ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "configItems", 0);

			final String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
			final String colorLetra = (String) getIntent().getSerializableExtra("color_letra");

			ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
			// Background is a file in the app-private folder named by R.string.folder; the file
			// name from the extra is appended to the folder path.
			imagenFondo.loadUrl("file://" + getDir(getResources().getString(R.string.folder), 0) + fondoPantalla);

			RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
			// The stored color has no "#", so for example "1A2B3C" is parsed as "#1A2B3C"; a value
			// parseColor cannot read throws IllegalArgumentException.
			colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));

			String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");
			ResizableImageView back = (ResizableImageView) findViewById(R.id.instagram_back);
			// An empty setting uses the built-in back icon; otherwise the named file is loaded
			// from the same private folder.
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

			TextView titulo = (TextView) findViewById(R.id.instagram_titulo);
			titulo.setText("Instagram");
			titulo.setTextColor(Color.parseColor("#" + colorLetra));

			// First page URL, built from the account id and client id in preferences; every later
			// URL comes from the previous response.
			nextUrl = "https://api.instagram.com/v1/users/" + complexPreferences.getString("insta_id")
					+ "/media/recent/?client_id=" + complexPreferences.getString("insta_client_id");

			gridView = (PagingGridView) findViewById(R.id.gridview);
			adapter = new InstagramAdapter();
			gridView.setAdapter(adapter);
			// Without this flag the grid never asks for its first page.
			gridView.setHasMoreItems(true);
			gridView.setPagingableListener(new PagingGridView.Pagingable()
			{
				@Override
				public void onLoadMoreItems()
				{
					loadMedia();
				}
			});

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// A null or empty video marks a post without a video, and tapping it does
					// nothing.
					String video = adapter.getItem(position).getVideo();
					if (video != null && !video.equals(""))
					{
						Intent intent = new Intent(MainInstagram.this, InstagramVideoWebView.class);
						intent.putExtra("video", video);
						// The styling extras are passed on so the video screen uses the same
						// colors and background.
						intent.putExtra("color_letra", colorLetra);
						intent.putExtra("fondo_pantalla", fondoPantalla);
						startActivity(intent);
					}
				}
			});
		}
	}

	/**
	 * Fetches whatever nextUrl holds at call time; the response callback then overwrites it for
	 * the next page.
	 */
	private void loadMedia()
	{
		File cacheDir = new File(getCacheDir(), "Instagram");
		DiskBasedCache cache = new DiskBasedCache(cacheDir);
		Network network = new BasicNetwork(new HurlStack());
		RequestQueue queue = new RequestQueue(cache, network);

		// One queue and one disk cache in the "Instagram" cache folder per page request; the
		// callbacks stop the queue.
		JsonUTF8Request request = new JsonUTF8Request(Request.Method.GET, nextUrl, new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				queue.stop();
				try
				{
					JSONObject obj = new JSONObject(response);
					ArrayList<InstagramModel> media = new ArrayList<>();
					JSONArray data = obj.getJSONArray("data");
					for (int i = 0; i < data.length(); i++)
					{
						InstagramModel model = new InstagramModel();
						model.parse(data.getJSONObject(i));
						media.add(model);
					}
					// optString gives "" when next_url is absent, as on the last page. A missing
					// "pagination" object throws instead, and the grid is never told loading
					// finished.
					nextUrl = obj.getJSONObject("pagination").optString("next_url");
					// Non-empty next_url means more pages: for example "" passes false and the
					// grid stops paging after adding this batch.
					gridView.onFinishLoading(!nextUrl.equals(""), media);
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				queue.stop();
				// On a network error the queue stops and an alert is shown; the grid gets no
				// onFinishLoading call.
				dialogoAlerta alert = new dialogoAlerta(MainInstagram.this, "Error", "\nNo se pudieron cargar las publicaciones\n", false);
				alert.mensaje();
			}
		});

		queue.add(request);
		// Also queues a request that empties this queue's disk cache.
		queue.add(new ClearCacheRequest(cache, null));
		queue.start();
	}
}
