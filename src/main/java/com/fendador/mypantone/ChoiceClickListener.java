/*
 * Relays a dialog choice: the clicked item index goes to the picker's buildIntent, and the
 * resulting intent is handed to the callback.
 */
package com.fendador.mypantone;

import android.content.DialogInterface;

class ChoiceClickListener implements DialogInterface.OnClickListener
{
	final ShareTargetPicker options;
	final IntentCallback callback;
	
	ChoiceClickListener(ShareTargetPicker options, IntentCallback callback)
	{
		this.options = options;
		this.callback = callback;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		callback.onIntent(options.buildIntent(which));
	}

}
