/*
 * Binds Facebook comments from the paging adapter's items into rows showing author picture, name,
 * message and time since posting. The comment time is cut into fields at fixed character offsets
 * and treated as UTC. The result is compared with now and reduced to one unit such as "min" or
 * "d". Unlike the post adapter, no row taps are forwarded.
 */
package com.dorraRia.LaOneTwo2.Facebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;
import com.paging.listview.PagingBaseAdapter;
import com.paging.listview.PagingListView;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class FacebookAdapterComentarios extends PagingBaseAdapter<FacebookComentariosModel> {
    private Context context;
    private PagingListView contextPL;
    public FacebookAdapterComentarios(PagingListView activity) {
        contextPL = activity;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FacebookComentariosModel getItem(int position) {
        return items.get(position);
    }
    public List<FacebookComentariosModel> getItems() {
        return items;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; image and background visibility are set in both branches so a
        // previous row's picture state does not persist.
        View view = convertView;
        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_facebook_comentarios, null);
        }
        final FacebookComentariosModel comentarios = getItem(position);
        ResizableImageView image = (ResizableImageView) view.findViewById(R.id.foto_comentarios);
        RelativeLayout fondo = (RelativeLayout) view.findViewById(R.id.tv_fb_imagen_fondo_comentarios);
        TextView name = (TextView) view.findViewById(R.id.name_comentarios);
        TextView comments = (TextView) view.findViewById(R.id.mensaje_comentarios);
        TextView fecha = (TextView) view.findViewById(R.id.fecha_comentarios);
        // getPicture yields a Long, so both null and 0 count as "no picture" and hide the image.
        if (comentarios.getPicture()!= null&&comentarios.getPicture()!=0){
            String url_si = "https://graph.facebook.com/" + Long.toString(comentarios.getPicture()) + "/picture";
            image.setVisibility(View.VISIBLE);
            fondo.setVisibility(View.VISIBLE);
            image.loadUrl(url_si);
        }
        else {
            image.setVisibility(View.GONE);
            fondo.setVisibility(View.GONE);
        }
        // The name and message are only written when non-null, otherwise the recycled text stays.
        if (comentarios.getMessage() != null){
                String texto = comentarios.getMessage();
                comments.setText(texto);
        }
        if (comentarios.getName() != null){
            String names = comentarios.getName();
            name.setText(names);
        }
        if(comentarios.getTime()!=null) {
            String fechaX = comentarios.getTime();
            // The offsets expect the layout yyyy-MM-ddTHH:mm:ss: year at 0–3, month 5–6, day 8–9,
            // hour 11–12, minute 14–15, second 17–18. These parses come before the try, so a short
            // string or non-digits throw out of getView.
            int ano = Integer.parseInt(fechaX.substring(0,4));
            int mes = Integer.parseInt(fechaX.substring(5,7));
            int dia = Integer.parseInt(fechaX.substring(8,10));
            int hora = Integer.parseInt(fechaX.substring(11,13));
            int min = Integer.parseInt(fechaX.substring(14,16));
            int seg = Integer.parseInt(fechaX.substring(17,19));
            DateTime current_time = DateTime.now();
            // The parsed fields are taken as UTC, the zone Facebook gives its times in.
            DateTime post_time = new DateTime(ano,mes,dia,hora,min,seg,DateTimeZone.UTC);
            try {
                // Interval compares instants, so the default zone of now does not matter. A post
                // time later than now throws and is swallowed below.
                Period period = new Interval(post_time, current_time).toPeriod(PeriodType.yearMonthDayTime());
                int years, months, days, hours, minutes, seconds;
                years = period.getYears();
                months = period.getMonths();
                days = period.getDays();
                hours = period.getHours();
                minutes = period.getMinutes();
                seconds = period.getSeconds();
                // Only the largest non-zero unit is printed; 0d 0h 45m 10s gives "45 min".
                if (seconds<60&&minutes==0&&hours==0&&days==0&&months==0&&years==0){
                    fecha.setText(Integer.toString(seconds)+" seg");
                }
                else if (minutes<60&&hours==0&&days==0&&months==0&&years==0){
                    fecha.setText(Integer.toString(minutes)+" min");
                }
                else if (hours<24&&days==0&&months==0&&years==0){
                    fecha.setText(Integer.toString(hours)+" h");
                }
                else if (days<30&&months==0&&years==0){
                    fecha.setText(Integer.toString(days)+" d");
                }
                else if (months<12&&years==0){
                    fecha.setText(Integer.toString(months)+" m");
                }
                else{
                    fecha.setText(Integer.toString(years)+" y");
                }
            } catch (Exception e) {
                //No hacer nada
            }
        }
        return view;
    }
}
