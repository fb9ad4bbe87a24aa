// Stand-in for the Twitter Kit with Fabric, which no registry serves: only the members the app
// calls. Its API client calls Twitter's REST paths over HTTP(S); a sign-in reports a stand-in user.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
