package com.dorraRia.LaOneTwo2.Dialogs;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialogo con el aspecto de la aplicación. Su Builder es el de AdminTimeLineDialog sin botón de
 * administrador, que queda oculto.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder extends AdminTimeLineDialog.Builder {

		public Builder(Context context, boolean touch) {
			super(context, touch);
		}
	}
}
