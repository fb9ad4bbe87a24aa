package com.dorraRia.LaOneTwo2.Administracion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Un módulo del menú de administración: si está activo ("SI"), su texto y su segue_id.
 */
public class AdminModel {
	private String activo;
	private String info;
	private String segue_id;

	public String getActivo() {
		return activo;
	}

	public String getInfo() {
		return info;
	}

	public String getSegue_id() {
		return segue_id;
	}

	public void parse(JSONObject obj) throws JSONException {
		activo = obj.getString("activo");
		info = obj.getString("info");
		segue_id = obj.getString("segue_id");
	}
}
