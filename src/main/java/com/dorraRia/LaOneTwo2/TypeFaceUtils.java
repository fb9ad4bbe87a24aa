package com.dorraRia.LaOneTwo2;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Cambia una de las tipografías estáticas de Typeface (por ejemplo "SERIF") por una fuente de
 * assets, para toda la aplicación.
 */
public class TypeFaceUtils {

	public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
		Typeface fuente = Typeface.createFromAsset(context.getAssets(), fontAssetName);
		try {
			Field campo = Typeface.class.getDeclaredField(staticTypefaceFieldName);
			campo.setAccessible(true);
			campo.set(null, fuente);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
