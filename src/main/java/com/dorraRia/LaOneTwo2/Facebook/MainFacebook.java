/*
 * Shows a Graph API page feed as a paged list under a header carrying the cover photo, profile
 * picture, name and like count. onCreate first checks connectivity and that a page id is stored,
 * then chooses between the sponsor id and the page id from the "sponsor" extra and builds three
 * URLs from it. loadimages fills the header once, with up to two retries. The paging list calls
 * loadFacebook each time it wants more rows, and nextPageToken carries the next page's URL from
 * one call to the next. onStart and onStop keep an "active" flag in shared preferences.
 */
package com.dorraRia.LaOneTwo2.Facebook;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.android.volley.Network;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.dorraRia.LaOneTwo2.Dialogs.CustomDialog;
import com.dorraRia.LaOneTwo2.Dialogs.dialogoAlerta;
import com.dorraRia.LaOneTwo2.Net.JsonUTF8Request;
import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;
import com.paging.listview.PagingListView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFacebook extends Activity{

	private ResizableImageView back, image_back, image_front;
	private String colorLetra;
	private String fb_estado;
	private TextView fb_titulo, titulo,tv_likes;
	private String URL_fotoback;
	// Failed header loads so far; after the third the header is left as inflated.
	private int intentosCabecera;
	private String name, image_fondo, url_pictureprofile, url_facebook;
	/**
	 * Null until a response reports a next page; after that it holds the full next-page URL, which
	 * loadFacebook requests in place of url_facebook.
	 */
	private String nextPageToken = null;
	private RelativeLayout rl_front;
	private View headerView;
	private LayoutInflater lf;
	private int likes;
	private PagingListView listView;
	private String colorLetraSecundaria;
	private FacebookAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "configItems", MODE_PRIVATE);

		dialogoAlerta conexionIternet = new dialogoAlerta(this, "No tienes Internet", "Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión", false);

		// When verificarConexion returns false, onCreate does nothing more, so no layout is set.
		if (conexionIternet.verificarConexion()) {
			// An empty stored page id means no page is linked; the error dialog then finishes the
			// activity once it is dismissed.
			if (complexPreferences.getString("fb_page_id").equals("")) {
				error("Error", "No tienes vinculado ninguna Fan Page");
			} else {
				setContentView(R.layout.fragment_facebook);

				colorLetraSecundaria = complexPreferences.getString("color_secundario");
				final String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
				colorLetra = (String) getIntent().getSerializableExtra("color_letra");

				fb_estado = (String) getIntent().getSerializableExtra("sponsor");

				ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
				// The background file is read from the app's private folder, named by a string
				// resource, using the file name passed in the intent.
				imagenFondo.loadUrl("file://" + getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + fondoPantalla);

				RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
				// Colors are stored as hex digits without the '#', so "FF0000" becomes "#FF0000";
				// Color.parseColor throws IllegalArgumentException on a malformed value.
				colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));

				final String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");
				back = ((ResizableImageView) findViewById(R.id.facebook_back));

				// An empty stored name falls back to the bundled back-button image.
				if (imagen_boton_atras.equals("")) {
					back.setBackgroundResource(R.mipmap.backs);
				} else {
					back.loadUrl("file://" + getDir(getResources().getString(R.string.folder), MODE_PRIVATE) + imagen_boton_atras);
				}

				back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MainFacebook.this.finish();
					}
				});

				fb_titulo = (TextView) findViewById(R.id.fb_titulo);
				fb_titulo.setText("Facebook");
				fb_titulo.setTextColor(Color.parseColor("#" + colorLetra));

				// Only the exact value "SI" selects the sponsor id; any other value builds all
				// three URLs from the linked page id.
				if (fb_estado.equals("SI")) {
					URL_fotoback = "https://graph.facebook.com/" + complexPreferences.getString("fb_id_sponsor") + "?fields=cover,likes,name&access_token=" + complexPreferences.getString("fb_secret");
					url_pictureprofile = "https://graph.facebook.com/" + complexPreferences.getString("fb_id_sponsor") + "/picture?type=large";
					// The posts field asks for like and comment summaries limited to one entry
					// each, along with the post fields FacebookModel reads.
					url_facebook = "https://graph.facebook.com/" + complexPreferences.getString("fb_id_sponsor") + "?fields=posts{likes.summary(true).limit(1),comments.summary(true).limit(1),created_time,message,object_id,story,is_published,from,link,type}&access_token=" + complexPreferences.getString("fb_secret");
				} else {
					URL_fotoback = "https://graph.facebook.com/" + complexPreferences.getString("fb_page_id") + "?fields=cover,likes,name&access_token=" + complexPreferences.getString("fb_secret");
					url_pictureprofile = "https://graph.facebook.com/" + complexPreferences.getString("fb_page_id") + "/picture?type=large";
					url_facebook = "https://graph.facebook.com/" + complexPreferences.getString("fb_page_id") + "?fields=posts{likes.summary(true).limit(1),comments.summary(true).limit(1),created_time,message,object_id,story,is_published,from,link,type}&access_token=" + complexPreferences.getString("fb_secret");
				}

				// The header views are assigned further down, but Volley delivers the response on
				// the main thread after onCreate returns, so those fields are set before the
				// listener uses them.
				loadimages();

				listView = (PagingListView) findViewById(R.id.list);
				lf = getLayoutInflater();
				// Inflating with the list as parent but not attached gives the header the list's
				// layout params, and addHeaderView then places it above every post row.
				headerView = lf.inflate(R.layout.cell_facebookup, listView, false);
				listView.addHeaderView(headerView);

				titulo = (TextView) headerView.findViewById(R.id.tv_nombre);
				tv_likes = (TextView) headerView.findViewById(R.id.likes);

				image_back = (ResizableImageView) headerView.findViewById(R.id.fb_back);
				image_front = (ResizableImageView) headerView.findViewById(R.id.fb_front);

				rl_front = (RelativeLayout) headerView.findViewById(R.id.relativeLayoutfbfront);

				adapter = new FacebookAdapter(listView);
				listView.setAdapter(adapter);

				// Starting with more items marked makes the paging listener, which calls
				// loadFacebook, fetch the first page; nothing else loads it.
				listView.setHasMoreItems(true);

				listView.setPagingableListener(new PagingListView.Pagingable() {
					@Override
					public void onLoadMoreItems() {
						loadFacebook();
					}
				});

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						long viewId = view.getId();

						// The action depends on the id of the tapped part of the row, as the adapter
						// forwards it: the picture or link opens the post link, the likes and
						// comments area opens its comments.
						if (viewId == R.id.tv_fb_imagen_fondo || viewId == R.id.touch_link) {
							if (position < adapter.getItems().size()) {
								// The model is read through the list's own adapter, which wraps
								// the header row, at position + 1 and after checking position
								// against the posts adapter's item count.
								FacebookModel foto = (FacebookModel) listView.getAdapter().getItem(position + 1);
								// Posts without a link do nothing when tapped.
								if (foto.getLink() != null) {
									Intent intent = new Intent(MainFacebook.this, FacebookViewActivity.class);
									intent.putExtra("link", foto.getLink());
									intent.putExtra("color_letra", colorLetra);
									intent.putExtra("fondo_pantalla", fondoPantalla);
									startActivity(intent);
								}
							}
						} else if (viewId == R.id.comentarios) {
							if (position < adapter.getItems().size()) {
								FacebookModel foto = (FacebookModel) listView.getAdapter().getItem(position + 1);
								Intent intent = new Intent(MainFacebook.this, FacebookComentarios.class);
								intent.putExtra("id", foto.getId());
								intent.putExtra("color_letra", colorLetra);
								intent.putExtra("fondo_pantalla", fondoPantalla);
								startActivity(intent);
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Each call builds its own RequestQueue, with a disk cache under the "FotoFb" folder, and both
	 * listeners stop it, so a queue serves a single attempt.
	 */
	private void loadimages() {
		File cacheDir = new File(getCacheDir(), "FotoFb");
		HttpStack stack = new HurlStack();
		DiskBasedCache cache = new DiskBasedCache(cacheDir);
		Network network = new BasicNetwork(stack);
		RequestQueue queue = new RequestQueue(cache, network);

		// Vamos a definir la petición Volley a partir del JsonUTF8...
		JsonUTF8Request RequestForFotosFB = new JsonUTF8Request(Method.GET, URL_fotoback, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				queue.stop();
				try {
					JSONObject obj = new JSONObject(response);
					// The header changes only when cover, name and likes are all present; if any
					// is missing, it keeps its inflated content.
					if (obj.has("cover") && obj.has("name") && obj.has("likes")) {
						name = obj.getString("name");
						try {
							// If likes is not an integer, the likes text is cleared instead; with
							// likes 250 the text is "A 250 personas les gusta".
							likes=obj.getInt("likes");
							tv_likes.setText("A "+Integer.toString(likes)+" personas les gusta");
							tv_likes.setTextColor(Color.parseColor("#"+colorLetraSecundaria));
						} catch (Exception e) {
							tv_likes.setText("");
							e.printStackTrace();
						}
						// Despite its name, this object is the cover, and its "source" is the
						// cover image URL.
						JSONObject pagination = obj.getJSONObject("cover");
						image_fondo = pagination.getString("source");
						image_back.loadUrl(image_fondo);
						image_front.loadUrl(url_pictureprofile);
						titulo.setTextColor(Color.parseColor("#" + "FFFFFF"));
						titulo.setText(name);

						rl_front.setBackgroundColor(Color.WHITE);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				queue.stop();
				// A failure builds a new queue and sends the request again, at most three times.
				if (++intentosCabecera < 3) {
					loadimages();
				}
			}
		});

		queue.add(RequestForFotosFB);
		// The ClearCacheRequest empties this queue's disk cache, so an earlier cached response is
		// not reused.
		queue.add(new ClearCacheRequest(cache, null));
		queue.start();
	}

	/**
	 * Builds a one-request queue in the same way as loadimages, under a "Facebook" cache folder,
	 * and reports the result to the list through onFinishLoading.
	 */
	private void loadFacebook() {

		String finalUrl = url_facebook;

		// The first call uses url_facebook; later calls follow the stored next URL, which already
		// carries its own query.
		if (nextPageToken != null) {
			finalUrl = nextPageToken;
		}

		// Establecemos el caché para la petición...
		File cacheDir = new File(getCacheDir(), "Facebook");
		HttpStack stack = new HurlStack();
		DiskBasedCache cache = new DiskBasedCache(cacheDir);
		Network network = new BasicNetwork(stack);
		RequestQueue queue = new RequestQueue(cache, network);

		// Vamos a definir la petición Volley a partir del JsonUTF8...
		JsonUTF8Request request = new JsonUTF8Request(Method.GET, finalUrl, new Response.Listener<String>() {
			// Starts false and is set by whichever response shape is found; if neither key is
			// present, the list gets an empty page and no more paging.
			boolean hasMoreVideos;

			@Override
			public void onResponse(String response) {
				queue.stop();
				try {

					ArrayList<FacebookModel> fotos = new ArrayList<FacebookModel>();

					JSONObject obj = new JSONObject(response);

					// The first URL returns the page object with its posts nested under "posts",
					// with their own paging.
					if (obj.has("posts")) {

						JSONObject post = obj.getJSONObject("posts");

						if (post.getJSONObject("paging").has("next")) {
							JSONObject paging = post.getJSONObject("paging");
							hasMoreVideos = true;
							nextPageToken = paging.getString("next");
						} else {
							hasMoreVideos = false;
						}

						JSONArray items = post.getJSONArray("data");

						for (int i = 0; i < items.length(); i++) {
							FacebookModel foto = new FacebookModel();
							foto.parse(items.getJSONObject(i));

							fotos.add(foto);
						}
					}

					// A next-page URL returns the post list itself, with "data" and an optional
					// "paging" at the top level.
					if (obj.has("data")) {
						if (obj.has("paging")) {
							if (obj.getJSONObject("paging").has("next")) {
								JSONObject paging = obj.getJSONObject("paging");
								hasMoreVideos = true;
								nextPageToken = paging.getString("next");
							} else {
								hasMoreVideos = false;
							}
						} else {
							hasMoreVideos = false;
						}

						JSONArray items = obj.getJSONArray("data");

						for (int i = 0; i < items.length(); i++) {
							FacebookModel foto = new FacebookModel();
							foto.parse(items.getJSONObject(i));

							fotos.add(foto);
						}
					}

					// Hands the parsed posts to the list together with whether another page
					// exists.
					listView.onFinishLoading(hasMoreVideos, fotos);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				queue.stop();
				// A failed request ends paging and adds no rows.
				listView.onFinishLoading(false, null);
			}
		});

		queue.add(request);
		queue.add(new ClearCacheRequest(cache, null));
		queue.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The "active" flag in "estado_app" is true while this activity is started; commit writes
		// it synchronously.
		SharedPreferences sp = getSharedPreferences("estado_app", MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("active", true);
		ed.commit();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cleared when the activity stops, so the flag is false while it is not visible.
		SharedPreferences sp = getSharedPreferences("estado_app", MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("active", false);
		ed.commit();
	}
	
	
	/**
	 * Shows a dialog with one "Ok" button that dismisses it and closes this activity.
	 */
	public void error(String titulo, String mensaje) {
		CustomDialog.Builder alert = new CustomDialog.Builder(this, false);
		alert.setTitle(titulo);
		alert.setMessage(mensaje);
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				MainFacebook.this.finish();
			}
		});

		CustomDialog dialog = alert.create();
		dialog.show();
	}
	
}
