// Stand-in for the Twitter Kit with Fabric, which no registry serves: only the members the app
// calls. Its API client calls Twitter's REST paths over HTTP(S); a sign-in reports a stand-in user.
package com.twitter.sdk.android.core.services;

import com.google.gson.reflect.TypeToken;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;

public class StatusesService {

    private final Session session;

    public StatusesService(Session session) {
        this.session = session;
    }

    public void userTimeline(Long userId, String screenName, Integer count, Long sinceId, Long maxId, Boolean trimUser,
                             Boolean excludeReplies, Boolean contributeDetails, Boolean includeRts, Callback<List<Tweet>> cb) {
        String url = "https://api.twitter.com/1.1/statuses/user_timeline.json" + TwitterApiClient.query("user_id", userId,
                "screen_name", screenName, "count", count, "since_id", sinceId, "max_id", maxId, "trim_user", trimUser,
                "exclude_replies", excludeReplies, "contributor_details", contributeDetails, "include_rts", includeRts);
        TwitterApiClient.call(url, TwitterApiClient.bearer(session), null,
                body -> TwitterApiClient.GSON.<List<Tweet>>fromJson(body, new TypeToken<List<Tweet>>() { }.getType()), cb);
    }
}
