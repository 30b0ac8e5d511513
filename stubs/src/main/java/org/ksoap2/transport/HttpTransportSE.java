// Stand-in for org.ksoap2.transport.HttpTransportSE of the ksoap2 library (not served): written from its
// callers in com.fendador.mypantone.PantoneWebService. One SOAP 1.1 POST over java.net.HttpURLConnection;
// the reply is handed to the envelope, HTTP errors without a SOAP fault throw IOException.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {

	/** Set by PantoneWebService; this stand-in keeps no dumps. */
	public boolean debug;

	private final String url;
	/**
	 * Fixed at 20 seconds here; ksoap2 also takes the timeout as a constructor argument.
	 */
	private final int timeout = 20000;
	private String xmlVersionTag = "";

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void setXmlVersionTag(String tag) {
		xmlVersionTag = tag;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		String request = envelope.writeRequest(xmlVersionTag);
		byte[] requestBytes = request.getBytes("UTF-8");

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setUseCaches(false);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
			connection.setFixedLengthStreamingMode(requestBytes.length);
			OutputStream out = connection.getOutputStream();
			try {
				out.write(requestBytes);
			} finally {
				out.close();
			}

			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			byte[] reply = in == null ? new byte[0] : readAll(in);

			// A SOAP 1.1 server answers a fault with HTTP 500 and the fault envelope in the body.
			boolean parsed = reply.length > 0 && (status < 400 || status == 500)
					&& envelope.parseResponse(new ByteArrayInputStream(reply));
			if (status >= 400 && !parsed)
				throw new IOException("HTTP request failed, HTTP status: " + status);
			if (!parsed)
				throw new IOException("The reply is not a SOAP envelope");
		} finally {
			connection.disconnect();
		}
	}

	public static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
				out.write(buffer, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
