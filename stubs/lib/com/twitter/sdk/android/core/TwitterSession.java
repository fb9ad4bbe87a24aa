// Stand-in for the Twitter Kit with Fabric, which no registry serves: only the members the app
// calls. Its API client calls Twitter's REST paths over HTTP(S); a sign-in reports a stand-in user.
package com.twitter.sdk.android.core;

/** A signed-in user's session. */
public class TwitterSession extends Session {

    private final long userId;

    public TwitterSession(TwitterAuthToken authToken, long userId) {
        super(authToken);
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
