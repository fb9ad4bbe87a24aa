// Stand-in for the Facebook SDK's sign-in and Graph calls, a sign-in service that can't be had
// here: only the members the app calls. Sign-in reports a stand-in user; Graph calls go over HTTPS.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject jsonObject;

    public GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
