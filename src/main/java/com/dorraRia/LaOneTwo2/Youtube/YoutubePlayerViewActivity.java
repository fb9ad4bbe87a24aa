/*
 * Plays one YouTube video or playlist whose ids arrive as intent extras, on a screen styled like
 * the lists. onCreate builds the header, reads the ids, then initializes the YouTubePlayerView
 * with the saved yt_key and passes this activity as the listener. onInitializationSuccess later
 * cues the ids on a fresh start. The base class YouTubeFailureRecoveryActivity gets the view
 * through getYouTubePlayerProvider.
 */
package com.dorraRia.LaOneTwo2.Youtube;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.LaOneTwo2.R;
import com.dorraRia.LaOneTwo2.Util.ResizableImageView;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/*************************************************************************************
 * PROYECTO: Archivo La 102
 * CLASE: YoutubePlayerViewActivity
 * COMENTARIOS: CLASE QUE MUESTRA LA PANTALLA DE REPRODUCCION DE VIDEOS YOUTUBE
 * <p/>
 **************************************************************************************/
public class YoutubePlayerViewActivity extends YouTubeFailureRecoveryActivity {


    /**
     * Both ids are read in onCreate before initialize is called, so they are set when the success
     * callback runs; either may be null.
     */
    private String videoId;
    private String playlistId;
    private ResizableImageView back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_view);

        final ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "configItems", 0);

        String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
        final String colorLetra = (String) getIntent().getSerializableExtra("color_letra");


        ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
        // The background file is loaded from the private folder named by R.string.folder, with the
        // extra's name appended to the path.
        imagenFondo.loadUrl("file://" + this.getDir(getResources().getString(R.string.folder), 0) + fondoPantalla);

        RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
        // Stored color is hex without '#', which is prefixed here.
        colorBarra.setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));


        String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");
        //carga imagen local
        back = (ResizableImageView) findViewById(R.id.facebook_back);
        if (imagen_boton_atras.equals("")) {
            // An empty stored name falls back to the bundled backs mipmap.
            back.setBackgroundResource(R.mipmap.backs);
        } else {
            back.loadUrl("file://" + this.getDir(getResources().getString(R.string.folder), 0) + imagen_boton_atras);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView yt_titulo = (TextView) findViewById(R.id.youtube_titulo);
        yt_titulo.setText("Video");


        videoId = (String) getIntent().getSerializableExtra("videoId");
        playlistId = (String) getIntent().getSerializableExtra("playlistId");
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // Initialization is asynchronous; the result comes back through this activity's callbacks.
        youTubeView.initialize(complexPreferences.getString("yt_key"), this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // wasRestored true means the player brings back its own earlier state, so nothing is cued
        // again.
        if (!wasRestored) {
            if (videoId != null) {
                // Cueing loads without starting playback; when both ids are set the playlist is
                // cued after the video.
                player.cueVideo(videoId);
            }
            if (playlistId != null) {
                player.cuePlaylist(playlistId);
            }
        }
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        // Returns the same view that onCreate initialized, found again by id.
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences sp = getSharedPreferences("estado_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", true);
        // Marks the app as visible in "estado_app"; commit writes synchronously.
        ed.commit();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences sp = getSharedPreferences("estado_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("active", false);
        // Clears the same flag when this screen stops.
        ed.commit();
    }
}
