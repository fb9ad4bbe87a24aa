/*
 * Shows a paged list of premium videos fetched from a server endpoint, styled from saved
 * configuration and intent extras, and opens the YouTube player for a tapped row. onCreate builds
 * the screen only when the connection check passes; otherwise no layout is set. The PagingListView
 * calls loadVideos whenever it wants more rows. loadVideos appends the stored next_id cursor to
 * the request URL, parses the JSON answer into models and hands them back through onFinishLoading,
 * which also tells the list whether to keep asking. onStart and onStop set a shared "active" flag
 * in the "estado_app" preferences.
 */
package com.dorraRia.LaOneTwo2.VideosPremium;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.dorraRia.LaOneTwo2.Administracion.modulospremium.videosPremium.videosPremiumModel;
import com.dorraRia.LaOneTwo2.Dialogs.dialogoAlerta;
import com.dorraRia.LaOneTwo2.Musica.controls.Controls;
import com.dorraRia.LaOneTwo2.Net.JsonUTF8Request;
import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;
import com.dorraRia.LaOneTwo2.Youtube.YoutubePlayerViewActivity;
import com.paging.listview.PagingListView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**************************************************************************************
 * PROYECTO: Archivo La 102
 * CLASE: videosPremiumUser
 * COMENTARIOS: CLASE PRINCIPAL QUE PINTA LA VISTA Y LOS DATOS DONDE SE GUARDA EL VIDEO DEL USUARIO
 * <p/>
 **************************************************************************************/
public class videosPremiumUser extends Activity {

