/*
 * Shows alert dialogs whose OK button closes the calling Activity, and can check connectivity
 * first. The constructor keeps the context, title and message. verificarConexion() asks
 * ConnectionDetector and, when there is no connection, shows the alert and returns false.
 */
package com.dorraRia.LaOneTwo2.Dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.dorraRia.LaOneTwo2.DetectorConexion.ConnectionDetector;

public class dialogoAlerta 
{
	private Context _contexto;
	private String _titulo, _mensaje;
	private Boolean _status;
			
	public dialogoAlerta(Context contexto, String titulo, String mensaje ,Boolean status) {
		_contexto = contexto;
		_titulo = titulo;
		_mensaje = mensaje;
		_status = status;
	}

	/**
	 * Returns true when connected; when it returns false the alert is already showing, so the
	 * caller should stop its own work.
	 */
	public boolean verificarConexion()
    {
    	ConnectionDetector cd = new ConnectionDetector(_contexto); 
        Boolean isInternetPresent = cd.isConnectingToInternet();
        
        // Check if Internet present
        if (!isInternetPresent) {
        	
                // Internet Connection is not present
                // Ask user to connect to Internet
        	mensajeIconos();
            return false;
        }
        return true;
      
    }
	
	/**
	 * Outside taps do not close this dialog because the builder gets false, so OK is the only way
	 * out, and it ends the Activity.
	 */
	public void mensajeIconos(){
		//Creación del dialogo
		CustomDialog.Builder alertDialog = new CustomDialog.Builder(_contexto, false);
		alertDialog.setTitle(_titulo);
		alertDialog.setMessage(_mensaje);
		
		// The context must be an Activity, since the OK handler casts it in order to finish it.
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						((Activity) _contexto).finish();
						}
		   }); 
			CustomDialog dialog = alertDialog.create();
		
			dialog.show();
	}

	
	/**
	 * Builds the same alert as mensajeIconos, where OK finishes the Activity, for callers that
	 * skip the connectivity check.
	 */
	public void mensaje(){
		CustomDialog.Builder alertDialogBuilder = new CustomDialog.Builder(_contexto, false);
		alertDialogBuilder.setTitle(_titulo);
		alertDialogBuilder.setMessage(_mensaje);
		alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				// salir
				((Activity) _contexto).finish();
			}
			});
			CustomDialog dialog = alertDialogBuilder.create();
			dialog.show();
	}
	
}
