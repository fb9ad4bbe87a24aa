package com.dorraRia.LaOneTwo2.MainActivities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;

/**
 * Menú principal: las páginas de íconos de los módulos sobre el fondo fondo_android. La
 * "pantalla" "1" muestra cuatro íconos por página y la "3" ocho; sin "pantalla" (al abrirla una
 * notificación) se usa el tipo_layout guardado. También lleva la suscripción premium.
 */
public class MainActivity extends FragmentActivity {

	static final String SKU_SUBSCRIPCION = "demo_subscripciones";
	public static boolean mSubscribed = false;
	public static IabHelper mHelper;

	/** Una compra pagada de la suscripción habilita los módulos premium. */
	public static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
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
		if (fondos != null && fondos.length > 0) {
			ResizableImageView fondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
			fondo.loadUrl("file://" + getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + fondos[0]);
		}

		String pantalla = getIntent().getStringExtra("pantalla");
		if (pantalla == null) {
			pantalla = complexPreferences.getString("tipo_layout");
		}
		int porPagina = pantalla.equals("3") ? 8 : 4;
		int cantidad = Integer.parseInt(complexPreferences.getString("menu_items_cantidad"));
		for (int pagina = 1; pagina <= 4; pagina++) {
			int enPagina = Math.max(0, Math.min(porPagina, cantidad - (pagina - 1) * porPagina));
			complexPreferences.putString("item" + pagina + "cantidad", Integer.toString(enPagina));
		}
		complexPreferences.commit();

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		if (pantalla.equals("3")) {
			pager.setAdapter(new CircleAdapterDoble(getSupportFragmentManager(), cantidad));
		} else {
			pager.setAdapter(new CircleAdapter(getSupportFragmentManager(), cantidad));
		}

		mHelper = new IabHelper(this);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				if (result.isSuccess()) {
					mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
						@Override
						public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
							if (result.isSuccess()) {
								mSubscribed = inventory.hasPurchase(SKU_SUBSCRIPCION);
							}
						}
					});
				} else {
					Toast.makeText(MainActivity.this, "No se pudo consultar la suscripción", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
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
