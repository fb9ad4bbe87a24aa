/*
 * Holds one menu entry's settings, all as strings, with a getter and setter for each. parse copies
 * whichever of the seven known keys a JSON object contains, through the setters.
 */
package com.dorraRia.LaOneTwo2;

import org.json.JSONException;
import org.json.JSONObject;

public class itemsModel
{
	/**
	 * Package-private, so classes in this package can read and write the fields directly without
	 * the accessors.
	 */
	String id_menu;
	String titulo;
	String mostrar_titulo;
	String color_letra;
	String icono;
	String segue_id;
	String fondo_pantalla;

	public String getColor_letra() {
		return color_letra;
	}

	public void setColor_letra(String color_letra) {
		this.color_letra = color_letra;
	}

	public String getId_menu() {
		return id_menu;
	}
	public void setId_menu(String id_menu) {
		this.id_menu = id_menu;
	}
	public String getTitulo() {
		return titulo;
	}
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	public String getMostrar_titulo() {
		return mostrar_titulo;
	}
	public void setMostrar_titulo(String mostrar_titulo) {
		this.mostrar_titulo = mostrar_titulo;
	}
	public String getIcono() {
		return icono;
	}
	public void setIcono(String icono) {
		this.icono = icono;
	}
	public String getSegue_id() {
		return segue_id;
	}
	public void setSegue_id(String segue_id) {
		this.segue_id = segue_id;
	}
	public String getFondo_pantalla() {
		return fondo_pantalla;
	}
	public void setFondo_pantalla(String fondo_pantalla) {
		this.fondo_pantalla = fondo_pantalla;
	}
	/**
	 * Keys missing from obj leave their fields unchanged, so calling parse twice merges the two
	 * objects, and the later object's values win where both have a key.
	 */
	public void parse(JSONObject obj) throws JSONException
	{
		if(obj.has("id_menu"))
			this.setId_menu(obj.getString("id_menu"));
		if(obj.has("titulo"))
			this.setTitulo(obj.getString("titulo"));
		if(obj.has("mostrar_titulo"))
			this.setMostrar_titulo(obj.getString("mostrar_titulo"));
		if(obj.has("color_letra"))
			this.setColor_letra(obj.getString("color_letra"));
		if(obj.has("icono"))
			this.setIcono(obj.getString("icono"));
		if(obj.has("segue_id"))
			this.setSegue_id(obj.getString("segue_id"));
		if(obj.has("fondo_pantalla"))
			this.setFondo_pantalla(obj.getString("fondo_pantalla"));

	}
}
