/*
 * Shows a chat list fetched from a server, keeps it current by polling, and sends the user's typed
 * messages along with the device's last known GPS position. onCreate first checks connectivity. It
 * then reads intent extras and stored preferences to pick the endpoints and style the screen, and
 * loads the whole list once. onResume starts a background HandlerThread whose runnable hands
 * updatemensajes to the UI thread every 15 seconds; onPause, onStop and each send stop it through
 * terminar. Ult_id is shared between the first load and every poll, so a poll only adds messages
 * newer than those already shown.
 */
package com.dorraRia.LaOneTwo2.ChatWall.Chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.dorraRia.LaOneTwo2.ChatWall.PositionMap.CustomMarkerClusteringDemoActivity;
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

public class MainChat extends Activity
{

    private PagingListView listView;
    private ArrayList<ChatModel> mensajes;
    private ChatAdapter adapter;
    private String mensaje;
    /**
     * Highest message id reported by the server; 0 until the first load, sent as ult_id on each
     * poll and replaced only when a poll returns a larger value.
     */
    private Integer Ult_id = 0;
    /**
     * Numeric user id parsed from the "artistachat" preferences; it stays null when the stored id
     * is empty or not a number.
     */
    private Integer miID;
    private String URL;
    private EditText texto;
    private ResizableImageView back;
    private Button bt_enviar;
    private ImageButton maps;
    /**
     * The same user id kept as the raw preference string, set through setmiID and read through
     * getMiid.
     */
    private  String miid;
    /**
     * "NO" selects the regular read and insert endpoints; any other value selects the premium
     * ones.
     */
    private String chatPremium;
    /**
     * "SI" makes sendMessage post as user 0 with the famoso flag instead of the real id.
     */
    private String user_premium;
    private String colorLetra;
    private LocationManager locationManager;
    private Location location;
    private String lat;
    private String lng;
    /**
     * Polling runnable, its thread and its handler are created together by llamar_hilo and torn
     * down by terminar; each llamar_hilo call replaces all three.
     */
    private Runnable eachMinute1;
    private HandlerThread hThread1;
    private Handler handler1;
    /**
     * Static, so it holds the application context, which outlives any single instance of this
     * activity; getContext returns it.
     */
    private static Context contexto;

    public Context getContext()
    {
        return contexto;
    }

    public void onResume()
    {
        super.onResume();
        llamar_hilo(15000);
        // "active" is set again here, as onPause clears it and a resume need not pass onStart
        getSharedPreferences("estado_app", MODE_PRIVATE).edit().putBoolean("active", true).commit();
    }

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        contexto = getApplicationContext();
        final dialogoAlerta conexionIternet = new dialogoAlerta(MainChat.this,"No tienes Internet","Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión",false);

        // Everything below runs only with a connection; otherwise no layout is set and none of the
        // views, URL or list fields are assigned.
        if(conexionIternet.verificarConexion())
        {
            setContentView(R.layout.fragment_chat);
            ComplexPreferences listaItems = ComplexPreferences.getComplexPreferences(MainChat.this, "configItems", MODE_PRIVATE);
            // The chat_premium extra must be present, since equals is called on it directly.
            chatPremium = (String) getIntent().getSerializableExtra("chat_premium");
            if(chatPremium.equals("NO")){URL = getResources().getString(R.string.chat_obtenermensaje);}
            else{URL = getResources().getString(R.string.chat_obtenermensajePremium);}

            locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
            // On API 23 and up, with neither location permission granted, both are requested under
            // code 1 and onRequestPermissionsResult reads the fix later. If only one of the two is
            // granted, none of the three branches runs and location stays null.
            if (Build.VERSION.SDK_INT >= 23 &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
            else if ( Build.VERSION.SDK_INT >= 23 &&
                    ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            {
                // Takes only the GPS provider's cached last fix; no updates are requested, so this
                // can be null or stale.
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            else if (Build.VERSION.SDK_INT < 23)
            {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            maps = (ImageButton)findViewById(R.id.map_button);
            // A stored mostrar_mapa of "NO" hides the map button; any other value shows it and
            // opens the clustering map on tap.
            if(listaItems.getString("mostrar_mapa").equals("NO")){maps.setVisibility(View.GONE);}
            else
            {
                maps.setVisibility(View.VISIBLE);
                maps.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(MainChat.this, CustomMarkerClusteringDemoActivity.class);
                        startActivity(intent);
                    }
                });
            }



            // If loading the background image throws, the root layout gets a flat grey colour
            // instead.
            try
            {
                String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
                ResizableImageView FondoDePantalla = (ResizableImageView)findViewById(R.id.fondo_pantalla);
                FondoDePantalla.loadUrl("file://"+getDir(getResources().getString(R.string.folder),0)+fondoPantalla);
            }
            catch(Exception e){
                RelativeLayout  rl_principal = (RelativeLayout) findViewById(R.id.rl_principal);
                rl_principal.setBackgroundColor(Color.parseColor("#C7C7C7"));
            }




            colorLetra = (String) getIntent().getSerializableExtra("color_letra");
            user_premium = (String) getIntent().getSerializableExtra("user_premium");




            RelativeLayout  colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
            // The stored colour is hex without the leading '#', so "336699" becomes "#336699";
            // Color.parseColor throws on a value it cannot read.
            colorBarra.setBackgroundColor(Color.parseColor("#"+listaItems.getString("color_barra")));
            String imagen_boton_atras = listaItems.getString("imagen_boton_atras");
            back = (ResizableImageView) findViewById(R.id.chat_back);
            // An empty imagen_boton_atras uses the bundled back icon; otherwise the image is
            // loaded from the same private directory as the background.
            if(imagen_boton_atras.equals("")){back.setBackgroundResource(R.mipmap.backs);}
            else{back.loadUrl("file://"+getDir(getResources().getString(R.string.folder),0)+imagen_boton_atras);
            }
            back.setOnClickListener(new android.view.View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    finish();
                }
            });

