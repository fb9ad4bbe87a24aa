/*
 * Lists the photo albums returned by a server and opens FotosBackenDetail with the tapped album's
 * photo URLs. After the connectivity check, onCreate builds the header from intent extras and
 * "configItems" preferences. It then attaches an empty FotosBackendAdapter to a PagingListView
 * that reports more items, so the list's paging callback triggers loadEventos. loadEventos posts
 * to the URL from the fotos_backend string resource, parses each entry of "albums" into a
 * FotosBackendModel and passes the batch to the list through onFinishLoading. onStart and onPause
 * toggle the shared "active" flag.
 */
package com.dorraRia.LaOneTwo2.FotosBackend;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class MainFotosBackend extends Activity {

    private FotosBackendAdapter adapter;
    private PagingListView listView;
    private String url_eventos;
    private ResizableImageView back;
    private TextView eventos_titulo;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        dialogoAlerta conexionIternet = new dialogoAlerta(this, "No tienes Internet", "Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión", false);


        if(conexionIternet.verificarConexion()) {
            setContentView(R.layout.fragment_fotosbackend);
            url_eventos = getResources().getString(R.string.fotos_backend);

            final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(MainFotosBackend.this, "configItems", MODE_PRIVATE);


            final String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
            final String colorLetra = (String) getIntent().getSerializableExtra("color_letra");

            ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
            imagenFondo.loadUrl("file://" + getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + fondoPantalla);

            RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
            colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));

            String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");
            back = (ResizableImageView) findViewById(R.id.facebook_back);
            if (imagen_boton_atras.equals("")) {
                back.setBackgroundResource(R.mipmap.backs);
            } else {
                back.loadUrl("file://" + getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + imagen_boton_atras);
            }
            back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });


            TextView yt_titulo = (TextView) findViewById(R.id.youtube_titulo);
            yt_titulo.setText("Fotos");
            yt_titulo.setTextColor(Color.parseColor("#" + colorLetra));


            listView = (PagingListView) findViewById(R.id.list);
            adapter = new FotosBackendAdapter(listView);
            listView.setAdapter(adapter);
            // Starting with more items reported is what makes the list call onLoadMoreItems and so
            // fetch the albums. Nothing else in the class calls loadEventos.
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


                    // Rows at or beyond the number of loaded albums are ignored. This includes a
                    // loading row that the paging list may show.
                    if (position < adapter.getItems().size()) {

                        FotosBackendModel foto = (FotosBackendModel) listView.getAdapter().getItem(position);

                        Intent intent = new Intent(MainFotosBackend.this, FotosBackenDetail.class);
                        // The URL array may be null if the album JSON had no "fotos". The
                        // background name and text color are passed on unchanged, so the detail
                        // screen and pager match this one.
                        intent.putExtra("fotos", foto.getFotos());
                        intent.putExtra("color_letra", colorLetra);
                        intent.putExtra("fondo_pantalla", fondoPantalla);

                        startActivity(intent);
                    }
                }
            });
        }
	}

    /**
     * Each call builds its own RequestQueue, with a disk cache rooted directly in the app's cache
     * directory and HurlStack as the HTTP client. The queue is started after both requests are
     * added and is stopped from whichever listener fires.
     */
    private void loadEventos() {
        String finalUrl = url_eventos;
        // Instantiate the cache
        File cacheDir = new File(this.getCacheDir(), "");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        // Set up the network to use HttpURLConnection as the HTTP client.
        Network network = new BasicNetwork(new HurlStack());

        // Instantiate the RequestQueue with the cache and network.
        RequestQueue queue = new RequestQueue(cache, network);

        JsonUTF8Request request = new JsonUTF8Request(Request.Method.POST, finalUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stopping here ends this call's dispatcher threads, because the queue is used for
                // this one request only.
                queue.stop();
                try {
                    ArrayList<FotosBackendModel> fotos = new ArrayList<FotosBackendModel>();
                    JSONObject obj = new JSONObject(response);

                    if (obj.has("status")) {

                        // Only the string "true" counts as success. Any other status shows the
                        // no-albums dialog, and a response with no status shows a toast. In both
                        // cases fotos stays empty.
                        if(obj.getString("status").equals("true")) {

                            JSONArray items = obj.getJSONArray("albums");
                            for (int i = 0; i < items.length(); i++) {
                                FotosBackendModel foto = new FotosBackendModel();
                                foto.parse(items.getJSONObject(i));
                                fotos.add(foto);
                            }
                        } else {

                            dialogoAlerta alert = new dialogoAlerta(MainFotosBackend.this, "Aviso", "\n"+ "No hay álbumes cargados"+"\n", false);
                            alert.mensaje();

                        }
                    } else {
                        Toast.makeText(MainFotosBackend.this, "Error al comunicarse con el Servidor", Toast.LENGTH_SHORT).show();
                    }

                    // It is reached for every parseable response, empty or not. The false argument
                    // goes with the batch parsed here.
                    listView.onFinishLoading(false, fotos);

                } catch (JSONException e) {
                    // A response that is not valid JSON, or whose albums break parsing, ends here
                    // without calling onFinishLoading or showing any message.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                // A null item list is passed on failure, and an error dialog follows.
                listView.onFinishLoading(false, null);
                new dialogoAlerta(MainFotosBackend.this, "Error", "\nNo se pudieron cargar los álbumes\n", false).mensaje();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // bundle_id is the only form parameter sent with the POST.
                Map<String, String> params = new HashMap<>();
                params.put("bundle_id", "com.dorraRia.LaOneTwo2");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        queue.add(request);
        // Queues a ClearCacheRequest on the same DiskBasedCache, which wipes the entries that
        // cache holds.
        queue.add(new ClearCacheRequest(cache, null));
        // Nothing is dispatched until start, so the order of the two add calls above does not race
        // with the network.
        queue.start();

    }
    protected void onStart() {
        super.onStart();

        SharedPreferences sp = getSharedPreferences("estado_app", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", true);
        ed.commit();

    }
    protected void onPause() {
        super.onPause();

        // This mirrors onStart; the false value is written on every pause.
        SharedPreferences sp = getSharedPreferences("estado_app", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", false);
        ed.commit();

    }

}
