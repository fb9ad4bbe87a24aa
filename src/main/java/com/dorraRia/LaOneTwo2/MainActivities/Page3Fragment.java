/*
 * Builds one page of a four-slot image grid from items kept in the private "configItems"
 * preferences. onCreateView reads a count stored under "item3cantidad" and inflates the shared
 * pageritems layout. It then fills slots in order from the objects stored under keys "8" through
 * "11". Each filled slot loads its item's icon from the app's private folder and gets a click
 * handler that passes that item to ModuloSelector. Slots past the count keep whatever the layout
 * gives them and get no listener.
 */
package com.dorraRia.LaOneTwo2.MainActivities;

import static android.content.Context.MODE_PRIVATE;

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

public class Page3Fragment extends Fragment {
	
	/**
	 * The click listeners read these fields when tapped, so each slot hands over the item that was
	 * loaded for it during onCreateView.
	 */
	private itemsModel item1,item2,item3,item4;
	
	private int cantidad;

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a parent container nothing is read from preferences or inflated, and the
		// fragment has no view.
		if (container == null) { return null; }
		
		ComplexPreferences complexPreferences=ComplexPreferences.getComplexPreferences(getActivity(), "configItems", MODE_PRIVATE);
		// The count is stored as text and parsed below; Integer.parseInt throws
		// NumberFormatException when the stored value is not a decimal integer.
		String cantidad3= complexPreferences.getString("item3cantidad");
		
		int cantidad=Integer.parseInt(cantidad3);

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.pageritems, container, false);

		// All four slots are looked up whatever the count, so each branch can use the ones it
		// needs.
		ResizableImageView ib_1 = (ResizableImageView) rootView.findViewById(R.id.ib_uno);
		ResizableImageView ib_2 = (ResizableImageView) rootView.findViewById(R.id.ib_dos);
		ResizableImageView ib_3 = (ResizableImageView) rootView.findViewById(R.id.ib_tres);
		ResizableImageView ib_4 = (ResizableImageView) rootView.findViewById(R.id.ib_cuatro);
		
		
		// Each branch fills slots 1 to N with keys counting up from "8". For example, a count of 3
		// binds "8", "9" and "10" to ib_1, ib_2 and ib_3 and leaves ib_4 untouched. A count
		// outside 1 to 4 matches no branch, so the page comes back with no icons loaded and no
		// listeners.
		if (cantidad==1){
			//carga el primer objeto
			item1=complexPreferences.getObject("8", itemsModel.class);
					
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + item1.getIcono());
			
			ib_1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The handler's whole work is constructing a ModuloSelector from the current
					// activity and this slot's item; the reference is not stored.
					ModuloSelector audio=new ModuloSelector(getActivity(), item1);
				}
			});
		}else if (cantidad==2){
			//carga el primer objeto
			item1=complexPreferences.getObject("8", itemsModel.class);
					
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + item1.getIcono());
			
			ib_1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ModuloSelector audio=new ModuloSelector(getActivity(), item1);
				}
			});
			
			//carga el segundo objeto
			item2=complexPreferences.getObject("9", itemsModel.class);
					
			ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + item2.getIcono());
			
			ib_2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ModuloSelector audio=new ModuloSelector(getActivity(), item2);
				}
			});
		}else if (cantidad==3){
			//carga el primer objeto
			item1=complexPreferences.getObject("8", itemsModel.class);
					
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + item1.getIcono());
			
			ib_1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ModuloSelector audio=new ModuloSelector(getActivity(), item1);
				}
			});
			
			//carga el segundo objeto
			item2=complexPreferences.getObject("9", itemsModel.class);
					
			ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + item2.getIcono());
			
			ib_2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ModuloSelector audio=new ModuloSelector(getActivity(), item2);
				}
			});
			
			//carga el tercer objeto
			item3=complexPreferences.getObject("10", itemsModel.class);
					
			ib_3.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + item3.getIcono());
			
			ib_3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ModuloSelector audio=new ModuloSelector(getActivity(), item3);
				}
			});
		}else if (cantidad==4){
			//carga el primer objeto
			item1=complexPreferences.getObject("8", itemsModel.class);
					
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + item1.getIcono());
			
			ib_1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ModuloSelector audio=new ModuloSelector(getActivity(), item1);
				}
			});
			
			//carga el segundo objeto
			item2=complexPreferences.getObject("9", itemsModel.class);
					
			ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + item2.getIcono());
			
			ib_2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ModuloSelector audio=new ModuloSelector(getActivity(), item2);
				}
			});
			
			//carga el tercer objeto
			item3=complexPreferences.getObject("10", itemsModel.class);
					
			ib_3.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + item3.getIcono());
			
			ib_3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ModuloSelector audio=new ModuloSelector(getActivity(), item3);
				}
			});
			
			//carga el cuarto objeto
			item4=complexPreferences.getObject("11", itemsModel.class);
					
			// "11" is the last key in this page's range; Page4Fragment starts its range at "12".
			ib_4.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + item4.getIcono());
			
			ib_4.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ModuloSelector audio=new ModuloSelector(getActivity(), item4);
				}
			});
		}
		// The inflated view is returned for every count, including values that matched no branch.
		return rootView;
	}
}
