/*
 * Plays a bundled video once to find a resolution the device can play, then hands over to
 * configLoader. If the "configItems" preferences already hold revisado "SI", it skips straight to
 * configLoader. Otherwise it plays the 720 clip and falls back to the 480 clip on error. The three
 * listeners share estado, the resolution to try next, and real_estado, the resolution that
 * prepared. Completion stores revisado and size, commits them, starts configLoader and finishes.
 */
package com.dorraRia.LaOneTwo2;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

public class testVideo extends Activity {
    
    private VideoView myVideoView;
    

	/**
	 * The first resolution tried, and the one the error listener checks to decide between retrying
	 * and giving up.
	 */
	private String estado = "720";
	/**
	 * Set when a clip prepares, and reset to "" when the 480 clip fails.
	 */
	private String real_estado;
	
	private ComplexPreferences complexPreferences;
	
	 @Override
	 public void onCreate(Bundle savedInstanceState) {       
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.activity_testvideo);

      complexPreferences = ComplexPreferences.getComplexPreferences(testVideo.this, "configItems",  MODE_PRIVATE);
	  
	 if(complexPreferences.getString("revisado").equals("SI"))
	 {
		 Intent i = new Intent(testVideo.this, configLoader.class);
			startActivity(i);
			finish();
	 }
	 else
	 {
	  myVideoView = (VideoView)findViewById(R.id.videoview);
	  init(estado);
	 }
	 }
	 
	 public void init(String resolucion)
	 {
	  // Any other value leaves the view without a source and starts nothing.
	  if(resolucion.equals("720") || resolucion.equals("480"))
	  {
		  String viewSource = "";
		  
		  	if(resolucion.equals("720"))
		  	{
		 		viewSource = "android.resource://" + getPackageName() + "/" + R.raw.video_720;
		  	}
		  	else if(resolucion.equals("480"))
		  	{
		  		viewSource = "android.resource://" + getPackageName() + "/" + R.raw.video_480;
		  	}
		  	
		  
		  myVideoView.setVideoURI(Uri.parse(viewSource));
		  // The listeners are instance fields, so they are initialised at construction and are
		  // already set when init runs from onCreate.
		  myVideoView.setOnPreparedListener(MyVideoViewPreparedListener);
		  myVideoView.setOnErrorListener(myVideoViewErrorListener);
		  myVideoView.setOnCompletionListener(myVideoViewCompletionListener);
		  myVideoView.requestFocus();
		  myVideoView.start();
	 }
	 }
	 
	 
	 
	 MediaPlayer.OnCompletionListener myVideoViewCompletionListener = 
	   new MediaPlayer.OnCompletionListener() {
	  
	   @Override
	   public void onCompletion(MediaPlayer arg0) {
		   complexPreferences.putString("revisado", "SI");
		   // Records the resolution that prepared: if the 720 clip prepared, "720" is stored.
		   complexPreferences.putString("size", real_estado);
		   complexPreferences.commit();
		   Intent i = new Intent(testVideo.this, configLoader.class);
			startActivity(i);
			finish();

	   }};
	   
	   MediaPlayer.OnPreparedListener MyVideoViewPreparedListener = 
			    new MediaPlayer.OnPreparedListener() {

			   @Override
			   public void onPrepared(MediaPlayer mp) {
			        
				   
				   // Once the 720 clip prepares, estado moves to "480". A later playback error
				   // then takes the 480 branch of the error listener and stores an empty size
				   // instead of retrying.
				   if(estado.equals("720"))
				   {
					   real_estado = "720";
					   estado = "480";
				   }
				   else if(estado.equals("480"))
				   {
					   real_estado = "480";
				   }
			   		
			   }};
	   
	   
	   MediaPlayer.OnErrorListener myVideoViewErrorListener = 
				  new MediaPlayer.OnErrorListener() {

				   @Override
				   public boolean onError(MediaPlayer mp, int what, int extra) {
				        
					   // A 720 failure retries once at 480. A 480 failure stores an empty size and
					   // goes on to configLoader as on completion.
					   // Returning true marks the error as handled, so VideoView shows no error
					   // dialog and does not call the completion listener itself.
					   if(estado.equals("720"))
					   {
						   estado = "480";
						   // Points the same view at the 480 clip, registers the listeners again
						   // and starts playback.
						   init(estado);
						   
					   }
					   else if(estado.equals("480"))
					   {
						   real_estado = "";
						   complexPreferences.putString("revisado", "SI");
						   complexPreferences.putString("size", real_estado);
						   // onCompletion writes both keys again and commits them, then starts
						   // configLoader.
						   myVideoViewCompletionListener.onCompletion(mp);
					   }
					   
				   return true;
				   }};
}
