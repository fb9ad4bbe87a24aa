/*
 * Signs a user up for the chat in one of three ways: through Facebook, through Twitter, or through
 * a plain request that sends no profile data. It then stores the returned id and opens MainChat.
 * onCreate configures both SDKs and styles the screen from stored settings and intent extras, and
 * it jumps straight to MainChat when an id is already saved. Each social path fills the nombre,
 * apellido, mail, nacimiento and image fields and ends in registroUsuario, while the plain button
 * calls SendUsuario. A successful reply from either call goes to PostedRunnable, which saves those
 * fields through setPosted. The SDK login screens report back through onActivityResult, which
 * forwards each result to both SDKs.
 */
package com.dorraRia.LaOneTwo2.ChatWall;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.dorraRia.LaOneTwo2.ChatWall.Chat.MainChat;
import com.dorraRia.LaOneTwo2.Dialogs.dialogoAlerta;
import com.dorraRia.LaOneTwo2.Net.JsonUTF8Request;
import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.StatusesService;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {
	private Button buttonConMail;
	/**
	 * Preference key for a boolean written on registration. isPosted does not read it and checks
	 * the saved id instead.
	 */
	private final static String IS_POSTED_ARCHIVE = "ARCHIVE_IS_POSTED_ARTISTA";
	private ResizableImageView back;
	private ImageButton click_registro;
	private RelativeLayout cambioPantalla;
	/**
	 * image starts as "" rather than null, so setPosted always writes an image key, and
	 * registroUsuario always sends url, even when no login path set a photo.
	 */
	private String nombre, apellido, fondoPantalla, nombrecompleto, colorLetra, nacimiento, mail, image = "", chatPremium;
	String id;
	/**
	 * Set to the running instance in each onCreate, which makes the activity reachable through the
	 * class.
	 */
	public static Activity LoginAct;
	private CallbackManager callbackManager;
	/**
	 * Both are read from the "configItems" settings in onCreate and passed to Fabric before the
	 * layout is inflated.
	 */
	private String TWITTER_KEY;
	private String TWITTER_SECRET;
	private TwitterLoginButton twitterLoginButton;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginAct = this;
		ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "configItems", MODE_PRIVATE);
		// Initialised before the callback manager is created and before setContentView inflates
		// the Facebook LoginButton.
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		TWITTER_KEY = complexPreferences.getString("android_twt_key");
		TWITTER_SECRET = complexPreferences.getString("android_twt_secret");
		TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
		// Done before setContentView, so the TwitterLoginButton in the layout is created after
		// Twitter is configured.
		Fabric.with(this, new Twitter(authConfig));

		setContentView(R.layout.activity_loginchat);
		dialogoAlerta conexionIternet = new dialogoAlerta(LoginActivity.this, "No tienes Internet", "Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión", false);
		// Everything below runs only when verificarConexion returns true. Otherwise the screen
		// gets no styling and no listeners.
		if (conexionIternet.verificarConexion()) {
			fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
			colorLetra = (String) getIntent().getSerializableExtra("color_letra");
			chatPremium = (String) getIntent().getSerializableExtra("chat_premium");
			// A saved id means the user registered before, so MainChat opens at once. finish()
			// does not return, so the setup below still runs on this closing activity.
			if (isPosted()) {

				Intent i = new Intent(LoginActivity.this, MainChat.class);
				i.putExtra("user_premium", "NO");
				i.putExtra("chat_premium", chatPremium);
				i.putExtra("color_letra", colorLetra);
				i.putExtra("fondo_pantalla", fondoPantalla);
				startActivity(i);
				finish();

			}
			ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
			// The folder path has no trailing separator, so fondoPantalla must begin with one.
			imagenFondo.loadUrl("file://" + this.getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + fondoPantalla);
			RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
			// Stored colors lack the '#', so "336699" becomes "#336699".
			colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));
			String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");
			 back = (ResizableImageView) findViewById(R.id.chat_back);
			// An empty setting uses the bundled arrow; any other value loads a file from the
			// private folder.
			if (imagen_boton_atras.equals("")) {
				back.setBackgroundResource(R.mipmap.backs);
			} else {
				back.loadUrl("file://" + this.getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE) + imagen_boton_atras);
			}
			back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			TextView login_titulo = (TextView) findViewById(R.id.chatregistro_titulo);
			login_titulo.setText("Registro Chat");
			login_titulo.setTextColor(Color.parseColor("#"+colorLetra));

			twitterLoginButton = (TwitterLoginButton) findViewById(R.id.twitter_login_button);
			twitterLoginButton.setCallback(new Callback<TwitterSession>() {
				@Override
				public void success(Result<TwitterSession> result) {
					// Only the user id from the new session is passed on; name and photo are
					// fetched next.
					gettwitteremail(result.data.getUserId());
				}

				@Override
				public void failure(TwitterException exception) {
					Toast.makeText(getApplicationContext(), "ERROR AL CONECTARSE", Toast.LENGTH_SHORT).show();
				}
			});



			buttonConMail = (Button) findViewById(R.id.button);
			// Premium chats hide the plain-registration panel and its button, which leaves only
			// the social logins.
			if (chatPremium.equals("SI")) {
				RelativeLayout registroaparece1 = (RelativeLayout) findViewById(R.id.visible1);
				registroaparece1.setVisibility(View.GONE);
				buttonConMail.setVisibility(View.GONE);
			}
			buttonConMail.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					SendUsuario();

				}
			});
			// The login options start hidden. A tap reveals both panels and animates the three
			// buttons in, each over 700 ms.
			click_registro = (ImageButton) findViewById(R.id.click_registro);
			click_registro.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					RelativeLayout registroaparece1 = (RelativeLayout) findViewById(R.id.visible1);
					RelativeLayout registroaparece2 = (RelativeLayout) findViewById(R.id.visible2);
					registroaparece1.setVisibility(View.VISIBLE);
					registroaparece2.setVisibility(View.VISIBLE);
					YoYo.with(Techniques.ZoomInDown).duration(700).playOn(buttonConMail);
					YoYo.with(Techniques.ZoomInLeft).duration(700).playOn(twitterLoginButton);


					// This SDK button holds the permissions and the callback. The custom
					// facebookBoton below only clicks it, so the visible button can have its own
					// look.
					final LoginButton authButton = (LoginButton) findViewById(R.id.authButton);
					// email and user_birthday back the mail and nacimiento fields read in
					// llamarFB. If the user denies them, those keys are missing from the response
					// and the fields stay null.
					authButton.setReadPermissions(Arrays.asList("public_profile",
							"email", "user_birthday"));
					authButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
						@Override
						public void onSuccess(LoginResult loginResult) {
							AccessToken accessToken = loginResult.getAccessToken();
							llamarFB(accessToken);
						}

						// Cancel and error are ignored: the user stays on this screen and sees no
						// message.
						@Override
						public void onCancel() {
						}

						@Override
						public void onError(FacebookException exception) {
						}
					});

					ImageButton facebookBoton = (ImageButton) findViewById(R.id.facebookBoton);
					facebookBoton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							authButton.performClick();
						}
					});
					YoYo.with(Techniques.ZoomInRight).duration(700).playOn(facebookBoton);

				}
			});


		}
	}

	private void gettwitteremail(Long twitteruserid) {
		TwitterSession session = Twitter.getSessionManager().getActiveSession();
		TwitterAuthToken authToken = session.getAuthToken();
		String token = authToken.token;
		String secret = authToken.secret;
		TwitterApiClient twitterApiClient = Twitter.getApiClient();
		final StatusesService twapiclient = twitterApiClient.getStatusesService();
		// Fetches the user's own timeline with every optional filter left null, then takes the
		// name and profile image from the author of the first tweet.
		twapiclient.userTimeline(twitteruserid, null, null, null, null, null, null, null, null, new Callback<List<Tweet>>() {
			@Override
			public void success(Result<List<Tweet>> listResult) {
				// Needs at least one tweet in the timeline to reach registroUsuario.
				nombre = listResult.data.get(0).user.name;
				image = listResult.data.get(0).user.profileImageUrl;
				registroUsuario();
			}

			// On failure nothing is shown and no registration request is sent.
			@Override
			public void failure(TwitterException e) {

			}
		});


	}

	/**
	 * A user counts as registered only if a non-empty "id" is stored in "artistachat". A missing
	 * key reads as "" and so counts as not registered.
	 */
	private boolean isPosted() {
		SharedPreferences sharedPreferences = getSharedPreferences("artistachat", MODE_PRIVATE);
		if (sharedPreferences.getString("id", "").equals("")) {
			return false;
		}
		return true;
	}

	/**
	 * Only non-null fields are written, so a Twitter login keeps any apellido, mail or nacimiento
	 * already stored by an earlier save.
	 */
	public void setPosted() {
		SharedPreferences sharedPreferences = getSharedPreferences("artistachat", MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putBoolean(IS_POSTED_ARCHIVE, true);
		if (nombre != null) {
			editor.putString("nombre", nombre);
		}
		if (apellido != null) {
			editor.putString("apellido", apellido);
		}
		if (mail != null) {
			editor.putString("mail", mail);
		}
		if (nacimiento != null) {
			editor.putString("nacimiento", nacimiento);
		}
		if (image != null) {
			editor.putString("image", image);
		}
		// Written every time; this is the value isPosted checks on the next launch.
		editor.putString("id", id);
		// commit writes synchronously, so the id is on disk before MainChat starts.
		editor.commit();

	}

	/**
	 * run() is called directly from the response listeners, not posted to a handler. It therefore
	 * runs on the main thread, where Volley delivers responses.
	 */
	private class PostedRunnable implements Runnable {
		public void run() {
			setPosted();
			Intent i = new Intent(LoginActivity.this, MainChat.class);
			// Every path through this screen opens the chat as a non-premium user.
			i.putExtra("user_premium", "NO");
			i.putExtra("chat_premium", chatPremium);
			i.putExtra("color_letra", colorLetra);
			i.putExtra("fondo_pantalla", fondoPantalla);
			startActivity(i);
			finish();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		// Both SDK login screens return here, and each handler must receive the result for its
		// callback to fire.
		twitterLoginButton.onActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);

	}

	public void llamarFB(AccessToken acceso) {

		GraphRequest request = GraphRequest.newMeRequest(
				acceso,
				new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(
							JSONObject object,
							GraphResponse response) {

						// Each field is copied only when present. A missing key leaves the field
						// null, so it is left out of the request and of the saved profile.
						if (object.has("first_name")) {
							try {
								nombre = object.getString("first_name");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if (object.has("last_name")) {
							try {
								apellido = object.getString("last_name");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if (object.has("id")) {
							try {
								image = "http://graph.facebook.com/" + object.getString("id") + "/picture?type=large";
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if (object.has("email")) {
							try {
								mail = object.getString("email");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if (object.has("birthday")) {
							try {
								nacimiento = object.getString("birthday");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// Ends the Facebook SDK session right after the profile is read and before
						// registration starts.
						LoginManager.getInstance().logOut();
						registroUsuario();

					}
				});
		Bundle parameters = new Bundle();
		// Graph fields to return; the callback reads id, first_name, last_name, email and birthday
		// from them.
		parameters.putString("fields",
				"id,name,link,birthday,gender,first_name,last_name,location,locale,email,friends");
		request.setParameters(parameters);
		// Sends the request asynchronously; the flow continues in onCompleted.
		request.executeAsync();

	}


	/**
	 * Registers without any profile data: only bundle_id is posted, and the server's reply
	 * supplies the id.
	 */
	public void SendUsuario() {
		String finalUrl = getResources().getString(R.string.chat_login_registrousuarioprivado);
		File cacheDir = new File(getCacheDir(), "usuario_privado");
		DiskBasedCache cache = new DiskBasedCache(cacheDir);
		Network network = new BasicNetwork(new HurlStack());
		// A fresh queue for each call, stopped in whichever listener runs first.
		final RequestQueue queue = new RequestQueue(cache, network);

		JsonUTF8Request request = new JsonUTF8Request(Request.Method.POST, finalUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						queue.stop();

						try {
							JSONObject obj = new JSONObject(response);
							// Only the exact string "true" counts as success, and any other status
							// shows a toast. A missing key or bad JSON is caught and only printed.
							if (obj.getString("status").equals("true")) {
								id = obj.getString("id");
								PostedRunnable runnable = new PostedRunnable();
								runnable.run();
							} else {
								Toast.makeText(LoginActivity.this, "Ocurrió un error. Intentelo otra vez.", Toast.LENGTH_LONG).show();
							}
						} catch (Throwable t) {
							t.printStackTrace();

						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure here shows nothing to the user, unlike in registroUsuario.
				queue.stop();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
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
		// Also clears the disk cache in cacheDir/usuario_privado.
		queue.add(new ClearCacheRequest(cache, null));
		queue.start();
	}

	/**
	 * Posts the profile collected by a social login. The ProgressDialog covers the screen until
	 * one of the listeners cancels it.
	 */
	public void registroUsuario() {
		String finalUrl = getResources().getString(R.string.chat_login_registrousuario);
		final ProgressDialog pd = ProgressDialog.show(this, "Registrando", "Aguarde...", true);
		File cacheDir = new File(getCacheDir(), "registro_usuario");
		DiskBasedCache cache = new DiskBasedCache(cacheDir);
		Network network = new BasicNetwork(new HurlStack());
		final RequestQueue queue = new RequestQueue(cache, network);

		JsonUTF8Request request = new JsonUTF8Request(Request.Method.POST, finalUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						queue.stop();
						pd.cancel();
						try {
							JSONObject obj = new JSONObject(response);
							// The id is read before status is checked. A reply without "id"
							// therefore throws and lands in the catch, which shows neither the
							// chat nor a toast.
							id = obj.getString("id");
							if (obj.getString("status").equals("true")) {
								PostedRunnable runnable = new PostedRunnable();
								runnable.run();
							} else {
								Toast.makeText(LoginActivity.this, "Ocurrió un error. Intentelo otra vez.", Toast.LENGTH_LONG).show();
							}
						} catch (Throwable t) {
							t.printStackTrace();

						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				queue.stop();
				pd.cancel();
				Toast.makeText(LoginActivity.this, "Ocurrió un error. Intentelo otra vez.", Toast.LENGTH_LONG).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				// Null fields are left out rather than sent empty.
				if (nombre != null) {
					params.put("nombre", nombre);
				}
				if (apellido != null) {
					params.put("apellido", apellido);
				}
				if (nacimiento != null) {
					params.put("nacimiento", nacimiento);
				}
				if (mail != null) {
					params.put("correo", mail);
				}
				if (image != null) {
					params.put("url", image);
				}
				// bundle_id is sent as the fixed string below, not as the package name.
				if (getPackageName() != null) {
					params.put("bundle_id", "com.dorraRia.LaOneTwo2");
				}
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
		// Also clears the disk cache in cacheDir/registro_usuario.
		queue.add(new ClearCacheRequest(cache, null));
		queue.start();
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Sets "active" to true while this screen is visible; onStop writes false.
		SharedPreferences sp = this.getSharedPreferences("estado_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("active", true);
		ed.commit();
	}

	@Override
	public void onStop() {
		super.onStop();
		SharedPreferences sp = this.getSharedPreferences("estado_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("active", false);
		ed.commit();

	}

}
