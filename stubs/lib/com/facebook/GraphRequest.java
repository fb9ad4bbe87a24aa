// Stand-in for the Facebook SDK's sign-in and Graph calls, a sign-in service that can't be had
// here: only the members the app calls. Sign-in reports a stand-in user; Graph calls go over HTTPS.
package com.facebook;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String path;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, String path, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.path = path;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Calls graph.facebook.com on a thread of its own and reports the answer on the main thread. */
    public void executeAsync() {
        Uri.Builder url = Uri.parse("https://graph.facebook.com/" + path).buildUpon();
        for (String name : parameters.keySet()) {
            url.appendQueryParameter(name, parameters.getString(name));
        }
        url.appendQueryParameter("access_token", accessToken.getToken());
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject object;
            try (InputStream in = new URL(url.build().toString()).openStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                object = new JSONObject(body.toString(StandardCharsets.UTF_8));
            } catch (Exception e) {
                object = new JSONObject();
            }
            JSONObject answer = object;
            main.post(() -> callback.onCompleted(answer, new GraphResponse()));
        }).start();
    }
}
