/*
 * Shows the comments on one Facebook object in a paging list, fetched from the Graph API with
 * Volley. onCreate first checks connectivity; only when it passes does it theme the screen, build
 * the first request URL from the intent's "id" extra and a stored token, and attach a paging
 * listener. Each time the list asks for more rows, loadComentarios fetches one page, parses each
 * comment into a FacebookComentariosModel and hands the batch to the list. The "next" URL from
 * each response is kept in nextPageToken, so successive loads walk the pages in order. onStart and
 * onPause keep an "active" flag in the "estado_app" preferences.
 */
package com.dorraRia.LaOneTwo2.Facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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
import com.paging.listview.PagingListView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookComentarios extends Activity {

    /**
     * Owns the rows: loadComentarios appends each parsed page through onFinishLoading.
     */
    private PagingListView listView;
    private FacebookAdapterComentarios adapter;
    /**
     * Full URL of the next page, taken from the last response's paging.next; null until the first
     * page has been parsed.
     */
    private String nextPageToken = null;
    /**
     * Starts as the URL built in onCreate and is overwritten by nextPageToken before each later
     * load.
     */
    private String finalurl;
    private ResizableImageView back;
    private TextView fb_titulo;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this check fails, no content view is set and no listener is attached, so nothing is
        // ever loaded.
        dialogoAlerta conexionIternet = new dialogoAlerta(this, "No tienes Internet", "Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión", false);
        if (conexionIternet.verificarConexion()) {

            setContentView(R.layout.facebookcomentarios);

            ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(
                    FacebookComentarios.this, "configItems", MODE_PRIVATE);

            String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");

            back = (ResizableImageView) findViewById(R.id.facebook_back);
            // An empty value selects the bundled back image; otherwise the name is a file inside
            // the app's private directory named by R.string.folder.
            if (imagen_boton_atras.equals("")) {
                back.setBackgroundResource(R.mipmap.backs);
            } else {
                back.loadUrl("file://" + getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + imagen_boton_atras);
            }
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FacebookComentarios.this.finish();
                }
            });

            //Colores
            String color_letra = (String) getIntent().getSerializableExtra("color_letra");

            //resources
            String fondo_pantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");

            ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
            imagenFondo.loadUrl("file://" + getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + fondo_pantalla);

            // Asking for the "comments" field makes the first response wrap the comments in a
            // "comments" object, which the second branch in loadComentarios handles.
            finalurl = "https://graph.facebook.com/v2.2/"
                    + (String) getIntent().getSerializableExtra("id")
                    + "?fields=comments&access_token="
                    + complexPreferences.getString("fb_secret");


            fb_titulo = (TextView) findViewById(R.id.fb_titulo);
            // The colour extra is hex without '#', e.g. "FFFFFF" becomes "#FFFFFF";
            // Color.parseColor throws IllegalArgumentException on anything it cannot parse.
            fb_titulo.setTextColor(Color.parseColor("#" + color_letra));
            fb_titulo.setText("Comentarios");


            //Barra
            RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
            colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));

            listView = (PagingListView) findViewById(R.id.list);

            adapter = new FacebookAdapterComentarios(listView);
            listView.setAdapter(adapter);
            // onCreate never calls loadComentarios directly; the first page is requested through
            // the listener below once the list asks for items.
            listView.setHasMoreItems(true);
            listView.setPagingableListener(new PagingListView.Pagingable() {
                @Override
                public void onLoadMoreItems() {
                    loadComentarios();
                }
            });

        }
    }

    /**
     * Fetches one page of comments and reports it to listView, which then decides whether to ask
     * for another.
     */
    private void loadComentarios() {
        if (nextPageToken != null) {
            finalurl = nextPageToken;
        }
        // A new cache-backed queue is built on every call and stopped in whichever callback runs,
        // so no queue outlives its request.
        File cacheDir = new File(getCacheDir(), "Comentarios");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        Network network = new BasicNetwork(new HurlStack());
        final RequestQueue queue = new RequestQueue(cache, network);
        JsonUTF8Request request = new JsonUTF8Request(Request.Method.GET, finalurl,
                new Response.Listener<String>() {
                    // Belongs to this listener instance, so it starts false for each request and
                    // stays false if the response holds neither "data" nor "comments".
                    boolean hasMoreVideos;

                    @Override
                    public void onResponse(String response) {
                        queue.stop();

                        try {
                            ArrayList<FacebookComentariosModel> fotos = new ArrayList<FacebookComentariosModel>();
                            JSONObject obj = new JSONObject(response);
                            // Later pages come from the paging.next URL and put the comments at
                            // the top level under "data"; if "paging" is missing, getJSONObject
                            // throws and the catch below skips onFinishLoading.
                            if (obj.has("data")) {
                                JSONArray items = obj.getJSONArray("data");
                                for (int i = 0; i < items.length(); ++i) {
                                    FacebookComentariosModel coment = new FacebookComentariosModel();
                                    coment.parse(items.getJSONObject(i));
                                    fotos.add(coment);
                                }
                                JSONObject paging = obj.getJSONObject("paging");
                                if (paging.has("next")) {
                                    hasMoreVideos = true;
                                    nextPageToken = paging.getString("next");
                                } else {
                                    hasMoreVideos = false;
                                }
                            }
                            if (obj.has("comments")) {
                                JSONObject post = obj.getJSONObject("comments");
                                JSONObject paging = post.getJSONObject("paging");
                                if (paging.has("next")) {
                                    hasMoreVideos = true;
                                    nextPageToken = paging.getString("next");
                                } else {
                                    hasMoreVideos = false;
                                }
                                JSONArray items = post.getJSONArray("data");
                                for (int i = 0; i < items.length(); ++i) {
                                    FacebookComentariosModel coment = new FacebookComentariosModel();
                                    coment.parse(items.getJSONObject(i));
                                    fotos.add(coment);
                                }
                            }

                            // Appends the batch and, with false, stops further onLoadMoreItems
                            // calls.
                            listView.onFinishLoading(hasMoreVideos, fotos);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                // Any network or HTTP error ends paging with no new rows.
                listView.onFinishLoading(false, null);
            }
        });
        queue.add(request);
        // Queued after the page request, this clears the "Comentarios" disk cache; its callback is
        // null.
        queue.add(new ClearCacheRequest(cache, null));

        queue.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both activities in this package write the same "active" key, true here and false in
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
