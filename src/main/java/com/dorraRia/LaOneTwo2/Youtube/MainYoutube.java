/*
 * Lists a YouTube channel's latest uploads page by page, using the YouTube Data API search
 * endpoint built from the saved yt_key and yt_id, and opens the player for a tapped row. The
 * PagingListView triggers loadVideos, which adds the stored nextPageToken to the base URL, parses
 * the items into YoutubeVideoModel objects and returns them through onFinishLoading. Whether an
 * answer carries a token decides if more pages are requested. Styling comes from preferences and
 * intent extras, and the click handler forwards the extras to the player. onStart and onStop keep
 * the shared "active" flag.
 */
package com.dorraRia.LaOneTwo2.Youtube;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.dorraRia.LaOneTwo2.Musica.controls.Controls;
import com.dorraRia.LaOneTwo2.Net.JsonUTF8Request;
import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;
import com.paging.listview.PagingListView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*************************************************************************************
 * PROYECTO: Archivo La 102
 * CLASE: MainYoutube
 * COMENTARIOS: CLASE QUE MUESTRA LA PANTALLAS DE VIDEOS YOUTUBE
 * <p/>
 **************************************************************************************/

public class MainYoutube extends Activity {

    private PagingListView listView;
    private YoutubeVideoAdapter adapter;
    /**
     * null means either the first page or no further pages; it is updated from each answer's
     * nextPageToken.
     */
    private String nextPageToken = null;
    /**
     * Base search URL: results ordered by date, 20 per page, with the snippet and id parts; built
     * once in onCreate.
     */
    private String URL;
    private ResizableImageView back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //verifica si tiene conexion a internet
        dialogoAlerta conexionIternet = new dialogoAlerta(this, "No tienes Internet", "Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión", false);
        // Without a connection nothing below runs, so the list is never created and no request is
        // made.
        if (conexionIternet.verificarConexion()) {
            setContentView(R.layout.fragment_youtube);

            final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "configItems", 0);


            // Final so that the click listener can forward both values to the player.
            final String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
            final String colorLetra = (String) getIntent().getSerializableExtra("color_letra");

            ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
            imagenFondo.loadUrl("file://" + this.getDir(getResources().getString(R.string.folder), 0) + fondoPantalla);


            RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
            colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));

            String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");
            //carga imagen local
            back = (ResizableImageView) findViewById(R.id.facebook_back);
            if (imagen_boton_atras.equals("")) {
                back.setBackgroundResource(R.mipmap.backs);
            } else {
                back.loadUrl("file://" + this.getDir(getResources().getString(R.string.folder), 0) + imagen_boton_atras);
            }

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            TextView yt_titulo = (TextView) findViewById(R.id.youtube_titulo);
            yt_titulo.setText("Videos");
            yt_titulo.setTextColor(Color.parseColor("#" + colorLetra));

            // Key and channel id are read only here, so a preference change takes effect only in a
            // newly created activity.
            URL = "https://www.googleapis.com/youtube/v3/search?key=" + complexPreferences.getString("yt_key") + "&channelId=" + complexPreferences.getString("yt_id") + "&part=snippet,id&order=date&maxResults=20";
            listView = (PagingListView) findViewById(R.id.list_youtube);
            adapter = new YoutubeVideoAdapter(listView);
            listView.setAdapter(adapter);
            // Starting with hasMoreItems true is what makes the list call onLoadMoreItems for the
            // first page.
            listView.setHasMoreItems(true);

            listView.setPagingableListener(new PagingListView.Pagingable() {
                @Override
                public void onLoadMoreItems() {
                    loadVideos();
                }
            });
            // evento onclick del listview
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    // The bounds check comes before getItem, so positions beyond the loaded rows
                    // do nothing.
                    if (position < adapter.getItems().size()) {
                        Controls.pauseControl(getApplicationContext());
                        YoutubeVideoModel video = (YoutubeVideoModel) listView.getAdapter().getItem(position);
                        Intent intent = new Intent(MainYoutube.this, YoutubePlayerViewActivity.class);
                        intent.putExtra("videoId", video.getVideoId());
                        // playlistId is null for results whose id has no playlistId; the player
                        // cues whichever ids are non-null.
                        intent.putExtra("playlistId", video.getPlayListId());
                        intent.putExtra("color_letra", colorLetra);
                        intent.putExtra("fondo_pantalla", fondoPantalla);
                        startActivity(intent);
                    }
                }
            });

        }
        }


    /**
     * Builds the page URL and loads it; with token "XYZ" the request goes to URL +
     * "&pageToken=XYZ", and with a null token to URL alone.
     */
    private void loadVideos() {
        String finalUrl = URL;
        if (nextPageToken != null) {
            finalUrl += "&pageToken=" + nextPageToken;
        }

        // Each load builds its own queue over a disk cache in the "Youtube" folder under the cache
        // directory.
        File f = new File(getCacheDir(), "Youtube");
        DiskBasedCache cache = new DiskBasedCache(f);
        Network network = new BasicNetwork(new HurlStack());
        final RequestQueue requestQueue = new RequestQueue(cache, network);

        JsonUTF8Request request = new JsonUTF8Request(Request.Method.GET, finalUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The queue is stopped before parsing, since parsing needs no network.
                        requestQueue.stop();
                        try {
                            ArrayList<YoutubeVideoModel> videos = new ArrayList<>();
                            JSONObject obj = new JSONObject(response);
                            // A missing token clears the cursor, so hasMoreItems below becomes
                            // false and the list stops asking.
                            if (obj.has("nextPageToken")) {
                                nextPageToken = obj.getString("nextPageToken");
                            } else {
                                nextPageToken = null;
                            }
                            JSONArray items = obj.getJSONArray("items");
                            for (int i = 0; i < items.length(); i++) {
                                YoutubeVideoModel video = new YoutubeVideoModel();
                                // parse throws JSONException for an item lacking id, snippet or a
                                // medium thumbnail, which abandons the whole page.
                                video.parse(items.getJSONObject(i));
                                videos.add(video);
                            }
                            boolean hasMoreItems = nextPageToken != null;
                            listView.onFinishLoading(hasMoreItems, videos);
                        } catch (JSONException e) {
                            // A parse failure is only logged; the list gets no onFinishLoading
                            // call for this page.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                // A network error ends paging: hasMoreItems false with a null list.
                listView.onFinishLoading(false, null);
            }
        });
        requestQueue.add(request);
        // ClearCacheRequest empties the "Youtube" cache folder, so answers are not reused between
        // loads.
        requestQueue.add(new ClearCacheRequest(cache, null));
        requestQueue.start();

    }

    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences sp = getSharedPreferences("estado_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        // Marks the app as visible; commit writes synchronously.
        ed.putBoolean("active", true);
        ed.commit();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences sp = getSharedPreferences("estado_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        // The next screen's onStart normally runs before this onStop, so when opening the player
        // the flag can end false.
        ed.putBoolean("active", false);
        ed.commit();
    }
}
