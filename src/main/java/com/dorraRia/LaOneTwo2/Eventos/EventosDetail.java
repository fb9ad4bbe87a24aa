/*
 * Shows one event on its own screen. Title, description, date, coordinates and HTML all arrive as
 * intent extras. The bar colour and back button come from the "configItems" preferences; the
 * background image and title colour come from the intent. The date badge is built the same way as
 * in the list row. A square map centred on the event's coordinates sits above an HTML body in a
 * `WebView`, and tapping the location label opens `EventosMap` with the split latitude and
 * longitude. The lifecycle callbacks are passed on to the `MapView`, and an "active" flag is kept
 * in the "estado_app" preferences.
 */
package com.dorraRia.LaOneTwo2.Eventos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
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

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class EventosDetail extends Activity {
    private ResizableImageView back;
    private GoogleMap map;
    private MapView mapView;
    /**
     * Screen size in pixels, captured in `onCreate`; `width` sets both sides of the square map.
     */
    private int width;
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_calendar_layout);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "configItems", 0);
        // Extras are read as `Serializable` and cast to `String`; a missing extra gives null.
        String fondoPantalla = (String) this.getIntent().getSerializableExtra("fondo_pantalla");
        String colorLetra = (String) this.getIntent().getSerializableExtra("color_letra");

        ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
        // The file name is appended directly to the private directory's path with no separator
        // added, so it must start with one to resolve inside that directory.
        imagenFondo.loadUrl("file://" + this.getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + fondoPantalla);
        RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
        colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));
        String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");

        back = (ResizableImageView) findViewById(R.id.facebook_back);

        // An empty preference means no custom image was configured, so the bundled back icon is
        // used instead.
        if (imagen_boton_atras.equals("")) {
            back.setBackgroundResource(R.mipmap.backs);
        } else {
            back.loadUrl("file://" + this.getDir(this.getResources().getString(R.string.folder), Context.MODE_PRIVATE) + imagen_boton_atras);
        }

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing this activity returns to whichever screen started it.
                finish();
            }
        });

        TextView yt_titulo = (TextView) findViewById(R.id.youtube_titulo);
        yt_titulo.setText("Evento");
        yt_titulo.setTextColor(Color.parseColor("#" + colorLetra));

        String fecha = (String) this.getIntent().getSerializableExtra("fecha");
        String coordenadas = (String) this.getIntent().getSerializableExtra("coordenadas");
        String titulo = (String) this.getIntent().getSerializableExtra("titulo");
        String descripcion = (String) this.getIntent().getSerializableExtra("descripcion");
        String webView = (String) this.getIntent().getSerializableExtra("webview");

        String colorsecundario = complexPreferences.getString("color_secundario");
        TextView tv_ubicacion = (TextView) findViewById(R.id.tv_ubicacion);
        tv_ubicacion.setBackgroundColor(Color.parseColor("#" + colorsecundario));
        Typeface eventos_letra = Typeface.createFromAsset(getResources().getAssets(), "eventos.otf");
        TextView titulos;
        titulos = (TextView) findViewById(R.id.eventos_titulo);
        TextView diatv = (TextView) findViewById(R.id.fechatv);
        diatv.setTypeface(eventos_letra);
        diatv.setBackgroundColor(Color.parseColor("#11FFFFFF"));
        TextView mestv = (TextView) findViewById(R.id.mestv);
        mestv.setTypeface(eventos_letra);
        mestv.setBackgroundResource(R.drawable.frame2);
        final GradientDrawable drawable2 = (GradientDrawable) mestv.getBackground();
        drawable2.setColor(Color.parseColor("#" + colorsecundario));
        TextView horatv = (TextView) findViewById(R.id.horatv);
        horatv.setTypeface(eventos_letra);
        horatv.setBackgroundResource(R.drawable.frame);
        final GradientDrawable drawable = (GradientDrawable) horatv.getBackground();
        drawable.setColor(Color.parseColor("#11FFFFFF"));
        TextView descripciontv = (TextView) findViewById(R.id.eventos_lugar);
        WebView webViewtv = (WebView) findViewById(R.id.webViewtv);

        // coordinates arrive as "lat, lng"
        String latitud = coordenadas.substring(0, coordenadas.indexOf(","));
        // The "+ 2" skips the comma and one following space: "19.43, -99.13" yields "19.43" and
        // "-99.13". Input needs exactly one space after the comma. With no comma at all, `indexOf`
        // gives -1 and the first `substring` throws.
        String longitud = coordenadas.substring(coordenadas.indexOf(",") + 2, coordenadas.length());
        mapView = (MapView) findViewById(R.id.mapview);
        // The map is made square, with each side equal to the screen width.
        mapView.getLayoutParams().height = width;
        mapView.getLayoutParams().width = width;
        // The `MapView` must get `onCreate` before `getMap` is called. Its other lifecycle calls
        // are forwarded in the methods below.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        map.setMyLocationEnabled(false);

        // `CameraUpdateFactory` needs the maps library initialised, so this call has to come
        // before the camera update is built.
        MapsInitializer.initialize(this);
        // Zoom level 14 centres the camera on the event. The marker on the next line is placed at
        // the same point.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latitud), Double.parseDouble(longitud)), 14);
        map.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(latitud), Double.parseDouble(longitud))).title("Lugar"));
        map.animateCamera(cameraUpdate);

        // A tap on "Ubicación" opens the place on the full-screen map.
        tv_ubicacion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The already-split latitude and longitude strings are passed on, and `EventosMap`
                // parses them again. The title colour and background file are forwarded so that
                // screen matches this one.
                startActivity(new Intent(EventosDetail.this, EventosMap.class).putExtra("latitud", latitud).putExtra("longitud", longitud)
                        .putExtra("color_letra", colorLetra).putExtra("fondo_pantalla", fondoPantalla));
            }
        });

        // Colour 0 is fully transparent, so the background image shows through the HTML.
        webViewtv.setBackgroundColor(0);
        // The HTML string is loaded with a null base URL, and the content is treated as UTF-8.
        webViewtv.loadDataWithBaseURL(null, webView, "text/html", "utf-8", null);

        DateTimeFormatter FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        // This uses the same pattern and parsing as the list row; a date in a different format
        // throws here.
        DateTime dt = DateTime.parse(fecha, FORMAT);
        diatv.setText(dt.getDayOfMonth() + "");
        switch (dt.getMonthOfYear()) {
            case 1:
                mestv.setText("ENE");
                break;
            case 2:
                mestv.setText("FEB");
                break;
            case 3:
                mestv.setText("MAR");
                break;
            case 4:
                mestv.setText("ABR");
                break;
            case 5:
                mestv.setText("MAY");
                break;
            case 6:
                mestv.setText("JUN");
                break;
            case 7:
                mestv.setText("JUL");
                break;
            case 8:
                mestv.setText("AGO");
                break;
            case 9:
                mestv.setText("SEP");
                break;
            case 10:
                mestv.setText("OCT");
                break;
            case 11:
                mestv.setText("NOV");
                break;
            case 12:
                mestv.setText("DIC");
                break;
            default:
                break;
        }
        final String minutosTraidos = dt.getMinuteOfHour() < 10 ? "0" + Integer.toString(dt.getMinuteOfHour()) : Integer.toString(dt.getMinuteOfHour());
        horatv.setText("" + dt.getHourOfDay() + ":" + minutosTraidos);
        // All badge and body text is forced to white, whatever the `color_letra` extra says.
        horatv.setTextColor(Color.parseColor("#FFFFFF"));
        diatv.setTextColor(Color.parseColor("#FFFFFF"));
        mestv.setTextColor(Color.parseColor("#FFFFFF"));
        titulos.setText(titulo);
        titulos.setTextColor(Color.parseColor("#FFFFFF"));
        descripciontv.setText(descripcion);
        descripciontv.setTextColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // "active" is true from onStart, and again from onResume, until onPause.
        SharedPreferences sp = getSharedPreferences("estado_app", 0);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", true);
        ed.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences sp = getSharedPreferences("estado_app", 0);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", false);
        ed.commit();
        // The flag goes false on pause and is set true again in `onResume`, so it tracks whether
        // this screen is in the foreground.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        getSharedPreferences("estado_app", 0).edit().putBoolean("active", true).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwarding destroy lets the `MapView` release its resources along with the activity.
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

}
