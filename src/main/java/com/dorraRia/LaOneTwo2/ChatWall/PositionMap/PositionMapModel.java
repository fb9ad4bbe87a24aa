/*
 * Holds one user's position entry read from a JSON object: parse copies whichever of the
 * coordinate, user id, name and photo keys are present, and splits the coordinate string into
 * latitude and longitude for the getters. Keys that are absent leave their fields unchanged.
 */
package com.dorraRia.LaOneTwo2.ChatWall.PositionMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PositionMapModel
{
    private String coordenadas;
    private String idusuario;
    private String latitud;
    private String longitud;
    private String nombre;
    private String foto;

    public String getCoordenadas()
    {
        return coordenadas;
    }

    public String getIdusuario()
    {
        return idusuario;
    }

    public String getNombre()
    {
        return nombre;
    }

    public String getFoto()
    {
        return foto;
    }

    public String getLatitud()
    {
        return latitud;
    }

    public String getLongitud()
    {
        return longitud;
    }


    public void parse(JSONObject obj) throws JSONException
    {

        if (obj.has("coordenadas"))
        {
            coordenadas = obj.getString("coordenadas");
            // Expects "lat, lng" with a comma and then one space: "-34.6, -58.4" gives latitud
            // "-34.6", and skipping two characters gives longitud "-58.4"; with no comma indexOf
            // returns -1 and substring throws.
            latitud = coordenadas.substring(0, coordenadas.indexOf(","));
            longitud = coordenadas.substring(coordenadas.indexOf(",")+2, coordenadas.length());
        }
        if (obj.has("idusuario"))
            idusuario = obj.getString("idusuario");
        if (obj.has("nombre"))
            nombre = obj.getString("nombre");
        if (obj.has("foto"))
            foto = obj.getString("foto");

    }
}
