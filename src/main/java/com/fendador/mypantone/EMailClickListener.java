/*
 * Calls startSending on the owning EMailActivity whenever its view is clicked.
 */
package com.fendador.mypantone;

import android.view.View;

class EMailClickListener implements View.OnClickListener
{

	final EMailActivity activity;

	EMailClickListener(EMailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.startSending();
	}
}
