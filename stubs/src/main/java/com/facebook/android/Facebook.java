// Stand-in for the Facebook sign-in session class that FacebookHelper uses, a sign-in service that is
// not rebuilt: a plain stand-in that never signs in. Written from FacebookHelper's calls; its
// DialogListener is the app's own listener type, which the library nests here.
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

import java.io.IOException;

public class Facebook {

	static final String NOT_AVAILABLE = "Facebook sign-in is not available";

	/**
	 * Ignores appId, even null; the Facebook SDK class rejects a null appId with
	 * IllegalArgumentException.
	 */
	public Facebook(String appId) {
	}

	/** Whether the session is valid: never, as nobody can sign in. */
	public boolean isSessionValid() {
		return false;
	}

	/** Sign-in: reports at once, on the calling thread, through the listener that it is not available. */
	public void authorize(Activity activity, String[] permissions, int requestCode, DialogListener listener) {
		if (listener != null)
			listener.onError(new DialogError(NOT_AVAILABLE, 0, null));
	}

	/** A request to the service's graph path: always fails, as there is no session. */
	public String request(String graphPath, Bundle params, String method) throws IOException {
		throw new IOException(NOT_AVAILABLE + ": " + method + " " + graphPath + " not sent");
	}

	/**
	 * One method is called per outcome: dialog error, service error, completion, cancel.
	 */
	public interface DialogListener {
	    void onError(DialogError error);
	    void onFacebookError(FacebookError error);
	    void onComplete(Bundle values);
	    void onCancel();
	}
}
