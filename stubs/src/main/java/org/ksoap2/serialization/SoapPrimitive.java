// Stand-in for org.ksoap2.serialization.SoapPrimitive of the ksoap2 library (not served): written from its
// callers in com.fendador.mypantone; a simple value of a SOAP reply, toString() gives the value text.
package org.ksoap2.serialization;

public class SoapPrimitive {

	private final String value;

	/**
	 * Drops namespace and name; ksoap2's SoapPrimitive keeps both and returns them.
	 */
	public SoapPrimitive(String namespace, String name, String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
