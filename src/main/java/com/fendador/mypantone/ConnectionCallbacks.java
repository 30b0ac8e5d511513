package com.fendador.mypantone;

import android.os.Bundle;

import com.b.service.c_2;
import com.b.service.f;
import com.b.service.h;

public class ConnectionCallbacks implements f {

	final FacebookHelper owner;
	public ConnectionCallbacks(FacebookHelper owner)
	{
		this.owner = owner;
	}
	@Override
	public void a() {
		if (owner.listener != null)
			owner.listener.onResult(null);			
	}

	@Override
	public void a(Bundle bundle) {
	}

	@Override
	public void a(c_2 ex) {
		if (owner.listener != null)
			owner.listener.onResult(ex.getMessage());
	}

	@Override
	public void a(h ex) {
		if (owner.listener != null)
			owner.listener.onResult(ex.getMessage());
	}

}
