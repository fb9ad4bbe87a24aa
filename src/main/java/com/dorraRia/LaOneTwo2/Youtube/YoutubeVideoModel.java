/*
 * Holds one YouTube search result, filled from its JSON by parse and read through getters by the
 * list screen, the adapter and the player launch.
 */
package com.dorraRia.LaOneTwo2.Youtube;

import org.json.JSONException;
import org.json.JSONObject;

/*************************************************************************************
 * PROYECTO: Archivo La 102
 * CLASE: YoutubeVideoModel
 * COMENTARIOS: CLASE QUE CONTIENE LOS DATOS DE LOS VIDEOS YOUTUBE
 * <p/>
 **************************************************************************************/
public class YoutubeVideoModel {
    private String videoId;
    private String playListId;
    private String title;
    private String channelTitle;
    private String description;
    private String image;
    /**
     * Raw publishedAt string, or null when the snippet lacks it.
     */
    private String publish_id;


    /**
     * id, snippet, thumbnails.medium, title, description, url and channelTitle are required and
     * throw JSONException when absent. videoId, playlistId and publishedAt are optional and stay
     * null, which the player and adapter check for.
     */
    public void parse(JSONObject obj) throws JSONException {
        final JSONObject id = obj.getJSONObject("id");
        final JSONObject snippet = obj.getJSONObject("snippet");
        final JSONObject thumbnails = snippet.getJSONObject("thumbnails");
        final JSONObject medium = thumbnails.getJSONObject("medium");

        if(id.has("videoId")) {
            videoId = id.getString("videoId");
        }
        if(id.has("playlistId")) {
            playListId = id.getString("playlistId");
        }
        if (snippet.has("publishedAt")) {
            publish_id = snippet.getString("publishedAt");
        }
        title = snippet.getString("title");
        description = snippet.getString("description");
        image = medium.getString("url");
        channelTitle = snippet.getString("channelTitle");
    }

    public String getVideoId() {
        return videoId;
    }

    public String getPlayListId() {
        return playListId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public String getPublish_id() {
        return publish_id;
    }
}
