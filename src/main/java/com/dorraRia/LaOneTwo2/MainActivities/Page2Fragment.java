/*
 * Builds one pager page of up to four item icons. It reads a count stored as text under
 * "item2cantidad" in the "configItems" preferences, then fills that many image slots in order with
 * items stored under keys "4" to "7". Each filled slot loads its icon from a file in the app's
 * private folder and, when tapped, creates a ModuloSelector for its item.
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

public class Page2Fragment extends Fragment {

	/**
	 * The items are held in fields, not final locals, so each click listener reads the field when
	 * tapped; a later onCreateView on this instance replaces the item an older listener would
	 * open.
	 */
	private itemsModel item1;
	private itemsModel item2;
	private itemsModel item3;
	private itemsModel item4;
	
	private int cantidad;
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View rootView = null;
		// With no parent container nothing is inflated and the preferences are not read.
		if (container == null) {
            return null;
        }

		
		ComplexPreferences cp= ComplexPreferences.getComplexPreferences(getActivity(), "configItems", getActivity().MODE_PRIVATE);
		String sync= cp.getString("item2cantidad");
		// Integer.parseInt throws NumberFormatException if the stored text is not a decimal
		// integer. The field of the same name is not set here.
		int cantidad=Integer.parseInt(sync);
		rootView = inflater.inflate(R.layout.pageritems, container, false);
		ResizableImageView item0img = (ResizableImageView) rootView.findViewById(R.id.ib_uno);
		ResizableImageView item1img = (ResizableImageView) rootView.findViewById(R.id.ib_dos);
		ResizableImageView item2img = (ResizableImageView) rootView.findViewById(R.id.ib_tres);
		ResizableImageView item3img = (ResizableImageView) rootView.findViewById(R.id.ib_cuatro);
		

		
		
		// The branches add slots cumulatively: a count of n fills the first n slots from keys "4"
		// to "3+n". For example, 3 fills ib_uno, ib_dos and ib_tres from "4", "5" and "6", and
		// leaves ib_cuatro as inflated. Any count outside 1 to 4 leaves all four slots unset.
		if(cantidad==1)
		{

			item1 = cp.getObject("4", itemsModel.class);
			// The icon value is appended straight after the private folder's path with no
			// separator, so getIcono must supply any path separator itself.
			item0img.loadUrl("file://" + getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + item1.getIcono());
			item0img.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							 // The listener passes the current field value, so it opens whatever
							 // item1 holds at tap time.
							 new ModuloSelector(getActivity(),item1);
						}
					});
		
		}
		else if(cantidad==2)
		{

		
			item1 = cp.getObject("4", itemsModel.class);
			item0img.loadUrl("file://" + getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + item1.getIcono());
			item0img.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							 new ModuloSelector(getActivity(),item1);
						}
					});
			

			item2 = cp.getObject("5", itemsModel.class);
			item1img.loadUrl("file://" + getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + item2.getIcono());
			item1img.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							 new ModuloSelector(getActivity(),item2);
						}
					});
			
		
		}
		else if(cantidad==3)
		{

			
			item1 = cp.getObject("4", itemsModel.class);
			item0img.loadUrl("file://" + getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + item1.getIcono());
			item0img.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							 new ModuloSelector(getActivity(),item1);
						}
					});
			
			item2 = cp.getObject("5", itemsModel.class);
			item1img.loadUrl("file://" + getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + item2.getIcono());
			item1img.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							 new ModuloSelector(getActivity(),item2);
						}
					});

			item3 = cp.getObject("6", itemsModel.class);
			item2img.loadUrl("file://" + getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + item3.getIcono());
			item2img.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							 new ModuloSelector(getActivity(),item3);
						}
					});
			
		
		}
		else if(cantidad==4)
		{


			item1 = cp.getObject("4", itemsModel.class);
			item0img.loadUrl("file://" + getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + item1.getIcono());
			item0img.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							 new ModuloSelector(getActivity(),item1);
						}
					});
			
			item2 = cp.getObject("5", itemsModel.class);
			item1img.loadUrl("file://" + getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + item2.getIcono());
			item1img.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							 new ModuloSelector(getActivity(),item2);
						}
					});

			item3 = cp.getObject("6", itemsModel.class);
			item2img.loadUrl("file://" + getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + item3.getIcono());
			item2img.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							 new ModuloSelector(getActivity(),item3);
						}
					});

			// Only a count of 4 reaches the fourth slot, which uses key "7".
			item4 = cp.getObject("7", itemsModel.class);
			item3img.loadUrl("file://" + getActivity().getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + item4.getIcono());		
			item3img.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							 new ModuloSelector(getActivity(),item4);
						}
					});
 

		}
		
		// The view is returned whether or not any slot was filled.
		return rootView;
	}
}
