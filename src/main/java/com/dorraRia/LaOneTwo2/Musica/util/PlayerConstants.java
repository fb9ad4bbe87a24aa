package com.dorraRia.LaOneTwo2.Musica.util;

import android.os.Handler;

/**
 * Estado del reproductor que comparten la lista, los controles y SongService.
 */
public class PlayerConstants {
	/** Índice de la canción que suena, en la lista de UtilFunctions.listOfSongs. */
	public static int SONG_NUMBER = 0;
	public static boolean SONG_PAUSED = true;
	/** Lo crea SongService; un mensaje cambia a la canción SONG_NUMBER. */
	public static Handler SONG_CHANGE_HANDLER;
	/** Lo crea SongService; un mensaje con "play" o "pause" como obj reanuda o pausa. */
	public static Handler PLAY_PAUSE_HANDLER;
}
