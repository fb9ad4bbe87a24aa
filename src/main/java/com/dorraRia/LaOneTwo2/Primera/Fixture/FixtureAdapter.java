/*
 * Turns the user's fixture rows into list cells showing fecha number, date, time, both teams and
 * their goals. A row with both results set gets a color_secundario tint, and a row still showing
 * "-" gets a color_barra tint. Both tints use alpha 0x22 (34 of 255), with the colours read from
 * the "configItems" preferences as six hex digits.
 */
package com.dorraRia.LaOneTwo2.Primera.Fixture;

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

public class FixtureAdapter extends PagingBaseAdapter<FixtureModel>{
	private PagingListView context;
	public FixtureAdapter(PagingListView activity) {
        super();
        this.context=activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FixtureModel getItem(int position) {
        return items.get(position);
    }

    public List<FixtureModel> getItems() {
        return items;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Recycled convertViews keep the previous row's content, so the background and every TextView
     * are set again on each call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_fixture, null);
        }
        
        FixtureModel content = getItem(position);
        
        LinearLayout cell_fixture = (LinearLayout) view.findViewById(R.id.fixture_back);
        
        Context context1 = parent.getContext();
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context1, "configItems", Context.MODE_PRIVATE);
        
        // The parser writes "-" for an empty goles element, so a single "-" is enough to treat the
        // match as unplayed.
        if (!content.getLocalResultado().equals("-") && !content.getVisitanteResultado().equals("-"))
        {
        	//#22 para la transparencia de los colores
			cell_fixture.setBackgroundColor(Color.parseColor("#22" + complexPreferences.getString("color_secundario")));
		}
        else
        {
			cell_fixture.setBackgroundColor(Color.parseColor("#22" + complexPreferences.getString("color_barra")));
		}

        TextView fecha = (TextView) view.findViewById(R.id.fixture_fecha);
        TextView hora = (TextView) view.findViewById(R.id.fixture_hora);
        TextView local = (TextView) view.findViewById(R.id.fixture_local);
        TextView localR = (TextView) view.findViewById(R.id.fixture_resultado_local);
        TextView visitante = (TextView) view.findViewById(R.id.fixture_visitante);
        TextView visitanteR = (TextView) view.findViewById(R.id.fixture_resultado_visitante);
        TextView fn = (TextView) view.findViewById(R.id.fixture_fn);
        
        //print the fecha number
        fn.setText(content.getFn());
        //cargo todo eso en la fecha y hora
        String anio = content.getFecha().substring(2,4);
        // fecha must have at least eight characters. For example, "12345678" yields year "34",
        // month "56" and day "78", shown as "78/56/34".
        String mes = content.getFecha().substring(4,6);
        String dia = content.getFecha().substring(6,8);
        fecha.setText(dia +"/"+ mes +"/"+ anio);
        if (!content.getHora().equals(""))
		{
			// A non-empty hora must have at least five characters, so "12:34:56" shows as "12:34";
			// an empty hora shows "--:--".
			String horaT = content.getHora().substring(0,5);
        	hora.setText(horaT);
		}
        else
        {
			hora.setText("--:--");
		}
        
        
        fn.setText(content.getFn());
        local.setText(content.getLocal());
        // The result views show the stored text, including "-" for unplayed matches.
        localR.setText(content.getLocalResultado());
        visitante.setText(content.getVisitante());
        visitanteR.setText(content.getVisitanteResultado());

 
        return view;
    }
}
