/*
 * Relays Facebook dialog outcomes to the owning FacebookHelper's listener through onResult. A
 * cancel passes null and both error kinds pass the exception message. A completed dialog reports
 * nothing, and each callback skips reporting when no listener is set.
 */
package com.fendador.mypantone;

import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

public class ConnectionCallbacks implements Facebook.DialogListener {

	final FacebookHelper owner;
	public ConnectionCallbacks(FacebookHelper owner)
	{
		this.owner = owner;
	}
	@Override
	public void onCancel() {
		if (owner.listener != null)
			owner.listener.onResult(null);			
	}

	@Override
	public void onComplete(Bundle bundle) {
	}

	@Override
	public void onError(DialogError ex) {
		if (owner.listener != null)
			owner.listener.onResult(ex.getMessage());
	}

	@Override
	public void onFacebookError(FacebookError ex) {
		if (owner.listener != null)
			owner.listener.onResult(ex.getMessage());
	}

}
