package com.b.service;

@SuppressWarnings("serial")
public class ProtocolException extends Throwable {

    private int errorCode = 0;

	public ProtocolException(String err) {
        super(err);
    }
	
}
