/*
 * Builds one post record from an Instagram JSON object. parse fills only the image URL, the title
 * and the video URL from the standard-resolution entries and the caption text. The grid adapter
 * reads the video URL to decide whether to show a video marker.
 */
package com.dorraRia.LaOneTwo2.Instagram;

import org.json.JSONException;
import org.json.JSONObject;

public class InstagramModel {

    private String title;
    private String description;
    private String playListId;
    private String image;
    private String channelTitle;
    private String video;
    private String next_url;

    public String getVideo() {
        return video;
    }

    public void parse(JSONObject jsonObject) throws JSONException {
        // If images or its standard_resolution entry is missing, getJSONObject throws
        // JSONException and parse stops before setting title or video.
        this.image = jsonObject.getJSONObject("images").getJSONObject("standard_resolution").getString("url");

        if (jsonObject.has("caption") == true) {
            // A caption stored as JSON null reads back as the string "null"; in that case title
            // stays unset, not empty.
            if (jsonObject.getString("caption").equals("null") == false) {
                this.title = jsonObject.getJSONObject("caption").getString("text");
            }
        } else {
            this.title = "";
        }

        if (jsonObject.has("videos")) { //videos attribute exists. Decide if is a video or not.
            // When videos is JSON null or has no standard_resolution, video stays unset; the
            // adapter treats that the same as an empty string.
            if (jsonObject.getString("videos").equals("null") == false) {
                JSONObject videosJSONObject = jsonObject.getJSONObject("videos");

                if (videosJSONObject.has("standard_resolution")) {
                    this.video = videosJSONObject.getJSONObject("standard_resolution").getString("url");
                }
            }
        } else {
            this.video = "";
        }
    }

    public String getNext_url() {
        return next_url;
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
}
