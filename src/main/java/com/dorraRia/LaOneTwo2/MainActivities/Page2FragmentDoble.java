/*
 * Builds a pager page of up to eight tappable image tiles from item objects saved in the
 * "configItems" complex preferences. onCreateView reads the count stored under "item2cantidad" and
 * inflates the pageritemsdoble layout. For each of the first count tiles, it loads an object
 * stored under one of the keys "8" through "15", points the tile at an icon file inside the app's
 * private folder, and sets a click listener. The item fields are the state shared between view
 * creation and those listeners. Each listener reads its field when tapped and hands it, with the
 * current activity, to a new ModuloSelector.
 */
package com.dorraRia.LaOneTwo2.MainActivities;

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
 * Tile slot n always reads preferences key n+7, so slot 1 uses "8" and slot 8 uses "15"; the count
 * decides how many slots, from the first onward, are filled.
 */
public class Page2FragmentDoble extends Fragment {
	/**
	 * Item shown by the first tile; it is assigned in every count branch from 1 to 8 and read
	 * later by that tile's click listener, so a tap sees the object stored by the latest
	 * onCreateView.
	 */
	private itemsModel item1;
	/**
	 * Like item1 for later tiles: item k is assigned only when the count is at least k, otherwise
	 * it keeps whatever an earlier view creation on this instance stored, or null.
	 */
	private itemsModel item2;
	private itemsModel item3;
	private itemsModel item4;
	private itemsModel item5;
	private itemsModel item6;
	private itemsModel item7;
	private itemsModel item8;
	private int cantidad;

	
	/**
	 * Returns null without inflating when there is no parent container, so the fragment then has
	 * no view; otherwise it returns the inflated tile layout.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if (container == null) {
			return null;
		}else{		
			 // Opens the preferences store named "configItems" in private mode; this one instance
			 // serves the count lookup and every item lookup below.
			 ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(getActivity(), "configItems", getActivity().MODE_PRIVATE);
			
			String scantidad = complexPreferences.getString("item2cantidad");
			
			// parseInt throws NumberFormatException when the stored string is not a plain decimal
			// integer, so a malformed count stops view creation before anything is inflated; the
			// branches below test this local value.
			int cantidad = Integer.parseInt(scantidad);
			
			// attachToRoot is false because the fragment framework adds the returned view to
			// container itself; passing true would attach it a second time.
			View v = inflater.inflate(R.layout.pageritemsdoble, container, false);
			
			// All eight tiles are looked up whatever the count; tiles beyond the count keep only
			// what the layout defines, with no URL and no listener set here.
			ResizableImageView ib_1 = (ResizableImageView) v.findViewById(R.id.ib_uno);
			ResizableImageView ib_2 = (ResizableImageView) v.findViewById(R.id.ib_dos);
			ResizableImageView ib_3 = (ResizableImageView) v.findViewById(R.id.ib_tres);
			ResizableImageView ib_4 = (ResizableImageView) v.findViewById(R.id.ib_cuatro);
			ResizableImageView ib_5 = (ResizableImageView) v.findViewById(R.id.ib_cinco);
			ResizableImageView ib_6 = (ResizableImageView) v.findViewById(R.id.ib_seis);
			ResizableImageView ib_7 = (ResizableImageView) v.findViewById(R.id.ib_siete);
			ResizableImageView ib_8 = (ResizableImageView) v.findViewById(R.id.ib_ocho);
		
		// Exactly one branch runs per count, and each repeats the same slot setup for slots 1 to
		// count. Example: a count of 3 fills ib_1, ib_2 and ib_3 from keys "8", "9" and "10" and
		// leaves ib_4 to ib_8 untouched. A count of 0, a negative count or anything above 8
		// matches no branch, so the layout comes back with no tile set.
		if(cantidad==1){
			//1
			item1 = complexPreferences.getObject("8",itemsModel.class);
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item1.getIcono());
			// The listener is set after the URL, and it reads the field item1 at tap time rather
			// than a copy of the object loaded here.
			ib_1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The ModuloSelector instance is not stored, so any effect it has comes from
					// its constructor; getActivity() is also evaluated at tap time, not when the
					// listener is created.
					new ModuloSelector(getActivity() , item1);
				}
			});
		}else if(cantidad==2){
			//1
			
			item1 = complexPreferences.getObject("8",itemsModel.class);
			// The same path construction as in the single-item case; every branch builds icon URLs
			// this way.
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item1.getIcono());
			ib_1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item1);
				}
			});
			
			
			//2
			item2 = complexPreferences.getObject("9",itemsModel.class);
			ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item2.getIcono());
			ib_2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item2);
				}
			});
		}else if(cantidad==3){
			//1
			item1 = complexPreferences.getObject("8",itemsModel.class);
			// For counts of 3 and up, the first two slots are set exactly as in the smaller
			// branches before the new slot is added.
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item1.getIcono());
			ib_1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item1);
				}
			});
			
			
			//2
			item2 = complexPreferences.getObject("9",itemsModel.class);
			ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item2.getIcono());
			ib_2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item2);
				}
			});
			
			//3
			item3 = complexPreferences.getObject("10",itemsModel.class);
			// Slot 3 reads key "10", keeping the rule that slot n uses key n+7.
			ib_3.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item3.getIcono());
			ib_3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item3);
				}
			});
		}else if(cantidad==4){
			//1
			item1 = complexPreferences.getObject("8",itemsModel.class);
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item1.getIcono());
			ib_1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item1);
				}
			});
			
			
			//2
			item2 = complexPreferences.getObject("9",itemsModel.class);
			ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item2.getIcono());
			ib_2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item2);
				}
			});
			
			//3
			item3 = complexPreferences.getObject("10",itemsModel.class);
			ib_3.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item3.getIcono());
			ib_3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item3);
				}
			});
			
			//4
			item4 = complexPreferences.getObject("11",itemsModel.class);
			// Slot 4 reads key "11"; item4 is assigned only in branches with a count of 4 or more.
			ib_4.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item4.getIcono());
			ib_4.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item4);
				}
			});
		}else if(cantidad==5){
			//1
			item1 = complexPreferences.getObject("8",itemsModel.class);
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item1.getIcono());
			ib_1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item1);
				}
			});
			
			
			//2
			item2 = complexPreferences.getObject("9",itemsModel.class);
			ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item2.getIcono());
			ib_2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item2);
				}
			});
			
			//3
			item3 = complexPreferences.getObject("10",itemsModel.class);
			ib_3.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item3.getIcono());
			ib_3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item3);
				}
			});
			
			//4
			item4 = complexPreferences.getObject("11",itemsModel.class);
			ib_4.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item4.getIcono());
			ib_4.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item4);
				}
			});
			
			//5
			item5 = complexPreferences.getObject("12",itemsModel.class);
			// Slot 5 reads key "12", and only the branches for counts 5 to 8 reach it.
			ib_5.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item5.getIcono());
			ib_5.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item5);
				}
			});
			
		}else if(cantidad==6){
			//1
			item1 = complexPreferences.getObject("8",itemsModel.class);
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item1.getIcono());
			ib_1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item1);
				}
			});
			
			
			//2
			item2 = complexPreferences.getObject("9",itemsModel.class);
			ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item2.getIcono());
			ib_2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item2);
				}
			});
			
			//3
			item3 = complexPreferences.getObject("10",itemsModel.class);
			ib_3.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item3.getIcono());
			ib_3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item3);
				}
			});
			
			//4
			item4 = complexPreferences.getObject("11",itemsModel.class);
			ib_4.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item4.getIcono());
			ib_4.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item4);
				}
			});
			
			//5
			item5 = complexPreferences.getObject("12",itemsModel.class);
			ib_5.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item5.getIcono());
			ib_5.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item5);
				}
			});
			
			//6
			item6 = complexPreferences.getObject("13",itemsModel.class);
			// Slot 6 reads key "13"; as in every slot, the listener reads item6 at tap time.
			ib_6.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item6.getIcono());
			ib_6.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item6);
				}
			});
		}else if(cantidad==7){
			//1
			item1 = complexPreferences.getObject("8",itemsModel.class);
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item1.getIcono());
			ib_1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item1);
				}
			});
			
			//2
			item2 = complexPreferences.getObject("9",itemsModel.class);
			ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item2.getIcono());
			ib_2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item2);
				}
			});
			
			//3
			item3 = complexPreferences.getObject("10",itemsModel.class);
			ib_3.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item3.getIcono());
			ib_3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item3);
				}
			});
			
			//4
			item4 = complexPreferences.getObject("11",itemsModel.class);
			ib_4.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item4.getIcono());
			ib_4.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item4);
				}
			});
			
			//5
			item5 = complexPreferences.getObject("12",itemsModel.class);
			ib_5.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item5.getIcono());
			ib_5.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item5);
				}
			});
			
			//6
			item6 = complexPreferences.getObject("13",itemsModel.class);
			ib_6.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item6.getIcono());
			ib_6.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item6);
				}
			});
			
			//7
			item7 = complexPreferences.getObject("14",itemsModel.class);
			// Slot 7 reads key "14"; with a count of 7, ib_8 is left without an icon or a
			// listener.
			ib_7.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item7.getIcono());
			ib_7.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item7);
				}
			});
			
		}else if(cantidad==8){
			//1
			item1 = complexPreferences.getObject("8",itemsModel.class);
			// The count-8 branch is the only one that fills every tile, ending with key "15" for
			// ib_8.
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item1.getIcono());
			ib_1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item1);
				}
			});
			
			//2
			item2 = complexPreferences.getObject("9",itemsModel.class);
			ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item2.getIcono());
			ib_2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item2);
				}
			});
			
			//3
			item3 = complexPreferences.getObject("10",itemsModel.class);
			ib_3.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item3.getIcono());
			ib_3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item3);
				}
			});
			
			//4
			item4 = complexPreferences.getObject("11",itemsModel.class);
			ib_4.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item4.getIcono());
			ib_4.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item4);
				}
			});
			
			//5
			item5 = complexPreferences.getObject("12",itemsModel.class);
			ib_5.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item5.getIcono());
			ib_5.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item5);
				}
			});
			
			//6
			item6 = complexPreferences.getObject("13",itemsModel.class);
			ib_6.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item6.getIcono());
			ib_6.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item6);
				}
			});
			
			//7
			item7 = complexPreferences.getObject("14",itemsModel.class);
			ib_7.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item7.getIcono());
			ib_7.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item7);
				}
			});
			
			//8
			item8 = complexPreferences.getObject("15",itemsModel.class);
			// Last slot; key "15" is the highest key this fragment reads.
			ib_8.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder),0)+item8.getIcono());
			ib_8.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ModuloSelector(getActivity() , item8);
				}
			});
			
		}
		
		// The same inflated view is returned for every count, including counts that set no tile.
		return v;
	}
	}
}
