// Stand-in for the Twitter Kit with Fabric, which no registry serves: only the members the app
// calls. Its API client calls Twitter's REST paths over HTTP(S); a sign-in reports a stand-in user.
package com.twitter.sdk.android.core;

public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
