/*
 * Shows the descenso table as a fragment. onCreate reads the feed address from the "configItems"
 * preferences, and onCreateView builds the paging list and its adapter. Each load request starts a
 * task that downloads and parses the feed off the main thread and hands the rows to the list.
 * onCreate runs before onCreateView, so the address is set before any download starts.
 */
package com.dorraRia.LaOneTwo2.Primera.Descenso;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.R;
import com.paging.listview.PagingListView;

import java.net.URL;
import java.util.ArrayList;

public class MainDescenso extends Fragment
{
	private String URL;
	private View view;
	private PagingListView listView;
	private DescensoAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(getActivity(), "configItems", getActivity().MODE_PRIVATE);
        URL = complexPreferences.getString("dt_url_posicion");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		 view = inflater.inflate(R.layout.fragment_descenso, null);
		 listView = (PagingListView) view.findViewById(R.id.list_descenso);
		 adapter = new DescensoAdapter(listView);
		 //Populate the view with the adapter
		 listView.setAdapter(adapter);
		 listView.setHasMoreItems(true);
		 
		 /*
		  * whenever the bottom of the Listview is reached, more items are loaded.
		  */
		 listView.setPagingableListener(new PagingListView.Pagingable()
		 {
			 @Override
			 public void onLoadMoreItems()
			 {
				 // An AsyncTask can be executed only once, so each request needs a new instance.
				 // No arguments are passed because doInBackground reads the URL field.
				 new descenso().execute();
			 }
		 });
		 
		 return view;
	}
	//
	//Descarga y parsea la tabla de descenso
	//
	public class descenso extends AsyncTask<URL, Integer, ArrayList<DescensoModel>>
	{
		@Override
		protected ArrayList<DescensoModel> doInBackground(URL... params) 
		{
			DOMParserDescenso Descenso = new DOMParserDescenso();
            ArrayList<DescensoModel> noticias = Descenso.parseXML(URL);
            return noticias;
		}
		
		@Override
	    protected void onProgressUpdate(Integer... progress)
		{
			
		}
		
		@Override
		public void onPostExecute(ArrayList<DescensoModel> msg)
		{
			// Runs on the main thread. When parseXML fails before building its list, msg is null
			// and is handed on as is.
			listView.onFinishLoading(false, msg);
		}
	}
}
