/*
 * Binds admin menu entries to rows of a paging list, inflating the cell_admin layout only when no
 * recycled row is passed in and otherwise reusing the child views cached in the row's tag. For
 * each entry, the info text is re-decoded and stripped of HTML before it is shown. The row's
 * opacity follows the entry's active flag, and its icon is picked from the entry's segue id. The
 * entries come from the inherited items list.
 */
package com.dorraRia.LaOneTwo2.Administracion;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraRia.LaOneTwo2.R;
import com.paging.listview.PagingBaseAdapter;
import com.paging.listview.PagingListView;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class AdminAdapter extends PagingBaseAdapter<AdminModel> {
	private Context context;
	private PagingListView contextPL;
	/**
	 * Reassigned on every getView call, so it only ever refers to the holder of the row most
	 * recently bound.
	 */
	private ViewHolder holder;

	public AdminAdapter(PagingListView mainMenu) {
		super();
		contextPL = mainMenu;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public AdminModel getItem(int position) {
		return items.get(position);
	}

	public List<AdminModel> getItems() {
		return items;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {

		holder = null;

		AdminModel items = getItem(position);

		// A null row means the list has no view to recycle, so the cell is inflated and its
		// children are looked up once and stored in the tag.
		if (row == null) {
			LayoutInflater mInflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			row = mInflater.inflate(R.layout.cell_admin, parent, false);

			holder = new ViewHolder();
			holder.titulo = (TextView) row.findViewById(R.id.admin_text);
			holder.imagen = (ImageView) row.findViewById(R.id.admin_foto);
			holder.background = (LinearLayout) row.findViewById(R.id.ll_back);
			
			row.setTag(holder);

		} else {
			holder = (ViewHolder) row.getTag();
		}
		
		// COGEMOS LA VARIABLE ACTIVO, PORQUE SI ES ACTIVA O NO, SE CONFIGURARA SU COLOR 
		String activo = items.getActivo();
		String texto = "";
		
		try {
			// Turns the string back into its ISO-8859-1 bytes and reads them as UTF-8, which
			// repairs UTF-8 text that was read as Latin-1: "Ã±" becomes "ñ". If the encoding is
			// unsupported, texto stays "".
			texto = new String(items.getInfo().getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Tags and entities are rendered to plain text, e.g. "&amp;" becomes "&".
		String textoFin = Html.fromHtml(texto).toString();
		
		holder.titulo.setText(textoFin);

		// SETEAMOS EL COLOR DE FONDO DE ACUERDO A SI ES O NO ACTIVO.
		
		holder.background.setBackgroundColor(Color.parseColor(("#FFFFFF")));
		// Any value other than "SI", such as "NO", dims the row to 30% opacity.
		if(activo.equals("SI"))
		{
			holder.background.setAlpha(1.0f);
		}
		else
		{
			holder.background.setAlpha(.3f);
		}
		
		// When no id matches, the image background is left untouched, so a recycled row keeps
		// whatever icon it showed before.
		if(items.getSegue_id().equals("to_envio_notif"))
			holder.imagen.setBackgroundResource(R.drawable.btn_notificaciones);
		else if(items.getSegue_id().equals("to_live_stream"))
			holder.imagen.setBackgroundResource(R.drawable.btn_videoenvivo);
		else if(items.getSegue_id().equals("to_publi_prom"))
			holder.imagen.setBackgroundResource(R.drawable.btn_publicacionprom);
		else if(items.getSegue_id().equals("to_stats"))
			holder.imagen.setBackgroundResource(R.drawable.btn_estadisticas);
		else if(items.getSegue_id().equals("to_lect_cods"))
			holder.imagen.setBackgroundResource(R.drawable.btn_lectordecodigos);
		else if(items.getSegue_id().equals("to_factur"))
			holder.imagen.setBackgroundResource(R.drawable.btn_facturacion);
		else if(items.getSegue_id().equals("to_mod_prem"))
			holder.imagen.setBackgroundResource(R.drawable.btn_contenidoprem);
		else if(items.getSegue_id().equals("to_mod_event"))
			holder.imagen.setBackgroundResource(R.drawable.btn_gestionarevents);
		
		return row;
	}

	/**
	 * Caches the three child views of one inflated row, so reusing a row needs no findViewById
	 * calls.
	 */
	public static class ViewHolder {

		TextView titulo;
		ImageView imagen;
		LinearLayout background;
	}
}
