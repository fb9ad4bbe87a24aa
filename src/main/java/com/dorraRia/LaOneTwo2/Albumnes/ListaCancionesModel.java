/*
 * One song row from a lookup result: parse copies trackName and previewUrl, and a field stays null
 * when its key is absent.
 */
package com.dorraRia.LaOneTwo2.Albumnes;

import org.json.JSONException;
import org.json.JSONObject;

public class ListaCancionesModel {

    private String nombre_cancion;
    private String preview_song;

    public String getpreview_song() {
        return preview_song;
    }

    public String getNombre_cancion() {
        return nombre_cancion;
    }

    public void parse(final JSONObject obj) throws JSONException {

        if (obj.has("trackName")){
            nombre_cancion = obj.getString("trackName");
        }

        if (obj.has("previewUrl")){
            preview_song = obj.getString("previewUrl");
        }

    }
}
