/*
 * Finishes the LicenseCallback's activity when its dialog button is clicked, whatever the dialog
 * or button.
 */
package com.fendador.mypantone;

import android.content.DialogInterface;

class ExitDialogNegativeListener implements DialogInterface.OnClickListener
{

	final LicenseCallback owner;

	ExitDialogNegativeListener(LicenseCallback owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface d, int w)
	{
		owner.activity.finish();
	}
}
