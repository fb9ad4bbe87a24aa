/*
 * Builds each row with the admin adapter and then hides tv_eliminar. Because the hiding happens on
 * every getView call, recycled rows are covered as well.
 */
package com.dorraRia.LaOneTwo2.VideosPremium;

import android.view.View;
import android.view.ViewGroup;

import com.dorraRia.LaOneTwo2.Administracion.modulospremium.videosPremium.videosPremiumAdapter;
import com.dorraRia.LaOneTwo2.R;
import com.paging.listview.PagingListView;

/**
 * The users' premium video rows: the admin's rows without the delete label.
 */
public class videosPremiumUserAdapter extends videosPremiumAdapter {

    public videosPremiumUserAdapter(PagingListView activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.findViewById(R.id.tv_eliminar).setVisibility(View.GONE);
        return view;
    }
}
