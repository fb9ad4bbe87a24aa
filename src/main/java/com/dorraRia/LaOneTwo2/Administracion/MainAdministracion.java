/*
 * Loads the administrator's modules from the backend into a paging list and opens a screen when
 * one is tapped. The list starts flagged as having more items, so its Pagingable callback runs
 * loadModulos. That method sends a GET through a one-off Volley queue, parses the "modulos" array
 * into AdminModel objects and passes them to the list with false as the has-more flag. The
 * item-click listener reads the tapped row's segue_id from the adapter.
 */
package com.dorraRia.LaOneTwo2.Administracion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.dorraRia.LaOneTwo2.Administracion.modulospremium.videosPremium.videosPremium;
import com.dorraRia.LaOneTwo2.R;
import com.paging.listview.PagingListView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Menú de administración: los módulos del administrador; "to_mod_prem" abre los videos premium y
 * un módulo sin pantalla en la aplicación no hace nada.
 */
public class MainAdministracion extends Activity {
	private PagingListView listView;
	private AdminAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_administracion);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (PagingListView) findViewById(R.id.list);
		adapter = new AdminAdapter(listView);
		listView.setAdapter(adapter);
		// Without this flag the paging listener never fires, and nothing else in this class calls
		// loadModulos.
		listView.setHasMoreItems(true);
		listView.setPagingableListener(new PagingListView.Pagingable() {
			@Override
			public void onLoadMoreItems() {
				loadModulos();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (adapter.getItem(position).getSegue_id().equals("to_mod_prem")) {
					startActivity(new Intent(MainAdministracion.this, videosPremium.class));
				}
			}
		});
	}

	private void loadModulos() {
		// The package name is appended straight onto the admin_modulos string, with no separator
		// added here.
		String finalUrl = getResources().getString(R.string.admin_modulos) + "com.dorraRia.LaOneTwo2";
		File cacheDir = new File(getCacheDir(), "Administracion");
		DiskBasedCache cache = new DiskBasedCache(cacheDir);
		Network network = new BasicNetwork(new HurlStack());
		// Each load builds its own queue and disk cache in the "Administracion" cache folder; the
		// queue runs from start below until one of the callbacks stops it.
		RequestQueue queue = new RequestQueue(cache, network);
		// A plain StringRequest reads an answer that names no charset as ISO-8859-1; AdminAdapter
		// turns that back into UTF-8.
		StringRequest request = new StringRequest(Request.Method.GET, finalUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Stops this load's queue as soon as its single answer arrives, so its threads
				// don't keep running.
				queue.stop();
				try {
					ArrayList<AdminModel> modulos = new ArrayList<>();
					// Expects an object holding a "modulos" array. A missing key or a malformed
					// element throws JSONException; the catch below then only logs, and the list
					// gets no call to onFinishLoading.
					JSONArray items = new JSONObject(response).getJSONArray("modulos");
					for (int i = 0; i < items.length(); i++) {
						AdminModel modulo = new AdminModel();
						modulo.parse(items.getJSONObject(i));
						modulos.add(modulo);
					}
					// False as the has-more flag, so the list receives this one batch of modules.
					listView.onFinishLoading(false, modulos);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network error the queue is stopped and the list gets no items.
				queue.stop();
			}
		});
		queue.add(request);
		// Also queues a request that empties this queue's disk cache.
		queue.add(new ClearCacheRequest(cache, null));
		// Requests added above are only dispatched once the queue starts.
		queue.start();
	}
}
