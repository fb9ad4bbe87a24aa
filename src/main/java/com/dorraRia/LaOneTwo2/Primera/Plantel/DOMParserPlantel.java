/*
 * Downloads an XML squad listing, finds the equipo element whose id attribute equals the requested
 * team id, and turns its jugador elements into PlantelModel objects. Parsing uses DOM with
 * external entities disabled where supported. Every exception is printed and swallowed, returning
 * whatever list the field held.
 */
package com.dorraRia.LaOneTwo2.Primera.Plantel;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DOMParserPlantel {
	ArrayList<PlantelModel> arrayNoticias;
	PlantelModel contenidoNoticias;

	/**
	 * On a fresh instance the result is null when no equipo id matches id_ or when a failure comes
	 * before a match. If several equipo elements match, the list built for the last one is
	 * returned.
	 */
	public ArrayList<PlantelModel> parseXML(String pagina, String id_) {
		URL url = null;
		try {
			url = new URL(pagina);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {

			javax.xml.parsers.DocumentBuilderFactory dbf = javax.xml.parsers.DocumentBuilderFactory
					.newInstance();
			// evita cargar entidades externas; se ignora si el parser no lo soporta
			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (javax.xml.parsers.ParserConfigurationException e) {
			}
			javax.xml.parsers.DocumentBuilder db = dbf.newDocumentBuilder();
			// lee un documento XML directamente de la URL
			org.w3c.dom.Document doc;
			try (java.io.InputStream stream = url.openStream()) {
				doc = db.parse(new org.xml.sax.InputSource(stream));
			}
			doc.getDocumentElement().normalize();

			// Enumerate over nodes
			org.w3c.dom.NodeList equipo = doc.getElementsByTagName("equipo");

			for (int z = 0; z < equipo.getLength(); z++) {
				Node currentNode1 = equipo.item(z);
				Element plantel = (Element) currentNode1;
				String id = plantel.getAttribute("id");

				if (id.equals(id_)) {
					// The player count comes from the first attribute of the team element's first
					// child node, not from the number of jugador elements found.
					String cantidad = currentNode1.getFirstChild()
							.getAttributes().item(0).getNodeValue();

					currentNode1 = (Element) currentNode1;
					org.w3c.dom.NodeList list = ((Element) currentNode1)
							.getElementsByTagName("jugador");
					list.getLength();

					arrayNoticias = new ArrayList<PlantelModel>();
					arrayNoticias.clear();

					String nombreJugador = null;
					String apellidoJugador;

					// The loop trusts that count. If it exceeds the jugador elements, list.item
					// returns null, the next call throws, and the players already added are
					// returned.
					for (int i = 0; i < Integer.parseInt(cantidad); i++) {
						contenidoNoticias = new PlantelModel();
						org.w3c.dom.NodeList nodeChild = list.item(i)
								.getChildNodes();
						int cLength = nodeChild.getLength();

						for (int j = 0; j < cLength; j++) {
							String nodeName = nodeChild.item(j).getNodeName();
							if (nodeName.equals("nombre")) {
								nombreJugador = nodeChild.item(j)
										.getFirstChild().getNodeValue();
							}
							// The full name is stored only when apellido is met, joined with the
							// latest nombre seen, so nombre must come before apellido; "Ana" and
							// "Gómez" give "Ana Gómez".
							if (nodeName.equals("apellido")) {
								apellidoJugador = nodeChild.item(j)
										.getFirstChild().getNodeValue();

								contenidoNoticias.setNombre(nombreJugador
										+ " " + apellidoJugador);

							}
							if (nodeName.equals("rol")) {

								if (nodeChild.item(j).hasChildNodes()) {

									contenidoNoticias.setPosicion(nodeChild
											.item(j).getFirstChild()
											.getNodeValue());
								}

							}
							if (nodeName.equals("camiseta")) {
								if (nodeChild.item(j).hasChildNodes()) {
									// A shirt value of 10 is stored as Nº "10", quotes included.
									contenidoNoticias.setCamiseta("Nº \""
											+ nodeChild.item(j).getFirstChild()
													.getNodeValue() + "\"");
								}

							}
							if (nodeName.equals("pais")) {
								if (nodeChild.item(j).hasChildNodes()) {
									contenidoNoticias
											.setNacionalidad(nodeChild.item(j)
													.getFirstChild()
													.getNodeValue());
								}
							}

							// Empty edad, peso and altura elements become "--", while empty rol,
							// camiseta and pais elements leave their fields null.
							if (nodeName.equals("edad")) {
								if (nodeChild.item(j).hasChildNodes()) {
									contenidoNoticias.setEdad(nodeChild.item(j)
											.getFirstChild().getNodeValue());
								} else {
									contenidoNoticias.setEdad("--");
								}
							}

							if (nodeName.equals("peso")) {
								if (nodeChild.item(j).hasChildNodes()) {
									contenidoNoticias.setPeso(nodeChild.item(j)
											.getFirstChild().getNodeValue());
								} else {
									contenidoNoticias.setPeso("--");
								}
							}
							if (nodeName.equals("altura")) {
								if (nodeChild.item(j).hasChildNodes()) {
									contenidoNoticias.setAltura(nodeChild
											.item(j).getFirstChild()
											.getNodeValue());
								} else {
									contenidoNoticias.setAltura("--");
								}
							}
						}
						arrayNoticias.add(contenidoNoticias);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayNoticias;
	}
}
