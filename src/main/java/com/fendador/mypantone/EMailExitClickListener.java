package com.fendador.mypantone;

import android.view.View;

class EMailExitClickListener implements View.OnClickListener
{

	final EMailActivity activity;

	EMailExitClickListener(EMailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showShareDialog();
	}
}
