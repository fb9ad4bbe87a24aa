/*
 * Puts the circular and horizontal progress dialogs behind one object: each espera method creates
 * and shows one and keeps it for dismiss().
 */
package com.dorraRia.LaOneTwo2.Dialogs;

import android.app.ProgressDialog;
import android.content.Context;

public class esperaProgreso {

	private Context _contexto;
	private String _mensaje;
	private ProgressDialog mpd;
	public esperaProgreso(Context contexto, String mensaje) 
	{
		_contexto = contexto;
		_mensaje = mensaje;
		}

	public void esperaCircular()
	{
		mpd = ProgressDialogCircular.ctor(_contexto,_mensaje);
		mpd.show();
	}
	
	public void esperaHorizontal()
	{
		mpd = ProgressDialogHorizontal.ctor(_contexto);
		mpd.show();

	}
	
	public void setProgress(int per)
	{
		// Goes to the static bar, so it updates the latest horizontal dialog even if this object
		// showed a circular one.
		ProgressDialogHorizontal.px(per);
	}
	
	public void dismiss()
	{
		// Needs an earlier espera call, because the field is null until then.
		mpd.dismiss();
	}
	
}
