// Stand-in for the Twitter Kit with Fabric, which no registry serves: only the members the app
// calls. Its API client calls Twitter's REST paths over HTTP(S); a sign-in reports a stand-in user.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over tweets, each shown by the view that getTweetView makes. */
public class TweetViewFetchAdapter<T extends View> extends BaseAdapter {

    private final Context context;
    private final List<Tweet> tweets = new ArrayList<>();

    public TweetViewFetchAdapter(Context context) {
        this.context = context;
    }

    public List<Tweet> getTweets() {
        return tweets;
    }

    public T getTweetView(Context context, Tweet tweet) {
        throw new UnsupportedOperationException("getTweetView");
    }

    @Override
    public int getCount() {
        return tweets.size();
    }

    @Override
    public Tweet getItem(int position) {
        return tweets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return tweets.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getTweetView(context, tweets.get(position));
    }
}
