package com.dorraRia.LaOneTwo2.Musica.controls;

import android.content.Context;

import com.dorraRia.LaOneTwo2.Musica.util.PlayerConstants;

/**
 * Reanuda o pausa la música de SongService; sin el servicio en marcha no hay nada que controlar.
 */
public class Controls {

	public static void playControl(Context context) {
		sendMessage("play");
	}

	public static void pauseControl(Context context) {
		sendMessage("pause");
	}

	private static void sendMessage(String mensaje) {
		if (PlayerConstants.PLAY_PAUSE_HANDLER != null) {
			PlayerConstants.PLAY_PAUSE_HANDLER.sendMessage(PlayerConstants.PLAY_PAUSE_HANDLER.obtainMessage(0, mensaje));
		}
	}
}
