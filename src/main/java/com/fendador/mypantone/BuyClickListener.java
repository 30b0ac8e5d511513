package com.fendador.mypantone;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the market page of the app, then closes the startup activity.
 */
class BuyClickListener implements DialogInterface.OnClickListener
{

	final LicenseCallback owner;

	BuyClickListener(LicenseCallback owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface d, int w)
	{
		// With no app for market: links, startActivity throws ActivityNotFoundException before
		// finish runs.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + owner.activity.getPackageName()));
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}
}
