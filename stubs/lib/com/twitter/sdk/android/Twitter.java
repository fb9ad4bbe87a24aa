// Stand-in for the Twitter Kit with Fabric, which no registry serves: only the members the app
// calls. Its API client calls Twitter's REST paths over HTTP(S); a sign-in reports a stand-in user.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterSession;

import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {

    private static final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    public Twitter(TwitterAuthConfig authConfig) {
    }

    public static SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    public static TwitterApiClient getApiClient(Session session) {
        return new TwitterApiClient(session);
    }

    /** The client of the signed-in user. */
    public static TwitterApiClient getApiClient() {
        return new TwitterApiClient(sessionManager.getActiveSession());
    }
}
