/*
 * Holds one team row of the descenso table as text, filled by the parser from an equipo element
 * and shown by the adapter.
 */
package com.dorraRia.LaOneTwo2.Primera.Descenso;

//##################################################
//###Descenso Model								 ###
//##################################################

public class DescensoModel 
{


	private String id;
	private String equipo;
	private String pts;
	private String pj;
	/**
	 * The sort comparator reads this as a float, with a comma taken as a decimal point, so it must
	 * be numeric or the rows stay in document order.
	 */
	private String promedio;

	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	public String getEquipo() {
		return equipo;
	}
	
	public String getPj() {
		return pj;
	}


	public void setEquipo(String equipo_nombre) {
		this.equipo = equipo_nombre;
	}


	public void setPj(String equipo_pj) {
		this.pj = equipo_pj;
	}


	public void setPts(String equipo_pts) {
		this.pts = equipo_pts;
	}
	

	public void setPromedio(String equipo_promedio) {
		this.promedio = equipo_promedio;
	}



	public String getPts() {
		return pts;
	}

	
	public String getPromedio() {
		return promedio;
	}
	
	
	

}
