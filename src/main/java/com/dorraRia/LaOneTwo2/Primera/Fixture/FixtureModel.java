/*
 * Holds the user's match in one regular-season fecha, all as text: the two teams, their goals, the
 * date, the time and the fecha number.
 */
package com.dorraRia.LaOneTwo2.Primera.Fixture;

//##################################################
//###Model										 ###
//##################################################

public class FixtureModel 
{


	private String local;
	/**
	 * Goals as text, or "-" when the parser found the goles element empty; the adapter colours the
	 * row by this.
	 */
	private String local_resultado;
	private String visitante;
	private String visitante_resultado;
	/**
	 * The adapter cuts these by position, so fecha needs at least eight characters and hora needs
	 * five or none.
	 */
	private String fecha;
	private String hora;
	/**
	 * The parser adds a FixtureModel only when fn is not null, which marks that a match of the
	 * user's team was found.
	 */
	private String fn;
	
	public String getLocal() {
		return local;
	}

	public void setLocal(String equipo_posicion) {
		this.local = equipo_posicion;
	}


	public String getLocalResultado() {
		return local_resultado;
	}
	
	public String getVisitante() {
		return visitante;
	}


	public void setLocalResultado(String equipo_nombre) {
		this.local_resultado = equipo_nombre;
	}


	public void setVisitante(String equipo_pts) {
		this.visitante = equipo_pts;
	}


	public void setVisitanteResultado(String equipo_pj) {
		this.visitante_resultado = equipo_pj;
	}

	public String getFecha() {
		return fecha;
	}

	
	public String getHora() {
		return hora;
	}

	public void setFecha(String equipo_gf) {
		this.fecha = equipo_gf;
	}


	public void setHora(String equipo_gc) {
		this.hora = equipo_gc;
	}





	public String getVisitanteResultado() {
		return visitante_resultado;
	}


	public String getFn() {
		return fn;
	}


	public void setFn(String fn) {
		this.fn = fn;
	}

}
