/*
 * Shows a team's squad in a fragment. onCreate reads the feed URL and team id from the
 * "configItems" preferences, and onCreateView wires a paging list to a PlantelAdapter. Each load
 * request then parses the feed on a background task and passes the players to the list.
 */
package com.dorraRia.LaOneTwo2.Primera.Plantel;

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

public class MainPlantel extends Fragment {

	private View view;
	private PagingListView listView;
	private PlantelAdapter adapter;

	private String URL;
	private String id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(getActivity(), "configItems", getActivity().MODE_PRIVATE);
		URL = complexPreferences.getString("dt_url_plantel");
		// The same stored team id selects the squad in the parser and highlights rows in the
		// scorer adapter.
		id = complexPreferences.getString("dt_id_equipo");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = (View) inflater.inflate(R.layout.fragment_plantel, null);

		listView = (PagingListView) view.findViewById(R.id.list_plantel);
		adapter = new PlantelAdapter(listView);
		listView.setAdapter(adapter);
		listView.setHasMoreItems(true);
		listView.setPagingableListener(new PagingListView.Pagingable() {

			@Override
			public void onLoadMoreItems() {

				new plantel().execute();

			}
		});
		return view;
	}

	public class plantel extends
			AsyncTask<URL, Integer, ArrayList<PlantelModel>> {

		@Override
		protected ArrayList<PlantelModel> doInBackground(URL... params) {
			ArrayList<PlantelModel> noticias = null;
			// Arguments to execute are ignored; both values come from the fields set in onCreate.
			// The network read happens here, off the main thread.
			noticias = new DOMParserPlantel().parseXML(URL, id);

			return noticias;
		}

		protected void onProgressUpdate(Integer... valores) {
		}

		@Override
		public void onPostExecute(ArrayList<PlantelModel> msg) {
			// False tells the list no more pages follow, since the whole squad arrives in one
			// call.
			listView.onFinishLoading(false, msg);
		}
	}
}
