/*
 * Downloads an XML document from a URL and turns each persona element into a GoleadoresModel with
 * the scorer's full name, team name, team id attribute and goal count. Any download or parse
 * failure is printed and swallowed. The caller then gets whatever list the field held at that
 * moment. On a fresh instance that is null if the failure came before the list was created.
 */
package com.dorraRia.LaOneTwo2.Primera.Goleadores;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.w3c.dom.Element;

public class DOMParserGoleador {
	ArrayList<GoleadoresModel> arrayNoticias;
	GoleadoresModel contenidoNoticias;
	GoleadoresModel length_page;

	/**
	 * A new list is built on each call that gets this far, but the fields keep the last list and
	 * model between calls on the same instance.
	 */
	public ArrayList<GoleadoresModel> parseXML(String pagina) {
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
			org.w3c.dom.NodeList list = doc.getElementsByTagName("persona");
			int length = list.getLength();

			arrayNoticias = new ArrayList<GoleadoresModel>();
			arrayNoticias.clear();

			for (int i = 0; i < length; i++) {
				contenidoNoticias = new GoleadoresModel();
				org.w3c.dom.NodeList nodeChild = list.item(i)
						.getChildNodes();
				int cLength = nodeChild.getLength();

				// Child nodes include whitespace text nodes named "#text", which match none of the
				// names below and are skipped.
				for (int j = 0; j < cLength; j++) {
					String nodeName = nodeChild.item(j).getNodeName();

					if (nodeName.equals("nombreCompleto")) {
						contenidoNoticias.setGoleador(nodeChild.item(j)
								.getFirstChild().getNodeValue());
					}
					if (nodeName.equals("equipo")) {
						Element elementoLocal = (Element) nodeChild.item(j);
						// An equipo element without an id attribute gives an empty string here, as
						// DOM getAttribute specifies.
						String id = elementoLocal.getAttribute("id");
						contenidoNoticias.setId(id);
						contenidoNoticias.setEquipo(nodeChild.item(j)
								.getFirstChild().getNodeValue());
					}
					if (nodeName.equals("goles")) {
						contenidoNoticias.setGoles(nodeChild.item(j)
								.getFirstChild().getNodeValue());
					}
				}
				// Each persona is added even when some child elements are absent, leaving those
				// fields null.
				arrayNoticias.add(contenidoNoticias);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayNoticias;
	}
}