    /**
     * Paging list whose load-more listener drives loadVideos; each parsed page is handed back to
     * it through onFinishLoading.
     */
    private PagingListView listView;
    /**
     * Holds the loaded rows; the click handler compares positions against its item count before
     * starting the player.
     */
    private videosPremiumUserAdapter adapter;
    //arraylist de modelo que contiene los datos del usuario
    private ArrayList<videosPremiumModel> videos;
    /**
     * Paging cursor kept as a ready-made query fragment: empty before the first page, then
     * "&next_id=N" after each full page of 20.
     */
    private String next_id = "";
    /**
     * URL of the latest request, rebuilt on every loadVideos call.
     */
    private String finalUrl;
    private EditText et_url;
    private ImageView iv_add;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //verifica si tiene conexion a internet
        dialogoAlerta conexionIternet = new dialogoAlerta(this, "No tienes Internet", "Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión", false);
        // All setup depends on verificarConexion: when it returns false the activity gets no
        // content view and no list, so no loading ever starts.
        if (conexionIternet.verificarConexion()) {
            setContentView(R.layout.activity_videosuserpremium);

            // Saved app styling under "configItems", mode 0; the bar color and back image name are
            // read from it below.
            final ComplexPreferences complexPreferences = ComplexPreferences
                    .getComplexPreferences(this, "configItems", 0);

            // Both extras are read as Serializable and cast, so the caller must put Strings under
            // these keys.
            String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
            final String colorLetra = (String) getIntent().getSerializableExtra("color_letra");


            ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
            // Images are loaded from the app's private folder named by R.string.folder, with the
            // stored file name appended straight after the directory path.
            imagenFondo.loadUrl("file://" + this.getDir(getResources().getString(R.string.folder), 0) + fondoPantalla);

            RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
            // Stored colors are hex without the leading '#', so "FF0000" becomes "#FF0000" before
            // parsing.
            colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));


            String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");
            //carga imagen local
            ResizableImageView back = (ResizableImageView) findViewById(R.id.facebook_back);
            // An empty stored name means no custom back image, so the bundled backs mipmap is used
            // instead.
            if (imagen_boton_atras.equals("")) {
                back.setBackgroundResource(R.mipmap.backs);
            } else {
                back.loadUrl("file://" + this.getDir(getResources().getString(R.string.folder), 0) + imagen_boton_atras);
            }

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back image only closes this screen, returning to whatever launched it.
                    finish();
                }
            });

            TextView yt_titulo = (TextView) findViewById(R.id.youtube_titulo);
            yt_titulo.setText("Videos Premium");
            yt_titulo.setTextColor(Color.parseColor("#" + colorLetra));

            et_url = (EditText) findViewById(R.id.et_Username);
            iv_add = (ImageView) findViewById(R.id.iv_add);


            listView = (PagingListView) findViewById(R.id.list);
            adapter = new videosPremiumUserAdapter(listView);
            listView.setAdapter(adapter);
            // loadVideos is reached only through the paging listener below, so starting with
            // hasMoreItems true is what lets the first page be requested.
            listView.setHasMoreItems(true);

            listView.setPagingableListener(new PagingListView.Pagingable() {
                @Override
                public void onLoadMoreItems() {
                    loadVideos();
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    // Calls Controls.pauseControl before leaving for the player screen.
                    Controls.pauseControl(getApplicationContext());
                    videosPremiumModel video = (videosPremiumModel) listView.getAdapter().getItem(position);
                    // Only positions inside the loaded items start the player; the row's id from
                    // getId_yt goes out as the "videoId" extra, with no color or background
                    // extras.
                    if (position < adapter.getItems().size()) {
                        Intent intent = new Intent(videosPremiumUser.this, YoutubePlayerViewActivity.class);
                        intent.putExtra("videoId", video.getId_yt());
                        startActivity(intent);

                    }

                }


            });

        }

    }


    /**
     * Fetches one page and reports it to the list. With next_id "&next_id=40" the URL is the
     * obtenerVideosPremium string, then the package name, then "&next_id=40"; before the first
     * full page only the first two parts are used.
     */
    private void loadVideos() {

        if (next_id.equals("")) {
            finalUrl = getResources().getString(R.string.obtenerVideosPremium) + "com.dorraRia.LaOneTwo2";
        } else {
            finalUrl = getResources().getString(R.string.obtenerVideosPremium) + "com.dorraRia.LaOneTwo2" + next_id;
        }

        // Each load builds its own queue and disk cache in the "VideosUserPremium" folder under
        // the cache directory. The queue is stopped once its answer arrives.
        File f = new File(getCacheDir(), "VideosUserPremium");
        DiskBasedCache cache = new DiskBasedCache(f);
        Network network = new BasicNetwork(new HurlStack());
        final RequestQueue requestQueue = new RequestQueue(cache, network);

        JsonUTF8Request request = new JsonUTF8Request(Request.Method.GET, finalUrl,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A fresh list per response, so each onFinishLoading call receives
                            // only that page's rows.
                            videos = new ArrayList<>();
                            JSONObject obj = new JSONObject(response);
                            if (obj.has("cantidad")) {
                                int cantidadPaginacion = Integer.parseInt(obj.getString("cantidad"));
                                // A count of exactly 20 is read as a full page: the cursor is
                                // saved and the list is told more may follow. Any other nonzero
                                // count is the last page (hasMore false), and so is a count of 0,
                                // with no rows. No "cantidad" key makes no onFinishLoading call.
                                if (cantidadPaginacion == 20) {
                                    // next_id arrives as a string and is reparsed to int, so "40"
                                    // gives "&next_id=40"; it is stored before the rows are
                                    // parsed.
                                    next_id = "&next_id=" + Integer.parseInt(obj.getString("next_id"));
                                    JSONArray items = obj.getJSONArray("videos");
                                    for (int i = 0; i < items.length(); i++) {
                                        videosPremiumModel videoindividual = new videosPremiumModel();
                                        // parse reads each JSON entry into its model; a
                                        // JSONException here abandons the whole page.
                                        videoindividual.parse(items.getJSONObject(i));
                                        videos.add(videoindividual);
                                    }
                                    listView.onFinishLoading(true, videos);
                                } else if (cantidadPaginacion != 0) {
                                    JSONArray items = obj.getJSONArray("videos");
                                    for (int i = 0; i < items.length(); i++) {
                                        videosPremiumModel videoindividual = new videosPremiumModel();
                                        videoindividual.parse(items.getJSONObject(i));
                                        videos.add(videoindividual);
                                    }
                                    listView.onFinishLoading(false, videos);
                                } else {
                                    listView.onFinishLoading(false, videos);
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed answer is only logged; the list gets no onFinishLoading
                            // call for that page.
                            e.printStackTrace();
                        }
                        requestQueue.stop();
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the queue is stopped; onFinishLoading is not called.
                requestQueue.stop();
            }
        });
        requestQueue.add(request);
        // ClearCacheRequest empties this folder's disk cache, so answers are not reused between
        // loads.
        requestQueue.add(new ClearCacheRequest(cache, null));
        requestQueue.start();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the app as visible in "estado_app"; commit writes synchronously before onStart
        // returns.
        SharedPreferences sp = getSharedPreferences("estado_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", true);
        ed.commit();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the same flag. When moving between these screens the next activity's onStart
        // normally runs before this onStop, so the flag can end false while a screen is still
        // visible.
        SharedPreferences sp = getSharedPreferences("estado_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", false);
        ed.commit();
    }
}
