/*
 * Shows a dialog the user cannot cancel, with a horizontal bar whose fill and percent label the
 * caller updates. ctor() creates the dialog and keeps it and its context in static fields.
 * onCreate(), which runs on first show, styles the layout from "configItems" and stores the bar,
 * the percent label and a clip-based fill drawable in more statics. px() drives that bar, so it
 * works only after the dialog has been shown, and it always updates the most recently created
 * dialog.
 */
package com.dorraRia.LaOneTwo2.Dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.R;

public class ProgressDialogHorizontal extends ProgressDialog  {

	private static Context _context;
	private static ProgressBar pb_android;
	private static ProgressDialogHorizontal dialog;
	private static TextView pd_per;
	static Drawable cd;
	private static GradientDrawable gd;
	
	public static ProgressDialog ctor(final Context context)
				{
					_context = context;
		        
					dialog = new ProgressDialogHorizontal(context);
					dialog.setIndeterminate(true);
					dialog.setCancelable(false);
					return dialog;

			}
	
	/**
	 * Takes a percentage such as 45: if the bar's max is 100, the ClipDrawable level becomes 4500
	 * of 10000, so 45% of the fill's width shows and the label reads "45%".
	 */
	public static void px(int per)
	{
		// Resetting to 0 first makes the later setProgress a real change even when per equals the
		// previous value, which ProgressBar would otherwise skip.
		pb_android.setProgress(0);
		pb_android.setProgressDrawable(cd);
	     pb_android.getProgressDrawable().setBounds(pb_android.getProgressDrawable().getBounds());
	    pb_android.setProgress(per);
	    pd_per.setText(per+"%");
	}
	
	public ProgressDialogHorizontal(Context context) {
		super(context);
	}
	
	
	
	public ProgressDialogHorizontal(Context context,int theme) {
		super(context, theme);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.dialogprogress_horizontal);
	
	ComplexPreferences configItems;
	String colorLetraBarra, colorBarra, colorPer;
	
	configItems = ComplexPreferences.getComplexPreferences(_context, "configItems", _context.MODE_PRIVATE);
	colorLetraBarra = configItems.getString("color_letra_barra");
	colorBarra = configItems.getString("color_barra");
	colorPer = configItems.getString("color_terciario");
	
	LinearLayout pd_linear =(LinearLayout)findViewById(R.id.pd_background);
	pd_linear.setBackgroundResource(R.drawable.esquinas_redondeadas);
	GradientDrawable drawable = (GradientDrawable)pd_linear.getBackground(); 
	drawable.setColor(Color.parseColor("#"+colorBarra));
	

	TextView pd_text =(TextView) this.findViewById(R.id.pb_text);
	pd_text.setTextColor(Color.parseColor("#"+colorLetraBarra));
	
	// The heading depends on the "cambio" preference; only the exact string "TRUE" selects the
	// update text.
	if(configItems.getString("cambio").equals("TRUE"))
		pd_text.setText("Actualizando Aplicación");
	else
		pd_text.setText("Descargando Contenido");
	
	
	//Generar el progress barra
	
	gd = new GradientDrawable();
	gd.setColor(Color.parseColor("#"+colorPer));
	gd.setCornerRadius(0.3f);
	// With LEFT gravity and HORIZONTAL orientation, the ClipDrawable reveals the coloured shape
	// from the left edge in proportion to the bar's progress.
	cd = new ClipDrawable(gd, Gravity.LEFT,ClipDrawable.HORIZONTAL);
	
	pb_android = (ProgressBar)findViewById(R.id.progBar);
	pb_android.setBackgroundColor(Color.parseColor("#"+colorLetraBarra));
	
	pd_per =(TextView) this.findViewById(R.id.pb_per);
	pd_per.setTextColor(Color.parseColor("#"+colorLetraBarra));

	}
	
}
