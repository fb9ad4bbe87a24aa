/*
 * Holds one song entry filled by parse, together with download bookkeeping that is written and
 * read over its lifetime. downloadState, progress and progressBar are volatile, so a value written
 * on one thread is seen on another without locking.
 */
package com.dorraRia.LaOneTwo2.Musica.util;

import android.widget.ProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Una canción de la lista: nombre, dirección, duración y si es premium, con el estado de su
 * descarga, los bytes bajados y la barra de la fila que la muestra.
 */
public class DownloadInfo {

	public enum DownloadState {
		NOT_STARTED, QUEUED, DOWNLOADING, COMPLETE
	}

	private String filename;
	private String cancion_url;
	private String cancion_duracion;
	private String premium;
	private volatile DownloadState downloadState = DownloadState.NOT_STARTED;
	private volatile Integer progress = 0;
	/**
	 * fileSize is not volatile because only parse writes it.
	 */
	private Integer fileSize = 0;
	private volatile ProgressBar progressBar;

	/**
	 * getString throws JSONException when a key is missing, so an entry without a name or a URL
	 * fails as a whole. The other three keys are optional: duration defaults to "", premium to
	 * "NO" and size to 0.
	 */
	public void parse(JSONObject json) throws JSONException {
		filename = json.getString("cancion_nombre");
		cancion_url = json.getString("cancion_url");
		cancion_duracion = json.optString("cancion_duracion");
		premium = json.optString("premium", "NO");
		fileSize = json.optInt("cancion_peso");
	}

	public String getFilename() {
		return filename;
	}

	public String getCancion_url() {
		return cancion_url;
	}

	public String getCancion_duracion() {
		return cancion_duracion;
	}

	public String getPremium() {
		return premium;
	}

	public DownloadState getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(DownloadState downloadState) {
		this.downloadState = downloadState;
	}

	public Integer getProgress() {
		return progress;
	}

	public void setProgress(Integer progress) {
		this.progress = progress;
	}

	public Integer getFileSize() {
		return fileSize;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}
}
