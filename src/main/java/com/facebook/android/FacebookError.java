/*
 * A Throwable whose message is the error text it is given.
 */
package com.facebook.android;

@SuppressWarnings("serial")
public class FacebookError extends Throwable {

    private int errorCode = 0;

	public FacebookError(String err) {
        super(err);
    }
	
}
