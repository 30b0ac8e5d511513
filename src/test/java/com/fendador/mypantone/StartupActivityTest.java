/*
 * These tests run the start-up screen through its two dialogs: the licence agreement, then the
 * licence result. The licence checker always refuses at once, so accepting the agreement leads
 * straight to the refusal dialog. Refusing or cancelling the agreement, or confirming the refusal,
 * finishes the activity. show prints each dialog's title and message and returns the title, which
 * the assertions compare with string resources.
 */
package com.fendador.mypantone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start-up, as a user starts the app; also the README's start command, so it prints each
 * screen it sees.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

	/**
	 * String.valueOf turns a missing title or message into the text "null" rather than failing.
	 */
	private static String show(Dialog dialog) {
		String title = String.valueOf(shadowOf((AlertDialog) dialog).getTitle());
		String message = String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
		System.out.println("[dialog] " + title + "\n" + message + "\n");
		return title;
	}

	@Test
	public void eulaAcceptedThenLicenceRefusedKeepsMainClosed() throws Exception {
		// setup runs the activity to resumed, which shows the licence agreement first.
		StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
		Dialog eula = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(com.pro.mypantone.R.string.eula_title), show(eula));

		((AlertDialog) eula).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The refusal dialog replaces the agreement, so the wait ends once a different dialog is
		// the latest.
		Ui.waitFor(() -> ShadowDialog.getLatestDialog() != eula);
		Dialog refusal = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(com.pro.mypantone.R.string.unlicensed_dialog_title), show(refusal));
		assertTrue(refusal.isShowing());
		// Acceptance is stored in the "eula" preferences even though the licence is then refused.
		assertTrue(activity.getSharedPreferences("eula", 0).getBoolean("eula.accepted", false));

		// The splash delay ends after 3 s; without the licence nothing opens the main screen.
		Thread.sleep(3300);
		Ui.waitFor(() -> true);
		// No activity was started, so the main screen stayed closed.
		assertNull(shadowOf(activity).getNextStartedActivity());

		((AlertDialog) refusal).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the refusal finishes the activity and starts a market intent for the app's
		// own package.
		Ui.waitFor(activity::isFinishing);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.fendador.mypantone", market.getDataString());
	}

	@Test
	public void refusingOrCancellingTheEulaFinishes() {
		StartupActivity refused = Robolectric.buildActivity(StartupActivity.class).setup().get();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Ui.waitFor(refused::isFinishing);

		StartupActivity cancelled = Robolectric.buildActivity(StartupActivity.class).setup().get();
		// Cancelling the dialog, as the back key does, finishes the activity just as refusing
		// does.
		ShadowDialog.getLatestDialog().cancel();
		Ui.waitFor(cancelled::isFinishing);
	}
}
