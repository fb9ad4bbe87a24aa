/*
 * Contact form screen: after a connectivity check, onCreate colours the bar, title, back button
 * and send button from the saved configuration and the intent extras. Sending validates the three
 * fields, shows a progress spinner and posts them, with the configured recipient address, to a
 * mail web service through a one-off Volley queue. The response callbacks stop that queue, dismiss
 * the spinner and report success or failure in a dialog. onStart and onPause record in the
 * "estado_app" preferences whether the screen is active.
 */
package com.dorraRia.LaOneTwo2.Contacto;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.dorraRia.LaOneTwo2.Dialogs.dialogoAlerta;
import com.dorraRia.LaOneTwo2.Dialogs.esperaProgreso;
import com.dorraRia.LaOneTwo2.Net.JsonUTF8Request;
import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainContacto extends Activity
{
    private EditText et_nombre;
    private EditText et_correo;
    private EditText et_mensaje;
    private Button bt_enviar;
    private ResizableImageView back;
    private String colorLetra;
    /**
     * Created after loadContacto returns; Volley delivers its callbacks on the main thread, so
     * they cannot dismiss it before this click handler has assigned it.
     */
    private esperaProgreso wait;
    private ComplexPreferences complexPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_contacto);
	    dialogoAlerta conexionIternet = new dialogoAlerta(this, "No tienes Internet", "Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión", false);
	    // Without a connection nothing below runs, so the fields and listeners stay unset and only
	    // the inflated layout is shown.
	    if(conexionIternet.verificarConexion())
	    {

		    // Colours are stored as hex digits without "#", so it is prepended before
		    // Color.parseColor, which throws IllegalArgumentException on a malformed value.
		    complexPreferences = ComplexPreferences.getComplexPreferences(this, "configItems", 0);

		    String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
		    colorLetra = (String) getIntent().getSerializableExtra("color_letra");

		    ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
		    // The file name from the intent is appended straight to the private directory path
		    // with no separator inserted between them.
		    imagenFondo.loadUrl("file://" + getDir(getResources().getString(R.string.folder), 0) + fondoPantalla);

		    RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
		    colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));

		    String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");

		    back = (ResizableImageView) findViewById(R.id.instagram_back);
		    // An empty stored name means no custom back image, so the bundled mipmap is shown
		    // instead of loading a file.
		    if (imagen_boton_atras.equals(""))
		    {
			    back.setBackgroundResource(R.mipmap.backs);
		    } else
		    {
			    back.loadUrl("file://" + getDir(getResources().getString(R.string.folder), 0) + imagen_boton_atras);
		    }

		    back.setOnClickListener(new View.OnClickListener()
		    {
			    public void onClick(View v)
			    {
				    finish();
			    }
		    });
		    TextView intagram_titulo = (TextView) findViewById(R.id.instagram_titulo);
		    intagram_titulo.setText("Contacto");
		    intagram_titulo.setTextColor(Color.parseColor("#" + colorLetra));

		    et_correo = (EditText) findViewById(R.id.et_correo);
		    et_nombre = (EditText) findViewById(R.id.et_nombre);
		    et_mensaje = (EditText) findViewById(R.id.et_mensaje);
		    bt_enviar = (Button) findViewById(R.id.bt_enviar);

		    // The button inverts the bar: it is filled with the title text colour and its text
		    // uses the bar colour.
		    bt_enviar.setBackgroundColor(Color.parseColor("#" + colorLetra));
		    bt_enviar.setTextColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));

		    bt_enviar.setOnClickListener(new View.OnClickListener()
		    {
			    @Override
			    public void onClick(View v)
			    {
				    // Checks run correo, mensaje, nombre in that order and only the first empty
				    // one is reported, so with all three empty the user sees only the email
				    // message; spaces count as filled.
				    if (et_correo.getText().toString().equals(""))
				    {
					    Toast.makeText(MainContacto.this, "Debés rellenar el campo Tu Correo", Toast.LENGTH_SHORT).show();
				    } else if (et_mensaje.getText().toString().equals(""))
				    {
					    Toast.makeText(MainContacto.this, "Debés rellenar el campo Tu Mensaje", Toast.LENGTH_SHORT).show();
				    } else if (et_nombre.getText().toString().equals(""))
				    {
					    Toast.makeText(MainContacto.this, "Debés rellenar el campo Tu Nombre", Toast.LENGTH_SHORT).show();
				    } else
				    {
					    loadContacto();
					    wait = new esperaProgreso(MainContacto.this, "Mandando Mensaje");
					    wait.esperaCircular();
				    }
			    }
		    });
	    }
    }

    private void loadContacto()
    {
        final String finalUrl = "https://contact-service.example/AppsCreator/web_service/enviarMailContacto.php";


        // Each send builds its own queue, with a disk cache in a "Contacto" folder under the app
        // cache; it is started below and stopped in whichever callback fires.
        File cacheDir = new File(getCacheDir(), "Contacto");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        Network network = new BasicNetwork(new HurlStack());

        RequestQueue queue = new RequestQueue(cache, network);

        JsonUTF8Request request = new JsonUTF8Request(Request.Method.POST, finalUrl, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                queue.stop();
                wait.dismiss();
                dialogoAlerta alert;
                try
                {
                    // The inputs are cleared before parsing, so they empty even when the reply is
                    // not valid JSON; a reply without "status" shows no dialog, and only the exact
                    // string "true" counts as success.
                    et_correo.setText("");
                    et_nombre.setText("");
                    et_mensaje.setText("");
                    JSONObject obj = new JSONObject(response);
                    if (obj.has("status"))
                    {
                        if (obj.getString("status").equals("true"))
                        {
                            alert = new dialogoAlerta(MainContacto.this, "Aviso", "\nMensaje Enviado Correctamente\n", false);
                            alert.mensaje();
                        } else
                        {
                            alert = new dialogoAlerta(MainContacto.this, "Error", "\nEl Mensaje no fue Enviado\n", false);
                            alert.mensaje();
                        }
                    }
                } catch (JSONException e)
                {
                    alert = new dialogoAlerta(MainContacto.this, "Error", "\nEl Mensaje no fue Enviado\n", false);
                    alert.mensaje();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Any network or HTTP error follows the same path as a false status: stop the
                // queue, drop the spinner, show the failure dialog.
                queue.stop();
                wait.dismiss();
                dialogoAlerta alert = new dialogoAlerta(MainContacto.this, "Error", "\nEl Mensaje no fue Enviado\n", false);
                alert.mensaje();
            }

        })
        {
            @Override

            protected Map<String, String> getParams()
            {
                // Values are read when this method is called, not when the request is created;
                // destinatario is the recipient address from configuration.
                Map<String, String> params = new HashMap<>();
                params.put("nombreRemitente", et_nombre.getText().toString());
                params.put("correoRemitente", et_correo.getText().toString());
                params.put("mensajeRemitente", et_mensaje.getText().toString());
                params.put("destinatario", complexPreferences.getString("correo"));

                return params;
            }

            @Override

            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<>();
                // Declares the body as URL-encoded form data, matching the key-value map from
                // getParams.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

        };

        queue.add(request);
        // Queued after the send so the disk cache created above is cleared; the null callback
        // means nothing is notified when it finishes.
        queue.add(new ClearCacheRequest(cache, null));
        queue.start();

    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Marks the screen active in "estado_app", and onPause writes false; commit writes
        // synchronously on the main thread.
        SharedPreferences sp = getSharedPreferences("estado_app",Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", true);
        ed.commit();
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        SharedPreferences sp = getSharedPreferences("estado_app",Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", false);
        ed.commit();
    }

}
