/*
 * Builds a themed dialog with a title, a message or custom view, and up to three buttons
 * (positive, negative and admin). The nested Builder collects the texts, listeners and
 * outside-touch flag through chained setters. create() then inflates dialog_admin, recolours its
 * header, body, footer and buttons from the "configItems" preferences, wires the buttons and
 * returns the dialog. Colours are stored as hex digits without a leading "#", which create() adds
 * before parsing. Setters called after create() do not change a dialog that has already been
 * created.
 */
package com.dorraRia.LaOneTwo2.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.R;

public class AdminTimeLineDialog extends Dialog {

	public AdminTimeLineDialog(Context context, int theme) {
		super(context, theme);
	}

	public AdminTimeLineDialog(Context context) {
		super(context);
	}

	/**
	 * Each setter stores one value and returns this, so calls can be chained in any order; only
	 * create() reads the stored values.
	 */
	public static class Builder {

		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		private Boolean touch;
		private String adminButtonText;

		
		private OnClickListener positiveButtonClickListener;
		private OnClickListener negativeButtonClickListener;
		private OnClickListener adminButtonClickListener;
		
		

		/**
		 * touch goes to setCanceledOnTouchOutside, so true lets a tap outside the window close the
		 * dialog.
		 */
		public Builder(Context context, boolean touch) {
			this.context = context;
			this.touch = touch;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			this.message =(String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(int title) {
			// Resource ids are resolved at once through the builder's context, so the text is
			// captured when the setter is called, not at create().
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Both overloads store the label and the listener together; a label with a null listener
		 * shows the button, but tapping it does nothing.
		 */
		public Builder setPositiveButton(int positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}
		
		/**
		 * The admin button is the third button, and its label and listener follow the same rules
		 * as the positive and negative ones.
		 */
		public Builder setAdminButton(int adminButtonText,
				OnClickListener listener) {
			this.adminButtonText = (String) context.getText(adminButtonText);
			this.adminButtonClickListener = listener;
			return this;
		}

		public Builder setAdminButton(String adminButtonText,
				OnClickListener listener) {
			this.adminButtonText = adminButtonText;
			this.adminButtonClickListener = listener;
			return this;
		}

		/**
		 * Inflates and styles the layout, hides each button whose label was never set, fills the
		 * title and body, and returns the dialog without showing it, so the caller must call
		 * show().
		 */
		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			dialog.setCanceledOnTouchOutside(touch);

			// A transparent window background lets the layout's own rounded header and footer
			// shapes form the visible edges.
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));

			
			View layout = inflater.inflate(R.layout.dialog_admin, null);
			
			//Buscar Configuraciones
			ComplexPreferences configItems;
			String colorLetraBarra, colorBarra;
			// A stored color_barra of "1E88E5" becomes "#1E88E5", which Color.parseColor reads as
			// RRGGBB; eight digits would be read as AARRGGBB.
			configItems = ComplexPreferences.getComplexPreferences(context, "configItems", context.MODE_PRIVATE);
			colorLetraBarra = configItems.getString("color_letra_barra");
			colorBarra = configItems.getString("color_barra");
				
			LinearLayout header=(LinearLayout)layout.findViewById(R.id.header);
			// The frame2 and frame resources must inflate to a GradientDrawable for the cast
			// below; setColor then fills the shape and keeps its corners.
			header.setBackgroundResource(R.drawable.frame2);
			GradientDrawable drawable = (GradientDrawable) header.getBackground();
			drawable.setColor(Color.parseColor("#"+colorBarra));
				
			LinearLayout medio=(LinearLayout)layout.findViewById(R.id.content);
			// The body uses a flat colour, so header, body and footer read as one block in
			// color_barra.
			medio.setBackgroundColor(Color.parseColor("#"+colorBarra));
					
			LinearLayout baja=(LinearLayout)layout.findViewById(R.id.bottom);
			baja.setBackgroundResource(R.drawable.frame);
			GradientDrawable drawablebaja = (GradientDrawable) baja.getBackground();
			drawablebaja.setColor(Color.parseColor("#"+colorBarra));

// Fin de la carga de la configuracion			
			
			
			TextView myTitle = (TextView) layout.findViewById(R.id.title);
			myTitle.setTextColor(Color.parseColor("#"+colorLetraBarra));
			TextView myMessage = (TextView) layout.findViewById(R.id.message);
			// Message text is always white, whatever text colour is configured.
			myMessage.setTextColor(Color.parseColor("#FFFFFF"));
			Button positiveButton = (Button) layout
					.findViewById(R.id.positiveButton);
			positiveButton.setTextColor(Color.parseColor("#"+colorLetraBarra));
			positiveButton.setBackgroundColor(Color.parseColor("#"+colorBarra));
			
			Button negativeButton = (Button) layout
					.findViewById(R.id.negativeButton);
			negativeButton.setTextColor(Color.parseColor("#"+colorLetraBarra));
			negativeButton.setBackgroundColor(Color.parseColor("#"+colorBarra));
			
			Button adminButton = (Button) layout
					.findViewById(R.id.adminButton);
			// The admin button swaps the scheme, with text in the bar colour on a background in
			// the text colour, unlike the other two buttons.
			adminButton.setTextColor(Color.parseColor("#"+colorBarra));
			adminButton.setBackgroundColor(Color.parseColor("#"+colorLetraBarra));
			
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// With no title set, TextView.setText(null) shows an empty title.
			myTitle.setText(title);
			// set the confirm button					
			if (positiveButtonText != null) {
				positiveButton.setText(positiveButtonText);
				if (positiveButtonClickListener != null) {
					// The listener receives the dialog and BUTTON_POSITIVE; the tap does not
					// dismiss the dialog, so the listener must call dismiss() if the dialog should
					// close.
					positiveButton
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									positiveButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				positiveButton.setVisibility(View.GONE);
			}
			
			if (negativeButtonText != null) {
				negativeButton.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					negativeButton
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									negativeButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				// if no negative button just set the visibility to GONE
				negativeButton.setVisibility(View.GONE);
			}
			if (adminButtonText != null) {
				adminButton.setText(adminButtonText);
				// The admin tap reports BUTTON_NEUTRAL, so one listener shared by several buttons
				// can tell them apart by its which argument.
				if (adminButtonClickListener != null) {
					adminButton
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									adminButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEUTRAL);
								}
							});
				}
			} else {
				// if no admin button just set the visibility to GONE
				adminButton.setVisibility(View.GONE);
			}
			// set the content message
			if (message != null) {
				// A message takes precedence, and contentView replaces the body's children only
				// when no message was set; if both are null, the body keeps what the layout
				// defines.
				myMessage.setText(message);
			} else if (contentView != null) {
				// if no message set
				// add the contentView to the dialog body
				((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content)).addView(contentView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// Installs the styled layout as the dialog's whole content before it is returned.
			dialog.setContentView(layout);
			return dialog;
		}

	}
}
