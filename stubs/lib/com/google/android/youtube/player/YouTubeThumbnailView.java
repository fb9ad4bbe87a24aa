// Stand-in for the YouTube Android Player API, a player that can't be had here: only the members the
// app calls. The player records what it is asked to cue; a thumbnail loader shows the thumbnail.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** Shows a video's thumbnail, fetched from YouTube's image host. */
public class YouTubeThumbnailView extends ImageView {

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult errorReason);
    }

    public YouTubeThumbnailView(Context context) {
        super(context);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calls back at once and always with success, ignoring developerKey, unlike the YouTube
     * Android Player API, whose thumbnail initialization answers later and can fail.
     */
    public void initialize(String developerKey, OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new Loader());
    }

    private final class Loader implements YouTubeThumbnailLoader {

        private OnThumbnailLoadedListener listener;

        @Override
        public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
            this.listener = listener;
        }

        @Override
        public void setVideo(String videoId) {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try (InputStream in = new URL("https://i.ytimg.com/vi/" + videoId + "/mqdefault.jpg").openStream()) {
                    Bitmap thumbnail = BitmapFactory.decodeStream(in);
                    main.post(() -> {
                        setImageBitmap(thumbnail);
                        if (listener != null) {
                            listener.onThumbnailLoaded(YouTubeThumbnailView.this, videoId);
                        }
                    });
                } catch (Exception e) {
                    main.post(() -> {
                        if (listener != null) {
                            listener.onThumbnailError(YouTubeThumbnailView.this, ErrorReason.NETWORK_ERROR);
                        }
                    });
                }
            }).start();
        }
    }
}
