package com.dorraRia.LaOneTwo2.FotosBackend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;
import com.paging.listview.PagingBaseAdapter;
import com.paging.listview.PagingListView;

import java.util.List;

/**
 * Row adapter for the album list. items is filled by the paging list as responses arrive.
 */
public class FotosBackendAdapter extends PagingBaseAdapter<FotosBackendModel> {

    private Context context;
    private PagingListView contextPL;

    public FotosBackendAdapter(PagingListView activity) {
        contextPL = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FotosBackendModel getItem(int position) {
        return items.get(position);
    }

    public List<FotosBackendModel> getItems() {
        return items;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
// Inflate the row layout if there is no view to reuse
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_fotosbackend_rowlista, null);
        }


        FotosBackendModel backend = getItem(position);

        ResizableImageView foto = (ResizableImageView) convertView.findViewById(R.id.foto_album);
        TextView nombre_album = (TextView) convertView.findViewById(R.id.nombrealbum);
        TextView cantidad_fotos = (TextView) convertView.findViewById(R.id.cantidad_fotos);

        // The first photo is used as the album cover. An album with no photos, or with fotos never
        // parsed, throws here, and the reused row's cover is cleared.
        try {
            foto.loadUrl(backend.getFotos()[0]);
        }catch (Exception e){
            e.printStackTrace();
            foto.loadUrl(null);
        }
        nombre_album.setText(backend.getNombre());
        // cantidad is shown as the server sent it, so "12" becomes "12 FOTOS". A missing value
        // shows as "null FOTOS".
        cantidad_fotos.setText(backend.getCantidad() +" FOTOS");

        return convertView;
    }

}
