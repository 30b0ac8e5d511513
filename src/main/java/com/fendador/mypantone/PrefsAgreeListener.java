/*
 * Dialog button handler that records EULA acceptance in the given preferences. If the activity
 * implements CompletionCallback, it then calls onComplete.
 */
package com.fendador.mypantone;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class PrefsAgreeListener implements DialogInterface.OnClickListener {
	final SharedPreferences prefs;
	final Activity activity;

	PrefsAgreeListener(SharedPreferences prefs, Activity activity) {
		this.prefs = prefs;
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		EulaHelper.acceptEula(prefs);
		// Acceptance is saved first, so onComplete runs with the EULA already accepted.
		if( activity instanceof CompletionCallback )
			((CompletionCallback)activity).onComplete();
	}
}
