/*
 * Adapts a list of GameEntity objects for a cover-flow view, showing each entry's bitmap and
 * title. The list is replaced through setData, and position is used as the item id.
 */
package com.dorraRia.LaOneTwo2.Albumnes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraRia.LaOneTwo2.R;

import java.util.ArrayList;

/**
 * Las tapas de los álbumes para el cover flow: la imagen descargada y el título de cada una.
 */
public class CoverFlowAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts as an empty list, so getCount returns 0 before setData is called.
     */
    private ArrayList<GameEntity> mData = new ArrayList<>(0);

    public CoverFlowAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<GameEntity> data) {
        // Keeps the given list itself; no change notification is sent from here.
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; otherwise inflates one using the parent's
        // layout params without attaching it.
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(R.layout.item_coverflow, parent, false);
        ((ImageView) view.findViewById(R.id.image)).setImageBitmap(mData.get(position).image);
        ((TextView) view.findViewById(R.id.label)).setText(mData.get(position).title);
        return view;
    }
}
