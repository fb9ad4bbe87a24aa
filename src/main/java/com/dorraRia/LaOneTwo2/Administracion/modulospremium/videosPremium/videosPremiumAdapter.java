/*
 * Binds each premium video model to a paging-list row showing its URL, a YouTube thumbnail and a
 * delete label. Thumbnail views are initialized asynchronously with the "yt_key" string read from
 * the "configItems" complex preferences, and one shared listener stores each ready loader in a map
 * keyed by its view. Recycled rows reuse that loader, or else leave the video id in the view's tag
 * for the init callback to read. Clicks on the thumbnail or the delete label are forwarded to the
 * ListView as item clicks, and the Activity tells them apart by the clicked view's id.
 */
package com.dorraRia.LaOneTwo2.Administracion.modulospremium.videosPremium;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.paging.listview.PagingBaseAdapter;
import com.paging.listview.PagingListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class videosPremiumAdapter extends PagingBaseAdapter<videosPremiumModel> {
    /**
     * Filled only in onInitializationSuccess, so a recycled view missing here has not finished
     * initializing yet.
     */
    private final Map<YouTubeThumbnailView, YouTubeThumbnailLoader> thumbnailViewToLoaderMap;
    private final ThumbnailListener thumbnailListener;
    private PagingListView context;

    public videosPremiumAdapter(PagingListView activity) {
        context = activity;
        thumbnailViewToLoaderMap = new HashMap<>();
        thumbnailListener = new ThumbnailListener();
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public videosPremiumModel getItem(int position) {
        return items.get(position);
    }

    public List<videosPremiumModel> getItems() {
        return items;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever items are removed or reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final View view;
        TextView tv_url=null;
        TextView eliminar=null;
        final videosPremiumModel entry = getItem(position);
        Context context1 = parent.getContext().getApplicationContext();
        parent.getContext().getApplicationContext();
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context1, "configItems", Context.MODE_PRIVATE);
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_videopremium, parent, false);
            tv_url=(TextView)view.findViewById(R.id.tv_url);
            eliminar=(TextView)view.findViewById(R.id.tv_eliminar);
            tv_url.setText(entry.getUrl());
            YouTubeThumbnailView thumbnail= (YouTubeThumbnailView) view.findViewById(R.id.thumbnail);
            // The tag carries the video id until the asynchronous init callback reads it back and
            // loads it.
            thumbnail.setTag(entry.getId_yt());
            thumbnail.initialize(complexPreferences.getString("yt_key"), thumbnailListener);
        } else {
            view = convertView;
            eliminar=(TextView)view.findViewById(R.id.tv_eliminar);
            tv_url=(TextView)view.findViewById(R.id.tv_url);
            tv_url.setText(entry.getUrl());
            YouTubeThumbnailView thumbnail= (YouTubeThumbnailView) view.findViewById(R.id.thumbnail);
            YouTubeThumbnailLoader loader = thumbnailViewToLoaderMap.get(thumbnail);
            if (loader == null) {
                // el loader aun no se inicializo; el video se carga al terminar la inicializacion
                thumbnail.setTag(entry.getId_yt());
            } else {
                // Shows the placeholder first so a recycled row does not keep the previous video's
                // image while the new one loads.
                thumbnail.setImageResource(R.drawable.loading_thumbnail);
                loader.setVideo(entry.getId_yt());
            }
        }
        final ViewGroup parent1 = parent;
        // Captured as final for the listeners and rebound on every getView call, so a recycled row
        // reports its current position, not the one it was first built for.
        final int posicion1 = position;
        // Looked up again because the thumbnail variables inside the branches are out of scope
        // here.
        YouTubeThumbnailView thumbnail = (YouTubeThumbnailView) view.findViewById(R.id.thumbnail);

        // los clics se reenvian a la lista para que los maneje el OnItemClickListener de la Activity
        thumbnail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((ListView)parent1).performItemClick(v, posicion1, 0);
            }
        });

        eliminar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((ListView)parent1).performItemClick(v, posicion1, 0);
            }
        });
        return view;
    }

    /**
     * A single instance serves every row, and the view passed to each callback identifies which
     * thumbnail it concerns.
     */
    private final class ThumbnailListener implements
            YouTubeThumbnailView.OnInitializedListener,
            YouTubeThumbnailLoader.OnThumbnailLoadedListener {

        @Override
        public void onInitializationSuccess(
                YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
            // Registering here makes later load errors for this view fall through to
            // onThumbnailError.
            loader.setOnThumbnailLoadedListener(this);
            thumbnailViewToLoaderMap.put(view, loader);
            view.setImageResource(R.drawable.loading_thumbnail);
            String videoId = (String) view.getTag();
            loader.setVideo(videoId);
        }

        @Override
        public void onInitializationFailure(
                YouTubeThumbnailView view, YouTubeInitializationResult loader) {
            // Without a loader this view stays on the fallback image and is never added to the
            // map.
            view.setImageResource(R.drawable.no_thumbnail);
        }

        /**
         * Nothing to do here, since the loader has already put the image into the view.
         */
        @Override
        public void onThumbnailLoaded(YouTubeThumbnailView view, String videoId) {
        }

        @Override
        public void onThumbnailError(YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason errorReason) {
            view.setImageResource(R.drawable.no_thumbnail);
        }
    }
}
