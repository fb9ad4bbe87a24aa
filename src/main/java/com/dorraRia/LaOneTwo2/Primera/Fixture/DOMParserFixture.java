package com.dorraRia.LaOneTwo2.Primera.Fixture;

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

//##################################################
//###fixture Parser						       ###
//##################################################
public class DOMParserFixture 
{
	ArrayList<FixtureModel> arrayNoticias;
	FixtureModel contenidoNoticias;
	FixtureModel length_page;
	
	//id of the last fecha read and its level name
	String ult_id;
	/**
	 * These hold the attributes of the last fecha read and are overwritten on each pass.
	 */
	String temporada;
	
	//The function used to parse xml files
	public ArrayList<FixtureModel> parseXML(String pagina, String miid)
	{
		URL url = null;
		try
		{
			url = new URL(pagina);
		}
		catch (MalformedURLException e1)
		{
			e1.printStackTrace();
		}
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try
			{
				// do not resolve external entities of the downloaded XML
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (ParserConfigurationException e2)
			{
				// the platform parser does not support these features
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Failures are only printed. The method then returns null, or the rows added before
			// the failure.
			Document doc;
			try (InputStream stream = url.openStream())
			{
				doc = builder.parse(new InputSource(stream));
			}
			doc.getDocumentElement().normalize();
			// load the elements with tag name fecha
			NodeList list = doc.getElementsByTagName("fecha");
			int length = list.getLength();			
			arrayNoticias = new ArrayList<FixtureModel>();
			arrayNoticias.clear();
			String fecha,hora,fn,local,visitante,resultado_local,resultado_visitante, idLocal, idVisitante;
			// These are declared outside the loops, so a partido missing one of the tags keeps the
			// previous partido's value.
			idLocal = idVisitante = local = visitante = resultado_local = resultado_visitante = null;
			// One FixtureModel per regular-season fecha in which the user's team plays, holding
			// that match.
			for (int i = 0; i < length; i++)
			{
				contenidoNoticias = new FixtureModel();
				//get the current node
				Node currentNode = list.item(i);
				//get the element of current node
				Element eElement=(Element)currentNode;
				
				ult_id = eElement.getAttribute("id");
				
				//create the "Fecha N"
				fn = eElement.getAttribute("fn");
				
				//this is used to ignore the quarterfinals and the semifinals and the final
				temporada = eElement.getAttribute("nombrenivel");
				// Any other nombrenivel adds no row at all.
				if (temporada.equals("Temporada Regular"))
				{
					//get all child of current node
					NodeList nodeChild=currentNode.getChildNodes();
					// get the child size
					int cLength = nodeChild.getLength();
					// loop through all child nodes until nodes are finished
					for(int j=0; j < cLength; j++)
					{
						// Every child of a fecha is cast to Element, so the feed must have no text
						// or whitespace nodes between partidos.
						Element ElementoChild = (Element)nodeChild.item(j);
						fecha = ElementoChild.getAttribute("fecha");
						hora = ElementoChild.getAttribute("hora");
						
		        		NodeList nodeSubChild=nodeChild.item(j).getChildNodes();
		        		for (int k=0 ; k < nodeSubChild.getLength(); k++)
		        		{
		                	String nodeName=nodeSubChild.item(k).getNodeName();
		        			if (nodeName.equals("local"))
		        			{
		        				Element elementoLocal = (Element)nodeSubChild.item(k);
		        				idLocal = elementoLocal.getAttribute("id");
		        				local = nodeSubChild.item(k).getFirstChild().getNodeValue();
		        			}
		        			if (nodeName.equals("goleslocal"))
		        			{
		        				//"-" if the equipos hasnt played yet
		        				if (nodeSubChild.item(k).hasChildNodes())
		        				{
		        					resultado_local = nodeSubChild.item(k).getFirstChild().getNodeValue();		        					
		        				}
		        				else
		        				{
		        					// FixtureAdapter treats "-" on either side as unplayed when it
		        					// chooses the row colour.
		        					resultado_local = "-";
		        				}
		        			}        			
		        			if (nodeName.equals("visitante"))
		        			{
		        				Element elementoLocal = (Element)nodeSubChild.item(k);
		        				idVisitante = elementoLocal.getAttribute("id");
		        				visitante = nodeSubChild.item(k).getFirstChild().getNodeValue();
		        			}
		        			if (nodeName.equals("golesvisitante"))
		        			{
		        				//"-" if the equipos hasnt played yet
		        				if (nodeSubChild.item(k).hasChildNodes())
		        				{
		        					resultado_visitante = nodeSubChild.item(k).getFirstChild().getNodeValue();		        					
		        				}
		        				else
		        				{
		        					resultado_visitante = "-";
		        				}
		        			}        			
		        		}
		        		
		        		//only the match of the user's team is kept
		        		if (idLocal.equals(miid) || idVisitante.equals(miid))
		        		{
		        			// If several partidos in one fecha involve miid, the last one wins.
		        			contenidoNoticias.setFecha(fecha);
		        			contenidoNoticias.setHora(hora);
		        			contenidoNoticias.setLocal(local);
		        			contenidoNoticias.setLocalResultado(resultado_local);
		        			contenidoNoticias.setVisitante(visitante);
		        			contenidoNoticias.setVisitanteResultado(resultado_visitante);
		        			contenidoNoticias.setFn(fn);
		        		}
			        
					} 

					// A fecha in which no partido matched miid adds no row.
					if (contenidoNoticias.getFn() != null)
					{
						arrayNoticias.add(contenidoNoticias);
					}
				}
			}// end for loop through every fecha node
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// returns the arrayNoticias ArrayList
		return arrayNoticias;
	}// end of parsexml method

}
