/*
 * Turns the descenso rows handed to the paging list into table cells showing team name, points,
 * matches played and promedio. Each row is one entry of the superclass's items list. Colours come
 * from the "configItems" preferences: rows alternate between two tints of color_barra, and the row
 * whose id equals dt_id_equipo gets a color_secundario tint instead.
 */
package com.dorraRia.LaOneTwo2.Primera.Descenso;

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

public class DescensoAdapter extends PagingBaseAdapter<DescensoModel>{
	private PagingListView context;
	public DescensoAdapter(PagingListView activity) {
        super();
        this.context = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DescensoModel getItem(int position) {
        return items.get(position);
    }

    public List<DescensoModel> getItems() {
        return items;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled convertView still shows another row's text and background, so the background and
     * every TextView are set again on each call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_descenso, null);
        }
        


        //Create a reference to the main LinearLayout CELL
        LinearLayout posiciones_back = (LinearLayout) view.findViewById(R.id.descenso_back);
        
        
        Context context1 = parent.getContext();
    	ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context1, "configItems", Context.MODE_PRIVATE);
    	
    	//Alterno los colores de la barra verticalmente
    	if (position % 2 == 0)
    	{
    		// The stored colour must be six hex digits without '#'. For example, "#22" plus
    		// "FF0000" gives "#22FF0000" with alpha 0x22 (34 of 255), and any other form makes
    		// Color.parseColor throw. Odd rows use alpha 0x44 (68), so rows 0, 1 and 2 come out
    		// light, darker, light.
    		posiciones_back.setBackgroundColor(Color.parseColor("#22" + complexPreferences.getString("color_barra")));
    	}
    	else
    	{
    		posiciones_back.setBackgroundColor(Color.parseColor("#44" + complexPreferences.getString("color_barra")));
    	}
        
        DescensoModel content = getItem(position);
        
        TextView equipo = (TextView) view.findViewById(R.id.descenso_equipo);
        TextView pts = (TextView) view.findViewById(R.id.descenso_puntos);
        TextView pj = (TextView) view.findViewById(R.id.descenso_pj);
        TextView promedio = (TextView) view.findViewById(R.id.descenso_promedio);
        
        //Resalto el equipo del usuario cambiando el color de fondo
        if (content.getId().equals(complexPreferences.getString("dt_id_equipo")))
        {
        	// This runs after the alternating colour and replaces it; alpha 0x88 (136) makes the
        	// user's team stand out.
        	posiciones_back.setBackgroundColor(Color.parseColor("#88" + complexPreferences.getString("color_secundario")));
		}        
     
        equipo.setText(content.getEquipo());
        pts.setText(content.getPts());
        pj.setText(content.getPj());
        promedio.setText(content.getPromedio());
 
        return view;
    }
}
