// Stand-in for the colour web service (webservices/webtools.asmx) that PantoneWebService talks to, which
// can't be had: a small SOAP 1.1 server on 127.0.0.1 (JDK HttpServer, runs on the JVM only) with real
// in-memory state for GetCustomerID, UploadPalette and CreateMyPantoneAccount. Written from the callers.
package com.fendador.standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ColorWebServiceStandIn {

	public static final String PATH = "/webservices/webtools.asmx";
	public static final String NAMESPACE = "http://www.colorservice.example/";
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private static final class Account {
		final long id;
		final String password;

		Account(long id, String password) {
			this.id = id;
			this.password = password;
		}
	}

	private static final class Palette {
		final long customerId;
		final String data;

		Palette(long customerId, String data) {
			this.customerId = customerId;
			this.data = data;
		}
	}

	/** A request the service refuses with a SOAP fault. */
	@SuppressWarnings("serial")
	private static final class FaultException extends Exception {
		final String code;

		FaultException(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	private final HttpServer server;
	/** e-mail (lower case) -> account */
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	/** palette id -> palette, in upload order */
	private final Map<Long, Palette> palettes = new LinkedHashMap<Long, Palette>();
	private long nextCustomerId = 1;
	private long nextPaletteId = 1;

	private ColorWebServiceStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext(PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serve(exchange);
				} finally {
					exchange.close();
				}
			}
		});
	}

	/** Starts the service on 127.0.0.1; port 0 takes any free port. */
	public static ColorWebServiceStandIn start(int port) throws IOException {
		ColorWebServiceStandIn service = new ColorWebServiceStandIn(port);
		service.server.start();
		return service;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The value for -Dmypantone.service.url. */
	public String getUrl() {
		return "http://127.0.0.1:" + getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized boolean hasAccount(String email) {
		return email != null && accounts.containsKey(email.toLowerCase(Locale.ROOT));
	}

	/** The data of a customer's palettes, in upload order. */
	public synchronized List<String> paletteData(long customerId) {
		List<String> data = new ArrayList<String>();
		for (Palette palette : palettes.values()) {
			if (palette.customerId == customerId)
				data.add(palette.data);
		}
		return data;
	}

	/** New customer id, or 0 when the e-mail is empty, has no '@' or is taken. */
	synchronized long createAccount(String email, String password) {
		if (email == null || email.trim().length() == 0 || email.indexOf('@') < 0)
			return 0;
		String key = email.trim().toLowerCase(Locale.ROOT);
		if (accounts.containsKey(key))
			return 0;
		long id = nextCustomerId++;
		accounts.put(key, new Account(id, password));
		return id;
	}

	/** The customer id, or 0 for an unknown user or a wrong password. */
	synchronized long getCustomerId(String email, String password) {
		Account account = email == null ? null : accounts.get(email.trim().toLowerCase(Locale.ROOT));
		if (account == null || !account.password.equals(password))
			return 0;
		return account.id;
	}

	/** New palette id, or 0 for an unknown customer. */
	synchronized long uploadPalette(long customerId, String data) {
		boolean known = false;
		for (Account account : accounts.values()) {
			if (account.id == customerId)
				known = true;
		}
		if (!known)
			return 0;
		long id = nextPaletteId++;
		palettes.put(id, new Palette(customerId, data));
		return id;
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			Element request = requestElement(HttpTransportSE.readAll(exchange.getRequestBody()));
			String operation = SoapSerializationEnvelope.localName(request);
			long result;
			if ("CreateMyPantoneAccount".equals(operation)) {
				result = createAccount(param(request, "EmailAddress"), param(request, "Password"));
			} else if ("GetCustomerID".equals(operation)) {
				result = getCustomerId(param(request, "Username"), param(request, "Password"));
			} else if ("UploadPalette".equals(operation)) {
				result = uploadPalette(longParam(request, "CustomerID"), param(request, "PaletteData"));
			} else {
				throw new FaultException("soap:Client", "Unknown operation: " + operation);
			}
			reply(exchange, 200, "text/xml; charset=utf-8", envelope(
					"<" + operation + "Response xmlns=\"" + NAMESPACE + "\"><" + operation + "Result>" + result
					+ "</" + operation + "Result></" + operation + "Response>"));
		} catch (FaultException e) {
			reply(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>" + e.code
					+ "</faultcode><faultstring>" + SoapSerializationEnvelope.escape(e.getMessage()) + "</faultstring></soap:Fault>"));
		}
	}

	private static Element requestElement(byte[] body) throws FaultException {
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
		} catch (Exception e) {
			throw new FaultException("soap:Client", "The request is not well-formed XML");
		}
		Element envelope = document.getDocumentElement();
		if (!ENV.equals(envelope.getNamespaceURI()) || !"Envelope".equals(SoapSerializationEnvelope.localName(envelope)))
			throw new FaultException("soap:VersionMismatch", "The request is not a SOAP 1.1 envelope");
		for (Element child = SoapSerializationEnvelope.firstChild(envelope); child != null; child = SoapSerializationEnvelope.nextSibling(child)) {
			if (ENV.equals(child.getNamespaceURI()) && "Body".equals(SoapSerializationEnvelope.localName(child))) {
				Element request = SoapSerializationEnvelope.firstChild(child);
				if (request == null)
					throw new FaultException("soap:Client", "The SOAP body is empty");
				return request;
			}
		}
		throw new FaultException("soap:Client", "The envelope has no body");
	}

	/** The text of the named parameter; "" when it is missing. */
	private static String param(Element request, String name) {
		String text = SoapSerializationEnvelope.childText(request, name);
		return text != null ? text : "";
	}

	private static long longParam(Element request, String name) throws FaultException {
		String text = param(request, name).trim();
		try {
			return Long.parseLong(text);
		} catch (NumberFormatException e) {
			throw new FaultException("soap:Client", name + " is not a number: " + text);
		}
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>";
	}

	private static void reply(HttpExchange exchange, int status, String contentType, String text) throws IOException {
		byte[] bytes = text.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** Runs the service until the process is stopped: java ... ColorWebServiceStandIn [port] (default 8085). */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
		ColorWebServiceStandIn service = start(port);
		System.out.println("Colour web service stand-in listening on " + service.getUrl());
		System.out.println("Point the app at it with -Dmypantone.service.url=" + service.getUrl());
	}
}
