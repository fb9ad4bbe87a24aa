// Stand-in for the Twitter Kit with Fabric, which no registry serves: only the members the app
// calls. Its API client calls Twitter's REST paths over HTTP(S); a sign-in reports a stand-in user.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

/** A tweet's user and text, one under the other. */
public class CompactTweetView extends LinearLayout {

    public CompactTweetView(Context context, Tweet tweet, int styleResId) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(16, 12, 16, 12);
        TextView user = new TextView(context);
        user.setText(tweet.user.name + " @" + tweet.user.screenName);
        TextView text = new TextView(context);
        text.setText(tweet.text);
        addView(user);
        addView(text);
    }
}
