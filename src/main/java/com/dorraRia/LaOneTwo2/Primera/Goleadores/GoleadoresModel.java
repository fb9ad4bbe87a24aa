/*
 * Holds one scorer row as plain strings taken from the XML: player name, team name, goal count and
 * team id. The adapter compares the team id with the stored team id.
 */
package com.dorraRia.LaOneTwo2.Primera.Goleadores;

public class GoleadoresModel {
	private String equipo;
	private String goleador;
	private String goles;
	private String id;

	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGoleador() {
		return goleador;
	}

	public void setGoleador(String goleador) {
		this.goleador = goleador;
	}

	public String getEquipo() {
		return equipo;
	}

	public void setEquipo(String equipo) {
		this.equipo = equipo;
	}

	public String getGoles() {
		return goles;
	}

	public void setGoles(String goles) {
		this.goles = goles;
	}

}
