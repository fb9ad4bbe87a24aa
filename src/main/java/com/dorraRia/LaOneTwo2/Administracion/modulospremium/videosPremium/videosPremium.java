package com.dorraRia.LaOneTwo2.Administracion.modulospremium.videosPremium;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.dorraRia.LaOneTwo2.Dialogs.CustomDialog;
import com.dorraRia.LaOneTwo2.Dialogs.esperaProgreso;
import com.dorraRia.LaOneTwo2.Net.JsonUTF8Request;
import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Youtube.YoutubePlayerViewActivity;
import com.paging.listview.PagingListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Esta Activity muestra los videos premium cargados en el servidor para la app y permite agregar y eliminar videos.
 */
public class videosPremium extends Activity {
    /**
     * Holds the list's rows and adapter; the adapter keeps the accumulated videos across pages.
     */
    private PagingListView listView;
    private videosPremiumAdapter adapter;
    private ArrayList<videosPremiumModel> videos;
    private esperaProgreso wait;
    private EditText et_url;
    private String finalUrl;
    /**
     * Empty means the next load fetches the first page. Otherwise it holds a ready-made query
     * suffix such as "&next_id=57", appended to the list URL.
     */
    private String next_id = "";
    private ImageView iv_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_videospremium);/// Se coloca el layout para mostrar la lista de videos premium

        et_url = (EditText) findViewById(R.id.et_Username);//establece el contenido edittext para el ingreso de las URLs
        iv_add = (ImageView) findViewById(R.id.iv_add);//imagen para agregar
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contenido_url = et_url.getText().toString();
                if (contenido_url.equals("")) {// si el usuario no ingreso ninguna URL
                    Toast.makeText(videosPremium.this, "Completar con una URL", Toast.LENGTH_SHORT).show();
                } else {
                    // Accepts any text that contains "watch?v=" anywhere. The prefix shown in the
                    // message below is not checked.
                    if (contenido_url.indexOf("watch?v=")!=-1) {
                        // The field is cleared before the request is sent. The URL travels in
                        // contenido_url, which the request's getParams captures.
                        et_url.setText("");
                        // The wait field is shared by every request. The response handlers dismiss
                        // whichever dialog it holds when they run.
                        wait = new esperaProgreso(videosPremium.this, "Insertando Video");
                        wait.esperaCircular();
                        insetarVideo(contenido_url);///se realiza la peticion web al servidor para anexar el nuevo video a la app
                    } else {// si el usuario no inserto una url correcta
                        Toast.makeText(videosPremium.this, "Ponga una URL correcta. Debe empezar con https://www.youtube.com/watch?v=",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        ImageView back = (ImageView) findViewById(R.id.back);//establece la variable imageview para el boton volver atras
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videosPremium.this.finish();
            }
        });

        TextView tw_titulo = (TextView) findViewById(R.id.tw_titulo); //Establece el titulo del modulo
        tw_titulo.setText("Videos Premium");
        tw_titulo.setTextColor(Color.parseColor("#FFFFFF"));

        listView=(PagingListView)findViewById(R.id.list_youtube);//establece la lista que contiene los videos premium cargados en el servidor
        adapter = new videosPremiumAdapter(listView);
        listView.setAdapter(adapter);
        // loadVideos is reached only through this paging callback and after a successful insert or
        // delete. Starting with hasMoreItems true lets the list ask for the first page.
        listView.setHasMoreItems(true);
        listView.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
                loadVideos();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The adapter forwards clicks on the thumbnail and on the delete text with that
                // child view. The view id tells the two actions apart.
                long viewId = view.getId();
                videosPremiumModel video = (videosPremiumModel) listView.getAdapter().getItem(position);
                if (viewId==R.id.thumbnail) {
                    // Only rows backed by a loaded video open the player.
                    if(position<adapter.getItems().size()){//verifica que la posicion corresponda a un video de la lista
                        Intent intent = new Intent(videosPremium.this, YoutubePlayerViewActivity.class);
                        intent.putExtra("videoId", video.getId_yt());
                        startActivity(intent);//abre el video en el reproductor de youtube
                    }
                }else if( viewId == R.id.tv_eliminar ){
                    // The dialog can be created after sending, because Volley delivers responses
                    // on the main thread after this handler returns.
                    eliminarVideo(video.getId());//se realiza la peticion web al servidor para eliminar el video de la app
                    wait = new esperaProgreso(videosPremium.this, "Eliminado Video");
                    wait.esperaCircular();
                }
            }
        });

    }

    /**
     * Loads one page. The server's "cantidad" decides whether more pages follow.
     */
    private void loadVideos() { //se realiza la peticion web al servidor para listar los videos cargados a la app
        // An empty next_id requests the first page. Insert and delete reset it to "" before
        // reloading.
        if (next_id.equals("")) {//establece desde donde se debe traer los videos
            finalUrl = getResources().getString(R.string.obtenerVideosPremium) + "com.dorraRia.LaOneTwo2";//crea a URL Final para enviar al servidor
        } else {
            finalUrl = getResources().getString(R.string.obtenerVideosPremium) + "com.dorraRia.LaOneTwo2" + next_id;//crea a URL Final para enviar al servidor
        }
        // Each call builds its own queue and disk cache under this directory, stopped once its
        // answer arrives.
        File cacheDir = new File(getCacheDir(), "VideosPremium");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);//cache para la peticion en disco
        Network network = new BasicNetwork(new HurlStack());//inicializamos el manejador de peticion en red
        RequestQueue queue = new RequestQueue(cache, network);//inicializamos el manejador de peticiones de volley
        JsonUTF8Request request = new JsonUTF8Request(Request.Method.GET, finalUrl, new Response.Listener<String>() {//Mandamos la peticion web al servidor configurado con el metodo GET
            @Override
            public void onResponse(String response) {//en el caso trae una respuesta correcta desde el servidor
                queue.stop();
                try {
                    // On the first page load no dialog has been created, so wait is null. The
                    // empty catch absorbs that exception.
                    wait.dismiss();//quitar la ventana de espera
                }catch (Exception e){

                }
                try{
                    // Holds only the page just received. onFinishLoading hands it to the list.
                    videos=new ArrayList<>();
                    JSONObject obj = new JSONObject(response);//se obtiene el objeto completo con la cantidad y los videos
                    // A response without "cantidad" changes nothing: no items and no message.
                    if(obj.has("cantidad")) {
                        int cantidadPaginacion=Integer.parseInt(obj.getString("cantidad"));
                        // A full page is exactly 20 items, so more may follow. For example,
                        // {"cantidad":"20","next_id":"57"} makes the next request end in
                        // "LaOneTwo2&next_id=57".
                        if(cantidadPaginacion==20){
                            next_id="&next_id="+Integer.parseInt(obj.getString("next_id"));//se establece el contenido del nuevo next_id retornado por el servidor
                            JSONArray items=obj.getJSONArray("videos");
                            for (int i=0;i<items.length();i++){//se recorre todos los videos json y se caraga a la lista local
                                videosPremiumModel videoindividual= new videosPremiumModel();
                                videoindividual.parse(items.getJSONObject(i));//llena el objeto videosPremiumModel con los datos recibidos
                                videos.add(videoindividual);//se agrega a el array videos
                            }
                            listView.onFinishLoading(true, videos);//carga la lista
                        }else if(cantidadPaginacion==0){
                            // Only an empty first page means there are no videos at all
                            listView.onFinishLoading(false, videos);
                            if(next_id.equals("")) {
                                error("Atención","No hay videos cargados");
                            }
                        }else{
                            JSONArray items=obj.getJSONArray("videos");
                            for (int i=0;i<items.length();i++){//se recorre todos los videos json y se caraga a la lista local
                                videosPremiumModel videoindividual= new videosPremiumModel();
                                videoindividual.parse(items.getJSONObject(i));//llena el objeto videosPremiumModel con los datos recibidos
                                videos.add(videoindividual);//se agrega a el array videos
                            }
                            listView.onFinishLoading(false, videos);//carga la lista
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    try{
                        wait.dismiss();
                    }catch (Exception error){

                    }
                    error("Error","No se puedieron obtener los videos");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {//en el caso trae una Respuesta Erronea desde el servidor
                queue.stop();
                try {
                    wait.dismiss();//quitar la ventana de espera
                }catch (Exception i){

                }
                error("Error","No se puedieron obtener los videos");
            }
        });
        queue.add(request);// Añade la peticion a la cola para mandarla al servidor
        // Queued after the GET. It empties this queue's disk cache.
        ClearCacheRequest clear = new ClearCacheRequest(cache, null);//crea la peticion para limpiar la cache
        queue.add(clear);//limpia la cache
        queue.start();//se inicia el manejador de volley
    }

    /**
     * Sends the pasted URL to the server. On success it reloads the whole list from the first
     * page.
     */
    private void insetarVideo(final String contenido_url) {//se realiza la peticion web al servidor para anexar el nuevo video a la app
        String finalUrl = getResources().getString(R.string.insertarVideosPremium);//crea a URL Final para enviar al servidor
        File cacheDir = new File(getCacheDir(), "insertarVideoPremium");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);//cache para la peticion en disco
        Network network = new BasicNetwork(new HurlStack());//inicializamos el manejador de peticion en red
        RequestQueue queue = new RequestQueue(cache, network);//inicializamos el manejador de peticiones de volley
        JsonUTF8Request request = new JsonUTF8Request(Request.Method.POST, finalUrl, new Response.Listener<String>() {//Mandamos la peticion web al servidor configurado con el metodo POST
            @Override
            public void onResponse(String response) {//en el caso trae una respuesta correcta desde el servidor
                queue.stop();
                try{
                    wait.dismiss();
                }catch (Exception e){

                }
                try{
                    // An empty body is ignored: no reload and no message.
                    if(!response.equals("")) {
                    JSONObject obj = new JSONObject(response);//se obtiene el objeto completo para saber si fue true ó false
                    if(obj.has("status")){
                        // org.json's getString turns a boolean into text, so both "true" and true
                        // match here.
                        if (obj.getString("status").equals("true")) {//si el contenido es verdadero
                            // The old rows are removed so the reload does not append duplicates to
                            // them.
                            if(videos!=null) {
                                videos.clear();
                                adapter.removeAllItems();
                            }
                            // This dialog is dismissed by the reload's response handlers.
                            wait = new esperaProgreso(videosPremium.this, "Cargando Videos");
                            wait.esperaCircular();
                            // Must be reset before loadVideos, or the reload would continue from
                            // the old page cursor.
                            next_id="";
                            loadVideos();//cargar nuevamente todos los videos para sincronizar la lista local y del servidor
                        } else {
                            error("Error","No se puedo cargar el video");
                        }
                    }
                    }
                } catch (JSONException e) {
                    error("Error","No se puedo cargar el video");
                    try{
                        wait.dismiss();
                    }catch (Exception i){

                    }
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {//en el caso trae una Respuesta Erronea desde el servidor
                queue.stop();
                try {
                    wait.dismiss();//quitar la ventana de espera
                }catch (Exception i){

                }
                error("Error","No se puedo cargar el video");
            }
        }) {
            // agrega los parametros a la peticion
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The same package name that loadVideos appends to the list URL.
                params.put("bundle_id", "com.dorraRia.LaOneTwo2");
                params.put("url", contenido_url);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {//header de peticion web
                Map<String, String> params = new HashMap<String, String>();
                // Matches the form encoding Volley uses for the getParams body.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        queue.add(request);// Añade la peticion a la cola para mandarla al servidor
        ClearCacheRequest clear = new ClearCacheRequest(cache, null);//crea la peticion para limpiar la cache
        queue.add(clear);//limpia la cache
        queue.start();//se inicia el manejador de volley
    }

    private void eliminarVideo(final String idvideo) {//se realiza la peticion web al servidor para eliminar el video de la app
        String finalUrl = getResources().getString(R.string.eliminarVideoPremium);//crea a URL Final para enviar al servidor
        File cacheDir = new File(getCacheDir(), "eliminarVideoPremium");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);//cache para la peticion en disco
        Network network = new BasicNetwork(new HurlStack());//inicializamos el manejador de peticion en red
        RequestQueue queue = new RequestQueue(cache, network);//inicializamos el manejador de peticiones de volley
        JsonUTF8Request request = new JsonUTF8Request(Request.Method.POST, finalUrl, new Response.Listener<String>() {//Mandamos la peticion web al servidor configurado con el metodo POST
            @Override
            public void onResponse(String response) {//en el caso trae una respuesta correcta desde el servidor
                queue.stop();
                try{
                    wait.dismiss();
                }catch (Exception e){

                }
                try{
                    if(!response.equals("")) {
                        JSONObject obj = new JSONObject(response);//se obtiene el objeto completo para saber si fue true ó false
                        if(obj.has("status")){
                            // As in insetarVideo, a boolean true also matches after getString.
                            if (obj.getString("status").equals("true")) {//si el contenido es verdadero
                                if(videos!=null) {
                                    videos.clear();
                                    adapter.removeAllItems();
                                }
                                wait = new esperaProgreso(videosPremium.this, "Cargando Videos");
                                wait.esperaCircular();
                                // Reset before reloading so the list restarts at the first page.
                                next_id="";
                                loadVideos();//cargar nuevamente todos los videos para sincronizar la lista local y del servidor
                            } else {
                                error("Error","No se puedo eliminar el video");
                            }
                        }
                    }
                } catch (JSONException e) {
                    error("Error","No se puedo eliminar el video");
                    try{
                        wait.dismiss();
                    }catch (Exception i){

                    }
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {//en el caso trae una Respuesta Erronea desde el servidor
                queue.stop();
                try {
                    wait.dismiss();//quitar la ventana de espera
                }catch (Exception i){

                }
                error("Error","No se puedo eliminar el video");
            }
        }) {
            // agrega los parametros a la peticion
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("bundle_id", "com.dorraRia.LaOneTwo2");
                params.put("idvideo", idvideo);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {//header de peticion web
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        queue.add(request);// Añade la peticion a la cola para mandarla al servidor
        ClearCacheRequest clear = new ClearCacheRequest(cache, null);//crea la peticion para limpiar la cache
        queue.add(clear);//limpia la cache
        queue.start();//se inicia el manejador de volley
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sets "active" in "estado_app" while this screen is visible. commit writes it
        // synchronously.
        SharedPreferences sp = getSharedPreferences("estado_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active",true);
        ed.commit();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears "active" when the screen is no longer visible.
        SharedPreferences sp = getSharedPreferences("estado_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active",false);
        ed.commit();
    }

    /**
     * Shows a one-button informative dialog that closes on "Ok".
     */
    public void error(String titulo,String mensaje){
        CustomDialog.Builder alert = new CustomDialog.Builder(videosPremium.this,false);//cuadro de dialogo informativo
        alert.setTitle(titulo);//titulo de la ventana
        alert.setMessage(mensaje);//mensaje informativo
        alert.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        final CustomDialog dialog = alert.create();
        dialog.show();
    }
}
