/*
 * Holds one comment parsed from a Graph API comment object: the author's name and numeric id from
 * "from", the message and the creation time. Keys missing from the JSON leave their fields null,
 * or 0 for the id.
 */
package com.dorraRia.LaOneTwo2.Facebook;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookComentariosModel {
    private String Sname;
    private String Smessage;
    private String Sstory;
    private String Screated_time;
    private long Lid;
    private int Ilikes;
    private int Icomments;
    private String Slink;
    private String upload;

    public FacebookComentariosModel() {
        super();
    }

    /**
     * Returns the author's numeric id from from.id, boxed to Long, not image data.
     */
    public Long getPicture() {
        return Lid;
    }

    public String getName() {
        return Sname;
    }

    public String getMessage() {
        return Smessage;
    }

    public String getTime() {
        return Screated_time;
    }

    public void parse(JSONObject obj) throws JSONException {
        if (obj.has("from")) {
            JSONObject from = obj.getJSONObject("from");
            if (from.has("name")) {
                this.Sname = from.getString("name");
            }
            if (from.has("id")) {
                // getLong throws JSONException if the id cannot be read as a number.
                this.Lid = from.getLong("id");
            }
        }
        if (obj.has("message")) {
            this.Smessage = obj.getString("message");
        }

        if (obj.has("created_time")) {
            this.Screated_time = obj.getString("created_time");
        }
    }


}
