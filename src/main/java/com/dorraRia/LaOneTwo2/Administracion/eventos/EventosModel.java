/*
 * Holds one event's id, title, description, date, coordinates and HTML content as strings. The
 * fields are filled only by parse from a JSON object and are exposed through getters.
 */
package com.dorraRia.LaOneTwo2.Administracion.eventos;

import org.json.JSONException;
import org.json.JSONObject;

public class EventosModel {
    private String id;
    private String descripcion;
    private String titulo;
    private String fecha;
    private String coordenadas;
    private String webView;

    public String getId()
    {
        return id;
    }
    public String getDescripcion()
    {
        return descripcion;
    }
    public String getTitulo()
    {
        return titulo;
    }
    public String getFecha()
    {
        return fecha;
    }
    public String getCoordenadas()
    {
        return coordenadas;
    }

    public String getWebView()
    {
        return webView;
    }

    /**
     * Each field is copied only when its key is present, so absent keys leave the earlier value in
     * place, which is null on a fresh object. The JSON key "html" fills webView.
     */
    public void parse(JSONObject obj) throws JSONException
    {
        if(obj.has("id"))
        {
            this.id = obj.getString("id");
        }
        if(obj.has("titulo"))
        {
            this.titulo = obj.getString("titulo");
        }
        if(obj.has("descripcion"))
        {
            this.descripcion = obj.getString("descripcion");
        }
        if(obj.has("fecha"))
        {
            this.fecha = obj.getString("fecha");
        }
        if(obj.has("coordenadas"))
        {
            this.coordenadas = obj.getString("coordenadas");
        }
        if(obj.has("html"))
        {
            this.webView = obj.getString("html");
        }
    }

}
