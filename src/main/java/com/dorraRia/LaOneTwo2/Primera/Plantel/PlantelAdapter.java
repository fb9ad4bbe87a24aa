/*
 * Renders squad rows in a paging list, filling each cell from a PlantelModel and striping rows
 * with two transparencies of the color_barra preference. Numeric fields get unit suffixes. Rows
 * whose position is "DT" keep only the position and name visible.
 */
package com.dorraRia.LaOneTwo2.Primera.Plantel;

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

public class PlantelAdapter extends PagingBaseAdapter<PlantelModel> {

	private PagingListView context;

	public int getCount() {
		return items.size();
	}

	public PlantelAdapter(PagingListView activity) {
		this.context = activity;
	}

	public PlantelModel getItem(int position) {
		return items.get(position);
	}

	public List<PlantelModel> getItems() {
		return items;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every text and the background are set on each call, because a recycled convertView still
	 * holds the previous item's values.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.cell_plantel, null);
		}

		PlantelModel content = (PlantelModel) getItem(position);

		LinearLayout fondoPlantel = (LinearLayout) view
				.findViewById(R.id.plantel_back);

		ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(parent.getContext(), "configItems", Context.MODE_PRIVATE);
		// The alpha byte is put in front of the stored color: "1A2B3C" gives "#221A2B3C" on even
		// rows and "#441A2B3C" on odd ones. A value that is not six hex digits makes
		// Color.parseColor throw.
		if (position % 2 == 0) {
			fondoPlantel.setBackgroundColor(Color.parseColor("#22" + complexPreferences.getString("color_barra")));
		} else {
			fondoPlantel.setBackgroundColor(Color.parseColor("#44" + complexPreferences.getString("color_barra")));
		}
		
		TextView posicion = (TextView) view
				.findViewById(R.id.plantel_posicion);
		TextView nombre = (TextView) view.findViewById(R.id.plantel_nombre);
		TextView camiseta = (TextView) view
				.findViewById(R.id.plantel_camiseta);
		TextView edad = (TextView) view.findViewById(R.id.plantel_edad);
		TextView altura = (TextView) view.findViewById(R.id.plantel_altura);
		TextView peso = (TextView) view.findViewById(R.id.plantel_peso);

		TextView nacionalidad = (TextView) view
				.findViewById(R.id.plantel_nacionalidad);

		posicion.setText(content.getPosicion());
		nombre.setText(content.getNombre());
		camiseta.setText(content.getCamiseta());
		// The suffix is added to whatever the parser stored, so a missing age shows as "-- años".
		edad.setText(content.getEdad()+" años");
		altura.setText(content.getAltura()+ " Cm.");
		peso.setText(content.getPeso() + " Kg.");
		nacionalidad.setText(content.getNacionalidad());

		// This branch must follow the assignments above so it can blank them; a non-DT row that
		// reuses the view fills them again on its own call.
		if(content.getPosicion().equals("DT")){
			camiseta.setText("");
			edad.setText("");
			altura.setText("");
			peso.setText("");
			nacionalidad.setText("");
		}
		return view;
	}

}
