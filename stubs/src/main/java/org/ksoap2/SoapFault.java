// Stand-in for the SOAP fault exception of the ksoap2 library (not served): written from its callers in
// com.fendador.mypantone.PantoneWebService; carries the fault code and fault string of a SOAP 1.1 reply.
package org.ksoap2;

import java.io.IOException;

@SuppressWarnings("serial")
public class SoapFault extends IOException {

	public final String faultcode;
	public final String faultstring;

	/**
	 * This two-argument constructor is not in ksoap2, whose SoapFault also carries faultactor and
	 * detail.
	 */
	public SoapFault(String faultcode, String faultstring) {
		super(faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}
}
