/*
 * Holds one event's fields as read from a JSON object. `parse` copies a key only when it is
 * present, so absent keys leave the field as it was, which is null on a fresh object.
 */
package com.dorraRia.LaOneTwo2.Eventos;

import org.json.JSONException;
import org.json.JSONObject;

public class EventosModel {
    private String descripcion;
    private String titulo;
    private String fecha;
    private String coordenadas;
    private String webView;

    public String getDescripcion() {
        return descripcion;
    }

    public String getTitulo() {

        return titulo;
    }

    public String getFecha() {

        return fecha;
    }

    public String getCoordenadas() {

        return coordenadas;
    }

    public String getWebView() {

        return webView;
    }

    public void parse(JSONObject obj) throws JSONException {
        if (obj.has("titulo"))
            titulo = obj.getString("titulo");
        if (obj.has("descripcion"))
            descripcion = obj.getString("descripcion");
        if (obj.has("fecha"))
            fecha = obj.getString("fecha");
        if (obj.has("coordenadas"))
            coordenadas = obj.getString("coordenadas");
        // The JSON key "html" is stored in the `webView` field.
        if (obj.has("html"))
            webView = obj.getString("html");
    }


}
