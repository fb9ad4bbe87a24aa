// Stand-in for the YouTube Android Player API, a player that can't be had here: only the members the
// app calls. The player records what it is asked to cue; a thumbnail loader shows the thumbnail.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS, INTERNAL_ERROR, NETWORK_ERROR, SERVICE_MISSING
}
