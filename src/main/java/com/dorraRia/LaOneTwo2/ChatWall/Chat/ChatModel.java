/*
 * Holds one chat message and fills itself from a JSON object with the keys nombre, foto,
 * timestamp, mensaje and idusuario, plus an optional famoso. parse also reads the locally saved
 * user id to decide whether the message is the user's own. Fields stay null until parse or the
 * setters run, and the adapter relies on famoso, url, name, message and date being set.
 */
package com.dorraRia.LaOneTwo2.ChatWall.Chat;

import android.app.Activity;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatModel {

    String  message;
    String name,url,date,miID, famoso;
    boolean isMine;


    public String getFamoso() {
        return famoso;
    }

    public void setFamoso(String famoso) {
        this.famoso = famoso;
    }

    public void parse(JSONObject object) throws JSONException {
        MainChat miid = new MainChat();
        // Reads the saved user id through the context of a newly created MainChat; the id is ""
        // when nothing is stored.
        SharedPreferences preferences =miid.getContext().getSharedPreferences("artistachat", Activity.MODE_PRIVATE);
        miID =preferences.getString("id","");

        // getString throws JSONException if any of these required keys is missing, and fields set
        // before the failing key keep their values.
        setName(object.getString("nombre"));
        setUrl(object.getString("foto"));
        setDate(object.getString("timestamp"));
        setMessage(object.getString("mensaje"));
        // The message is the user's own when idusuario equals the "id" saved in the "artistachat"
        // preferences, or "" if none is saved. isMine is only set to true here, never cleared.
        if (object.getString("idusuario").equals(getMiID())) {
            setMine(true);
        }
        // When famoso is absent it defaults to "NO", so after parse the field is set either way.
        if(object.has("famoso")){
            famoso =object.getString("famoso");

        }else {
            famoso ="NO";
        }
    }

    public String getMiID() {
        return miID;
    }

    public void setMiID(String miID) {
        this.miID = miID;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isMine() {
        return isMine;
    }

    public void setMine(boolean isMine) {
        this.isMine = isMine;
    }
}
