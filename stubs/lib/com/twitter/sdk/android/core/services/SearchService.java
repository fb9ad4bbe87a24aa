// Stand-in for the Twitter Kit with Fabric, which no registry serves: only the members the app
// calls. Its API client calls Twitter's REST paths over HTTP(S); a sign-in reports a stand-in user.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.models.Search;

public class SearchService {

    private final Session session;

    public SearchService(Session session) {
        this.session = session;
    }

    public void tweets(String query, String geocode, String lang, String locale, String resultType, Integer count,
                       String until, Long sinceId, Long maxId, Boolean includeEntities, Callback<Search> cb) {
        String url = "https://api.twitter.com/1.1/search/tweets.json" + TwitterApiClient.query("q", query,
                "geocode", geocode, "lang", lang, "locale", locale, "result_type", resultType, "count", count,
                "until", until, "since_id", sinceId, "max_id", maxId, "include_entities", includeEntities);
        TwitterApiClient.call(url, TwitterApiClient.bearer(session), null,
                body -> TwitterApiClient.GSON.fromJson(body, Search.class), cb);
    }
}
