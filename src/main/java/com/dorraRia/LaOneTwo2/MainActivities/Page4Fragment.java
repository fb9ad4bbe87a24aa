/*
 * Fills the shared four-slot pageritems layout from the private "configItems" preferences, binding
 * one stored item to each filled slot. onCreateView parses the stored count and inflates the
 * layout. It then populates the slots in order. Each icon URL points into the app's private
 * folder, and each tap passes that slot's item to ModuloSelector. Slots beyond the count keep the
 * layout's defaults and have no click handler.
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

/**
 * Same slot layout as Page3Fragment, but it reads items stored under keys "12" to "15", with
 * their count under "item4cantidad".
 */
public class Page4Fragment extends Fragment {
	
	/**
	 * The anonymous listeners read these fields at click time, so each slot's tap uses the item
	 * assigned to it while the view was built.
	 */
	private itemsModel item1,item2,item3,item4;
	
	private int cantidad;

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null container means there is no parent to attach to, so the method returns before
		// touching preferences or inflating anything.
		if (container == null) { return null; }
		
		ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(getActivity(), "configItems", MODE_PRIVATE);
		// Integer.parseInt on the next step throws NumberFormatException when this stored text is
		// not a decimal integer.
		String cantidad4= complexPreferences.getString("item4cantidad");
		
		int cantidad=Integer.parseInt(cantidad4);

		// Inflated without attaching; the fragment manager places the returned view into the
		// container.
		View rootView = inflater.inflate(R.layout.pageritems, container, false);
		
		
		// All four slots are fetched up front, even if the count only uses some of them.
		ResizableImageView ib_1 = (ResizableImageView) rootView.findViewById(R.id.ib_uno);
		ResizableImageView ib_2 = (ResizableImageView) rootView.findViewById(R.id.ib_dos);
		ResizableImageView ib_3 = (ResizableImageView) rootView.findViewById(R.id.ib_tres);
		ResizableImageView ib_4 = (ResizableImageView) rootView.findViewById(R.id.ib_cuatro);
		
		// The count picks how many leading slots are filled from keys "12" upward. For example, a
		// count of 2 binds "12" to ib_1 and "13" to ib_2 and leaves ib_3 and ib_4 as inflated.
		// Values other than 1 to 4 fill nothing.
		if (cantidad==1){
			//carga el primer objeto
			item1=complexPreferences.getObject("12", itemsModel.class);
					
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + item1.getIcono());
			
			ib_1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// A tap only constructs a ModuloSelector with the activity and item1; the
					// created object is not kept.
					ModuloSelector audio=new ModuloSelector(getActivity(), item1);
				}
			});
		}else if (cantidad==2){
			//carga el primer objeto
			item1=complexPreferences.getObject("12", itemsModel.class);
					
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + item1.getIcono());
			
			ib_1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ModuloSelector audio=new ModuloSelector(getActivity(), item1);
				}
			});
			
			//carga el segundo objeto
			item2=complexPreferences.getObject("13", itemsModel.class);
					
			ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + item2.getIcono());
			
			ib_2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ModuloSelector audio=new ModuloSelector(getActivity(), item2);
				}
			});
		}else if (cantidad==3){
			//carga el primer objeto
			item1=complexPreferences.getObject("12", itemsModel.class);
					
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + item1.getIcono());
			
			ib_1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ModuloSelector audio=new ModuloSelector(getActivity(), item1);
				}
			});
			
			//carga el segundo objeto
			item2=complexPreferences.getObject("13", itemsModel.class);
					
			ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + item2.getIcono());
			
			ib_2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ModuloSelector audio=new ModuloSelector(getActivity(), item2);
				}
			});
			
			//carga el tercer objeto
			item3=complexPreferences.getObject("14", itemsModel.class);
					
			ib_3.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + item3.getIcono());
			
			ib_3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ModuloSelector audio=new ModuloSelector(getActivity(), item3);
				}
			});
		}else if (cantidad==4){
			//carga el primer objeto
			item1=complexPreferences.getObject("12", itemsModel.class);
					
			ib_1.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + item1.getIcono());
			
			ib_1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ModuloSelector audio=new ModuloSelector(getActivity(), item1);
				}
			});
			
			//carga el segundo objeto
			item2=complexPreferences.getObject("13", itemsModel.class);
					
			ib_2.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + item2.getIcono());
			
			ib_2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ModuloSelector audio=new ModuloSelector(getActivity(), item2);
				}
			});
			
			//carga el tercer objeto
			item3=complexPreferences.getObject("14", itemsModel.class);
					
			ib_3.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + item3.getIcono());
			
			ib_3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ModuloSelector audio=new ModuloSelector(getActivity(), item3);
				}
			});
			
			//carga el cuarto objeto
			item4=complexPreferences.getObject("15", itemsModel.class);
					
			// "15" closes this page's range of four keys, matching the fourth slot.
			ib_4.loadUrl("file://"+getActivity().getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + item4.getIcono());
			
			ib_4.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					ModuloSelector audio=new ModuloSelector(getActivity(), item4);
				}
			});
		}
		// Returned in every case, so an unmatched count still yields the bare layout.
		return rootView;
	}
}
