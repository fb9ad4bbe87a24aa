/*
 * Turns each YoutubeVideoModel into a list row showing a thumbnail, the title and a relative
 * publish age in Spanish, such as "Hace 3 días". Rows come from the items held by
 * PagingBaseAdapter, which the list fills through onFinishLoading. getItems exposes that same list
 * so click handlers can bounds-check positions. The age label's color comes from the
 * color_secundario preference, read on every getView call.
 */
package com.dorraRia.LaOneTwo2.Youtube;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;
import com.paging.listview.PagingBaseAdapter;
import com.paging.listview.PagingListView;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.ISODateTimeFormat;

/**************************************************************************************
 * PROYECTO: Archivo La 102
 * CLASE: YoutubeVideoAdapter
 * COMENTARIOS: CLASE PRINCIPAL QUE MUESTRA LA TABLA DE VIDEOS YOUTUBE
 * <p/>
 **************************************************************************************/
public class YoutubeVideoAdapter extends PagingBaseAdapter<YoutubeVideoModel> {
    private PagingListView context;
    public YoutubeVideoAdapter(PagingListView activity) {
        context =activity;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public YoutubeVideoModel getItem(int position) {
        return items.get(position);
    }

    /**
     * Hands out the backing list itself; callers compare positions against its size.
     */
    public List<YoutubeVideoModel> getItems() {
        return items;
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given, otherwise inflates cell_video with no parent.
        View root = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_video, null);
        //obtiene el color letra secundario
        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(parent.getContext(), "configItems", 0);
        String colorLetraSecundaria = complexPreferences.getString("color_secundario");

        YoutubeVideoModel video = getItem(position);
        ResizableImageView image = (ResizableImageView) root.findViewById(R.id.image);
        TextView title = (TextView) root.findViewById(R.id.title);
        image.loadUrl(video.getImage());
        title.setText(video.getTitle());

        TextView fecha = (TextView) root.findViewById(R.id.time);
        // Stored colors are hex without '#', which is prefixed here.
        fecha.setTextColor(Color.parseColor("#" + colorLetraSecundaria));
        String Sfecha = video.getPublish_id();

        // With no publish date the label is cleared, so a recycled row keeps no previous text.
        if (Sfecha != null) {
            // Parsing uses the strict ISODateTimeFormat.dateTime pattern, with fractional seconds
            // and an offset.
            DateTime servidor = ISODateTimeFormat.dateTime().parseDateTime(Sfecha);
            String dateNow = DateTime.now().toString();
            // Now is printed and parsed back with the same formatter, giving a DateTime built the
            // same way as the server time.
            DateTime hora_actual = ISODateTimeFormat.dateTime().parseDateTime(dateNow);
            // An Interval needs its start no later than its end, so a publish time in the future
            // throws.
            Interval interval = new Interval(servidor, hora_actual);
            // yearMonthDayTime splits the span without weeks, so 45 days comes out as 1 month and
            // some days.
            Period period = interval.toPeriod(PeriodType.yearMonthDayTime());
            int year = period.getYears();
            int month = period.getMonths();
            int days = period.getDays();
            // Under a month only days are shown: 0 gives "Hoy", 1 gives "Hace 1 día", 5 gives
            // "Hace 5 días".
            if (days < 30 && month == 0 && year == 0) {
                if (days == 0) {
                    fecha.setText("Hoy");
                } else if (days == 1) {
                    fecha.setText("Hace " + Integer.toString(days) + " día");
                } else {
                    fecha.setText("Hace " + Integer.toString(days) + " días");
                }
            } else if (month < 12 && year == 0) {
                if (month == 1) {
                    fecha.setText("Hace " + Integer.toString(month) + " mes");
                } else {
                    fecha.setText("Hace " + Integer.toString(month) + " meses");
                }
            } else {
                // A year or more shows whole years only: 2 years 3 months gives "Hace 2 años".
                if (year == 1) {
                    fecha.setText("Hace " + Integer.toString(year) + " año");
                } else {
                    fecha.setText("Hace " + Integer.toString(year) + " años");
                }
            }
        } else {
            fecha.setText("");
        }


        return root;

    }

}
