/*
 * Plain holder for one team's standings row, filled by DOMParserPosiciones and read by
 * PosicionesAdapter. Every value, rank and numbers included, is kept as the text taken from the
 * feed.
 */
package com.dorraRia.LaOneTwo2.Primera.Posiciones;

public class PosicionesModel {
	
	   /**
	    * Compared in PosicionesAdapter with the stored team id to decide which row is highlighted.
	    */
	   private String id;
	   /**
	    * Rank as text, taken from the team's order in the feed rather than computed from points.
	    */
	   private String equipo_posicion;
	   private String equipo_nombre;
	   private String equipo_pts;
	   private String equipo_pj;
	   private String equipo_gf;
	   private String equipo_gc;
	   
	   public String getId() {
           return id;
    }
    public void setId(String id) {
           this.id = id;
    }
	   
	public String getPosicion() {
		return equipo_posicion;
	}
	public void setPosicion(String equipo_posicion) {
		this.equipo_posicion = equipo_posicion;
	}
	public String getNombre() {
		return equipo_nombre;
	}
	public void setNombre(String equipo_nombre) {
		this.equipo_nombre = equipo_nombre;
	}
	public String getPts() {
		return equipo_pts;
	}
	public void setPts(String equipo_pts) {
		this.equipo_pts = equipo_pts;
	}
	
	public String getPj() {
		return equipo_pj;
	}
	public void setPj(String equipo_pj) {
		this.equipo_pj = equipo_pj;
	}
	public String getGf() {
		return equipo_gf;
	}
	public void setGf(String equipo_gf) {
		this.equipo_gf = equipo_gf;
	}
	public String getGc() {
		return equipo_gc;
	}
	public void setGc(String equipo_gc) {
		this.equipo_gc = equipo_gc;
	}
   
   
}
