// Stand-in for the Twitter Kit with Fabric, which no registry serves: only the members the app
// calls. Its API client calls Twitter's REST paths over HTTP(S); a sign-in reports a stand-in user.
package com.twitter.sdk.android.core;

import android.util.Base64;

import io.fabric.sdk.android.Kit;

import org.json.JSONObject;

public class TwitterCore extends Kit {

    private static TwitterCore instance;
    private final TwitterAuthConfig authConfig;

    public TwitterCore(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
        instance = this;
    }

    public static TwitterCore getInstance() {
        return instance;
    }

    /** Asks Twitter for the app's bearer token and reports it as a guest session. */
    public void logInGuest(Callback<AppSession> callback) {
        String basic = Base64.encodeToString((authConfig.consumerKey + ":" + authConfig.consumerSecret).getBytes(), Base64.NO_WRAP);
        TwitterApiClient.call("https://api.twitter.com/oauth2/token", "Basic " + basic, "grant_type=client_credentials",
                body -> new AppSession(new TwitterAuthToken(new JSONObject(body).getString("access_token"), null)), callback);
    }

    public TwitterApiClient getApiClient(Session session) {
        return new TwitterApiClient(session);
    }
}
