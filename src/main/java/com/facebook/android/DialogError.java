package com.facebook.android;

/**
 * A dialog failure with its code and URL; it extends Throwable, not Exception, so catch (Exception
 * e) misses it.
 */
@SuppressWarnings("serial")
public class DialogError extends Throwable {
    private int errorCode;
    private String failingUrl;

    /**
     * The first argument becomes the Throwable message; errorCode and failingUrl are kept
     * separately.
     */
    public DialogError(String err, int errorCode, String failingUrl) {
        super(err);
        this.errorCode = errorCode;
        this.failingUrl = failingUrl;
    }

}
