/*
 * Holds one Facebook feed post parsed from a Graph API JSON object, exposing text, link details,
 * post type and like and comment totals. parse checks every key before reading it, so keys absent
 * from the JSON leave strings null and counts 0. A key that is present but has the wrong shape,
 * such as a non-object "likes", throws JSONException to the caller.
 */
package com.dorraRia.LaOneTwo2.Facebook;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookModel {
    private String Sname;
    private String Smessage;
    private String Sstory;
    private String Screated_time;
    private String picture_link;
    private String description_link;
    private String titulo_link;
    private String Sid;
    /**
     * Holds the post's "object_id" as a string, returned by getPicture.
     */
    private String Lid;
    private int Ilikes;
    private int Icomments;
    private String Slink;
    private String upload;



    public FacebookModel() {
        super();
    }

    /**
     * The post's own "id", as distinct from the object_id returned by getPicture.
     */
    public String getId() {
        return Sid;
    }

    public String getName() {
        return Sname;
    }

    public String getMessage() {
        return Smessage;
    }

    public String getStory() {
        return Sstory;
    }

    public String getPicture() {
        return Lid;
    }

    public String getLink() {
        return Slink;
    }

    public String getDescription_link() {
        return description_link;
    }

    public String getPicture_link() {
        return picture_link;
    }

    public String getTitulo_link() {
        return titulo_link;
    }

    public int getLikes() {
        return Ilikes;
    }

    public int getComments() {
        return Icomments;
    }

    public String getTime() {
        return Screated_time;
    }

    /**
     * The Graph "type" value of the post, kept as read.
     */
    public String getType() {
        return upload;
    }

    public void parse(JSONObject obj) throws JSONException {
        if (obj.has("from")) {
            JSONObject from = obj.getJSONObject("from");
            if (from.has("name")) {
                this.Sname = from.getString("name");
            }
        }
        if (obj.has("message")) {
            this.Smessage = obj.getString("message");
        }

        // The post's "name" is the title of the shared link, not the author; the author comes from
        // from.name above.
        if (obj.has("name")) {
            this.titulo_link = obj.getString("name");
        }

        if (obj.has("description")) {
            this.description_link = obj.getString("description");
        }

        if (obj.has("picture")) {
            this.picture_link = obj.getString("picture");
        }
        if (obj.has("story")) {
            this.Sstory = obj.getString("story");
        }

        if (obj.has("id")) {
            this.Sid = obj.getString("id");
        }
        if (obj.has("object_id")) {
            this.Lid = obj.getString("object_id");
        }
        if (obj.has("link")) {
            this.Slink = obj.getString("link");
        }
        if (obj.has("type")) {
            this.upload = obj.getString("type");
        }

        // Totals sit two levels down: {"likes":{"summary":{"total_count":12}}} gives 12, while a
        // "likes" without "summary" leaves the count at 0.
        if (obj.has("likes")) {
            JSONObject likes = obj.getJSONObject("likes");
            if (likes.has("summary")) {
                JSONObject likes2 = likes.getJSONObject("summary");
                if (likes2.has("total_count")) {
                    this.Ilikes = likes2.getInt("total_count");
                }
            }
        }
        // Same nesting as likes: {"comments":{"summary":{"total_count":3}}} gives 3.
        if (obj.has("comments")) {
            JSONObject comments = obj.getJSONObject("comments");
            if (comments.has("summary")) {
                JSONObject comments2 = comments.getJSONObject("summary");
                if (comments2.has("total_count")) {
                    this.Icomments = comments2.getInt("total_count");
                }
            }
        }
        if (obj.has("created_time")) {
            this.Screated_time = obj.getString("created_time");
        }


    }
}
