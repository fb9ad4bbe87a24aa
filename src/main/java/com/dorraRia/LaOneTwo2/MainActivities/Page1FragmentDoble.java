/*
 * Builds a page of up to eight image buttons from item data saved in a private preferences store.
 * onCreateView reads a count, inflates a layout with eight ResizableImageView slots, and fills
 * that many slots in order when the count is one to eight. For each filled slot it loads the
 * item's icon from a file in an app-private directory and attaches a click handler. The item for
 * slot k is read under the key k minus one as text and kept in the matching itemN field, so the
 * handler can reach it later. Slots past the count, and all slots when the count is outside one to
 * eight, get no image or handler here.
 */
package com.dorraRia.LaOneTwo2.MainActivities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;
import com.dorraRia.LaOneTwo2.itemsModel;

/**
 * Fragment principal pantallas 
 */
public class Page1FragmentDoble extends Fragment{
	/**
	 * Each click handler reads its field when tapped, not when it is created, so it passes
	 * whatever the latest onCreateView stored there. A field is written only when the count
	 * reaches its slot, so a field beyond the current count keeps null or an item from an earlier
	 * call, but no handler on the new view reads it.
	 */
	private itemsModel item1,item2,item3,item4,item5,item6,item7,item8;
	private int cantidad;

	/**
	 * Runs each time the fragment needs its view, so the preference reads, parsing and icon loads
	 * all repeat on every recreation, and the item fields are overwritten with fresh objects.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	
		if (container == null) {
            // No containing frame: the view would never be displayed.
            return null;
        }
		
		// The count and the items come from the same store, named configItems. Whatever writes
		// them must keep the count equal to the number of item entries stored under keys "0"
		// upward, or a slot will look up a key that holds no item.
		ComplexPreferences foodpreference = ComplexPreferences.getComplexPreferences(
				getActivity(), "configItems",Context.MODE_PRIVATE);
		// The count is read as a string and converted on the next line, not read as a number
		// directly.
		String stringCantidad = foodpreference.getString("item1cantidad");
		// Integer.parseInt throws NumberFormatException on null or non-numeric text, so the stored
		// value must be plain decimal digits with an optional sign. A value such as 0, -1 or 9
		// parses fine but matches no branch below.
		int cantidad = Integer.parseInt(stringCantidad);

		// Passing false for attachToRoot leaves attaching to the fragment framework, which adds
		// the returned view to the container itself. Attaching here as well would give the view a
		// parent twice.
		View layoutView = inflater.inflate(R.layout.pageritemsdoble, container, false);

		// All eight slots are looked up whatever the count, so the layout must contain all eight
		// ids, and each cast assumes the view is a ResizableImageView.
		ResizableImageView ib_1 = (ResizableImageView)layoutView.findViewById(R.id.ib_uno);
		ResizableImageView ib_2 = (ResizableImageView)layoutView.findViewById(R.id.ib_dos);
		ResizableImageView ib_3 = (ResizableImageView)layoutView.findViewById(R.id.ib_tres);
		ResizableImageView ib_4 = (ResizableImageView)layoutView.findViewById(R.id.ib_cuatro);
		ResizableImageView ib_5 = (ResizableImageView)layoutView.findViewById(R.id.ib_cinco);
		ResizableImageView ib_6 = (ResizableImageView)layoutView.findViewById(R.id.ib_seis);
		ResizableImageView ib_7 = (ResizableImageView)layoutView.findViewById(R.id.ib_siete);
		ResizableImageView ib_8 = (ResizableImageView)layoutView.findViewById(R.id.ib_ocho);

		// The branches are cumulative: branch N repeats the work of branch N minus one and adds
		// slot N. For example, a count of 3 reads keys "0", "1" and "2" into item1 to item3 and
		// wires ib_1 to ib_3, leaving ib_4 to ib_8 untouched. A change to how one slot is filled
		// must be made in every branch that contains it, which for slot 1 is all eight.
		if (cantidad==1){
			// The item stored under key "0" feeds slot 1. If the lookup yields null, the getIcono
			// call on the next line throws NullPointerException and no view is returned.
			item1 = foodpreference.getObject("0", itemsModel.class);
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item1.getIcono());
			ib_1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The new ModuloSelector is not stored, so anything it does must happen in its
					// constructor. getActivity here is evaluated at tap time, not when the
					// listener was built.
					new ModuloSelector(getActivity(), item1);
				}
			});
        }
        else if (cantidad==2) {
			item1 = foodpreference.getObject("0", itemsModel.class);
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item1.getIcono());
			ib_1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item1);
				}
			});
			// Each block ties together one key, one view and two references to one field. Copying
			// a block to another slot means changing all of them together, or the slot will show
			// one item's icon and pass a different item when tapped.
			item2 = foodpreference.getObject("1", itemsModel.class);
			ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item2.getIcono());
			ib_2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item2);
				}
			});
        }
        else if (cantidad==3) {
			item1 = foodpreference.getObject("0", itemsModel.class);
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item1.getIcono());
			ib_1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item1);
				}
			});
			item2 = foodpreference.getObject("1", itemsModel.class);
			ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item2.getIcono());
			ib_2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item2);
				}
			});
			item3 = foodpreference.getObject("2", itemsModel.class);
			ib_3.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item3.getIcono());
			ib_3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item3);
				}
			});
	    }
	    else if (cantidad==4) {
	    	item1 = foodpreference.getObject("0", itemsModel.class);
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item1.getIcono());
			ib_1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item1);
				}
			});
			item2 = foodpreference.getObject("1", itemsModel.class);
			ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item2.getIcono());
			ib_2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item2);
				}
			});
			item3 = foodpreference.getObject("2", itemsModel.class);
			ib_3.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item3.getIcono());
			ib_3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item3);
				}
			});
			item4 = foodpreference.getObject("3", itemsModel.class);
			ib_4.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item4.getIcono());
			ib_4.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item4);
				}
			});
	    }
	    else if (cantidad==5) {
	    	item1 = foodpreference.getObject("0", itemsModel.class);
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item1.getIcono());
			ib_1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item1);
				}
			});
			item2 = foodpreference.getObject("1", itemsModel.class);
			ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item2.getIcono());
			ib_2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item2);
				}
			});
			item3 = foodpreference.getObject("2", itemsModel.class);
			ib_3.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item3.getIcono());
			ib_3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item3);
				}
			});
			item4 = foodpreference.getObject("3", itemsModel.class);
			ib_4.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item4.getIcono());
			ib_4.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item4);
				}
			});
			item5 = foodpreference.getObject("4", itemsModel.class);
			ib_5.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item5.getIcono());
			ib_5.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item5);
				}
			});
	    }
	    else if (cantidad==6) {
	    	item1 = foodpreference.getObject("0", itemsModel.class);
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item1.getIcono());
			ib_1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item1);
				}
			});
			item2 = foodpreference.getObject("1", itemsModel.class);
			ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item2.getIcono());
			ib_2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item2);
				}
			});
			item3 = foodpreference.getObject("2", itemsModel.class);
			ib_3.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item3.getIcono());
			ib_3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item3);
				}
			});
			item4 = foodpreference.getObject("3", itemsModel.class);
			ib_4.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item4.getIcono());
			ib_4.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item4);
				}
			});
			item5 = foodpreference.getObject("4", itemsModel.class);
			ib_5.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item5.getIcono());
			ib_5.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item5);
				}
			});
			item6 = foodpreference.getObject("5", itemsModel.class);
			ib_6.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item6.getIcono());
			ib_6.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item6);
				}
			});
	    }
	    else if (cantidad==7) {
	    	item1 = foodpreference.getObject("0", itemsModel.class);
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item1.getIcono());
			ib_1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item1);
				}
			});
			item2 = foodpreference.getObject("1", itemsModel.class);
			ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item2.getIcono());
			ib_2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item2);
				}
			});
			item3 = foodpreference.getObject("2", itemsModel.class);
			ib_3.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item3.getIcono());
			ib_3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item3);
				}
			});
			item4 = foodpreference.getObject("3", itemsModel.class);
			ib_4.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item4.getIcono());
			ib_4.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item4);
				}
			});
			item5 = foodpreference.getObject("4", itemsModel.class);
			ib_5.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item5.getIcono());
			ib_5.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item5);
				}
			});
			item6 = foodpreference.getObject("5", itemsModel.class);
			ib_6.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item6.getIcono());
			ib_6.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item6);
				}
			});
			item7 = foodpreference.getObject("6", itemsModel.class);
			ib_7.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item7.getIcono());
			ib_7.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item7);
				}
			});
		}
		else if (cantidad==8) {
			item1 = foodpreference.getObject("0", itemsModel.class);
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item1.getIcono());
			ib_1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item1);
				}
			});
			item2 = foodpreference.getObject("1", itemsModel.class);
			ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item2.getIcono());
			ib_2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item2);
				}
			});
			item3 = foodpreference.getObject("2", itemsModel.class);
			ib_3.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item3.getIcono());
			ib_3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item3);
				}
			});
			item4 = foodpreference.getObject("3", itemsModel.class);
			ib_4.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item4.getIcono());
			ib_4.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item4);
				}
			});
			item5 = foodpreference.getObject("4", itemsModel.class);
			ib_5.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item5.getIcono());
			ib_5.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item5);
				}
			});
			item6 = foodpreference.getObject("5", itemsModel.class);
			ib_6.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item6.getIcono());
			ib_6.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item6);
				}
			});
			item7 = foodpreference.getObject("6", itemsModel.class);
			ib_7.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item7.getIcono());
			ib_7.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item7);
				}
			});
			// Slot 8 takes key "7", the highest key this code ever reads.
			item8 = foodpreference.getObject("7", itemsModel.class);
			ib_8.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+item8.getIcono());
			ib_8.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity(), item8);
				}
			});
		}

		// Returned whether or not any branch ran, so with an unmatched count the page still
		// appears with its eight slots and no icons or click handlers set here.
		return layoutView;
	}
}
