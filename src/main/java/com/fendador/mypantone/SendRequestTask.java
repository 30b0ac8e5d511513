package com.fendador.mypantone;

import java.util.concurrent.Callable;

import org.ksoap2.serialization.SoapObject;

/**
 * Sends one SOAP request and reads the reply as a number; null when the request failed.
 */
class SendRequestTask implements Callable<Long>
{

	final PantoneWebService service;
	final SoapObject request;

	SendRequestTask(PantoneWebService service, SoapObject request)
	{
		this.service = service;
		this.request = request;
	}

	public Long call()
	{
		Object r = service.sendRequest(request);
		// A reply that is not a whole number makes parseLong throw NumberFormatException out of
		// call.
		return r == null ? null : Long.valueOf(Long.parseLong(r.toString()));
	}
}
