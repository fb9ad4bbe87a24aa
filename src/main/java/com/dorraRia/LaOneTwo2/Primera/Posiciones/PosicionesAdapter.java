/*
 * Binds PosicionesModel rows to cell_posiciones views for the standings list, reading colours and
 * the user's team id from the "configItems" preferences on every row. Rows alternate between two
 * translucent tints of the bar colour, and the row whose team id matches the stored one is painted
 * over in the secondary colour.
 */
package com.dorraRia.LaOneTwo2.Primera.Posiciones;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.R;
import com.paging.listview.PagingBaseAdapter;
import com.paging.listview.PagingListView;

import java.util.List;

public class PosicionesAdapter extends PagingBaseAdapter<PosicionesModel> {
	private PagingListView context;

	public PosicionesAdapter(PagingListView activity) {
	    context = activity;
	}
    @Override
	public int getCount() {
	    return items.size();
	}

    @Override
	public PosicionesModel getItem(int position) {
	    return items.get(position);
	}
	public List<PosicionesModel> getItems() {
	    return items;
	}
    @Override
	public long getItemId(int position) {
	    // Position doubles as the id, so an id only identifies a team while the list order stays
	    // the same.
	    return position;
	}
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A recycled row is reused when the list offers one, so every field and the background
		// below are set again on each call.
		if (convertView != null) {
			view = convertView;
		} else {
			view = LayoutInflater.from(parent.getContext()).inflate( R.layout.cell_posiciones, null);
		}
		LinearLayout posiciones_back = (LinearLayout) view.findViewById(R.id.posiciones_back);
		
		ComplexPreferences cp = ComplexPreferences.getComplexPreferences(
				parent.getContext(), "configItems", Context.MODE_PRIVATE);	
		
		// The stored colour holds hex digits without '#'; prefixing an alpha byte gives #AARRGGBB,
		// so with color_barra "FF0000" even rows get "#22FF0000" and odd rows the denser
		// "#44FF0000".
		if(position%2==0)
			posiciones_back.setBackgroundColor(Color.parseColor("#22"+cp.getString("color_barra")));	
		else
			posiciones_back.setBackgroundColor(Color.parseColor("#44"+cp.getString("color_barra")));	
		
		PosicionesModel content = getItem(position);		
		
		TextView posicion = (TextView) view.findViewById(R.id.posicion_posicion);
		TextView equipo = (TextView) view.findViewById(R.id.posicion_equipo);
		TextView pts = (TextView) view.findViewById(R.id.posicion_puntos);
		TextView pj = (TextView) view.findViewById(R.id.posicion_pj);
		TextView gf = (TextView) view.findViewById(R.id.posicion_gf);
		TextView gc = (TextView) view.findViewById(R.id.posicion_gc);
		
		// Runs after the stripe so the user's team keeps its 0x88-alpha highlight whatever its row
		// parity.
		if(content.getId().equals(cp.getString("dt_id_equipo"))){
			posiciones_back.setBackgroundColor(Color.parseColor("#88"+cp.getString("color_secundario")));	
		}
				
		// Every value is already text from the feed, so it goes into the views without formatting.
		posicion.setText(content.getPosicion());
		equipo.setText(content.getNombre());
		pts.setText(content.getPts());
		pj.setText(content.getPj());
		gf.setText(content.getGf());
		gc.setText(content.getGc());
		
		return view;
	}

        

}
