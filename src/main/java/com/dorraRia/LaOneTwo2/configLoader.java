/*
 * Startup activity that fetches the app's remote configuration as JSON and copies its fields into
 * the "configItems" ComplexPreferences store. It then decides whether a density-specific asset zip
 * must be downloaded before handing off to ActivitySelector. onCreate picks the quality tag, then
 * either works offline (reusing the stored config or stopping) or calls loadMensajes. The Volley
 * response handler writes and commits preferences, then either opens the layout directly or starts
 * DownloadFileAsync, which saves the zip and passes it to descompress. The keys "version",
 * "cambio" and "bajarzip" carry state between launches and between these steps.
 */
package com.dorraRia.LaOneTwo2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.Button;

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
import com.dorraRia.LaOneTwo2.DetectorConexion.ConnectionDetector;
import com.dorraRia.LaOneTwo2.Dialogs.dialogoAlerta;
import com.dorraRia.LaOneTwo2.Dialogs.esperaProgreso;
import com.dorraRia.LaOneTwo2.MainActivities.ActivitySelector;
import com.dorraRia.LaOneTwo2.Net.JsonUTF8Request;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class configLoader extends Activity
{
    private Button startBtn;
    /**
     * Config endpoint from R.string.configUrl with the bundle id and quality appended; built once
     * in onCreate.
     */
    private String configUrl;
    /**
     * Starts true. DownloadFileAsync clears it when the download throws or when connectivity drops
     * during progress, and onPostExecute reads it to choose between unzipping and the offline
     * alert.
     */
    private boolean internet = true;
    private esperaProgreso wait;

    //Cconfiguracion descarga de archivo
    private String zipUrl;
    private static final String TAG = "ANDRO_ASYNC";
    /**
     * Horizontal progress dialog owned by DownloadFileAsync. It is dismissed from onPostExecute,
     * or from the worker through handler when the download fails.
     */
    private esperaProgreso mProgressDialog;
    /**
     * Private app directory named by R.string.folder; set in doInBackground and handed to
     * descompress as the extraction target.
     */
    private File folder;
    /**
     * Zip download target inside folder, named after the same folder string plus ".zip".
     */
    private File myInternalFile;
    private ConnectionDetector cd;
    //FinConfiguracion descarga de archivo
    private Boolean isInternetPresent;
    /**
     * Density tag set in onCreate ("0x" to "3x"). It is used both in configUrl and in the zip
     * name, so the downloaded assets match the screen.
     */
    private String quality;
    /**
     * Shared "configItems" store. The download task may replace this reference with a freshly
     * obtained instance for the same file.
     */
    private ComplexPreferences complexPreferences;
    /**
     * Main-looper handler that lets the background download dismiss its dialog on the UI thread.
     */
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity);

        //Obtenemos el hilo principal de la actividad
        handler = new Handler(Looper.getMainLooper());


        TypeFaceUtils.setDefaultFont(this , "SERIF" , "general.otf");

        // Density is matched by its Double.toString text, so only exact values hit a case. For
        // example, 2.0 gives "2x", while 1.33 or 3.0 fall through to the default "3x".
        double density = getResources().getDisplayMetrics().density;

        // Validar densidad de pantalla, para saber que icono pedir a la API

        switch (Double.toString(density))
        {
            case "0.75":   ///LDPI
                quality = "0x";
                break;
            case "1.0":   ///MDPI
                quality = "0x";
                break;
            case "1.5": // HDPI
                quality = "1x";
                break;
            case "2.0": //XHDPI
                quality = "2x";
                break;
            default: // XXHDPI o mayor
                quality = "3x";
                break;
        }

        // Example: density 1.5 yields a URL ending in bundle_id=com.dorraRia.LaOneTwo2&quality=1x.
        configUrl = getResources().getString(R.string.configUrl) + "bundle_id=com.dorraRia.LaOneTwo2&quality=" + quality;

        complexPreferences = ComplexPreferences.getComplexPreferences(getApplicationContext() , "configItems" , MODE_PRIVATE);

        // These locals shadow the fields of the same names; the fields are only used inside
        // DownloadFileAsync.
        ConnectionDetector cd = new ConnectionDetector(this);
        Boolean isInternetPresent = cd.isConnectingToInternet();
        if (!isInternetPresent)
        {
                // Offline with an empty stored version leaves nothing to start from, so the user
                // is told and the activity closes on OK. Otherwise the last saved layout type is
                // opened.
                if(complexPreferences.getString("version").equals(""))
                {
                    new android.app.AlertDialog.Builder(this)
                            .setTitle("Atención")
                            .setMessage("Para actualizar la aplicación necesitas contenido a Internet")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    finish();
                                }
                            })
                            .show();
                }
                else
                {
                    // Stored config is reused as it is; no version check happens while offline.
                    new ActivitySelector(this, complexPreferences.getString("tipo_layout"));
                    finish();
                }
        }
        else
        {
            bajoInformacion();
        }
    }

    private void bajoInformacion()
    {
        loadMensajes(configUrl);
    }


    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate runs, so that classes outside the
        // main dex can be loaded.
        MultiDex.install(this);
    }

    /**
     * Downloads finalUrl through a private Volley queue and handles the reply in the listeners
     * below. The spinner shown here is dismissed in each listener branch.
     */
    private void loadMensajes(String finalUrl)
    {
        wait = new esperaProgreso(this , "Loading");
        wait.esperaCircular();

        final String url = finalUrl;
        // Instantiate the cache
        File cacheDir = new File(getCacheDir() , "pagos_obtenerpagps");
        // The cache lives in its own subfolder of the app cache dir and is wiped by the
        // ClearCacheRequest queued after the main request.
        DiskBasedCache cache = new DiskBasedCache(cacheDir);

        // Set up the network to use HttpURLConnection as the HTTP client.
        Network network = new BasicNetwork(new HurlStack());

        // Instantiate the RequestQueue with the cache and network. Start the queue.
        final RequestQueue requestQueue = new RequestQueue(cache , network);
        JsonUTF8Request request = new JsonUTF8Request(Request.Method.GET , url
                , new Response.Listener<String>()
        {

            @Override
            public void onResponse(String response)
            {
                // The queue is created per call, so it is stopped as soon as an answer arrives to
                // release its dispatcher threads.
                requestQueue.stop();
                try
                {
                    JSONObject jsonObject = new JSONObject(response);

                    // When the reply has no "version" key, bajarzip keeps whatever the previous
                    // run stored.
                    if(jsonObject.has("version"))
                    {
                        Log.d("version anterior" , complexPreferences.getString("version"));
                        Log.d("version cambio" , complexPreferences.getString("cambio"));

                        // A download is forced when the stored version is empty, or when cambio is
                        // empty or "FALSE". descompress stores "TRUE" only after a successful
                        // unzip, and failures store "FALSE".
                        if(complexPreferences.getString("version").equals("") || (complexPreferences.getString("cambio").equals("")) || (complexPreferences.getString("cambio").equals("FALSE")))
                        {
                            complexPreferences.putString("bajarzip", "TRUE");
                        }
                        else
                        {
                            // Both strings must be plain integers, and the zip is fetched only
                            // when the server value is strictly greater. Example: stored "3" and
                            // server "4" gives TRUE; stored "4" and server "4" gives FALSE.
                            int  versionAnterior = Integer.parseInt(complexPreferences.getString("version"));
                            int  versionActual = Integer.parseInt(jsonObject.getString("version"));
                            Log.d("version actual" , jsonObject.getString("version"));
                            //si la version bajada del json es mayor a la guardada
                            if(versionAnterior<versionActual)
                            {
                                complexPreferences.putString("bajarzip", "TRUE");
                            }
                            else
                            {
                                complexPreferences.putString("bajarzip", "FALSE");
                            }

                        }

                        // The server version is saved before the zip is fetched. A failed download
                        // clears it again in onPostExecute, so the next launch retries.
                        complexPreferences.putString("version", jsonObject.getString("version"));
                    }

                    if(jsonObject.has("tipo_layout"))
                    {
                        complexPreferences.putString("tipo_layout", jsonObject.getString("tipo_layout"));
                    }

                    // Each optional key of "principal" is copied only when present, so keys
                    // missing from this reply keep their earlier stored values.
                    if(jsonObject.has("principal"))
                    {
                        JSONObject jsonPrincipal;
                        jsonPrincipal = jsonObject.getJSONObject("principal");

                        if(jsonPrincipal.has("color_barra"))
                        {
                            complexPreferences.putString("color_barra", jsonPrincipal.getString("color_barra"));
                        }

                        if(jsonPrincipal.has("color_secundario"))
                        {
                            complexPreferences.putString("color_secundario", jsonPrincipal.getString("color_secundario"));
                        }

                        if(jsonPrincipal.has("color_terciario"))
                        {
                            complexPreferences.putString("color_terciario", jsonPrincipal.getString("color_terciario"));
                        }

                        if(jsonPrincipal.has("color_botonera"))
                        {
                            complexPreferences.putString("color_botonera", jsonPrincipal.getString("color_botonera"));
                        }

                        if(jsonPrincipal.has("color_letra_barra"))
                        {
                            complexPreferences.putString("color_letra_barra", jsonPrincipal.getString("color_letra_barra"));
                        }
                        if(jsonPrincipal.has("transitivo"))
                        {
                            complexPreferences.putString("transitivo", jsonPrincipal.getString("transitivo"));
                        }
                        if(jsonPrincipal.has("titulo_boton_atras"))
                        {
                            complexPreferences.putString("titulo_boton_atras", jsonPrincipal.getString("titulo_boton_atras"));
                        }
                        if(jsonPrincipal.has("mostrar_login"))
                        {
                            complexPreferences.putString("mostrar_login", jsonPrincipal.getString("mostrar_login"));
                        }

                        if(jsonPrincipal.has("mostrar_mapa"))
                        {
                            complexPreferences.putString("mostrar_mapa", jsonPrincipal.getString("mostrar_mapa"));
                        }

                        if(jsonPrincipal.has("tiene_video"))
                        {
                            complexPreferences.putString("tiene_video", jsonPrincipal.getString("tiene_video"));
                        }
                        if(jsonPrincipal.has("imagen_boton_atras"))
                        {
                            complexPreferences.putString("imagen_boton_atras", jsonPrincipal.getString("imagen_boton_atras"));
                        }

                        if(jsonPrincipal.has("video_fondo"))
                        {
                            complexPreferences.putString("video_fondo", jsonPrincipal.getString("video_fondo"));
                        }
                        if(jsonPrincipal.has("video_fondo_480"))
                        {
                            complexPreferences.putString("video_fondo_480", jsonPrincipal.getString("video_fondo_480"));
                        }



                        /* Fotos para el slider del fondo
                         * */
                        String[] backgrounds;
                        // JSON arrays are converted to String[] for putArrayString; an empty JSON
                        // array stores an empty array.
                        if(jsonPrincipal.has("backgrounds"))
                        {
                            JSONArray mArray = jsonPrincipal.getJSONArray("backgrounds");
                            backgrounds = new String[mArray.length()];

                            for (int i = 0; i <mArray.length(); ++i)
                            {
                                backgrounds[i] = mArray.getString(i);
                            }

                            complexPreferences.putArrayString("backgrounds" , backgrounds);
                        }

                        String[] fondo_android;
                        if(jsonPrincipal.has("fondo_android"))
                        {
                            JSONArray mArray = jsonPrincipal.getJSONArray("fondo_android");
                            int cantidadFotos = mArray.length();
                            fondo_android = new String[cantidadFotos];

                            for (int i = 0; i <cantidadFotos; ++i)
                            {
                                fondo_android[i] = mArray.getString(i);
                            }

                            complexPreferences.putArrayString("fondo_android" , fondo_android);
                        }
                    }

                    // Items are stored as itemsModel objects keyed "0", "1", and so on. For
                    // example, three items give menu_items_cantidad "3" and keys "0" to "2". Keys
                    // left from a longer earlier list are not removed, so readers should go by the
                    // count.
                    if (jsonObject.has("menu_items"))
                    {
                        JSONArray jsonItems = jsonObject.getJSONArray("menu_items");

                        complexPreferences.putString("menu_items_cantidad" , Integer.toString(jsonItems.length()));

                        for (int i = 0; i < jsonItems.length(); i++)
                        {
                            itemsModel mensajesindividual = new itemsModel();
                            mensajesindividual.parse(jsonItems.getJSONObject(i));
                            complexPreferences.putObject(Integer.toString(i) , mensajesindividual);
                        }

                    }

                    // Social and data-source settings are copied the same way, each only when
                    // present in the reply.
                    if (jsonObject.has("social"))
                    {
                        JSONObject jsonSocial = jsonObject.getJSONObject("social");
                        if(jsonSocial.has("fb_page_id"))
                        {
                            complexPreferences.putString("fb_page_id" , jsonSocial.getString("fb_page_id"));
                        }
                        if(jsonSocial.has("fb_id"))
                        {
                            complexPreferences.putString("fb_id" , jsonSocial.getString("fb_id"));
                        }

                        if(jsonSocial.has("fb_id_sponsor"))
                        {
                            complexPreferences.putString("fb_id_sponsor" , jsonSocial.getString("fb_id_sponsor"));
                        }

                        if(jsonSocial.has("correo"))
                        {
                            complexPreferences.putString("correo" , jsonSocial.getString("correo"));
                        }


                        if(jsonSocial.has("twt_id"))
                        {
                            complexPreferences.putString("twt_id" , jsonSocial.getString("twt_id"));
                        }

                        if(jsonSocial.has("insta_id"))
                        {
                            complexPreferences.putString("insta_id" , jsonSocial.getString("insta_id"));
                        }

                        if(jsonSocial.has("itunes_id"))
                        {
                            complexPreferences.putString("itunes_id" , jsonSocial.getString("itunes_id"));
                        }

                        if(jsonSocial.has("url_itunes"))
                        {
                            complexPreferences.putString("url_itunes" , jsonSocial.getString("url_itunes"));
                        }
                        if(jsonSocial.has("deezer_id"))
                        {
                            complexPreferences.putString("deezer_id" , jsonSocial.getString("deezer_id"));
                        }
                        if(jsonSocial.has("twt_hashtag"))
                        {
                            complexPreferences.putString("twt_hashtag" , jsonSocial.getString("twt_hashtag"));
                        }

                        if(jsonSocial.has("spotify_id"))
                        {
                            complexPreferences.putString("spotify_id" , jsonSocial.getString("spotify_id"));
                        }

                        if(jsonSocial.has("plus_id"))
                        {
                            complexPreferences.putString("plus_id" , jsonSocial.getString("plus_id"));
                        }

                        if(jsonSocial.has("yt_id"))
                        {
                            complexPreferences.putString("yt_id" , jsonSocial.getString("yt_id"));
                        }

                        if(jsonSocial.has("twt_key"))
                        {
                            complexPreferences.putString("twt_key" , jsonSocial.getString("twt_key"));
                        }

                        if(jsonSocial.has("snips_id"))
                        {
                            complexPreferences.putString("snips_id" , jsonSocial.getString("snips_id"));
                        }

                        if(jsonSocial.has("twt_secret"))
                        {
                            complexPreferences.putString("twt_secret" , jsonSocial.getString("twt_secret"));
                        }

                        if(jsonSocial.has("twt_access_token"))
                        {
                            complexPreferences.putString("twt_access_token" , jsonSocial.getString("twt_access_token"));
                        }

                        if(jsonSocial.has("twt_access_token_secret"))
                        {
                            complexPreferences.putString("twt_access_token_secret" , jsonSocial.getString("twt_access_token_secret"));
                        }

                        if(jsonSocial.has("insta_client_id"))
                        {
                            complexPreferences.putString("insta_client_id" , jsonSocial.getString("insta_client_id"));
                        }

                        if(jsonSocial.has("fb_secret"))
                        {
                            complexPreferences.putString("fb_secret" , jsonSocial.getString("fb_secret"));
                        }
                        if(jsonSocial.has("yt_key"))
                        {
                            complexPreferences.putString("yt_key" , jsonSocial.getString("yt_key"));
                        }
                        if(jsonSocial.has("live_url"))
                        {
                            complexPreferences.putString("live_url" , jsonSocial.getString("live_url"));
                        }
                        if(jsonSocial.has("correo"))
                        {
                            complexPreferences.putString("correo" , jsonSocial.getString("correo"));
                        }

                        if(jsonSocial.has("android_twt_key"))
                        {
                            complexPreferences.putString("android_twt_key" , jsonSocial.getString("android_twt_key"));
                        }

                        if(jsonSocial.has("android_twt_secret"))
                        {
                            complexPreferences.putString("android_twt_secret" , jsonSocial.getString("android_twt_secret"));
                        }

                        if(jsonSocial.has("dt_url_posicion"))
                        {
                            complexPreferences.putString("dt_url_posicion" , jsonSocial.getString("dt_url_posicion"));
                        }

                        if(jsonSocial.has("dt_url_fixture"))
                        {
                            complexPreferences.putString("dt_url_fixture" , jsonSocial.getString("dt_url_fixture"));
                        }

                        if(jsonSocial.has("dt_url_plantel"))
                        {
                            complexPreferences.putString("dt_url_plantel" , jsonSocial.getString("dt_url_plantel"));
                        }

                        if(jsonSocial.has("dt_url_goleadores"))
                        {
                            complexPreferences.putString("dt_url_goleadores" , jsonSocial.getString("dt_url_goleadores"));
                        }

                        if(jsonSocial.has("dt_id_equipo"))
                        {
                            complexPreferences.putString("dt_id_equipo" , jsonSocial.getString("dt_id_equipo"));
                        }

                        if(jsonSocial.has("web_sitio"))
                        {
                            complexPreferences.putString("web_sitio" , jsonSocial.getString("web_sitio"));
                        }

                        if(jsonSocial.has("web_sitio2"))
                        {
                            complexPreferences.putString("web_sitio2" , jsonSocial.getString("web_sitio2"));
                        }
                    }

                    // Commit before bajarzip is read back and before ActivitySelector or the
                    // download task run, since they read the same store.
                    complexPreferences.commit();

                    if(complexPreferences.getString("bajarzip").equals("FALSE"))
                    {
                        wait.dismiss();
                        // No new assets are needed, so the layout named by tipo_layout opens
                        // straight away.
                        new ActivitySelector(configLoader.this, complexPreferences.getString("tipo_layout"));
                    }
                    else
                    {
                        // The zip name joins quality and the version just stored; for example,
                        // quality "2x" and version "5" give 2x_com.dorraRia.LaOneTwo2_5.zip.
                        zipUrl = "https://apps-publisher.example/AppsCreator/versiones/" + quality + "_com.dorraRia.LaOneTwo2_" + complexPreferences.getString("version") + ".zip";
                        new DownloadFileAsync().execute(zipUrl);
                        // The spinner is dismissed right after the task starts, and the task's own
                        // progress dialog takes over.
                        wait.dismiss();
                    }

                }
                catch (JSONException e)
                {
                    // A JSON parse failure shows an error alert and stays on this screen without
                    // opening any layout.
                    wait.dismiss();
                    dialogoAlerta advertencia = new dialogoAlerta(configLoader.this , "Error" , "No se pudo realizar la actualización" , false);
                    advertencia.mensaje();
                    e.printStackTrace();
                }
            }
        }
                , new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // A network or HTTP failure stops the per-call queue and shows the same error
                // alert.
                requestQueue.stop();
                wait.dismiss();
                dialogoAlerta advertencia = new dialogoAlerta(configLoader.this , "Error" , "No se pudo realizar la actualización" , false);
                advertencia.mensaje();
            }
        });
        requestQueue.add(request);
        //Clear the Cache Memory
        Request r = new ClearCacheRequest(cache , null);
        requestQueue.add(r);
        // End of Cache Memory Clear request
        requestQueue.start();
    }

    /**
     * Downloads zipUrl into myInternalFile on a worker thread with a percentage progress bar. It
     * then hands the file to descompress or, on failure, clears the stored version so the next
     * launch downloads again.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new esperaProgreso(configLoader.this , "Descargando Archivos..");
            mProgressDialog.esperaHorizontal();
        }

        @Override
        protected String doInBackground(String... aurl) {
            boolean success = true;

            ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());

            // getDir creates the private directory when it is absent, so the mkdir branch below
            // runs only if it still does not exist.
            folder = contextWrapper.getDir(getResources().getString(R.string.folder) , Context.MODE_PRIVATE);

            myInternalFile = new File(folder , getResources().getString(R.string.folder) + ".zip");

            if (!folder.exists())
            {
                success = folder.mkdir();
            }

            if (success)
            {
                try
                {
                    URL url = new URL(aurl[0]);
                    // This connection only supplies the content length; the bytes are read through
                    // the second stream opened by url.openStream().
                    URLConnection conexion = url.openConnection();
                    conexion.connect();
                    // getting file length
                    int lenghtOfFile = conexion.getContentLength();
                    Log.d(TAG , "Lenght of file: " + lenghtOfFile);
                    // input stream to read file - with 8k buffer, and the output stream to write
                    // the file; both are closed however the loop ends
                    try (InputStream input = new BufferedInputStream(url.openStream());
                         OutputStream output = new FileOutputStream(myInternalFile))
                    {
                        byte data[] = new byte[1024];
                        long total = 0;
                        int count;
                        while ((count = input.read(data)) != -1)
                        {
                            total += count;
                            // publishing the progress....
                            // After this onProgressUpdate will be called
                            publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                            // writing data to file
                            output.write(data , 0 , count);
                        }
                        // flushing output
                        output.flush();
                        // closing streams
                        output.close();
                        input.close();
                    }
                }
                catch (Exception e)
                {
                    // A failed download is not unzipped: onPostExecute takes the offline branch
                    internet = false;
                    // The store is reacquired and cambio set to "FALSE", so the next launch forces
                    // the download even when the versions compare equal.
                    complexPreferences = ComplexPreferences.getComplexPreferences(configLoader.this , "configItems" , MODE_PRIVATE);
                    //cambio == es para decirme si descompreso el zip 2 segundo bajo
                    complexPreferences.putString("cambio", "FALSE");
                    complexPreferences.commit();
                    // Dialogs must be touched on the main thread, so the dismissal is posted
                    // through handler.
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();

                        }
                    });
                }
            }
            else
            {
                // The folder could not be created: this branch does the same cambio reset and
                // dialog dismissal as the exception branch.
                complexPreferences = ComplexPreferences.getComplexPreferences(getApplicationContext() , "configItems" , MODE_PRIVATE);
                //cambio == es para decirme si descompreso el zip 2 segundo bajo
                complexPreferences.putString("cambio" , "FALSE");
                complexPreferences.commit();

                handler.post(new Runnable()
                {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();

                    }
                });
            }
            // The result is unused; the outcome is signalled through internet and the stored
            // preferences.
            return null;
        }

        /**
         * Runs on the main thread for each publishProgress call. It moves the bar and rechecks
         * connectivity, clearing internet if the connection dropped mid-download so onPostExecute
         * takes the offline branch.
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d(TAG , progress[0]);

            mProgressDialog.setProgress(Integer.parseInt(progress[0]));

            cd = new ConnectionDetector(getApplicationContext());
            isInternetPresent = cd.isConnectingToInternet();
            if (!isInternetPresent)
            {
                internet = false;
            }
        }

        @Override
        protected void onPostExecute(String unused)
        {
            // dismiss the dialog once the file is downloaded
            if (internet)
            {

                mProgressDialog.dismiss();

                // Passes the downloaded zip and its target folder to descompress, which stores
                // cambio and opens the layout.
                new descompress(myInternalFile, folder, configLoader.this).execute();

            }
            else
            {
                // Clearing version makes the next online launch set bajarzip TRUE, while the next
                // offline launch shows the connection alert and closes.
                complexPreferences = ComplexPreferences.getComplexPreferences(getApplicationContext() , "configItems" , MODE_PRIVATE);
                complexPreferences.putString("version", "");
                complexPreferences.commit();

                dialogoAlerta advertencia = new dialogoAlerta(configLoader.this, "Upps", "Se te ha perdido la conexión a Internet", false);
                advertencia.mensajeIconos();
            }
        }
    }


}
