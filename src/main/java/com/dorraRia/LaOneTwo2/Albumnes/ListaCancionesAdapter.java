/*
 * Renders the songs in the items list it inherits from PagingBaseAdapter as numbered rows for a
 * PagingListView. ListaCancionesMain creates a new adapter for each album, and the list's loading
 * calls fill it.
 */
package com.dorraRia.LaOneTwo2.Albumnes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorraRia.LaOneTwo2.R;
import com.paging.listview.PagingBaseAdapter;
import com.paging.listview.PagingListView;

import java.util.List;

public class ListaCancionesAdapter extends PagingBaseAdapter<ListaCancionesModel> {

    private Context context;
    private PagingListView contextPL;

    public ListaCancionesAdapter(PagingListView activity) {
        super();
        this.contextPL = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ListaCancionesModel getItem(int position) {
        return items.get(position);
    }

    public List<ListaCancionesModel> getItems() {
        return items;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Row numbers start at 1 and are padded to two digits: position 0 shows "01 - name" and
        // position 11 shows "12 - name". From position 99 on, the number is written in full.
        int posicion1 = position + 1;
        // Reuses the recycled row when there is one and inflates item_lista otherwise.
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lista, null);
        ListaCancionesModel foto = getItem(position);

        TextView canciones = (TextView) view.findViewById(R.id.lista_canciones);
        String numero;
        if (posicion1 < 10){
            numero = "0" + Integer.toString(posicion1);
        }else {
            numero = Integer.toString(posicion1);
        }

        canciones.setText(numero + " - " + foto.getNombre_cancion());

        return view;
    }
}
