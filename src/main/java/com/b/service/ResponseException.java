package com.b.service;

@SuppressWarnings("serial")
public class ResponseException extends Throwable {
    private int errorCode;
    private String errorMessage;

    /**
     * The first argument becomes the Throwable message; errorCode and errorMessage are kept
     * separately.
     */
    public ResponseException(String err, int errorCode, String errorMessage) {
        super(err);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

}
