// Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope of the ksoap2 library: writes the
// SoapObject to send as a SOAP 1.1 envelope and reads the reply's body into SoapObjects.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope
{
	public boolean dotNet;
	public boolean implicitTypes;
	SoapObject bodyOut;
	SoapObject bodyIn;

	// Only SOAP 1.1 (VER11) is written.
	public SoapSerializationEnvelope(int version)
	{
	}

	public void setOutputSoapObject(SoapObject request)
	{
		bodyOut = request;
	}

	// The first property of the reply's element, e.g. doPaymentResult of doPaymentResponse.
	public Object getResponse()
	{
		// A Fault in the reply's body becomes an ordinary SoapObject here, and its first property
		// is returned; ksoap2 throws the fault as a SoapFault instead.
		return bodyIn.getProperty(0);
	}

	// .NET style puts the properties in the method's namespace; without implicit types each
	// value says it is a string.
	public String write()
	{
		String tag = dotNet ? bodyOut.name : "n0:" + bodyOut.name;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
				+ "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body><"
				+ tag + (dotNet ? " xmlns=\"" : " xmlns:n0=\"") + escape(bodyOut.namespace) + "\">");
		for (int i = 0; i < bodyOut.names.size(); i++)
		{
			String name = bodyOut.names.get(i);
			xml.append("<" + name + (implicitTypes ? "" : " xsi:type=\"xsd:string\"") + ">"
					+ escape(String.valueOf(bodyOut.values.get(i))) + "</" + name + ">");
		}
		return xml.append("</" + tag + "></soap:Body></soap:Envelope>").toString();
	}

	public void read(InputStream in) throws IOException
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Node body = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
			bodyIn = toSoapObject(firstElement(body));
		}
		catch (Exception e)
		{
			throw new IOException("unreadable SOAP reply", e);
		}
	}

	static SoapObject toSoapObject(Element element)
	{
		SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element)
				object.addProperty(n.getLocalName(), firstElement(n) != null ? toSoapObject((Element) n) : n.getTextContent());
		}
		return object;
	}

	static Element firstElement(Node node)
	{
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element)
				return (Element) n;
		}
		return null;
	}

	static String escape(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
