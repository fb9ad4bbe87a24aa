// Stand-in for the YouTube Android Player API, a player that can't be had here: only the members the
// app calls. The player records what it is asked to cue; a thumbnail loader shows the thumbnail.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Draws nothing; its player keeps the last video and playlist it was asked to cue. */
public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    private String cuedVideo;
    private String cuedPlaylist;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        YouTubePlayer player = new YouTubePlayer() {
            @Override
            public void cueVideo(String videoId) {
                cuedVideo = videoId;
            }

            @Override
            public void cuePlaylist(String playlistId) {
                cuedPlaylist = playlistId;
            }
        };
        post(() -> {
            if (developerKey == null || developerKey.isEmpty()) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.INTERNAL_ERROR);
            } else {
                listener.onInitializationSuccess(this, player, false);
            }
        });
    }

    public String getCuedVideo() {
        return cuedVideo;
    }

    public String getCuedPlaylist() {
        return cuedPlaylist;
    }
}
