// Stand-in for the YouTube Android Player API, a player that can't be had here: only the members the
// app calls. The player records what it is asked to cue; a thumbnail loader shows the thumbnail.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void cueVideo(String videoId);

    void cuePlaylist(String playlistId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }
}
