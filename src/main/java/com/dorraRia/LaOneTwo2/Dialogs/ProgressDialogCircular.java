/*
 * Shows a spinning progress dialog that the user cannot cancel, with a message from the caller and
 * colours from the "configItems" preferences. ctor() saves the context and message in static
 * fields and builds the dialog. onCreate(), which runs on first show, reads those statics to
 * inflate the layout and apply the colours. Because the statics are shared, the dialog shows the
 * message from the most recent ctor() call.
 */
package com.dorraRia.LaOneTwo2.Dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.R;

public class ProgressDialogCircular extends ProgressDialog {

	private static Context _context;
	private static String _mensaje;

	public static ProgressDialog ctor(final Context context,String mensaje)
				{
					_context = context;
					_mensaje = mensaje;
			
				ProgressDialogCircular  dialog = new ProgressDialogCircular(context);
				dialog.setIndeterminate(true);
				// Because the dialog is not cancelable, the back key does not close it, and the
				// caller must dismiss it.
				dialog.setCancelable(false);
			    return dialog;
			}
	public ProgressDialogCircular(Context context) {
		super(context);
	}
	public ProgressDialogCircular(Context context,int theme) {
		super(context, theme);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.dialogprogress_circular);
	
	ComplexPreferences configItems;
	configItems = ComplexPreferences.getComplexPreferences(_context, "configItems", _context.MODE_PRIVATE);
	
	// Any failure while styling, such as a colour that cannot be parsed, is printed, and the
	// dialog still shows with the layout's defaults.
	try
	{
		String colorLetraBarra, colorBarra;
		colorLetraBarra = configItems.getString("color_letra_barra");
		colorBarra = configItems.getString("color_barra");
		
		LinearLayout pd_linear =(LinearLayout)findViewById(R.id.pd_background);
		pd_linear.setBackgroundResource(R.drawable.esquinas_redondeadas);
		GradientDrawable drawable = (GradientDrawable)pd_linear.getBackground(); 
		drawable.setColor(Color.parseColor("#"+colorBarra));
		
		
		TextView pd_text =(TextView) this.findViewById(R.id.pb_text);
		pd_text.setText(_mensaje);
		pd_text.setTextColor(Color.parseColor("#"+colorLetraBarra));
	}
			
	catch(Exception e)
	{
		e.printStackTrace();
		}
	}

}
