/*
 * Finishes the LicenseCallback's activity on click, exactly as the negative listener does.
 */
package com.fendador.mypantone;

import android.content.DialogInterface;

class ExitDialogPositiveListener implements DialogInterface.OnClickListener
{

	final LicenseCallback owner;

	ExitDialogPositiveListener(LicenseCallback owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface d, int w)
	{
		owner.activity.finish();
	}
}
