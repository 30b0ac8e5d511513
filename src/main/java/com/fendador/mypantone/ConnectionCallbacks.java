package com.fendador.mypantone;

import android.os.Bundle;

import com.b.service.CallbackListener;
import com.b.service.ProtocolException;
import com.b.service.ResponseException;

public class ConnectionCallbacks implements CallbackListener {

	final FacebookHelper owner;
	public ConnectionCallbacks(FacebookHelper owner)
	{
		this.owner = owner;
	}
	@Override
	public void onComplete() {
		if (owner.listener != null)
			owner.listener.onResult(null);			
	}

	@Override
	public void onResult(Bundle bundle) {
	}

	@Override
	public void onError(ResponseException ex) {
		if (owner.listener != null)
			owner.listener.onResult(ex.getMessage());
	}

	@Override
	public void onTimeout(ProtocolException ex) {
		if (owner.listener != null)
			owner.listener.onResult(ex.getMessage());
	}

}
