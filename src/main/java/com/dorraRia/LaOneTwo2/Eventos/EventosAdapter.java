/*
 * Turns each event into one list row. The date string is parsed with Joda-Time into three parts: a
 * day number, a three-letter month label from ENE to DIC, and an hour:minute time. The title and
 * description go into the row's text views. Rows come from the inherited paging adapter's `items`
 * list. `getView` reuses a recycled row when one is passed in. On every call it reads the
 * secondary colour from the "configItems" preferences to tint the month badge.
 */
package com.dorraRia.LaOneTwo2.Eventos;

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
        contextPL = activity;
    }

    @Override
    public int getCount() {
        // The count and every lookup go straight to the inherited `items` list, so adding pages to
        // that list changes what the list view shows.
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

        // The position doubles as the id, so an event's id changes if items are inserted before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // Inflation happens only when no recycled row is given, so every view below must be fully
        // reset on each call.
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_eventos, null);
        }
        EventosModel foto = getItem(position);
        // The preferences and the font asset are read again on every call, not cached between
        // rows.
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(parent.getContext(), "configItems", 0);
        String colorsecundario = complexPreferences.getString("color_secundario");
        Typeface eventos_letra = Typeface.createFromAsset(parent.getContext().getResources().getAssets(), "eventos.otf");
        TextView titulo;
        titulo = (TextView) v.findViewById(R.id.eventos_titulo);
        TextView tv2;
        TextView diatv = (TextView) v.findViewById(R.id.fechatv);
        diatv.setTypeface(eventos_letra);
        diatv.setBackgroundColor(Color.parseColor("#11FFFFFF"));
        TextView mestv = (TextView) v.findViewById(R.id.mestv);
        mestv.setTypeface(eventos_letra);
        mestv.setBackgroundResource(R.drawable.frame2);
        // The cast only works if `frame2` inflates to a `GradientDrawable`; any other shape type
        // throws `ClassCastException` here.
        final GradientDrawable drawable2 = (GradientDrawable) mestv.getBackground();
        // The stored colour has no leading "#", for example "FF5722" becomes "#FF5722".
        // `parseColor` throws if the value is missing or is not valid hex.
        drawable2.setColor(Color.parseColor("#" + colorsecundario));
        TextView horatv = (TextView) v.findViewById(R.id.horatv);
        horatv.setTypeface(eventos_letra);
        horatv.setBackgroundResource(R.drawable.frame);
        final GradientDrawable drawable = (GradientDrawable) horatv.getBackground();
        // In "#11FFFFFF" the first byte is alpha, so this is white at very low opacity.
        drawable.setColor(Color.parseColor("#11FFFFFF"));
        tv2 = (TextView) v.findViewById(R.id.eventos_lugar);
        DateTimeFormatter FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        // The pattern must match the whole string. A value such as one ending in "09:07:00"
        // parses, but a value without seconds throws `IllegalArgumentException`.
        DateTime dt = DateTime.parse(foto.getFecha(), FORMAT);
        diatv.setText(dt.getDayOfMonth() + "");
        // Joda months run 1 to 12, so every parsed date hits one of the twelve cases.
        switch (dt.getMonthOfYear()) {
            case 1:
                mestv.setText("ENE");
                break;
            case 2:
                mestv.setText("FEB");
                break;
            case 3:
                mestv.setText("MAR");
                break;
            case 4:
                mestv.setText("ABR");
                break;
            case 5:
                mestv.setText("MAY");
                break;
            case 6:
                mestv.setText("JUN");
                break;
            case 7:
                mestv.setText("JUL");
                break;
            case 8:
                mestv.setText("AGO");
                break;
            case 9:
                mestv.setText("SEP");
                break;
            case 10:
                mestv.setText("OCT");
                break;
            case 11:
                mestv.setText("NOV");
                break;
            case 12:
                mestv.setText("DIC");
                break;
            default:
                break;
        }
        // Only the minutes are zero-padded: 9 hours and 7 minutes shows as "9:07", while 14:30
        // stays "14:30".
        final String minutosTraidos = dt.getMinuteOfHour() < 10 ? "0" + Integer.toString(dt.getMinuteOfHour()) : Integer.toString(dt.getMinuteOfHour());
        horatv.setText("" + dt.getHourOfDay() + ":" + minutosTraidos);
        titulo.setText(foto.getTitulo());
        // The place view shows the event's description, not its coordinates.
        tv2.setText(foto.getDescripcion());


        return v;
    }
}
