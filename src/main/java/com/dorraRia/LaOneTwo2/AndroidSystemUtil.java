package com.dorraRia.LaOneTwo2;

import android.content.Context;

import java.util.Random;

/**
 * Datos del sistema para las notificaciones push.
 */
public class AndroidSystemUtil {

	private static final Random random = new Random();

	/** El id de registro push guardado para la aplicación, o "" si no hay ninguno. */
	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences("gcm", Context.MODE_PRIVATE).getString("registration_id", "");
	}

	/** Un id al azar, para que cada notificación se muestre aparte. */
	public static int randInt() {
		return random.nextInt(Integer.MAX_VALUE);
	}
}
