/*
 * Plays downloaded songs from a started service, and other classes drive it through two
 * main-thread handlers. The service publishes these handlers in PlayerConstants when it is created
 * and clears them when it is destroyed. A start command or a message to SONG_CHANGE_HANDLER
 * reloads the player with the song at SONG_NUMBER. A message to PLAY_PAUSE_HANDLER resumes or
 * pauses playback and then asks MainMusica to redraw its button, with SONG_PAUSED kept in step.
 */
package com.dorraRia.LaOneTwo2.Musica.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.dorraRia.LaOneTwo2.Musica.MainMusica;
import com.dorraRia.LaOneTwo2.Musica.util.DownloadInfo;
import com.dorraRia.LaOneTwo2.Musica.util.PlayerConstants;
import com.dorraRia.LaOneTwo2.Musica.util.UtilFunctions;
import com.dorraRia.LaOneTwo2.R;

import java.io.File;

/**
 * Reproduce la canción descargada número PlayerConstants.SONG_NUMBER, el archivo que escribe
 * FileDownloadTask en la carpeta app_name.
 */
public class SongService extends Service {

	private MediaPlayer mp;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service is only ever started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mp = new MediaPlayer();
		// Both handlers run on the main looper, so a message sent from any thread reaches mp on
		// the thread that created it here.
		PlayerConstants.SONG_CHANGE_HANDLER = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				playSong();
			}
		};
		PlayerConstants.PLAY_PAUSE_HANDLER = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Any obj other than "play" counts as a pause request, and when the player is not
				// playing the pause is skipped, so SONG_PAUSED keeps its previous value.
				if ("play".equals(msg.obj)) {
					mp.start();
					PlayerConstants.SONG_PAUSED = false;
				} else if (mp.isPlaying()) {
					mp.pause();
					PlayerConstants.SONG_PAUSED = true;
				}
				MainMusica.changeButton();
			}
		};
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		playSong();
		// playSong reads nothing from the intent, so whatever intent the system delivers when it
		// recreates a sticky service does not change which song plays.
		return START_STICKY;
	}

	private void playSong() {
		DownloadInfo cancion = UtilFunctions.listOfSongs(this).get(PlayerConstants.SONG_NUMBER);
		File carpeta = getDir(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
		try {
			// reset returns a player that already played a song to the idle state, which
			// setDataSource requires. Spaces are stripped from the name, so "Mi Cancion" is read
			// as "MiCancion.mp3" inside the app_name directory.
			mp.reset();
			mp.setDataSource(new File(carpeta, cancion.getFilename().replace(" ", "") + ".mp3").getAbsolutePath());
			mp.prepare();
			mp.start();
			PlayerConstants.SONG_PAUSED = false;
		} catch (Exception e) {
			// When the file is missing or the player fails, the exception is only printed and
			// SONG_PAUSED is left unchanged.
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// The handlers are cleared before release, so Controls finds null and sends nothing to a
		// released player.
		PlayerConstants.SONG_CHANGE_HANDLER = null;
		PlayerConstants.PLAY_PAUSE_HANDLER = null;
		mp.release();
		super.onDestroy();
	}
}
