/*
 * Fragment showing the league standings in a paging list. onCreate reads the feed address from the
 * "configItems" preferences, onCreateView wires the list to a PosicionesAdapter, and each load
 * request from the list runs chicagofeed, which parses the feed on a background thread and hands
 * the teams back to the list on the main thread.
 */
package com.dorraRia.LaOneTwo2.Primera.Posiciones;

import android.content.Context;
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

public class MainPosiciones extends Fragment {

	private View view;
	private PosicionesAdapter adapter;
	private PagingListView listView;
	private String URL;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ComplexPreferences cp = ComplexPreferences.getComplexPreferences(
				getActivity(), "configItems", Context.MODE_PRIVATE);
		URL = cp.getString("dt_url_posicion");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_posiciones, null);
		listView = (PagingListView) view.findViewById(R.id.list_posicion);
		adapter = new PosicionesAdapter(listView);
		listView.setAdapter(adapter);
		// Without this the list never asks for items, so no load would ever start.
		listView.setHasMoreItems(true);
		
		listView.setPagingableListener(new PagingListView.Pagingable() {
			        @Override
			        public void onLoadMoreItems() {
				        // execute gets no arguments; the task reads the fragment's URL string
				        // field instead.
				        new chicagofeed().execute();
			        }
		        });
		return view;
	}

	public class chicagofeed extends AsyncTask<URL, Integer, ArrayList<PosicionesModel>> {

		@Override
		protected ArrayList<PosicionesModel> doInBackground(URL... params) {
			ArrayList<PosicionesModel> noticias = new DOMParserPosiciones().parseXML(URL);
			return noticias;
			}
		@Override
		protected void onProgressUpdate(Integer... progress) {	
		}
		  
		@Override
		public void onPostExecute(ArrayList<PosicionesModel> msg) {
			// Passing false tells the list no further pages follow, so the whole table arrives in
			// this single load; msg can be null when parsing failed early.
			listView.onFinishLoading(false, msg);
			}
		}
}
