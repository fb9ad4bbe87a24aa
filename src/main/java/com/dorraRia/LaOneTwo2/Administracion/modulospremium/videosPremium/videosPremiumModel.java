package com.dorraRia.LaOneTwo2.Administracion.modulospremium.videosPremium;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Un video premium: su id en el backend, su id de YouTube y la URL que cargó el administrador.
 */
public class videosPremiumModel {
    private String id;
    private String id_yt;
    private String url;

    public String getId() {
        return id;
    }

    public String getId_yt() {
        return id_yt;
    }

    public String getUrl() {
        return url;
    }

    public void parse(JSONObject obj) throws JSONException {
        id = obj.getString("id");
        id_yt = obj.getString("id_yt");
        url = obj.getString("url");
    }
}
