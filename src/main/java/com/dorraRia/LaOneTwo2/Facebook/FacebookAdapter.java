/*
 * Binds Facebook posts from the paging adapter's items into list rows. Each row shows a Graph
 * picture, text, like and comment counts, and a short "time since posted" label. Taps on the image
 * background, the comment area or the link text are forwarded to the ListView's performItemClick
 * with the row position. That lets a single list-level item click listener handle every tap. Posts
 * of type "link" show link text in place of the title; other posts show message or story.
 */
package com.dorraRia.LaOneTwo2.Facebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import org.joda.time.format.ISODateTimeFormat;

public class FacebookAdapter extends PagingBaseAdapter<FacebookModel> {
    private Context context;
    private PagingListView contextPL;
    public FacebookAdapter(PagingListView activity) {
        contextPL = activity;
    }
    @Override
    public int getCount() {
        // The count equals the data size exactly, so there are no extra rows.
        return items.size();
    }

    @Override
    public FacebookModel getItem(int position) {
        return items.get(position);
    }
    public List<FacebookModel> getItems() {
        return items;
    }
    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final copies let the click listeners below capture the position and parent.
        final int posicion1 = position;
        final ViewGroup parent1 = parent;
        View view = convertView;
        // Rows are recycled, so every visibility below is set on each bind to avoid carrying state
        // from a previous post.
        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_facebook, null);
        }
        final FacebookModel foto = getItem(position);
        ResizableImageView image = (ResizableImageView) view.findViewById(R.id.tv_fb_imagen);
        RelativeLayout fondo = (RelativeLayout) view.findViewById(R.id.tv_fb_imagen_fondo);
        TextView titulo = (TextView) view.findViewById(R.id.tv_fb_titulo);
        TextView likes = (TextView) view.findViewById(R.id.tv_fb_likes);
        TextView comments = (TextView) view.findViewById(R.id.tv_fb_comments);
        TextView fecha = (TextView) view.findViewById(R.id.tv_fb_fecha);
        RelativeLayout comentarioss = (RelativeLayout) view.findViewById(R.id.comentarios);
        TextView touch_link = (TextView) view.findViewById(R.id.touch_link);
        // Forwarding with id 0 routes the tap to the list's OnItemClickListener as if the row
        // itself were clicked.
        comentarioss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView)parent1).performItemClick(v,posicion1,0);
            }
        });
        fondo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) parent1).performItemClick(v, posicion1, 0);
            }
        });
        if (foto.getPicture() != null){
            String url_si = "https://graph.facebook.com/" + foto.getPicture() + "/picture";
            image.setVisibility(View.VISIBLE);
            fondo.setVisibility(View.VISIBLE);
            // The link text is hidden here and shown again further down only for "link" posts.
            touch_link.setVisibility(View.GONE);
            image.loadUrl(url_si);
        }
        else {
            image.setVisibility(View.GONE);
            fondo.setVisibility(View.GONE);
            touch_link.setVisibility(View.GONE);
        }
        // getType must be non-null here, because equals is called on it.
        if (foto.getType().equals("link")){
            touch_link.setVisibility(View.VISIBLE);
            titulo.setVisibility(View.GONE);
            touch_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ListView)parent1).performItemClick(v,posicion1,0);
                }
            });
            // The message wins over the link; if both are null, the recycled text is left
            // unchanged.
            if (foto.getMessage() != null){
                String texto = foto.getMessage();
                touch_link.setText(texto);
            }
            else if (foto.getLink() != null){
                String texto = foto.getLink();
                touch_link.setText(texto);
            }
            if (Integer.toString(foto.getLikes()) != null){
                // Counts are shown as plain decimals, so 5 likes becomes "5".
                String likesS = Integer.toString(foto.getLikes());
                likes.setText(likesS);
            }
            if (Integer.toString(foto.getComments()) != null){
                String commentsS = Integer.toString(foto.getComments());
                comments.setText(commentsS);
            }
            if(foto.getTime()!=null) {
                String fechaX = foto.getTime();
                // The post time is parsed as an ISO string in UTC, and the current time is
                // produced by round-tripping now through the ISO formatter.
                DateTime servidor = new DateTime(fechaX, DateTimeZone.UTC);
                DateTime hora_actual = ISODateTimeFormat.dateTime().parseDateTime(DateTime.now().toString());
                try {
                    // Interval throws if the post time is after now; the catch then leaves the
                    // date label as it was.
                    Period period = new Interval(servidor, hora_actual).toPeriod(PeriodType.yearMonthDayTime());
                    int ano, mes, dia, hora, min, seg;
                    ano = period.getYears();
                    mes = period.getMonths();
                    dia = period.getDays();
                    hora = period.getHours();
                    min = period.getMinutes();
                    seg = period.getSeconds();
                    // The chain shows only the largest non-zero unit of the year/month/day/time
                    // period. For example, 0y 0m 0d 3h 12m 5s fails the seconds and minutes tests
                    // and prints "3 h".
                    if (seg<60&&min==0&&hora==0&&dia==0&&mes==0&&ano==0){
                        fecha.setText(Integer.toString(seg)+" seg");
                    }
                    else if (min<60&&hora==0&&dia==0&&mes==0&&ano==0){
                        fecha.setText(Integer.toString(min)+" min");
                    }
                    else if (hora<24&&dia==0&&mes==0&&ano==0){
                        fecha.setText(Integer.toString(hora)+" h");
                    }
                    else if (dia<30&&mes==0&&ano==0){
                        fecha.setText(Integer.toString(dia)+" d");
                    }
                    else if (mes<12&&ano==0){
                        fecha.setText(Integer.toString(mes)+" m");
                    }
                    else{
                        fecha.setText(Integer.toString(ano)+" y");
                    }
                } catch (Exception e) {
                    // No hacer nada
                }
            }
        }
        else{
            touch_link.setVisibility(View.GONE);
            // Non-link posts show the title: the message, or the story when the message is null.
            titulo.setVisibility(View.VISIBLE);
            if (foto.getMessage() != null) {
                    String texto = foto.getMessage();
                    titulo.setText(texto);
            }
            else{
                String texto = foto.getStory();
                titulo.setText(texto);
            }
            if (Integer.toString(foto.getLikes()) != null){
                String likesS = Integer.toString(foto.getLikes());
                likes.setText(likesS);
            }
            if (Integer.toString(foto.getComments()) != null){
                String commentsS = Integer.toString(foto.getComments());
                comments.setText(commentsS);
            }
            // Same elapsed-time labelling as the link branch, with the same silent catch.
            if(foto.getTime()!=null) {
                String fechaX = foto.getTime();
                DateTime servidor = new DateTime(fechaX, DateTimeZone.UTC);
                DateTime hora_actual = ISODateTimeFormat.dateTime().parseDateTime(DateTime.now().toString());
                try {
                    Period period = new Interval(servidor, hora_actual).toPeriod(PeriodType.yearMonthDayTime());
                    int ano, mes, dia, hora, min, seg;
                    ano = period.getYears();
                    mes = period.getMonths();
                    dia = period.getDays();
                    hora = period.getHours();
                    min = period.getMinutes();
                    seg = period.getSeconds();
                    if (seg<60&&min==0&&hora==0&&dia==0&&mes==0&&ano==0){
                        fecha.setText(Integer.toString(seg)+" seg");
                    }
                    else if (min<60&&hora==0&&dia==0&&mes==0&&ano==0){
                        fecha.setText(Integer.toString(min)+" min");
                    }
                    else if (hora<24&&dia==0&&mes==0&&ano==0){
                        fecha.setText(Integer.toString(hora)+" h");
                    }
                    else if (dia<30&&mes==0&&ano==0){
                        fecha.setText(Integer.toString(dia)+" d");
                    }
                    else if (mes<12&&ano==0){
                        fecha.setText(Integer.toString(mes)+" m");
                    }
                    else{
                        fecha.setText(Integer.toString(ano)+" y");
                    }
                } catch (Exception e) {
                    // No hacer nada
                }
            }
        }
        return view;
    }

}
