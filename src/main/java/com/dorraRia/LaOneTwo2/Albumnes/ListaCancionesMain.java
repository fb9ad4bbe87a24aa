/*
 * Lists the songs of the album picked in the cover flow and plays their previews. The activity
 * calls setReceivedText with a collection id. That call rebuilds the adapter and footer, and its
 * paging listener calls loadEventos, which asks the iTunes lookup service for the album and its
 * songs. The response fills the list and shows the footer button that opens the album's store
 * page. Tapping a row streams that song's preview through the single MediaPlayer in mPlayer, which
 * onDestroyView stops. setReceivedText needs the fragment's view to exist because it calls
 * getView().
 */
package com.dorraRia.LaOneTwo2.Albumnes;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.dorraRia.LaOneTwo2.Net.JsonUTF8Request;
import com.dorraRia.LaOneTwo2.R;
import com.paging.listview.PagingListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListaCancionesMain extends Fragment {

    private View view;
    private PagingListView listView;
    /**
     * The adapter for the album shown now. loadEventos compares against it to ignore answers for
     * an album that has been replaced.
     */
    private ListaCancionesAdapter adapter;
    /**
     * Despite the name, this is added as a list footer and holds the buy button.
     */
    private View headerView;
    private LayoutInflater lf;
    private MediaPlayer mPlayer;
    /**
     * Store page of the last album loaded; the buy button reads it when clicked.
     */
    private String comprar;
    private Button bt_comprar;


    @Override
    public void onDestroyView(){
        super.onDestroyView();
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.release();
        }
        // A released player must not be used again when the view is recreated
        mPlayer = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list_albumnes, container, false);
        ComplexPreferences.getComplexPreferences(getActivity(), "configItems", Context.MODE_PRIVATE);
        return view;
    }

    private void loadEventos(String msg) {
        // With entity=song, the lookup returns the collection entry followed by its tracks.
        final String finalUrl = "https://itunes.apple.com/lookup?id=" + msg + "&entity=song";
        File cacheDir = new File(getActivity().getCacheDir(), "Eventos");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        Network network = new BasicNetwork(new HurlStack());
        RequestQueue queue = new RequestQueue(cache, network);
        // The list this lookup fills; another album chosen meanwhile has its own
        final ListaCancionesAdapter albumAdapter = adapter;

        JsonUTF8Request request = new JsonUTF8Request(Request.Method.GET, finalUrl,
                new Response.Listener<String>() {

                    public void onResponse(String response) {
                        queue.stop();
                        if (albumAdapter != adapter) {
                            return;
                        }

                        try {

                            ArrayList<ListaCancionesModel> fotos = new ArrayList<>();
                            JSONObject obj = new JSONObject(response);

                            if (obj.has("results")) {
                                JSONArray items = obj.getJSONArray("results");

                                // The first result is the album itself, the rest are its songs
                                JSONObject comprarJSON = items.getJSONObject(0);
                                comprar = comprarJSON.getString("collectionViewUrl");

                                for (int i = 1; i < items.length(); i++) {
                                    ListaCancionesModel foto = new ListaCancionesModel();
                                    foto.parse(items.getJSONObject(i));
                                    fotos.add(foto);
                                }
                            }

                            // Hands the songs to the list and reports no further pages, so
                            // onLoadMoreItems is not called again for this album.
                            listView.onFinishLoading(false, fotos);
                            bt_comprar.setVisibility(View.VISIBLE);

                            // The click reads comprar when pressed, so it opens the URL from the
                            // latest response.
                            bt_comprar.setOnClickListener(new View.OnClickListener() {

                                public void onClick(View v) {

                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(comprar));
                                    startActivity(browserIntent);

                                }
                            });


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {

                    public void onErrorResponse(VolleyError error) {
                        queue.stop();

                    }
                }
        );
        queue.add(request);
        queue.add(new ClearCacheRequest(cache, null));
        queue.start();
    }

    /**
     * Called by the activity each time a new album is chosen. It replaces the footer, adapter and
     * listeners of the list.
     */
    void setReceivedText(final String msg) {
        // On the first call listView is still null. The resulting exception is swallowed, and
        // later calls remove the previous footer.
        try {
            listView.removeFooterView(headerView);
        } catch (Exception e) {

        }

        listView = (PagingListView) getView().findViewById(R.id.list);
        lf = getActivity().getLayoutInflater();
        // Inflated with the list as parent only for layout parameters; addFooterView attaches it.
        headerView = lf.inflate(R.layout.cell_albumdown, listView, false);
        bt_comprar = (Button) headerView.findViewById(R.id.bt_comprar);
        // Hidden until loadEventos has the album's store URL.
        bt_comprar.setVisibility(View.GONE);
        listView.addFooterView(headerView);

        adapter = new ListaCancionesAdapter(listView);
        listView.setAdapter(adapter);
        listView.setHasMoreItems(true);
        // A lookup still running for the album before is dropped when it answers, so the list
        // stops waiting for it and asks for this album's songs.
        listView.onFinishLoading(true, new ArrayList<ListaCancionesModel>());
        // Captures this call's msg, so later pages load the same album.
        listView.setPagingableListener(new PagingListView.Pagingable() {

            public void onLoadMoreItems() {
                loadEventos(msg);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions from the song count upward belong to the footer row and are ignored.
                if (position < adapter.getItems().size()) {
                    ListaCancionesModel foto = (ListaCancionesModel) listView.getAdapter().getItem(position);
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        mPlayer.stop();
                        mPlayer.release();
                    }
                    // Each tap builds a new player.
                    mPlayer = new MediaPlayer();
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        // If the source cannot be set, prepareAsync below fails with
                        // IllegalStateException and nothing plays.
                        mPlayer.setDataSource(foto.getpreview_song());
                    } catch (IllegalArgumentException e) {
                    } catch (IllegalStateException e) {
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                    }
                    // The preview stream is prepared off the main thread and starts once it is
                    // ready, unless another song or leaving the screen replaced the player.
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer mp) {
                            if (mp == mPlayer) {
                                mp.start();
                            }
                        }
                    });
                    try {
                        mPlayer.prepareAsync();
                    } catch (IllegalStateException e) {
                    }
                }

            }
        });

    }
}
