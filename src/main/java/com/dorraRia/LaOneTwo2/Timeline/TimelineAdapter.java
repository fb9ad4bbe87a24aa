/*
 * Builds each timeline row from a TimelineModel: premium styling, a square photo sized to the
 * width MainTimeline passes in, the post text, and a relative age such as "Hace 5 min". A tap on a
 * row's share frame is forwarded to the hosting ListView as an item click, where MainTimeline
 * opens the share dialog. Rows come from the base adapter's items list.
 */
package com.dorraRia.LaOneTwo2.Timeline;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TimelineAdapter extends PagingBaseAdapter<TimelineModel> {

    private PagingListView context;
    private ArrayList<TimelineModel> mMessages;
    private int mWidth;
    private Context contexto;

    public TimelineAdapter(PagingListView activity, int width) {
        context = activity;
        mWidth = width;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TimelineModel getItem(int position) {
        return items.get(position);
    }

    public List<TimelineModel> getItems() {
        return items;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; MainTimeline looks items up by position, not by this id.
        return position;
    }

    @Override
    public View getView(final int posicion1, final View convertView, final ViewGroup parent) {

        final TimelineModel message = getItem(posicion1);


        MainTimeline chat = new MainTimeline();
        Context context = parent.getContext();


        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(context, "configItems", 0);

        String colorFondo = complexPreferences.getString("color_barra");


        LayoutInflater inflater = (LayoutInflater) parent.getContext().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new cell is inflated on every call and convertView is never reused, so each row builds
        // fresh views.
        final View view = inflater.inflate(R.layout.cell_timeline, parent, false);
        TextView tv_nombreApp = (TextView) view.findViewById(R.id.tv_nombreApp);
        TextView tv_hora = (TextView) view.findViewById(R.id.tv_hora);
        TextView tv_texto = (TextView) view.findViewById(R.id.tv_texto);
        LinearLayout fondo = (LinearLayout) view.findViewById(R.id.ll_fondo);



        // Premium items get a different background and " - Contenido Premium" after the app name;
        // the other colors match the plain style.
        if(message.getPremium().equals("SI")) {

            fondo.setBackgroundColor(Color.parseColor("#FFFFDB"));

            tv_nombreApp.setTextColor(Color.parseColor("#000000"));
            tv_nombreApp.setText(parent.getContext().getResources().getString(R.string.app_name) + " - Contenido Premium");
            tv_texto.setTextColor(Color.parseColor("#000000"));
            tv_hora.setTextColor(Color.parseColor("#C4C4C4"));

        }else{

                fondo.setBackgroundColor(Color.parseColor("#FFFFFF"));

                tv_nombreApp.setTextColor(Color.parseColor("#000000"));
                tv_nombreApp.setText(parent.getContext().getResources().getString(R.string.app_name));
                tv_texto.setTextColor(Color.parseColor("#000000"));
                tv_hora.setTextColor(Color.parseColor("#C4C4C4"));

        }

        ResizableImageView ri_foto = (ResizableImageView) view.findViewById(R.id.ri_foto);

        // Setting both sides to the screen width makes the photo a square as wide as the screen.
        ri_foto.getLayoutParams().height = mWidth;
        ri_foto.getLayoutParams().width = mWidth;

        FrameLayout iv_compartir = (FrameLayout) view.findViewById(R.id.iv_compartir);

        iv_compartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 ((ListView) parent).performItemClick(v, posicion1, 0);
            }
        });

        ri_foto.loadUrl(message.getUrl_foto());

        tv_texto.setText(message.getTexto());

        // hora
        String hora_actual = message.getFecha_actual();
        String hora_servidor = message.getFecha();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        // Both dates must match "yyyy-MM-dd HH:mm:ss". Parsing happens outside the try block, so a
        // malformed date throws out of getView.
        DateTime actual = DateTime.parse(hora_actual, fmt);
        DateTime servidor = DateTime.parse(hora_servidor, fmt);

        try {

            // Interval throws when the post time is after the reference time. The catch then
            // leaves the time label unchanged.
            Period p = new Interval(servidor, actual).toPeriod(PeriodType.yearMonthDayTime());
            int year = p.getYears();
            int month = p.getMonths();
            int days = p.getDays();
            int hours = p.getHours();
            int minutes = p.getMinutes();
            int seconds = p.getSeconds();

            // The label shows the largest non-zero unit. For example, 2 days 5 hours gives "Hace 2
            // d", 45 minutes 10 seconds gives "Hace 45 min", and 1 year 3 months gives "Hace 1 y".
            if (seconds < 60 && minutes == 0 && hours == 0 && days == 0 && month == 0 && year == 0) {
                tv_hora.setText("Hace " + Integer.toString(seconds) + " seg");
            } else if (minutes < 60 && hours == 0 && days == 0 && month == 0 && year == 0) {
                tv_hora.setText("Hace " + Integer.toString(minutes) + " min");
            } else if (hours < 24 && days == 0 && month == 0 && year == 0) {
                tv_hora.setText("Hace " + Integer.toString(hours) + " h");
            } else if (days < 30 && month == 0 && year == 0) {
                tv_hora.setText("Hace " + Integer.toString(days) + " d");
            } else if (month < 12 && year == 0) {
                tv_hora.setText("Hace " + Integer.toString(month) + " m");
            } else {
                tv_hora.setText("Hace " + Integer.toString(year) + " y");
            }
        }catch (Exception e){

        }

        return (view);

    }

}
