/*
 * Shows the scorer table in a fragment. onCreate reads the feed URL from preferences, and
 * onCreateView wires the paging list to its adapter. Each load request then runs the XML parser on
 * a background task and hands the rows to the list.
 */
package com.dorraRia.LaOneTwo2.Primera.Goleadores;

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

public class MainGoleadores extends Fragment {
	private View view;
	private PagingListView listView;
	private GoleadoresAdapter adapter;
	private String URLgoleadores;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(getActivity(), "configItems", getActivity().MODE_PRIVATE);
		URLgoleadores = complexPreferences.getString("dt_url_goleadores");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = (View) inflater.inflate(R.layout.fragment_goleadores, null);

		listView = (PagingListView) view.findViewById(R.id.list_goleadores);
		adapter = new GoleadoresAdapter(listView);
		listView.setAdapter(adapter);
		listView.setHasMoreItems(true);
		// The only data load is started from this listener, which the list calls while it believes
		// more items exist.
		listView.setPagingableListener(new PagingListView.Pagingable() {

			@Override
			public void onLoadMoreItems() {
				new goleadores().execute();
			}
		});
		return view;
	}

	public class goleadores extends
			AsyncTask<URL, Integer, ArrayList<GoleadoresModel>> {
		@Override
		protected ArrayList<GoleadoresModel> doInBackground(URL... params) {
			ArrayList<GoleadoresModel> noticias = null;
			// The URL arguments given to execute are ignored; the address comes from the field
			// read in onCreate. Parsing runs here, off the main thread, because Android refuses
			// network access on it.
			noticias = new DOMParserGoleador().parseXML(URLgoleadores);

			return noticias;
		}

		protected void onProgressUpdate(Integer... valores) {
		}

		public void onPostExecute(ArrayList<GoleadoresModel> msg) {
			// Passing false ends paging after this single load, since the parser returns the whole
			// table at once.
			listView.onFinishLoading(false, msg);
		}
	}
}
