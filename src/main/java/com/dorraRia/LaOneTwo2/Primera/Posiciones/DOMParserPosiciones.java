/*
 * Downloads an XML standings feed from a URL string and turns each equipo element into a
 * PosicionesModel holding the team's id, name, rank, points, goals for, goals against and games
 * played as text. A single parseXML call does the whole fetch and parse synchronously;
 * MainPosiciones calls it from a background task. The list being built and the model being filled
 * live in instance fields, and a new parser per call keeps them apart.
 */
package com.dorraRia.LaOneTwo2.Primera.Posiciones;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class DOMParserPosiciones {

	/**
	 * Model being filled for the current equipo element; a new one replaces it on every pass of
	 * the outer loop.
	 */
	PosicionesModel contenidoNoticias;
	PosicionesModel length_page;

	ArrayList<PosicionesModel> arrayNoticias;

	public ArrayList<PosicionesModel> parseXML(String pagina) {
		URL url = null;
		
		try {

			url = new URL(pagina);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities from the remote document
			try {
				// Parsers that do not recognise a feature throw ParserConfigurationException,
				// which is swallowed so parsing still goes ahead with that parser's defaults.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
			}
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc;
			try (InputStream stream = url.openStream())
			{
				doc = builder.parse(new InputSource(stream));
			}

			// Merges adjacent text nodes so that getFirstChild below yields the whole text of each
			// field.
			doc.getDocumentElement().normalize();

			NodeList list = doc.getElementsByTagName("equipo");
			int length = list.getLength();

			arrayNoticias = new ArrayList<PosicionesModel>();
			arrayNoticias.clear();

			for (int i = 0; i < length; i++) {
				contenidoNoticias = new PosicionesModel();
				Node currentNode = list.item(i);
				Element eElement = (Element) currentNode;
				String id = eElement.getAttribute("id");
				contenidoNoticias.setId(id);
 				// Children include whitespace text nodes named "#text"; they match none of the
 				// tags below and are skipped.
 				NodeList nodeChild = currentNode.getChildNodes();
				int cLength = nodeChild.getLength();
				for (int j = 0; j < cLength; j++) {
					String nodeName = nodeChild.item(j).getNodeName();
					
					if (nodeName.equals("nombre")) {

						// An empty element has no first child, so getNodeValue throws; the outer
						// catch then ends the whole loop and only the teams added so far are
						// returned.
						contenidoNoticias.setNombre(nodeChild.item(j)
								.getFirstChild().getNodeValue());
						// Rank comes from document order, not from points: the third equipo
						// element gets "3". It is only set when a nombre child exists.
						contenidoNoticias.setPosicion(Integer.toString(i+1));
						
					}
					if (nodeName.equals("puntos")) {

						contenidoNoticias.setPts(nodeChild.item(j)
								.getFirstChild().getNodeValue());
					}
					if (nodeName.equals("golesfavor")) {

						contenidoNoticias.setGf(nodeChild.item(j)
								.getFirstChild().getNodeValue());
					}
					if (nodeName.equals("golescontra")) {

						contenidoNoticias.setGc(nodeChild.item(j)
								.getFirstChild().getNodeValue());
					}
					if (nodeName.equals("jugados")) {

						contenidoNoticias.setPj(nodeChild.item(j)
								.getFirstChild().getNodeValue());
					}
				}
				arrayNoticias.add(contenidoNoticias);
			}
		} catch (Exception e) {
			// Failures are only logged; the return value is null if the failure struck before the
			// list was created.
			e.printStackTrace();
		}

		return arrayNoticias;

	}
}
