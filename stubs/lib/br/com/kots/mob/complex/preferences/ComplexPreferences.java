// Stand-in for the ComplexPreferences library, which no registry serves: stores strings, string
// arrays and objects (as JSON, through Gson) in a SharedPreferences file. Only the members the app
// calls. Changes are written by commit().
package br.com.kots.mob.complex.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class ComplexPreferences {

    private static final Gson GSON = new Gson();
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    private ComplexPreferences(Context context, String name, int mode) {
        preferences = context.getSharedPreferences(name, mode);
        editor = preferences.edit();
    }

    public static ComplexPreferences getComplexPreferences(Context context, String name, int mode) {
        return new ComplexPreferences(context, name, mode);
    }

    /** The stored string, or "" when the key is unknown. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public void putArrayString(String key, String[] values) {
        putObject(key, values);
    }

    public String[] getArrayString(String key) {
        return getObject(key, String[].class);
    }

    public void putObject(String key, Object value) {
        editor.putString(key, GSON.toJson(value));
    }

    /** The object stored under key, or null when there is none. */
    public <T> T getObject(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    public void commit() {
        editor.commit();
    }
}
