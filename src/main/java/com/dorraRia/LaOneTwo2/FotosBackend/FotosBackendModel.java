/*
 * Holds one photo album read from a server JSON object: its id, its name, its photo count kept as
 * text, and its photo URLs. parse sets only the fields whose keys are present and leaves the
 * others null, so getFotos returns null for an album without "fotos".
 */
package com.dorraRia.LaOneTwo2.FotosBackend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FotosBackendModel {

    private String id_album;
    private String nombre;
    private String cantidad;
    private String[] fotos;


    public String getId_album() {
        return id_album;
    }

    public String getNombre() {
        return nombre;
    }

    public String getCantidad() {
        return cantidad;
    }

    public String[] getFotos() {
        return fotos;
    }

    public  void parse(JSONObject obj) throws JSONException {

        if (obj.has("id_album")) {
            this.id_album = obj.getString("id_album");
        }

        if (obj.has("nombre")) {
            this.nombre = obj.getString("nombre");
        }

        if (obj.has("cantidad")) {
            this.cantidad = obj.getString("cantidad");
        }

        if (obj.has("fotos")) {

                JSONArray items = obj.getJSONArray("fotos");
                this.fotos = new String[items.length()];

                // Each element must be an object with a "url" string, or getJSONObject or
                // getString throws JSONException. An empty array yields a zero-length fotos.
                for (int i = 0; i < items.length(); i++) {
                    JSONObject fotoAlbum = items.getJSONObject(i);
                        fotos[i] = fotoAlbum.getString("url");
                }

        }

    }


}
