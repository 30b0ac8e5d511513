// Stand-in for org.ksoap2.serialization.SoapSerializationEnvelope of the ksoap2 library (not served):
// written from its callers in com.fendador.mypantone. Writes a SOAP 1.1 request envelope for a SoapObject
// and reads the reply (DOM): the first child element of <XResponse> becomes a SoapPrimitive, a soap:Fault
// is kept and thrown by getResponse().
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class SoapSerializationEnvelope {

	/** SOAP 1.1, the only version this stand-in speaks. */
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	/** true: the properties are qualified in the request's namespace (.asmx style); false: unqualified. */
	public boolean dotNet;

	private Object bodyOut;
	private Object response;
	private SoapFault fault;

	/**
	 * The version is ignored and SOAP 1.1 is always written; ksoap2 keeps the version and also
	 * writes SOAP 1.0 and 1.2.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The reply value (a SoapPrimitive, or null when the reply has none); a SOAP fault is thrown. */
	public Object getResponse() throws SoapFault {
		if (fault != null)
			throw fault;
		return response;
	}

	/** The request envelope, preceded by the given XML declaration when it is not null. */
	public String writeRequest(String xmlVersionTag) {
		SoapObject request = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder();
		if (xmlVersionTag != null)
			xml.append(xmlVersionTag);
		xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\" xmlns:xsi=\"").append(XSI).append("\">");
		xml.append("<soap:Body>");
		String prefix = dotNet ? "" : "n0:";
		xml.append('<').append(prefix).append(request.getName());
		if (request.getNamespace() != null)
			xml.append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(request.getNamespace())).append('"');
		xml.append('>');
		for (int i = 0; i < request.getPropertyCount(); i++) {
			String name = request.getPropertyName(i);
			Object value = request.getProperty(i);
			if (value == null) {
				xml.append('<').append(name).append(" xsi:nil=\"true\"/>");
			} else {
				xml.append('<').append(name).append('>').append(escape(value.toString()))
				.append("</").append(name).append('>');
			}
		}
		xml.append("</").append(prefix).append(request.getName()).append('>');
		xml.append("</soap:Body></soap:Envelope>");
		return xml.toString();
	}

	/**
	 * Reads a reply envelope. Returns false when the stream is not a SOAP 1.1 envelope; otherwise the
	 * response or the fault is kept for getResponse().
	 */
	public boolean parseResponse(InputStream in) throws IOException {
		response = null;
		fault = null;
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(in);
		} catch (ParserConfigurationException e) {
			throw new IOException(e.toString());
		} catch (SAXException e) {
			return false;
		}
		Element envelope = document.getDocumentElement();
		if (!isSoap(envelope, "Envelope"))
			return false;
		Element body = firstChild(envelope);
		while (body != null && !isSoap(body, "Body"))
			body = nextSibling(body);
		if (body == null)
			return false;
		Element content = firstChild(body);
		if (content == null)
			return true;
		if (isSoap(content, "Fault")) {
			fault = new SoapFault(childText(content, "faultcode"), childText(content, "faultstring"));
			return true;
		}
		// Only the first result element is read, and always as text; ksoap2 gives a Vector for
		// several results and a SoapObject for a structured one.
		Element result = firstChild(content);
		if (result != null)
			response = new SoapPrimitive(result.getNamespaceURI(), localName(result), result.getTextContent());
		return true;
	}

	private static boolean isSoap(Element element, String name) {
		return ENV.equals(element.getNamespaceURI()) && name.equals(localName(element));
	}

	public static String localName(Element element) {
		return element.getLocalName() != null ? element.getLocalName() : element.getTagName();
	}

	public static String childText(Element parent, String name) {
		for (Element child = firstChild(parent); child != null; child = nextSibling(child)) {
			if (name.equals(localName(child)))
				return child.getTextContent();
		}
		return null;
	}

	public static Element firstChild(Node parent) {
		Node node = parent.getFirstChild();
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE)
			node = node.getNextSibling();
		return (Element) node;
	}

	public static Element nextSibling(Node from) {
		Node node = from.getNextSibling();
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE)
			node = node.getNextSibling();
		return (Element) node;
	}

	public static String escape(String text) {
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '&': out.append("&amp;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&apos;"); break;
			case '\r': out.append("&#13;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}
}
