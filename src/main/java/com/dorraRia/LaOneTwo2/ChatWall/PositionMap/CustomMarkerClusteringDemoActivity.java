/*
 * Shows the last known position of each chat user as a named marker on a MapView. onCreate
 * forwards its state to the MapView, takes its map and initializes Maps, then calls
 * loadPosiciones. That method fetches a "usuarios" array through a one-off Volley queue, parses
 * each entry into a PositionMapModel, converts its latitude and longitude strings to doubles and
 * adds one marker per entry. onResume, onPause and onDestroy pass their calls on to the MapView.
 */
package com.dorraRia.LaOneTwo2.ChatWall.PositionMap;

import android.app.Activity;
import android.os.Bundle;

import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.dorraRia.LaOneTwo2.Net.JsonUTF8Request;
import com.dorraRia.LaOneTwo2.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mapa con la última posición de cada usuario del chat, un marcador con su nombre por usuario.
 */
public class CustomMarkerClusteringDemoActivity extends Activity {
    private MapView mapView;
    private GoogleMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_map);
        mapView = (MapView) findViewById(R.id.mapview);
        // The MapView gets the activity's saved state before its map is requested on the next
        // line.
        mapView.onCreate(savedInstanceState);
        // Kept in a field so the response callback can add markers after the answer arrives.
        map = mapView.getMap();
        // Initializes the Maps classes before the first marker is built in the response callback.
        MapsInitializer.initialize(this);
        loadPosiciones();
    }

    private void loadPosiciones() {
        String finalUrl = getResources().getString(R.string.chat_obtenercoordenadas) + "com.dorraRia.LaOneTwo2";
        File cacheDir = new File(getCacheDir(), "Posiciones");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        Network network = new BasicNetwork(new HurlStack());
        RequestQueue queue = new RequestQueue(cache, network);
        // JsonUTF8Request hands the response body to the listener as a String.
        JsonUTF8Request request = new JsonUTF8Request(Request.Method.GET, finalUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                try {
                    // Expects an object with a "usuarios" array. A JSONException ends the loop and
                    // is only logged; markers added before it stay on the map.
                    JSONArray usuarios = new JSONObject(response).getJSONArray("usuarios");
                    for (int i = 0; i < usuarios.length(); i++) {
                        PositionMapModel posicion = new PositionMapModel();
                        posicion.parse(usuarios.getJSONObject(i));
                        // Coordinates arrive as strings, for example "-34.6" becomes -34.6. A
                        // value that is not a number throws NumberFormatException, which the
                        // JSONException catch does not cover.
                        LatLng lugar = new LatLng(Double.parseDouble(posicion.getLatitud()), Double.parseDouble(posicion.getLongitud()));
                        // The user's name becomes the marker's title.
                        map.addMarker(new MarkerOptions().position(lugar).title(posicion.getNombre()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the queue stops and the map is left without markers.
                queue.stop();
            }
        });
        queue.add(request);
        // Also queues a request that empties this queue's disk cache.
        queue.add(new ClearCacheRequest(cache, null));
        queue.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView gets each lifecycle call right after the activity's own.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
