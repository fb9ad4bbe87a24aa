/*
 * Holds one album entry from a search result. parse fills the fields from the keys collectionType,
 * collectionName, collectionId and artworkUrl100, and the getters hand them to the cover flow.
 */
package com.dorraRia.LaOneTwo2.Albumnes;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumsModel {

    private String albumsFoto;
    private String albumsTitulo;
    private String colection;
    private String collectionId;


    public String getColection() {
        return colection;
    }

    public void setColection(String colection) {
        this.colection = colection;

    }

    public String getCollectionId() {
        return collectionId;
    }

    public String getAlbumsFoto() {
        return albumsFoto;
    }

    public String getAlbumsTitulo() {
        return albumsTitulo;
    }

    /**
     * A missing collectionType becomes the empty string. Each other missing key leaves its field
     * as it was, which on a fresh object is null. CoverFlowFragment relies on this when it skips
     * the download for an entry with no artwork.
     */
    public void parse(final JSONObject obj) throws JSONException {

        if (obj.has("collectionType")){
            colection = obj.getString("collectionType");
        }else {
            colection = "";
        }

        if (obj.has("collectionName")){
            albumsTitulo = obj.getString("collectionName");
        }

        if (obj.has("collectionId")){
            collectionId = obj.getString("collectionId");
        }

        if (obj.has("artworkUrl100")){
            albumsFoto = obj.getString("artworkUrl100");
        }
    }
}
