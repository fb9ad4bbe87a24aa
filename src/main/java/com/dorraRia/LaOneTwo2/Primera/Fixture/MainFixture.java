/*
 * Shows the user's team fixture as a fragment. onCreate reads the fixture feed address and the
 * team id from the "configItems" preferences, and onCreateView builds the paging list and its
 * adapter. Each load request starts a task that downloads the feed off the main thread, keeps only
 * that team's regular-season matches and hands them to the list.
 */
package com.dorraRia.LaOneTwo2.Primera.Fixture;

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

public class MainFixture extends Fragment
{
	private String URLfixture;
	private String id;
	private String ult_id;
	private View view;
	private PagingListView listView;
	private FixtureAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(getActivity(), "configItems", getActivity().MODE_PRIVATE);
        URLfixture = complexPreferences.getString("dt_url_fixture");
        // The parser matches this id against the id attributes of each partido's local and
        // visitante.
        id = complexPreferences.getString("dt_id_equipo");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		 view = inflater.inflate(R.layout.fragment_fixture, null);
		 listView = (PagingListView) view.findViewById(R.id.list_fixture);
		 adapter = new FixtureAdapter(listView);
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
				 // An AsyncTask can be executed only once, so each request needs a new task. The
				 // address and id come from the fields, not from execute arguments.
				 new chicagofeed().execute();
			 }
		 });
		 
		 return view;
	}
	//
	//Descarga y parsea el fixture del equipo del usuario
	//
	public class chicagofeed extends AsyncTask<URL, Integer, ArrayList<FixtureModel>>
	{



		@Override
		protected ArrayList<FixtureModel> doInBackground(URL... params) 
		{
			DOMParserFixture Fixture = new DOMParserFixture();
            ArrayList<FixtureModel> noticias = Fixture.parseXML(URLfixture, id);
            return noticias;
		}
		
		@Override
	    protected void onProgressUpdate(Integer... progress)
		{
			
		}
		
		@Override
		public void onPostExecute(ArrayList<FixtureModel> msg)
		{
			// Runs on the main thread; a null list from a failed parse is passed on unchanged.
			listView.onFinishLoading(false, msg);
		}
	}
}
