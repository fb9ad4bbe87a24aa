/*
 * Main menu screen that pages module icons in a ViewPager. onCreate loads the background, chooses
 * the layout type and writes per-page item counts to "configItems" before creating the pager
 * adapter. If configured, it shows an administrator login whose POST can open MainAdministracion.
 * It then sets up in-app billing and sets the static mSubscribed flag from the inventory or from a
 * finished purchase. onStart and onStop record in "estado_app" whether this activity is running.
 */
package com.dorraRia.LaOneTwo2.MainActivities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.dorraRia.LaOneTwo2.Administracion.MainAdministracion;
import com.dorraRia.LaOneTwo2.Dialogs.CustomDialog;
import com.dorraRia.LaOneTwo2.Net.JsonUTF8Request;
import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Menú principal: las páginas de íconos de los módulos sobre el fondo fondo_android. La
 * "pantalla" "1" muestra cuatro íconos por página y la "3" ocho; sin "pantalla" (al abrirla una
 * notificación) se usa el tipo_layout guardado. También lleva la suscripción premium y, si la
 * configuración lo pide, el ingreso del administrador.
 */
public class MainActivity extends FragmentActivity {

	/**
	 * Product id checked both by the purchase listener and by the inventory query.
	 */
	static final String SKU_SUBSCRIPCION = "demo_subscripciones";
	/**
	 * Static and shared by the whole process. It starts false and becomes true after a paid
	 * purchase or when the inventory holds the SKU; only the inventory query can set it back to
	 * false.
	 */
	public static boolean mSubscribed = false;
	/**
	 * Static; each onCreate of this activity replaces it with a new helper.
	 */
	public static IabHelper mHelper;

	/** Una compra pagada de la suscripción habilita los módulos premium. */
	public static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// All three checks must pass: success, a non-null purchase, and the subscription SKU.
			if (result.isSuccess() && purchase != null && purchase.getSku().equals(SKU_SUBSCRIPCION)) {
				mSubscribed = true;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "configItems", MODE_PRIVATE);

		String[] fondos = complexPreferences.getArrayString("fondo_android");
		// A null or empty array keeps the layout's default background; only the first entry is
		// used.
		if (fondos != null && fondos.length > 0) {
			ResizableImageView fondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
			fondo.loadUrl("file://" + getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + fondos[0]);
		}

		String pantalla = getIntent().getStringExtra("pantalla");
		// No "pantalla" extra falls back to the stored tipo_layout.
		if (pantalla == null) {
			pantalla = complexPreferences.getString("tipo_layout");
		}
		// "3" gives 8 icons per page; any other value, including "1", gives 4.
		int porPagina = pantalla.equals("3") ? 8 : 4;
		// Must hold a decimal integer, or parseInt throws NumberFormatException.
		int cantidad = Integer.parseInt(complexPreferences.getString("menu_items_cantidad"));
		for (int pagina = 1; pagina <= 4; pagina++) {
			// Items left after earlier pages, capped at the page size and floored at 0. With 4 per
			// page and 10 items: 4, 4, 2, then 10−12=−2 becomes 0. With 8 per page: 8, 2, 0, 0.
			// Only four pages are counted, so with 4 per page and 20 items the counts are 4, 4, 4,
			// 4.
			int enPagina = Math.max(0, Math.min(porPagina, cantidad - (pagina - 1) * porPagina));
			complexPreferences.putString("item" + pagina + "cantidad", Integer.toString(enPagina));
		}
		// Commits the four counts before the pager adapters below are created.
		complexPreferences.commit();

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		if (pantalla.equals("3")) {
			// Both adapters get the total item count; only the adapter class depends on the layout
			// type.
			pager.setAdapter(new CircleAdapterDoble(getSupportFragmentManager(), cantidad));
		} else {
			pager.setAdapter(new CircleAdapter(getSupportFragmentManager(), cantidad));
		}

		// The login button stays hidden unless mostrar_login is exactly "SI".
		if (complexPreferences.getString("mostrar_login").equals("SI")) {
			View login = findViewById(R.id.bt_login);
			login.setVisibility(View.VISIBLE);
			login.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pedirLogin();
				}
			});
		}

		// Setup runs asynchronously; the inventory query starts only if setup succeeded.
		mHelper = new IabHelper(this);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				if (result.isSuccess()) {
					mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
						@Override
						public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
							if (result.isSuccess()) {
								// Replaces the flag with the inventory's answer, overwriting any
								// earlier value.
								mSubscribed = inventory.hasPurchase(SKU_SUBSCRIPCION);
							}
						}
					});
				} else {
					// On setup failure only a toast appears; mSubscribed keeps its current value.
					Toast.makeText(MainActivity.this, "No se pudo consultar la suscripción", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/** Pide el usuario y la contraseña del administrador. */
	private void pedirLogin() {
		final View campos = getLayoutInflater().inflate(R.layout.dialog_login, null);
		CustomDialog.Builder alert = new CustomDialog.Builder(this, false);
		alert.setTitle("Administrador");
		alert.setContentView(campos);
		alert.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.setPositiveButton("Ingresar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The dialog closes first, then the fields are sent as typed, with no trimming.
				dialog.dismiss();
				loginAdmin(((EditText) campos.findViewById(R.id.et_usuario)).getText().toString(),
						((EditText) campos.findViewById(R.id.et_clave)).getText().toString());
			}
		});
		alert.create().show();
	}

	/**
	 * Con usuario y contraseña correctos guarda "admin" "SI" y el nombre del administrador, y abre
	 * el menú de administración; si no, avisa y no guarda nada.
	 */
	private void loginAdmin(final String usuario, final String clave) {
		// One queue and one disk cache in the "LoginAdmin" cache folder per attempt; both
		// callbacks stop the queue.
		File cacheDir = new File(getCacheDir(), "LoginAdmin");
		DiskBasedCache cache = new DiskBasedCache(cacheDir);
		Network network = new BasicNetwork(new HurlStack());
		RequestQueue queue = new RequestQueue(cache, network);
		// POST to the admin_login URL; the body comes from getParams below.
		JsonUTF8Request request = new JsonUTF8Request(Request.Method.POST, getResources().getString(R.string.admin_login), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				queue.stop();
				try {
					JSONObject obj = new JSONObject(response);
					// Only a "status" equal to the string "true" logs in; any other value shows
					// the failure toast.
					if (obj.getString("status").equals("true")) {
						ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(MainActivity.this, "configItems", MODE_PRIVATE);
						complexPreferences.putString("admin", "SI");
						complexPreferences.putString("nombreAdministrador", obj.getString("nombre"));
						complexPreferences.commit();
						// The admin menu opens only after the preferences are committed.
						startActivity(new Intent(MainActivity.this, MainAdministracion.class));
					} else {
						Toast.makeText(MainActivity.this, "Usuario o contraseña incorrectos", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				queue.stop();
				// A network error only shows a toast and saves nothing.
				Toast.makeText(MainActivity.this, "No se pudo ingresar", Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("usuario", usuario);
				params.put("clave", clave);
				params.put("bundle_id", "com.dorraRia.LaOneTwo2");
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Content-Type", "application/x-www-form-urlencoded");
				return params;
			}
		};
		queue.add(request);
		queue.add(new ClearCacheRequest(cache, null));
		queue.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// "active" is true between this activity's onStart and onStop, and is kept in the
		// "estado_app" preferences.
		SharedPreferences sp = getSharedPreferences("estado_app", MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("active", true);
		ed.commit();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SharedPreferences sp = getSharedPreferences("estado_app", MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("active", false);
		ed.commit();
	}
}