            TextView chat_titulo = (TextView)findViewById(R.id.chat_titulo);
            chat_titulo.setText("Chat");
            chat_titulo.setTextColor(Color.parseColor("#"+colorLetra));




            SharedPreferences prefs = this.getSharedPreferences("artistachat", Context.MODE_PRIVATE);
            // The stored id is kept twice: as the raw string here and, below, as an Integer for
            // the request parameters.
            setmiID(prefs.getString("id", ""));

            try{
                // A parse failure is swallowed and leaves miID null.
                miID = Integer.parseInt(prefs.getString("id", ""));
            }catch(Exception e){}



            mensajes = new ArrayList<ChatModel>();
            texto = ((EditText) findViewById(R.id.text));
            listView  = (PagingListView) findViewById(R.id.list);
            // The adapter wraps the same mensajes list that loadMensajes appends to and
            // updatemensajes inserts into, so changes to it show after a notify.
            adapter= new ChatAdapter(listView,mensajes);
            listView.setAdapter(adapter);
            listView.setHasMoreItems(true);

            // The first full load runs once here; later updates come only from polling.
            loadMensajes();

            bt_enviar = (Button) findViewById(R.id.bt_enviar);
            bt_enviar.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View arg0)
                {
                    // The text is trimmed, so a message of only spaces is ignored and nothing is
                    // sent.
                    String newMessage = texto.getText().toString().trim();
                    if (newMessage.length() > 0)
                    {
                        // Hiding the button blocks a second send until one of the sendMessage
                        // callbacks shows it again.
                        bt_enviar.setVisibility(View.GONE);
                        texto.setText("Espera, tu mensaje está enviándose");
                        mensaje = newMessage;
                        // Polling is stopped while the message is posted; both sendMessage
                        // callbacks restart it with a 1000 ms delay, so the new message shows
                        // about a second after the reply.
                        terminar();
                        sendMessage();
                        // The coordinates are posted alongside every message, independent of
                        // whether the message post succeeds.
                        sendCoordenadas();
                    }
                }				});
        }
    }

    /**
     * Posts the current mensaje as form parameters to the regular or premium insert endpoint,
     * chosen by chatPremium the same way onCreate chose the read endpoint.
     */
    public void sendMessage(){ // Send message
        String finalUrl = "";
        if(chatPremium.equals("NO"))
        {
            finalUrl = getResources().getString(R.string.chat_insertmensaje);
        }
        else{finalUrl = getResources().getString(R.string.chat_insertmensajePremium);}

        // Each call builds its own one-off Volley queue with a cache directory of its own; the
        // ClearCacheRequest queued after the post empties that cache.
        File cacheDir = new File(getCacheDir(), "send_message");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        Network network = new BasicNetwork(new HurlStack());
        RequestQueue queue = new RequestQueue(cache, network);
        JsonUTF8Request myReq = new JsonUTF8Request(Request.Method.POST, finalUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Stopping the queue in each callback ends the dispatcher threads this
                        // single request started.
                        queue.stop();
                        if (mensaje.length() > 0)
                        {
                            //Esconder el teclado al enviar el mensaje
                            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                            // New messages are inserted at the front of the list, so the view
                            // scrolls to the top to show them.
                            listView.setSelectionAfterHeaderView();
                            bt_enviar.setVisibility(View.VISIBLE);
                            texto.setText("");
                            llamar_hilo(1000);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        // The message stays in the box to be sent again, and polling resumes
                        bt_enviar.setVisibility(View.VISIBLE);
                        texto.setText(mensaje);
                        llamar_hilo(1000);
                    }
                }){
            @Override
            protected Map<String, String> getParams(){
                Map<String, String> params = new HashMap<String, String>();
                // A premium user posts as idusuario "0" with famoso "SI"; anyone else posts with
                // the parsed miID.
                if(user_premium.equals("SI")){params.put("idusuario", "0");}
                else{params.put("idusuario", Integer.toString(miID));}

                if(mensaje != null)
                {

                    params.put("mensaje",mensaje);
                }
                if(getPackageName() != null)
                {
                    // bundle_id is the fixed string literal, not the value getPackageName returns.
                    params.put("bundle_id", "com.dorraRia.LaOneTwo2");
                }
                if(user_premium.equals("SI"))
                {
                    params.put("famoso", "SI");
                }
                return params;
            }
            // Declares the body as form-urlencoded so the server reads the getParams map as form
            // fields.
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type","application/x-www-form-urlencoded");
                return params;
            }
        };
        queue.add(myReq);
        // The ClearCacheRequest with a null callback is queued behind the post, and start then
        // launches both.
        queue.add(new ClearCacheRequest(cache, null));
        queue.start();
    };

    /**
     * Posts the user id and the last known latitude and longitude to the coordinates endpoint;
     * both callbacks only stop the queue, so the result never reaches the screen.
     */
    public void sendCoordenadas(){ // Send coordinates
        String finalUrl = getResources().getString(R.string.chat_updatecoordinaas);
        File cacheDir = new File(getCacheDir(), "send_coordenas");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        Network network = new BasicNetwork(new HurlStack());
        RequestQueue queue = new RequestQueue(cache, network);

        // With no location, lat and lng keep values from an earlier send; if they were never set,
        // getParams leaves lat and long out.
        if (location != null)
        {
            lat = Double.toString(location.getLatitude());
            lng =  Double.toString(location.getLongitude());
        }

        JsonUTF8Request myReq = new JsonUTF8Request(Request.Method.POST, finalUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response)
                    {
                        queue.stop();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                    }
                }){
            @Override
            protected Map<String, String> getParams(){
                Map<String, String> params = new HashMap<String, String>();

                if(Integer.toString(miID) != null)
                {
                    params.put("id", Integer.toString(miID));
                }
                if(lat != null)
                {
                    params.put("lat",lat);
                }
                if(lng != null)
                {
                    params.put("long",lng);
                }
                if(getPackageName() != null)
                {
                    params.put("bundle_id", "com.dorraRia.LaOneTwo2");
                }
                return params;
            }
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type","application/x-www-form-urlencoded");
                return params;
            }
        };
        queue.add(myReq);
        queue.add(new ClearCacheRequest(cache, null));
        queue.start();
    };

    /**
     * Fetches the full list with ult_id fixed at 0, appends every message in server order and sets
     * Ult_id as the baseline for polling.
     */
    private void loadMensajes()
    {
        String finalUrl = URL+"?ult_id="+0+"&bundle_id=com.dorraRia.LaOneTwo2";
        File cacheDir = new File(getCacheDir(), "LoadMensajes");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        Network network = new BasicNetwork(new HurlStack());
        RequestQueue queue = new RequestQueue(cache, network);

        JsonUTF8Request jsObjRequest = new JsonUTF8Request
                (Request.Method.GET, finalUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        queue.stop();
                        // An empty body means there are no messages: a toast invites the first
                        // comment and Ult_id stays 0.
                        if(response.equals(""))
                        {
                            Toast t1 = Toast.makeText(MainChat.this,"No hay mensajes, se el primero en comentar!" , Toast.LENGTH_LONG);
                            t1.show();

                            listView.onFinishLoading(false, mensajes);
                            Ult_id = 0;
                        }
                        else{
                            try
                            {
                                JSONObject obj = new JSONObject(response);
                                // The ult_id in the reply becomes the value sent by the next poll.
                                Ult_id = obj.getInt("ult_id");

                                final JSONArray items = obj.getJSONArray("mensajes");
                                for (int i = 0; i < items.length(); ++i) {
                                    ChatModel foto = new ChatModel();
                                    foto.parse(items.getJSONObject(i));
                                    mensajes.add(foto);

                                }
                                // Passing false tells PagingListView there are no further pages to
                                // load.
                                listView.onFinishLoading(false, mensajes);
                            } catch (JSONException e) {
                                // Malformed JSON is only printed; the list stays as it was and
                                // Ult_id may already be updated.
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request only stops the queue; the list stays empty until a poll
                        // fills it.
                        queue.stop();
                    }
                });

        queue.add(jsObjRequest);
        queue.add(new ClearCacheRequest(cache, null));

        queue.start();
    }

    /**
     * Asks for messages after Ult_id and inserts any newer ones at the top of the list.
     */
    private void updatemensajes()
    {
        String finalUrl = URL+"?ult_id="+Ult_id+"&bundle_id=com.dorraRia.LaOneTwo2";
        File cacheDir = new File(getCacheDir(), "mensajesUpdate");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        Network network = new BasicNetwork(new HurlStack());
        RequestQueue queue = new RequestQueue(cache, network);

        JsonUTF8Request jsObjRequest = new JsonUTF8Request
                (Request.Method.GET, finalUrl, new Response.Listener<String>() {
                    boolean hasMoreVideos;

                    @Override
                    public void onResponse(String response)
                    {
                        queue.stop();
                        try
                        {
                            JSONObject obj = new JSONObject(response);
                            // Only a larger ult_id changes the list. With Ult_id 40 and a reply of
                            // 43 with three messages, items 0, 1 and 2 go to positions 0, 1 and 2
                            // ahead of the older ones, keeping the array order. A repeated reply
                            // of 43 then adds nothing.
                            if(obj.getInt("ult_id") > Ult_id)
                            {
                                Ult_id = obj.getInt("ult_id");
                                final JSONArray items = obj.getJSONArray("mensajes");

                                for (int i = 0; i < items.length(); ++i)
                                {
                                    ChatModel update_mensaje = new ChatModel();
                                    update_mensaje.parse(items.getJSONObject(i));
                                    mensajes.add(i,update_mensaje);
                                }


                                // The list is changed directly, so the adapter must be told before
                                // the view scrolls to the top.
                                adapter.notifyDataSetChanged();
                                listView.setSelectionAfterHeaderView();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                    }
                });

        queue.add(jsObjRequest);
        queue.add(new ClearCacheRequest(cache, null));
        queue.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences mSharedPreferences = getSharedPreferences("estado_app",MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("active", false);
        editor.commit();
        terminar();
    }

    @Override
    protected void onStop() {
        super.onStop();
        terminar();
    }

    /**
     * Each call creates a new HandlerThread and handler. With 15000 from onResume the first poll
     * comes after 15 s; with 1000 after a send it comes after 1 s, and both then repeat every 15
     * s.
     */
    public void llamar_hilo(long tiempo_llamado)
    {
        //Programamos la actualización de mensajes: la primera tras tiempo_llamado y luego cada 15 segundos
        hThread1 = new HandlerThread("HandlerThread1");
        hThread1.start();
        handler1 = new Handler(hThread1.getLooper());

        eachMinute1 = new Runnable()
        {
            @Override
            public void run()
            {
                // updatemensajes is handed to the UI thread because its callbacks touch the views
                // and the shared list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updatemensajes();
                    }
                });

                // The runnable re-posts itself on the background handler, on a fixed delay that
                // does not wait for the previous request to finish.
                handler1.postDelayed(this, 15000);
            }
        };
        handler1.postDelayed(eachMinute1, tiempo_llamado);
    }

    /**
     * Requires llamar_hilo to have run at least once, since handler1 is used without a null check;
     * it cancels the pending runnable and quits the polling thread.
     */
    public void terminar()
    {
        handler1.removeCallbacks(eachMinute1);
        if (hThread1 != null)
        {
            // hThread1 is cleared before quit, so a later call skips quitting a thread that has
            // already stopped.
            HandlerThread proxy = hThread1;
            hThread1 = null;
            proxy.quit();
        }
    }

    public void setmiID(String id){ miid = id;}
    public String getMiid(){return miid;}

    /**
     * Marks the app active in "estado_app" each time the activity becomes visible.
     */
    protected void onStart() {
        super.onStart();
        SharedPreferences mSharedPreferences = getSharedPreferences("estado_app",MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("active", true);
        editor.commit();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode) {
            case 1: {
                // Only the first result, the fine location permission, is checked. On a grant the
                // cached GPS fix is read, and any exception from that read is printed and leaves
                // location unchanged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    try{
                        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    }catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                break;
            }
        }
    }
}
