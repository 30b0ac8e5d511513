/*
 * Forwards a click on its view to showRecipientDialog on the EMailActivity given at construction.
 */
package com.fendador.mypantone;

import android.view.View;

class AddRecipientClickListener implements View.OnClickListener
{

	final EMailActivity activity;

	AddRecipientClickListener(EMailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showRecipientDialog();
	}
}
