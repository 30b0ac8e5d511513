/*
 * Calls a SOAP web service for customer accounts and palette uploads. Each call builds a
 * SoapObject named after the operation and carrying its properties. sendRequest posts it over HTTP
 * and returns the envelope's response, or null on any failure. uploadPalette and getCustomerId
 * turn a null or zero reply into an exception and rethrow it unchecked. createAccount instead runs
 * the request through SendRequestTask on a single-thread executor and blocks on its result.
 */
package com.fendador.mypantone;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.pro.mypantone.R;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.auth.AuthenticationException;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PantoneWebService
{
	/**
	 * Operation names; each becomes the SoapObject name and, behind the namespace, the SOAPAction.
	 */
	private final String customerIdMethod = "GetCustomerID";
    private final String uploadMethod = "UploadPalette";
    private final String memberOfTheDayMethod = "GetMYPantoneMemberOfTheDay";
    private final String createAccountMethod = "CreateMyPantoneAccount";
    
    public PantoneWebService()
    { 
    }
    
    final Object sendRequest(SoapObject req)
    {
    	// The .NET-style service expects a SOAP 1.1 envelope.
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
    
    	// dotNet switches ksoap2 to the .NET style of encoding the request.
    	envelope.dotNet = true;
    	envelope.setOutputSoapObject(req);

    	// The endpoint can be overridden with the mypantone.service.url system property; otherwise
    	// the default URL is used.
    	HttpTransportSE transport = new HttpTransportSE(System.getProperty("mypantone.service.url", "https://www.colorservice.example/webservices/webtools.asmx"));
    	transport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
    	// With debug on, ksoap2 keeps the raw request and response text on the transport.
    	transport.debug = true;
    	
    	Object result = null;
    	
    	try 
    	{
    		// The SOAPAction is the namespace followed by the operation name, e.g. namespace plus
    		// UploadPalette.
    		transport.call("http://www.colorservice.example/" + req.getName(), envelope);
    		result = envelope.getResponse();
    	} 
    	catch(Exception e)
    	{
    		// Any transport or parse failure yields null, which each caller turns into its own
    		// exception.
    		e.printStackTrace();
    		return null;
    	}
    	
    	return result;
    }
    
    public long uploadPalette(long customerId, String paletteName, String paletteData)
    {
    	try
    	{
	    	// A customer id of 0 means no user is set, so nothing is sent.
	    	if (customerId == 0L)
	    		throw new AuthenticationException("User undefined");
	    	
	    	SoapObject request = new SoapObject("http://www.colorservice.example/", uploadMethod);
	    	
	    	request.addProperty("CustomerID", customerId);
	    	// The server file name gets a .plt extension, e.g. "Spring" becomes "Spring.plt".
	    	request.addProperty("FileName", paletteName + ".plt");
	    	request.addProperty("PaletteData", paletteData);
	    	
	    	Object response = sendRequest(request);
	    	
	    	if (response == null)
	    		throw new Exception("Sending palette failed");
	    	
	    	String result = ((SoapPrimitive)response).toString();
	    	
	    	// A non-numeric reply throws NumberFormatException here, which reaches the caller
	    	// through rethrow.
	    	long id = Long.parseLong(result);
	    	
	    	// A parsed id of 0 means the upload was refused and becomes an exception.
	    	if (id == 0)
	    	{
	    		try
	    		{
	    			throw new Exception("Error sending palette");	
	    		}
	    		catch (NumberFormatException ex)
	    		{
	    			throw new Exception(result);
	    		}
	    	}
	    	
	    	return id;
    	}
    	catch (Throwable t)
    	{
    		// rethrow throws t itself, so checked exceptions such as AuthenticationException reach
    		// the caller undeclared; the outer throw itself is never executed.
    		throw rethrow(t);
    	}
    }
    
    /**
     * Blocks the calling thread, a worker, until the request finishes, while an indeterminate
     * progress dialog is shown on the UI thread for the whole wait.
     */
    public long createAccount(final Context context, String email, String name, String password) throws InterruptedException, ExecutionException 
    {
    	SoapObject request = new SoapObject("http://www.colorservice.example/", createAccountMethod);
    	
    	request.addProperty("EmailAddress", email);
    	request.addProperty("Name", name);
    	request.addProperty("Password", password);
    	
		ExecutorService service = null;

		// The one-element array lets the posted runnable store the dialog where the later dismiss
		// runnable can read it. Both runnables run in posting order on the main looper, so the
		// dialog exists before dismiss runs.
		final ProgressDialog[] dialog = new ProgressDialog[1];
		// Dialog work goes to the main looper; if this method ran on that thread, get() would
		// block it and the posted dialog could not show until the request ended.
		final Handler ui = new Handler(context.getMainLooper());
		ui.post(new Runnable() {
			public void run() {
				dialog[0] = ProgressDialog.show(context, "", context.getString(R.string.creating_account), true);
			}
		});

	    try 
	    {
	    	service = Executors.newSingleThreadExecutor();
	    	SendRequestTask task = new SendRequestTask(this, request);
	    	// get() blocks until the task finishes; an exception it throws arrives wrapped in
	    	// ExecutionException, and a null result would fail when unboxed to long.
	    	return (Long)service.submit(task).get();
	    }
	    finally
	    {
	    	// Dismissal is posted in finally, so the dialog is removed on success and on failure.
	    	ui.post(new Runnable() {
	    		public void run() {
	    			dialog[0].dismiss();
	    		}
	    	});
	    	
	    	if (service != null) {
	    		// shutdown lets the single worker thread end once its task is done.
	    		service.shutdown();
	    	}
	    }
	}
    
    /**
     * Returns the nonzero id the service reports for the credentials; a null reply or 0 throws
     * AuthenticationException unchecked.
     */
    public long getCustomerId(String email, String password) 
    {
    	try
    	{
	    	SoapObject request = new SoapObject("http://www.colorservice.example/", customerIdMethod);
	    	
	    	request.addProperty("Username", email);
	    	request.addProperty("Password", password);
	    	
	    	Object response = sendRequest(request);
	    	
	    	if (response == null)
	    		throw new AuthenticationException("Getting user id failed");
	    	
	    	String result = ((SoapPrimitive)response).toString();
	    	
	    	// The reply is parsed twice, and a non-numeric reply throws NumberFormatException
	    	// through rethrow.
	    	if (Long.parseLong(result) == 0)
				throw new AuthenticationException("Unknown user or wrong password");

	    	return Long.parseLong(result);
    	}
    	catch (Throwable t)
    	{
    		throw rethrow(t);
    	}
    }
    
    /* Throws any exception, checked ones too, without declaring it */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
    	// The cast to T is unchecked, so any Throwable, checked or not, is thrown unchanged.
    	throw (T) thrown;
    }
}
