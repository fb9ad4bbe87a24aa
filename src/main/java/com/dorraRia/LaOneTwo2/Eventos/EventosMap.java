/*
 * Shows one place on a full-screen map. It applies the same background image, bar colour and back
 * button as the detail screen, and sets the title to "Lugar". The latitude and longitude arrive as
 * separate string extras. They are parsed to doubles, then used to centre the camera at zoom 14
 * and to place a single marker.
 */
package com.dorraRia.LaOneTwo2.Eventos;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class EventosMap extends Activity {
    private ResizableImageView back;
    private GoogleMap map;
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eventos_map_layout);
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "configItems", 0);
        String fondoPantalla = (String) this.getIntent().getSerializableExtra("fondo_pantalla");
        String colorLetra = (String) this.getIntent().getSerializableExtra("color_letra");

        ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
        // The background path is the app's private directory with the file name appended directly,
        // so the name must carry its own leading separator.
        imagenFondo.loadUrl("file://" + this.getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + fondoPantalla);
        RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
        colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));
        String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");

        back = (ResizableImageView) findViewById(R.id.facebook_back);

        // An empty configured image name falls back to the bundled back icon.
        if (imagen_boton_atras.equals("")) {
            back.setBackgroundResource(R.mipmap.backs);
        } else {
            back.loadUrl("file://" + this.getDir(this.getResources().getString(R.string.folder), Context.MODE_PRIVATE) + imagen_boton_atras);
        }

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

        TextView yt_titulo = (TextView) findViewById(R.id.youtube_titulo);
        yt_titulo.setText("Lugar");
        yt_titulo.setTextColor(Color.parseColor("#" + colorLetra));

        // These strings come from `EventosDetail`. A missing extra makes `parseDouble` throw
        // `NullPointerException`, and non-numeric text makes it throw `NumberFormatException`.
        String latitud = (String) this.getIntent().getSerializableExtra("latitud");
        String longitud = (String) this.getIntent().getSerializableExtra("longitud");
        mapView = (MapView) findViewById(R.id.mapview);
        // `onCreate` must reach the `MapView` before `getMap` is called.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        map.setMyLocationEnabled(false);

        // Initialisation has to happen before `CameraUpdateFactory` builds the camera update on
        // the next line.
        MapsInitializer.initialize(this);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latitud), Double.parseDouble(longitud)), 14);
        map.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(latitud), Double.parseDouble(longitud))).title("Lugar"));
        map.animateCamera(cameraUpdate);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Resume, pause, destroy and low-memory calls are passed on to the map view.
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

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

}
