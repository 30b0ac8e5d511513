package com.fendador.mypantone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.licensing.LicenseChecker;
import com.pro.mypantone.R;

/**
 * Launcher: splash, EULA, licence check. MyPantoneMain opens only when the licence check has
 * allowed the app (LicenseCallback.a()) and the splash delay is over, whichever comes last.
 */
public class StartupActivity extends Activity implements CompletionCallback {

	// Set from the licence callback and the delay thread, read on the UI thread.
	private volatile boolean allowed = false;
	private volatile boolean delayOver = false;
	
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.startup);
		
		// Without an accepted EULA the dialog's accept button calls onComplete later.
		if (EulaHelper.checkEula(this)) {
			onComplete();
		}
	}
	
	public void onComplete() {
		// Both threads start together. Each path calls startAppIfReady, so it does not matter
		// which one finishes first.
		new StartupDelayThread(this).start();
		new StartupCheckThread(this).start();
	}
	
	/**
	 * Runs on StartupCheckThread. The check itself is posted to the UI thread, because the
	 * licence callback answers by showing dialogs.
	 */
	final void checkLicense() {
		runOnUiThread(new Runnable() {
			public void run() {
				new LicenseChecker(StartupActivity.this).checkAccess(new LicenseCallback(StartupActivity.this));
			}
		});
	}
	
	/**
	 * Called by LicenseCallback.a(), the only allow path.
	 */
	final void postToUiThread() {
		// The flag is set before posting, so the posted check sees it.
		allowed = true;
		runOnUiThread(new StartupRunnable(this));
	}
	
	/**
	 * Called by StartupDelayThread once the splash has been shown long enough.
	 */
	final void launchMainActivity() {
		delayOver = true;
		runOnUiThread(new StartupRunnable(this));
	}
	
	final void startAppIfReady() {
		// Both paths post this check. Once both flags are set it opens the main screen and
		// finishes this one, so back does not return to the splash.
		if (allowed && delayOver) {
			startActivity(new Intent(this, MyPantoneMain.class));
			finish();
		}
	}
}
