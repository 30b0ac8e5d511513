/*
 * Dialog cancel handler: cancelling the dialog, for example with the back key, refuses the EULA
 * for the held activity.
 */
package com.fendador.mypantone;

import android.app.Activity;
import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnCancelListener {
	final Activity activity;

	CancelDismissListener(Activity activity) {
		this.activity = activity;
	}
	
	public void onCancel(DialogInterface dialog) {
		EulaHelper.refuseEula(activity);
	}
}
