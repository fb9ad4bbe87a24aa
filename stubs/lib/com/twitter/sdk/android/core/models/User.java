// Stand-in for the Twitter Kit with Fabric, which no registry serves: only the members the app
// calls. Its API client calls Twitter's REST paths over HTTP(S); a sign-in reports a stand-in user.
package com.twitter.sdk.android.core.models;

public class User {
    public long id;
    public String name;
    public String screenName;
    public String description;
    public String profileImageUrl;
    public String profileImageUrlHttps;
    public int followersCount;
    public int statusesCount;
}
