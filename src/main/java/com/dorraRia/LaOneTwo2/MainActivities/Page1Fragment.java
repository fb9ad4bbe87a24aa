/*
 * Builds one pager page holding up to four image buttons, each backed by a saved item object. On
 * view creation it reads a count string and the item objects from the "configItems" complex
 * preferences, loads each item's icon from a private app directory and sets a click listener. The
 * count picks how many of the four slots are filled, always in order from the first slot. The item
 * fields carry each item from view creation to the later click.
 */
package com.dorraRia.LaOneTwo2.MainActivities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;
import com.dorraRia.LaOneTwo2.itemsModel;

/**
 * Its view depends on the preferences being filled first: the count under "item1cantidad" and one
 * itemsModel per slot under the keys "0" to "3".
 */
public class Page1Fragment extends Fragment {
    private int cantidad;
    /**
     * These fields are set in onCreateView and read by the click listeners when a click happens,
     * so a listener passes whatever the field holds at that moment.
     */
    private itemsModel item1;
    private itemsModel item2;
    private itemsModel item3;
    private itemsModel item4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent container there is nowhere to attach a view, so the page has no view and
        // nothing is read from preferences.
        if (container == null) {
            return null;
        } else {
            // The count is stored as a string, so it is parsed here; a missing or non-numeric
            // value makes Integer.parseInt throw NumberFormatException.
            ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(getActivity(), "configItems", Context.MODE_PRIVATE);
            String item1cantidad = complexPreferences.getString("item1cantidad");
            // Number of items shown on this page (1 to 4)
            int cantidad = Integer.parseInt(item1cantidad);
            // The layout is inflated with attachToRoot false because the fragment manager attaches
            // the returned view to the container itself.
            View rootView = inflater.inflate(R.layout.pageritems, container, false);
            ResizableImageView ib_1 = (ResizableImageView) rootView.findViewById(R.id.ib_uno);
            ResizableImageView ib_2 = (ResizableImageView) rootView.findViewById(R.id.ib_dos);
            ResizableImageView ib_3 = (ResizableImageView) rootView.findViewById(R.id.ib_tres);
            ResizableImageView ib_4 = (ResizableImageView) rootView.findViewById(R.id.ib_cuatro);
            // Each branch fills the first cantidad slots in order. A count of 3 fills slots 1 to 3
            // and leaves slot 4 untouched; a count outside 1 to 4 fills no slot.
            if (cantidad == 1) {
                item1 = complexPreferences.getObject("0", itemsModel.class);
                ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + item1.getIcono());
                // Each click creates a new ModuloSelector with the hosting activity and this
                // slot's item.
                ib_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ModuloSelector(getActivity(), item1);
                    }
                });

            } else if (cantidad == 2) {
                // Slot keys start at "0", so the item for slot n is stored under the key n - 1.
                item1 = complexPreferences.getObject("0", itemsModel.class);
                ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + item1.getIcono());
                ib_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ModuloSelector(getActivity(), item1);
                    }
                });
                item2 = complexPreferences.getObject("1", itemsModel.class);
                ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + item2.getIcono());
                ib_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ModuloSelector(getActivity(), item2);
                    }
                });
            } else if (cantidad == 3) {
                item1 = complexPreferences.getObject("0", itemsModel.class);
                ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + item1.getIcono());
                ib_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ModuloSelector(getActivity(), item1);
                    }
                });
                item2 = complexPreferences.getObject("1", itemsModel.class);
                ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + item2.getIcono());
                ib_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ModuloSelector(getActivity(), item2);
                    }
                });
                item3 = complexPreferences.getObject("2", itemsModel.class);
                ib_3.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + item3.getIcono());
                ib_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ModuloSelector(getActivity(), item3);
                    }
                });
            } else if (cantidad == 4) {
                // With a count of 4 every slot is filled, keys "0" to "3" map to ib_1 to ib_4, and
                // item1 to item4 are all set.
                item1 = complexPreferences.getObject("0", itemsModel.class);
                ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + item1.getIcono());
                ib_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ModuloSelector(getActivity(), item1);
                    }
                });
                item2 = complexPreferences.getObject("1", itemsModel.class);
                ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + item2.getIcono());
                ib_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ModuloSelector(getActivity(), item2);
                    }
                });

                item3 = complexPreferences.getObject("2", itemsModel.class);
                ib_3.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + item3.getIcono());
                ib_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ModuloSelector(getActivity(), item3);
                    }
                });
                item4 = complexPreferences.getObject("3", itemsModel.class);
                ib_4.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + item4.getIcono());
                ib_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ModuloSelector(getActivity(), item4);
                    }
                });
            }
            // The same view is returned whichever branch ran, so unfilled slots still appear with
            // no image loaded and no click listener.
            return rootView;
        }
    }
}
