/*
 * Holds one timeline entry as plain strings, filled from a JSON object by parse. Only premium can
 * also be set directly; the other fields change only through parse.
 */
package com.dorraRia.LaOneTwo2.Timeline;

import org.json.JSONException;
import org.json.JSONObject;

public class TimelineModel {

    private String id;
    private String fecha;
    private String premium;
    private String fecha_actual;
    private String texto;
    private String url_foto;
    private String url_link;
    private String snips;

    public TimelineModel() {
    }

    public String getId() {
        return id;
    }

    public String getFecha() {
        return fecha;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String getFecha_actual() {
        return fecha_actual;
    }

    public String getTexto() {
        return texto;
    }

    public String getUrl_foto() {
        return url_foto;
    }

    public String getUrl_link() {
        return url_link;
    }

    public String getSnips() {
        return snips;
    }

    /**
     * Copies each of the eight keys into its field, but only when the object has that key. A
     * missing key leaves the field as it was, which is null on a fresh instance. On an instance
     * that was already filled, a second parse keeps the old values for any keys the new object
     * lacks. getString can throw JSONException, and that exception is passed on to the caller.
     */
    public void parse(JSONObject object) throws JSONException {

        if (object.has("id")) {
            id = object.getString("id");
        }

        if (object.has("fecha")) {
            fecha = object.getString("fecha");
        }

        if (object.has("fecha_actual")) {
            fecha_actual = object.getString("fecha_actual");
        }

        if (object.has("texto")) {
            texto = object.getString("texto");
        }

        if (object.has("url_foto")) {
            url_foto = object.getString("url_foto");
        }

        if (object.has("url_link")) {
            url_link = object.getString("url_link");
        }

        if (object.has("snips")) {
            snips = object.getString("snips");
        }

        if (object.has("premium")) {
            premium = object.getString("premium");
        }



    }

}
