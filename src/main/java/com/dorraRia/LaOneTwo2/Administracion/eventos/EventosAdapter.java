/*
 * Renders events as rows of a paging list from the cell_eventos layout, inflating a view only when
 * no recycled one is supplied. Each bind reads the secondary color from the "configItems"
 * preferences and loads the eventos.otf font. It styles the day, month and time labels, with only
 * the month label tinted by that color. It then parses the event's date string to fill the day
 * number, a Spanish three-letter month and an hour:minute time, followed by the title and
 * description.
 */
package com.dorraRia.LaOneTwo2.Administracion.eventos;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.R;
import com.paging.listview.PagingBaseAdapter;
import com.paging.listview.PagingListView;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class EventosAdapter extends PagingBaseAdapter<EventosModel> {

    private Context context;
    private PagingListView contextPL;

    public EventosAdapter(PagingListView activity) {
        super();
        contextPL = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public EventosModel getItem(int position) {
        return items.get(position);
    }
    public List<EventosModel> getItems() {
        return items;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            // Inflating with a null parent means the layout params of the cell's root element are
            // not resolved against the list.
            v = vi.inflate(R.layout.cell_eventos, null);
        }

        EventosModel foto = getItem(position);

        // The stored color is expected without a leading "#", which is added below, so "FF0000"
        // becomes "#FF0000". Color.parseColor throws IllegalArgumentException if the result is not
        // a valid color.
        ComplexPreferences mP = ComplexPreferences.getComplexPreferences(parent.getContext(), "configItems",  Context.MODE_PRIVATE);
        String colorsecundario = mP.getString("color_secundario");

        // The font is created from assets again on every bind.
        Typeface eventos_letra = Typeface.createFromAsset(parent.getContext().getResources().getAssets(), "eventos.otf");

        TextView titulo = (TextView) v.findViewById(R.id.eventos_titulo);

        // FECHA
        TextView diatv = (TextView) v.findViewById(R.id.fechatv);
        diatv.setTypeface(eventos_letra);
        // ARGB value: white with alpha 0x11, which is 17 of 255 or about 7% opaque.
        diatv.setBackgroundColor(Color.parseColor("#11FFFFFF"));

        TextView mestv = (TextView) v.findViewById(R.id.mestv);
        mestv.setTypeface(eventos_letra);
        mestv.setBackgroundResource(R.drawable.frame2);
        	// Get the background, which is a GradientDrawable.
	        GradientDrawable drawable = (GradientDrawable) mestv.getBackground();
	        // Assign mi own color
	        drawable.setColor(Color.parseColor("#" + colorsecundario));


        TextView horatv = (TextView) v.findViewById(R.id.horatv);
        horatv.setTypeface(eventos_letra);
        horatv.setBackgroundResource(R.drawable.frame);
	        // Get the background, which is a GradientDrawable.
	        GradientDrawable drawable1 = (GradientDrawable) horatv.getBackground();
	        // Assign mi own color
	        drawable1.setColor(Color.parseColor("#11FFFFFF"));
        
        TextView descripciontv = (TextView) v.findViewById(R.id.eventos_lugar);

        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        // The date must match the pattern exactly. Any other shape, or a null, makes parse throw.
        DateTime date = DateTime.parse(foto.getFecha(), fmt);

        diatv.setText(date.getDayOfMonth() + "");
        // Joda months run from 1 to 12, so every parsed date hits one of these cases.
        switch (date.getMonthOfYear()) {
            case 1: mestv.setText("ENE"); break;
            case 2: mestv.setText("FEB"); break;
            case 3: mestv.setText("MAR"); break;
            case 4: mestv.setText("ABR"); break;
            case 5: mestv.setText("MAY"); break;
            case 6: mestv.setText("JUN"); break;
            case 7: mestv.setText("JUL"); break;
            case 8: mestv.setText("AGO"); break;
            case 9: mestv.setText("SEP"); break;
            case 10: mestv.setText("OCT"); break;
            case 11: mestv.setText("NOV"); break;
            case 12: mestv.setText("DIC"); break;
        }

        String minutosTraidos = "";

        // Pads a minute below ten with a zero, so minute 5 is shown as "05".
        if(date.getMinuteOfHour() < 10)
        {
            minutosTraidos = "0"+""+Integer.toString(date.getMinuteOfHour());
        }
        else
        {
            minutosTraidos = Integer.toString(date.getMinuteOfHour());
        }

        // The hour is not padded, so hour 9 with minute 5 is shown as "9:05".
        horatv.setText("" + date.getHourOfDay() + ":" + minutosTraidos);

        titulo.setText(foto.getTitulo());
        descripciontv.setText(foto.getDescripcion());


        return v;
    }
}
