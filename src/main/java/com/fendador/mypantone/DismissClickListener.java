/*
 * Dialog button handler that refuses the EULA for the held activity, whichever button index it
 * receives.
 */
package com.fendador.mypantone;

import android.app.Activity;
import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final Activity activity;

	DismissClickListener(Activity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		EulaHelper.refuseEula(activity);
	}
}
