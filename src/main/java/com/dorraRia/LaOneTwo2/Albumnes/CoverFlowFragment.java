/*
 * Shows album covers in a scrolling cover flow and reports the chosen album to the hosting
 * activity. onCreateView inflates the layout and calls loadAlbums, which fetches JSON from the URL
 * stored as "url_itunes" in the "configItems" preferences. Each result becomes an AlbumsModel,
 * kept in fotos and handed to a LoadImagefromUrl task. The tasks' onPostExecute calls run on the
 * main thread, append to mData and count through contador. The call that reaches the number of
 * results builds the title switcher, adapter and scroll listener. Scrolling to a cover shows its
 * title and sends its collection id through CommunicationChannel, which the activity must
 * implement.
 */
package com.dorraRia.LaOneTwo2.Albumnes;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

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

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoverFlowFragment extends Fragment {

    /**
     * Parsed albums in response order; the scroll listener indexes it by cover position.
     */
    private ArrayList<AlbumsModel> fotos;
    /**
     * The response's results array; its length is the count the image tasks must reach before the
     * cover flow is built.
     */
    private JSONArray items;
    private FeatureCoverFlow fcv;
    private ProgressBar pb;
    private View view;
    private CoverFlowAdapter mAdapter;
    /**
     * Cover and title pairs in the order their downloads finished; this list is the adapter's
     * data.
     */
    private ArrayList<GameEntity> mData = new ArrayList<>(0);
    private FeatureCoverFlow mCoverFlow;
    private TextSwitcher mTitle;
    /**
     * Changed only in onPostExecute, which runs on the main thread, so two tasks never update it
     * at the same moment.
     */
    private int contador = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against
        // container.
        view = inflater.inflate(R.layout.activity_coverflow, null);
        pb = (ProgressBar) view.findViewById(R.id.map_progresbar);
        fcv = (FeatureCoverFlow) view.findViewById(R.id.coverflow);
        loadAlbums();
        return view;
    }

    private void loadAlbums() {

        String url_itunes = ComplexPreferences.getComplexPreferences(getActivity(), "configItems", Context.MODE_PRIVATE).getString("url_itunes");
        // A private queue with its own disk cache in the "Albumnes" cache folder, used for this
        // single fetch. Nothing is sent until start is called below.
        File cacheDir = new File(getActivity().getCacheDir(), "Albumnes");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        Network network = new BasicNetwork(new HurlStack());
        final RequestQueue queue = new RequestQueue(cache, network);

        JsonUTF8Request request = new JsonUTF8Request(Request.Method.GET, url_itunes, new Response.Listener<String>() {

            public void onResponse(String response) {
                // The queue serves only this request, so it is stopped as soon as the answer
                // arrives.
                queue.stop();
                try {
                    fotos = new ArrayList<>();
                    JSONObject obj = new JSONObject(response);
                    // Without "results", fotos stays empty and no task starts, so the progress bar
                    // is never replaced.
                    if (obj.has("results")) {
                        items = obj.getJSONArray("results");
                        for (int i = 0; i < items.length(); i++) {
                            AlbumsModel foto = new AlbumsModel();
                            foto.parse(items.getJSONObject(i));
                            // The task's onPostExecute cannot run until this main-thread handler
                            // returns, so fotos holds every result by the time a cover is counted.
                            new LoadImagefromUrl().execute(foto);
                            fotos.add(foto);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                queue.stop();

            }
        });



        queue.add(request);
        // Also queues a clear of the same disk cache.
        queue.add(new ClearCacheRequest(cache, null));
        queue.start();
    }

    /**
     * Downloads one album's cover off the main thread. The task whose completion brings contador
     * to items.length(), the last cover, builds the title switcher, adapter and cover flow.
     */
    private class LoadImagefromUrl extends AsyncTask<Object, Void, Bitmap> {

        ImageView ivPreview = null;
        /**
         * Set in doInBackground and read in onPostExecute. AsyncTask runs these two in that order.
         */
        AlbumsModel foto;

        @Override
        protected Bitmap doInBackground(Object... params) {
            foto = (AlbumsModel) params[0];

            // The artwork size is part of the URL path. Replacing it asks for a larger image, e.g.
            // ".../100x100bb.jpg" becomes ".../200x200bb.jpg". A URL without "100x100" is used
            // unchanged.
            // An entry with no artwork, such as a lookup's artist entry, gets no bitmap.
            if (foto.getAlbumsFoto() == null) {
                return null;
            }
            String url = foto.getAlbumsFoto().replace("100x100", "200x200");
            return loadBitmap(url);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            try {
                // A null bitmap, from missing artwork or a failed download, still adds an entry,
                // so every result counts toward contador.
                mData.add(new GameEntity(result, foto.getAlbumsTitulo()));
                // contador starts at 1 and grows after every finished task. With 5 results, the
                // 5th finished task takes this branch.
                if (contador == items.length()) {
                    fcv.setVisibility(View.VISIBLE);
                    pb.setVisibility(View.GONE);
                    ProgressBar pb = (ProgressBar) view.findViewById(R.id.map_progresbar);
                    pb.setVisibility(View.GONE);

                    // The switcher builds its two TextViews from item_title. Titles slide in from
                    // the top and out at the bottom.
                    mTitle = (TextSwitcher) view.findViewById(R.id.title);
                    mTitle.setFactory(new ViewSwitcher.ViewFactory() {

                        public View makeView() {
                            TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_title, null);
                            return textView;
                        }
                    });
                    Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_top);
                    Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
                    mTitle.setInAnimation(in);
                    mTitle.setOutAnimation(out);

                    mAdapter = new CoverFlowAdapter(getActivity());
                    mAdapter.setData(mData);
                    mCoverFlow = (FeatureCoverFlow) view.findViewById(R.id.coverflow);
                    mCoverFlow.setAdapter(mAdapter);
                    mCoverFlow.setOnScrollPositionListener(new FeatureCoverFlow.OnScrollPositionListener() {

                        // position indexes fotos. The cast throws if the activity does not
                        // implement CommunicationChannel.
                        public void onScrolledToPosition(int position) {
                            mTitle.setVisibility(View.VISIBLE);
                            mTitle.setText(fotos.get(position).getAlbumsTitulo());
                            mCommChListner = (CommunicationChannel) getActivity();
                            sendMessage(fotos.get(position).getCollectionId());
                        }

                        public void onScrolling() {
                            // Clears the title while the covers move; the next
                            // onScrolledToPosition sets it again.
                            mTitle.setText("");
                        }
                    });
                }
                // Incremented after the check, so with 5 results the checks see 1 through 5 and
                // the 5th finished task builds the view.
                contador++;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // Interface in order to send data to other fragment
    interface CommunicationChannel {

        /**
         * Receives the collection id of the cover the flow stopped on.
         */
        void setCommunication(String msg);
    }

    /**
     * Null until the first onScrolledToPosition sets it, so sendMessage must not be called
     * earlier.
     */
    private CommunicationChannel mCommChListner = null;

    public void sendMessage(String msg) {
        mCommChListner.setCommunication(msg);
    }

    /**
     * Blocking download, called from doInBackground. It returns null on a malformed URL, an I/O
     * error, or data that BitmapFactory cannot decode.
     */
    public Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            URL newurl = new URL(url);
            bitmap = BitmapFactory.decodeStream(newurl.openConnection().getInputStream());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
