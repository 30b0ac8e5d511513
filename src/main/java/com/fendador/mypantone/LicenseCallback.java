/*
 * Reacts through three callback methods. Each does nothing once the activity is finishing;
 * otherwise one posts to the UI thread, one shows an error dialog, and one shows a dialog with buy
 * and quit buttons.
 */
package com.fendador.mypantone;

import android.app.AlertDialog;

import com.pro.mypantone.R;

class LicenseCallback implements com.android.vending.licensing.q {

	LicenseCallback(StartupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		if (!activity.isFinishing()) {
			activity.postToUiThread();
		}
	}

	@Override
	public void a(com.android.vending.licensing.v error) {
		if (!activity.isFinishing()) {
			// The message includes the error's string form. The single button's listener is built
			// with this callback.
			new AlertDialog.Builder(activity).setTitle("Application error")
			.setMessage(
					"An error occured connecting to the server\n"
							+ " (Error: " + error + ")")
							.setNegativeButton(R.string.ok, new ExitDialogPositiveListener(this))
							.create().show();
		}
	}

	@Override
	public void b() {
		if (!activity.isFinishing()) {
			showUnlicensedDialog();
		}
	}

	private void showUnlicensedDialog() {
		new AlertDialog.Builder(activity)
		.setTitle(R.string.unlicensed_dialog_title)
		.setMessage(R.string.unlicensed_dialog_body)
		.setPositiveButton(R.string.buy_button, new BuyClickListener(this))
		.setNegativeButton(R.string.quit_button, new ExitDialogNegativeListener(this))
		.create()
		.show();
	}

	final StartupActivity activity;
}
