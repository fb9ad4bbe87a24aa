package com.dorraRia.LaOneTwo2.Primera.Descenso;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

//##################################################
//###Tabla de Descenso Parser					 ###
//##################################################
public class DOMParserDescenso 
{
	/**
	 * Filled by parseXML; stays null until a parse gets past building the document.
	 */
	ArrayList<DescensoModel> arrayNoticias;
	DescensoModel contenidoNoticias;
	DescensoModel length_page;
	
	// THIS IS WHERE WE WILL PARSE THE XML
	public ArrayList<DescensoModel> parseXML(String pagina)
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
			// Any failure from here on (bad address, network, malformed XML, a matched tag with no
			// text) is only printed. The method then returns null, or the sorted rows added before
			// the failure.
			Document doc;
			try (InputStream stream = url.openStream())
			{
				doc = builder.parse(new InputSource(stream));
			}
			doc.getDocumentElement().normalize();
			// load the elements with tag name equipo
			NodeList list = doc.getElementsByTagName("equipo");
			int length = list.getLength();			
			arrayNoticias = new ArrayList<DescensoModel>();
			arrayNoticias.clear();
			// One DescensoModel per equipo element, in document order until the sort below.
			for (int i = 0; i < length; i++)
			{
				contenidoNoticias = new DescensoModel();
				//get the current node
				Node currentNode = list.item(i);
				//get the element of current node
				Element eElement=(Element)currentNode;
				//si hay más tags se hace de la misma manera
				String id = eElement.getAttribute("id");
				contenidoNoticias.setId(id);
				//get all child of current node
				NodeList nodeChild=currentNode.getChildNodes();
				// get the child size
				int cLength = nodeChild.getLength();
				// loop through all child nodes until nodes are finished
				for(int j=0; j < cLength; j++)
				{
                	String nodeName=nodeChild.item(j).getNodeName();
			        // Children are matched by name, so whitespace text nodes are passed over. Each
			        // matched tag needs a text child, since getFirstChild() is read directly.
			        if (nodeName.equals("nombre"))
			        {
			        	contenidoNoticias.setEquipo(nodeChild.item(j).getFirstChild().getNodeValue());
			        }
			        if (nodeName.equals("jugadosdescenso"))
			        {
			        	contenidoNoticias.setPj(nodeChild.item(j).getFirstChild().getNodeValue());
			        }
			        if (nodeName.equals("puntosdescenso"))
			        {
			        	contenidoNoticias.setPts(nodeChild.item(j).getFirstChild().getNodeValue());
			        }
			        if (nodeName.equals("promediodescenso"))
			        {
			        	contenidoNoticias.setPromedio(nodeChild.item(j).getFirstChild().getNodeValue());
			        }			        
			 	}// end of loop through all child nodes
			 arrayNoticias.add(contenidoNoticias);
			}// end for loop through every equipo node
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (arrayNoticias != null)
		{
			// A missing promedio is only printed, like the failures above, and leaves the rows in
			// document order.
			try
			{
				Collections.sort(arrayNoticias, new MySalaryComp());
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		// returns the arrayNoticias ArrayList
		return arrayNoticias;
	}// end of parsexml method
	
	/* Clase para ordenar el array de tabla de posiciones 
	 * de manera descendente (de mayor a menor).
	 * Basado en el promedio.
	 *  */
	class MySalaryComp implements Comparator<DescensoModel>
	{
	    @Override
	    public int compare(DescensoModel e1, DescensoModel e2)
	    {
	       // The arguments are swapped for descending order: promedios 1.2, 0.9, 1.5 come out as
	       // 1.5, 1.2, 0.9. Collections.sort is stable, so equal promedios keep document order. A
	       // decimal comma reads as a point: "1,2" is 1.2.
	       return Float.compare(Float.parseFloat(e2.getPromedio().replace(',', '.')), Float.parseFloat(e1.getPromedio().replace(',', '.')));
	    }
	}
}
