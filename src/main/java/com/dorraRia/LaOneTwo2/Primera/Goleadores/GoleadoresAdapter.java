/*
 * Feeds a paging list with scorer rows, filling each row from a GoleadoresModel and tinting it
 * with colors from the "configItems" preferences. Rows alternate between two transparencies of one
 * bar color. The row whose team id matches the stored team id gets a stronger secondary color
 * instead.
 */
package com.dorraRia.LaOneTwo2.Primera.Goleadores;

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

public class GoleadoresAdapter extends PagingBaseAdapter<GoleadoresModel> {

	private PagingListView context;

	public int getCount() {
		return items.size();
	}

	public GoleadoresAdapter(PagingListView activity) {
		this.context = activity;
	}

	public GoleadoresModel getItem(int position) {
		return items.get(position);
	}

	public List<GoleadoresModel> getItems() {
		return items;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled convertView keeps the previous item's look, so the background and all three texts
	 * are set on every call.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.cell_goleadores, null);
		}

		Context c = parent.getContext();
		ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(c, "configItems", Context.MODE_PRIVATE);
		
		LinearLayout fondoPlantel = (LinearLayout) view
				.findViewById(R.id.goleadores_back);
		// The prefix is the alpha byte of an ARGB string, so color_barra "1A2B3C" gives
		// "#221A2B3C" on even rows and "#441A2B3C" on odd rows. The stored value must be six hex
		// digits or Color.parseColor throws.
		if (position % 2 == 0) {
			fondoPlantel.setBackgroundColor(Color.parseColor("#22"
					+ complexPreferences.getString("color_barra")));
		} else {
			fondoPlantel.setBackgroundColor(Color.parseColor("#44"
					+ complexPreferences.getString("color_barra")));
		}
		GoleadoresModel content = (GoleadoresModel) getItem(position);

		TextView nombre = (TextView) view.findViewById(R.id.goleador_nombre);
		TextView equipo = (TextView) view.findViewById(R.id.goleador_equipo);
		TextView goles = (TextView) view.findViewById(R.id.goleador_goles);

		// Runs after the stripe so it overrides it: with dt_id_equipo "5", a scorer whose team id
		// is "5" gets color_secundario at alpha 0x88.
		if(content.getId().equals(complexPreferences.getString("dt_id_equipo"))){
			fondoPlantel.setBackgroundColor(Color.parseColor("#88"
					+ complexPreferences.getString("color_secundario")));
		}
		
		nombre.setText(content.getGoleador());
		equipo.setText(content.getEquipo());
		goles.setText(content.getGoles());

		return view;
	}

}
