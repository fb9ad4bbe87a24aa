/*
 * Plain holder for one squad member's data, with every value kept as text. Each field starts as
 * null and changes only through its setter, and each getter returns the last value set. Shirt
 * number, age, weight and height are strings too, so any formatting comes from whoever sets them,
 * and nothing here parses or checks them.
 */
package com.dorraRia.LaOneTwo2.Primera.Plantel;

/**
 * Un jugador (o el DT) del plantel, tal como lo arma DOMParserPlantel.
 */
public class PlantelModel {
	private String nombre;
	private String posicion;
	private String camiseta;
	private String nacionalidad;
	private String edad;
	private String peso;
	private String altura;

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getPosicion() {
		return posicion;
	}

	public void setPosicion(String posicion) {
		this.posicion = posicion;
	}

	public String getCamiseta() {
		return camiseta;
	}

	public void setCamiseta(String camiseta) {
		this.camiseta = camiseta;
	}

	public String getNacionalidad() {
		return nacionalidad;
	}

	public void setNacionalidad(String nacionalidad) {
		this.nacionalidad = nacionalidad;
	}

	public String getEdad() {
		return edad;
	}

	public void setEdad(String edad) {
		this.edad = edad;
	}

	public String getPeso() {
		return peso;
	}

	public void setPeso(String peso) {
		this.peso = peso;
	}

	public String getAltura() {
		return altura;
	}

	public void setAltura(String altura) {
		this.altura = altura;
	}
}
