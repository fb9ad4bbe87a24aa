/*
 * Binds a list of ChatModel messages to rows of a paging list view. getView picks one of two row
 * layouts by the message's famoso flag and tints it with a hex colour read from the "configItems"
 * preferences. It then fills the photo, name and text, and turns the "yyyy-MM-dd HH:mm:ss"
 * timestamp into a Spanish "Enviado N … atrás" label that uses the largest non-zero unit of the
 * elapsed period. The adapter reads the list it was given directly, so later changes to that list
 * are what getCount and getView see.
 */
package com.dorraRia.LaOneTwo2.ChatWall.Chat;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;
import com.paging.listview.PagingBaseAdapter;
import com.paging.listview.PagingListView;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class ChatAdapter extends PagingBaseAdapter<ChatModel> {


    /**
     * Backing list shared with the caller; every position passed to getItem, getItemId and getView
     * indexes straight into it.
     */
    private ArrayList<ChatModel> mMessages;
    /**
     * Source of the Context used for the preferences, the layout inflater and the resources.
     */
    private PagingListView context;
    private Context contexto;
    /**
     * Stores both references as given; the list is not copied.
     */
    public ChatAdapter(PagingListView activity, ArrayList<ChatModel> mensajes){

        mMessages = mensajes;
        context = activity;

    }


    @Override
    public int getCount() {
        return mMessages.size();
    }


    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public ChatModel getItem(int position) {
        return mMessages.get(position);
    }

    public List<ChatModel> getItems() {
        return mMessages;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered or
        // items are inserted before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final ChatModel message = getItem(position);
        Context context1 = context.getContext();
        context.getContext();
        // Colours are stored as hex strings without the leading '#', which is added before
        // parsing; Color.parseColor throws on a malformed value.
        ComplexPreferences complexPreferences1 = ComplexPreferences.getComplexPreferences(context1, "configItems", context.getContext().MODE_PRIVATE);
        LayoutInflater inflater = (LayoutInflater) context.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        // Only the exact string "SI" selects the highlighted layout; ChatModel.parse sets "NO"
        // when the field is absent. A new row view is inflated on every call.
        if(message.getFamoso().equals("SI")) {
            view = inflater.inflate(R.layout.usuarioizquierdamio,parent, false);
                final LinearLayout usuarioder = (LinearLayout) view.findViewById(R.id.ln_usuarioderecha);
                usuarioder.setBackgroundColor(Color.parseColor("#"+complexPreferences1.getString("color_secundario")));
        }
        else
        {
            view = inflater.inflate(R.layout.usuarioizquierda, parent, false);
                final LinearLayout usuarioizq = (LinearLayout) view.findViewById(R.id.ln_usuarioizquierda);
                usuarioizq.setBackgroundColor(Color.parseColor("#"+complexPreferences1.getString("color_barra")));
        }

        // Both row layouts must contain these ids, since the lookups below run after either
        // branch.
        final ResizableImageView image = (ResizableImageView) view.findViewById(R.id.foto_comentarios);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.tv_fb_imagen_fondo_comentarios);

        TextView name = (TextView) view.findViewById(R.id.name_comentarios);
        TextView comments = (TextView) view.findViewById(R.id.mensaje_comentarios);
        TextView fecha = (TextView) view.findViewById(R.id.fecha_comentarios);
        // An empty url shows the anonymous placeholder instead of loading a picture.
        if (message.getUrl().equals(""))
        {
            image.setBackgroundResource(R.drawable.anon);
        }
        else {
            image.loadUrl(message.getUrl());
        }
            comments.setText(message.getMessage());
            name.setText(message.getName());
            if(message.getDate()!=null){

                String Sfecha= message.getDate();

                // The stored timestamp must match this pattern; DateTime.parse throws otherwise,
                // and that parse sits outside the try below.
                DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                DateTime format = DateTime.parse(Sfecha,fmt);

                DateTime start = format;
                // Current time in the default zone, round-tripped through its ISO string form.
                DateTime currentDateTime = ISODateTimeFormat.dateTime().parseDateTime(DateTime.now().toString());
                DateTime end = currentDateTime;
                try {

                    // Interval rejects a start later than its end with IllegalArgumentException,
                    // which the catch below absorbs, so a future timestamp leaves the date label
                    // as the layout set it.
                    Interval interval = new Interval(start,end);

                    // The standard period splits the span into years, months, weeks, days, hours,
                    // minutes and seconds, each field holding only the remainder left after the
                    // larger units.
                    Period somin= interval.toPeriod();

                    int years = somin.getYears();
                    int months = somin.getMonths();
                    int weeks = somin.getWeeks();
                    int days = somin.getDays();
                    int hours = somin.getHours();
                    int minutes = somin.getMinutes();
                    int segundosfecha = somin.getSeconds();

                    // Each branch fires only when every larger unit is zero, so the label uses the
                    // largest non-zero unit. Example: 2 h 5 min elapsed fails the seconds test
                    // (minutes is not 0) and the minutes test (hours is not 0), then prints
                    // "Enviado 2 horas atrás".
                    if(segundosfecha <60 && minutes ==0 && hours==0 && days ==0 && weeks == 0 && months ==0 && years ==0){
                        // Singular wording applies only to exactly 1, so a zero-second gap reads
                        // "0 segundos".
                        if (segundosfecha==1)
                        {
                            fecha.setText("Enviado " + Integer.toString(segundosfecha) +" segundo atrás");
                        }
                        else
                        {
                            fecha.setText("Enviado " + Integer.toString(segundosfecha) +" segundos atrás");
                        }
                    }
                else if(minutes <60 && hours==0 && days ==0 && weeks == 0 && months ==0 && years ==0){
                        if (minutes==1)
                        {
                            fecha.setText("Enviado " + Integer.toString(minutes) + " minuto atrás");
                        }
                        else
                        {
                            fecha.setText("Enviado " + Integer.toString(minutes) + " minutos atrás");
                        }
                }
               else if(hours <24 && days==0 && weeks ==0 && months==0 && years ==0){
                        if (hours==1)
                        {
                            fecha.setText("Enviado " + Integer.toString(hours) +" hora atrás");
                        }
                        else
                        {
                            fecha.setText("Enviado " + Integer.toString(hours) +" horas atrás");
                        }


                }
               else if(days < 7 && weeks ==0 && months==0 && years ==0){
                        if (days==1)
                        {
                            fecha.setText("Enviado "+ Integer.toString(days) +" día atrás");
                        }
                        else
                        {
                            fecha.setText("Enviado "+ Integer.toString(days) +" días atrás");
                        }

                }
               else if(weeks <5 && months==0 && years ==0){
                        if (weeks==1)
                        {
                            fecha.setText("Enviado "+ Integer.toString(weeks)+" semana atrás");
                        }
                        else
                        {
                            fecha.setText("Enviado "+ Integer.toString(weeks)+" semanas atrás");
                        }

                }
             else if(months <12 && years ==0){
                    if (months==1)
                    {
                        fecha.setText("Enviado "+  Integer.toString(months)+" mes atrás");
                    }
                    else
                    {
                        fecha.setText("Enviado "+  Integer.toString(months)+" meses atrás");
                    }

                }
                    else {
                        // Reached once years is non-zero; for example, 1 year 3 months gives
                        // "Enviado 1 año atrás".
                        if (years==1)
                        {
                            fecha.setText("Enviado "+ Integer.toString(years)+" año atrás");
                        }
                        else
                        {
                            fecha.setText("Enviado "+ Integer.toString(years)+" años atrás");
                        }
                    }


                } catch (Exception e) {
                }
            }

        return view;
    }
}
