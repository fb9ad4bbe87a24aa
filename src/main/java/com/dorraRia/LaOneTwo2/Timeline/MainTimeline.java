/*
 * Shows a paged timeline of posts fetched from a server and lets the user share a post to
 * Facebook, Twitter or Instagram, or delete it when the stored admin flag is "SI". onCreate builds
 * the screen from preferences and intent extras. It also wires a PagingListView whose paging
 * callback calls loadTimeline, and it handles share taps that TimelineAdapter forwards as item
 * clicks. loadTimeline requests one page, keeps the next-page cursor in next_id and hands the
 * parsed TimelineModel list to the list view. eliminarTimeline posts a deletion and, on success,
 * empties the list, resets next_id and reloads from the first page. Network and parse failures end
 * in a dialog built by error.
 */
package com.dorraRia.LaOneTwo2.Timeline;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.dorraRia.LaOneTwo2.Dialogs.AdminTimeLineDialog;
import com.dorraRia.LaOneTwo2.Dialogs.CustomDialog;
import com.dorraRia.LaOneTwo2.Dialogs.dialogoAlerta;
import com.dorraRia.LaOneTwo2.Dialogs.esperaProgreso;
import com.dorraRia.LaOneTwo2.Net.JsonUTF8Request;
import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;
import com.paging.listview.PagingListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainTimeline extends Activity {

    private ResizableImageView back;
    /**
     * usuario is the admin name sent with a deletion, panel gates the admin dialog, premium is the
     * "SI"/"NO" value put into the timeline query, and finalUrl holds the last timeline URL built.
     * The three check flags mirror the share checkboxes as "SI"/"NO".
     */
    private String usuario, chack_inst, check_tw, check_fb, panel,premium,finalUrl;
    private TimelineAdapter adapter;
    private esperaProgreso wait;
    /**
     * next_id is empty before the first page and after a deletion; otherwise it holds a ready-made
     * query suffix such as "&next_id=57", appended as is to the next request.
     */
    private String url_eventos, next_id = "";
    private PagingListView listView;
    private CheckBox fb, tw, inst;
    /**
     * Replaced by a fresh list on every timeline response, so it holds only the latest page.
     * eliminarTimeline also treats it being non-null as the sign that a page has loaded.
     */
    private ArrayList<TimelineModel> mensajes;
    private int width, height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The whole screen is built only when this connection check passes; otherwise no layout is
        // set here.
        dialogoAlerta conexionIternet = new dialogoAlerta(
                this, "No tienes Internet",
                "Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión", false);

        if (conexionIternet.verificarConexion()) {
        setContentView(R.layout.fragment_eventos);

            // The screen width is passed to TimelineAdapter, which uses it as both sides of each
            // square photo.
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x;
            height = size.y;

            chack_inst = "NO";
            check_tw = "NO";
            check_fb = "NO";

        // Setup ComplexPrefrence
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "configItems", 0);

        // Both values come from the shared "configItems" preferences; panel must equal "SI" for
        // the delete option to appear.
        usuario = complexPreferences.getString("nombreAdministrador");
        panel = complexPreferences.getString("admin");

        String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
        String colorLetra = (String) getIntent().getSerializableExtra("color_letra");
        // The extra must be present, because unboxing a missing Boolean throws a
        // NullPointerException here. Its value only picks the "SI" or "NO" text sent to the
        // server.
        boolean premium_compra = (Boolean) getIntent().getSerializableExtra("premium");

        if(premium_compra==true){
            premium = "SI";
        }else{
            premium = "NO";
        }

        ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
        // Image files live in the app-private directory named by R.string.folder. The extra
        // carries the file name as the configuration gives it, from "/", which is appended right
        // after that directory path.
        imagenFondo.loadUrl("file://" + this.getDir(getResources().getString(R.string.folder), 0) + fondoPantalla);


        RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
        // The preference must hold hex digits without the leading '#', since Color.parseColor
        // throws IllegalArgumentException on any other format.
        colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));

        String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");

        back = (ResizableImageView) findViewById(R.id.facebook_back);
        // An empty image name falls back to the bundled back icon; any other name is loaded from
        // the private folder, like the background.
        if (imagen_boton_atras.equals("")) {
            back.setBackgroundResource(R.mipmap.backs);
        } else {
            back.loadUrl("file://" + this.getDir(getResources().getString(R.string.folder), 0) + imagen_boton_atras);
        }
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                finish();

            }
        });


        TextView yt_titulo = (TextView) findViewById(R.id.youtube_titulo);
        yt_titulo.setText("Timeline");
        yt_titulo.setTextColor(Color.parseColor("#" + colorLetra));


        listView = (PagingListView) findViewById(R.id.list);
        // TimelineAdapter gets the list view and the screen width, not this activity; it reads
        // colors and the app name through its parent's context.
        adapter = new TimelineAdapter(listView,width);
        listView.setAdapter(adapter);

        // Marking the list as having more items lets it call onLoadMoreItems. That callback, plus
        // the reload after a deletion, are the only ways loadTimeline is reached.
        listView.setHasMoreItems(true);
        listView.setPagingableListener(new PagingListView.Pagingable() {
            public void onLoadMoreItems() {

                loadTimeline();

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // TimelineAdapter calls performItemClick with the share frame as the view, so this
                // id check keeps plain taps on a row from opening the dialog.
                if (v.getId() == R.id.iv_compartir) {
                    // Positions at or past the item count, such as a loading footer row, carry no
                    // TimelineModel and are ignored.
                    if (position < adapter.getItems().size()) {

                        final TimelineModel foto = (TimelineModel) listView.getAdapter().getItem(position);

                        LayoutInflater inflaterUser = getLayoutInflater();
                        View alertLayout = inflaterUser.inflate(R.layout.dialog_share, null);

                        // The dialog layout is inflated again on every tap, and these fields are
                        // overwritten each time. The Compartir handlers below therefore read the
                        // checkboxes of the dialog that is open.
                        fb = (CheckBox) alertLayout.findViewById(R.id.cb_facebook);
                        tw = (CheckBox) alertLayout.findViewById(R.id.cb_twitter);
                        inst = (CheckBox) alertLayout.findViewById(R.id.cb_instagram);
                        inst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    chack_inst = "SI";
                                } else {
                                    chack_inst = "NO";
                                }
                            }
                        });

                        tw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    check_tw = "SI";
                                } else {
                                    check_tw = "NO";
                                }
                            }
                        });

                        fb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    check_fb = "SI";
                                } else {
                                    check_fb = "NO";
                                }
                            }
                        });

                        // Admins get a dialog with an extra Eliminar button; everyone else gets
                        // the same share choices in a plain CustomDialog.
                        if (panel.equals("SI")) {

                            AdminTimeLineDialog.Builder alert = new AdminTimeLineDialog.Builder(
                                    MainTimeline.this, false);
                            alert.setTitle("Admin TimeLine");
                            alert.setContentView(alertLayout);

                            // Eliminar closes this dialog first and then asks for confirmation;
                            // only "Si" calls eliminarTimeline with the post id.
                            alert.setAdminButton("Eliminar",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            CustomDialog.Builder alert = new CustomDialog.Builder(
                                                    MainTimeline.this, false);
                                            alert.setTitle("Alerta");
                                            alert.setMessage("Está seguro que desea eleminar el contenido seleccionado ?");
                                            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialogBorrado, int which) {
                                                    dialogBorrado.dismiss();
                                                }
                                            });
                                            alert.setPositiveButton("Si", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialogBorrado, int which) {
                                                    eliminarTimeline(foto.getId());
                                                    dialogBorrado.dismiss();
                                                }
                                            });
                                            CustomDialog dialogBorrado = alert.create();
                                            dialogBorrado.show();
                                        }
                                    });

                            alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            alert.setPositiveButton("Compartir", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // With no box checked, nothing is shared and a toast asks for
                                    // a network; the dialog closes either way.
                                    if (fb.isChecked() || tw.isChecked() || inst.isChecked()) {

                                        String url;
                                        // A non-empty snips value wins over the post link. For
                                        // example, snips "" and url_link "L" shares "L".
                                        if (foto.getSnips().equals("")) {
                                            url = foto.getUrl_link();
                                        } else {
                                            url = foto.getSnips();
                                        }

                                        // Each checked network starts its own intent in turn, so
                                        // checking all three can launch up to three apps one after
                                        // another.
                                        if (fb.isChecked()) {
                                            compatirFb(url);
                                        }
                                        if (tw.isChecked()) {
                                            compartirTw(url);
                                        }

                                        if (inst.isChecked()) {
                                            compartirInst(url);
                                        }

                                    } else {
                                        Toast.makeText(MainTimeline.this, "Debés seleccionar una Red Social", Toast.LENGTH_SHORT).show();
                                    }

                                    dialog.dismiss();

                                }

                            });

                            CustomDialog alertDialog = alert.create();
                            alertDialog.show();


                        } else {

                            CustomDialog.Builder alert = new CustomDialog.Builder(
                                    MainTimeline.this, false);
                            alert.setTitle("Compartir");
                            alert.setContentView(alertLayout);

                            alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();

                                }
                            });

                            alert.setPositiveButton("Compartir", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    if (fb.isChecked() || tw.isChecked() || inst.isChecked()) {

                                        String url;
                                        // Same choice of link and same per-network launches as in
                                        // the admin dialog.
                                        if (foto.getSnips().equals("")) {
                                            url = foto.getUrl_link();
                                        } else {
                                            url = foto.getSnips();
                                        }

                                        if (fb.isChecked()) {
                                            compatirFb(url);
                                        }
                                        if (tw.isChecked()) {
                                            compartirTw(url);
                                        }

                                        if (inst.isChecked()) {
                                            compartirInst(url);
                                        }

                                    } else {
                                        Toast.makeText(MainTimeline.this, "Debés seleccionar una Red Social", Toast.LENGTH_SHORT).show();
                                    }

                                    dialog.dismiss();

                                }
                            });

                            CustomDialog alertDialog = alert.create();
                            alertDialog.show();

                        }


                    }
                }
            }
        });

    }

}


        /**
         * Sends the link as plain text, going straight to the Facebook app instead of through a
         * chooser.
         */
        public void compatirFb(String url) {
        android.content.Intent fb = new android.content.Intent(
                android.content.Intent.ACTION_SEND);
        fb.putExtra(android.content.Intent.EXTRA_TEXT, url);
        fb.setType("text/plain");
        List<ResolveInfo> resInfo = this.getPackageManager()
                .queryIntentActivities(fb, PackageManager.MATCH_DEFAULT_ONLY);
        boolean existe = false;

        // Only activities that can take ACTION_SEND with text/plain are listed. The first one
        // whose package starts with the Facebook app package is pinned with setClassName, and the
        // search stops there.
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.startsWith("com.facebook.katana")) {
                    fb.setClassName(
                            info.activityInfo.packageName,
                            info.activityInfo.name
                    );
                    existe = true;
                    break;
                }
            }
        }

        // When no matching app was found, the intent is never started and a long toast says the
        // app is missing.
        if (existe) {
            startActivity(fb);
        } else {

            Toast.makeText(this, "Facebook App no se encuentra instalado en su dispositivo", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Same lookup as compatirFb: the first ACTION_SEND text/plain handler whose package starts
     * with the Twitter app package is targeted directly, and a toast is shown when there is none.
     */
    public void compartirTw(String url) {
        final Intent tweet = new Intent(android.content.Intent.ACTION_SEND);
        tweet.putExtra(android.content.Intent.EXTRA_TEXT, url);
        tweet.setType("text/plain");
        final PackageManager pm = this.getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(tweet, PackageManager.MATCH_DEFAULT_ONLY);

        boolean existe = false;

        if (!matches.isEmpty()) {
            for (final ResolveInfo info : matches)
                if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
                    tweet.setClassName(
                            info.activityInfo.packageName,
                            info.activityInfo.name
                    );
                    existe = true;
                    break;
                }
        }

        if (existe) {
            startActivity(tweet);
        } else {

            Toast.makeText(this, "Twitter App no se encuentra instalado", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Works like compatirFb but targets packages starting with "com.instagram.android".
     */
    public void compartirInst(String url) {
        Intent post = new Intent(Intent.ACTION_SEND);
        post.putExtra(Intent.EXTRA_TEXT, url);
        post.setType("text/plain");
        for (ResolveInfo info : getPackageManager().queryIntentActivities(post, PackageManager.MATCH_DEFAULT_ONLY)) {
            if (info.activityInfo.packageName.startsWith("com.instagram.android")) {
                post.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                startActivity(post);
                return;
            }
        }
        Toast.makeText(this, "Instagram App no se encuentra instalado", Toast.LENGTH_LONG).show();
    }

    // Carga el timeline
    private void loadTimeline() {

        // Example: premium "NO" and next_id "&next_id=57" yield the obtenerTimeline string, then
        // the package name, then "&premium=NO&next_id=57". On the first page, next_id is empty, so
        // that suffix is missing.
        if(next_id.equals("")){
            finalUrl = getResources().getString(R.string.obtenerTimeline)+"com.dorraRia.LaOneTwo2&premium="+premium;
        }else{
            finalUrl = getResources().getString(R.string.obtenerTimeline)+"com.dorraRia.LaOneTwo2&premium="+premium+next_id;
        }

        // Each call builds its own queue and disk cache in the "obtener_timeline" cache subfolder.
        // Both listeners stop that queue once an answer arrives, so its dispatcher threads do not
        // linger.
        File cacheDir = new File(getCacheDir(), "obtener_timeline");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        Network network = new BasicNetwork(new HurlStack());
        RequestQueue queue = new RequestQueue(cache, network);

        JsonUTF8Request request = new JsonUTF8Request(JsonUTF8Request.Method.GET, finalUrl,
                new Response.Listener<String>() {
                    public void onResponse(String obj) {
                        queue.stop();
                        try {
                            // wait is only created in eliminarTimeline's success path, so it can
                            // still be null here; the empty catch absorbs that along with any
                            // dismiss failure.
                            wait.dismiss();
                        } catch (Exception e) {
                        }
                        try {
                            mensajes = new ArrayList<TimelineModel>();
                            JSONObject datos = new JSONObject(obj);
                            // A response without "cantidad" changes nothing on the list. The page
                            // is treated as full only when exactly 20 items are reported.
                            if(datos.has("cantidad")){
                                int cantidadPaginacion = Integer.parseInt(datos.getString("cantidad"));

                                if(cantidadPaginacion==20){
                                    // The cursor is parsed as an int and stored already prefixed,
                                    // so loadTimeline can append it unchanged.
                                    next_id = "&next_id="+Integer.parseInt(datos.getString("next_id"));

                                    JSONArray timeline = datos.getJSONArray("timeline");
                                    for (int i = 0; i < timeline.length(); i++) {
                                        TimelineModel mensajesindividual = new TimelineModel();
                                        mensajesindividual.parse(timeline.getJSONObject(i));
                                        mensajes.add(mensajesindividual);
                                    }

                                    // true tells the paging list that more pages may follow, so
                                    // scrolling to the end calls loadTimeline again with the new
                                    // next_id.
                                    listView.onFinishLoading(true, mensajes);

                                }else{
                                    // A count of 0 shows an empty-timeline notice and adds
                                    // nothing. A count from 1 to 19 adds the page. Both cases then
                                    // stop paging with false.
                                    if(cantidadPaginacion==0){
                                        // Status detener actualizacion
                                        dialogoAlerta alert = new dialogoAlerta(MainTimeline.this, "Aviso", "\nTimeline vacío\n", false);
                                        alert.mensaje(); }
                                    else {
                                        JSONArray timeline = datos.getJSONArray("timeline");
                                        for (int i = 0; i < timeline.length(); i++) {
                                            TimelineModel mensajesindividual = new TimelineModel();
                                            mensajesindividual.parse(timeline.getJSONObject(i));
                                            mensajes.add(mensajesindividual);
                                        }
                                    }
                                    listView.onFinishLoading(false, mensajes);
                                }
                            }

                        } catch (JSONException e) {
                            // A malformed body, or a missing "timeline" or "next_id", lands here
                            // and shows the same error dialog as a network failure.
                            try {
                                wait.dismiss();
                            } catch (Exception e1) {
                            }
                            error("Error", "No se puedieron obtener los videos");
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                queue.stop();
                try {
                    wait.dismiss();
                } catch (Exception e) {
                }
                error("Error", "No se puedieron obtener los videos");
            }
        });

        queue.add(request);
        // The ClearCacheRequest empties this queue's disk cache, so responses are not kept between
        // calls.
        queue.add(new ClearCacheRequest(cache, null));
        queue.start();

    }

    // Elimina una publicación del timeline
    private void eliminarTimeline(final String id) {

        // The deletion goes to a separate endpoint with its own throwaway queue and cache folder,
        // built the same way as in loadTimeline.
        String finalUrl = getResources().getString(R.string.eliminarTimeline);

        File cacheDir = new File(getCacheDir(), "eliminarTimeline");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        Network network = new BasicNetwork(new HurlStack());
        RequestQueue queue = new RequestQueue(cache, network);

        JsonUTF8Request request = new JsonUTF8Request(JsonUTF8Request.Method.POST, finalUrl,
                new Response.Listener<String>() {
                    public void onResponse(String obj) {
                        queue.stop();
                        try {
                            try {
                                wait.dismiss();
                            } catch (Exception e) {
                            }

                            // Only a non-empty body with a "status" field has any effect. An empty
                            // body or a missing status ends silently, apart from dismissing the
                            // wait dialog.
                            if (!obj.equals("")) {

                                JSONObject datos = new JSONObject(obj);
                                if(datos.has("status")){
                                    // Any status other than the string "true" is reported as a
                                    // failed deletion.
                                    if(datos.getString("status").equals("true")) {

                                        // Emptying both the page list and the adapter before the
                                        // reload keeps deleted posts from staying among the new
                                        // rows.
                                        if(mensajes!=null){
                                            mensajes.clear();
                                            // The emptied list would page on its own as well;
                                            // the reload below is the only one.
                                            listView.setHasMoreItems(false);
                                            adapter.removeAllItems();
                                        }

                                        // This progress dialog is the one that the timeline
                                        // listeners dismiss once the reload answers.
                                        wait = new esperaProgreso(MainTimeline.this, "Cargando Timeline");
                                        wait.esperaCircular();

                                        // Resetting the cursor makes loadTimeline request the
                                        // first page again.
                                        next_id = "";

                                        loadTimeline();
                                    }else{
                                        error("Error", "No se puedo eliminar el contenido");
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            error("Error", "No se puedo eliminar el contenido");
                            try {
                                wait.dismiss();
                            } catch (Exception e1) {
                            }
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                queue.stop();
                try {
                    wait.dismiss();
                } catch (Exception e) {
                }
                error("Error", "No se puedo eliminar el contenido");
            }
        })

        {
            @Override
            protected Map<String, String> getParams() {
                // The post id and the admin name from preferences are sent as form fields,
                // matching the urlencoded Content-Type set in getHeaders.
                Map<String, String> params = new HashMap<String, String>();
                params.put("id_publicacion", id);
                params.put("nombre_admin", usuario);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

        };

        queue.add(request);
        queue.add(new ClearCacheRequest(cache, null));
        queue.start();

    }

    // Mensaje de error
    public void error(String titulo, String mensaje) {

        // Shows a modal dialog with the given title and message and a single Ok button that only
        // closes it; every network and parse failure here ends in this dialog.
        CustomDialog.Builder alert = new CustomDialog.Builder(
                MainTimeline.this, false);
        alert.setTitle(titulo);
        alert.setMessage(mensaje);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        CustomDialog alertDialog = alert.create();
        alertDialog.show();

    }

}
