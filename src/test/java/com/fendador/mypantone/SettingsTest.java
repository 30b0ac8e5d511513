/*
 * These tests exercise the settings and about screens reached from the main menu. open starts an
 * activity by clicking a menu item and building the intent it recorded. click finds a preference's
 * list row by identity. dialog fills a settings dialog's fields and closes it with a given button.
 * The settings test checks that confirmed values are stored and cancelled ones are not, that
 * toggles change the fan's layout, and that resetting the database undoes a direct edit.
 */
package com.fendador.mypantone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pro.mypantone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings and about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * The menu click only records the intent; setup then creates, starts and resumes the activity
	 * built from it.
	 */
	private static <T extends Activity> T open(MyPantoneMain main, int menu, Class<T> type) {
		shadowOf(main).clickMenuItem(menu);
		return Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/**
	 * Compares adapter items with the preference by reference and clicks each matching row; a key
	 * that is not listed clicks nothing.
	 */
	private static void click(Preferences p, String key) {
		ListView list = p.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (p.findPreference(key) == list.getAdapter().getItem(i)) list.performItemClick(null, i, i);
		}
		// With an always-true condition, waitFor just idles the main looper once, so the click's
		// posted work has run.
		Ui.waitFor(() -> true);
	}

	private static void dialog(Preferences p, String key, int button, String... texts) {
		click(p, key);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// Four texts fill the host, port, user and password fields; any other count fills the mail
		// and password fields, so there must be at least two texts.
		int[] ids = texts.length == 4 ? new int[] {R.id.hostEdit, R.id.portEdit, R.id.usernameEdit, R.id.passwordEdit} : new int[] {R.id.mailEdit, R.id.passwordEdit};
		for (int i = 0; i < ids.length; i++) ((TextView) d.findViewById(ids[i])).setText(texts[i]);
		d.getButton(button).performClick();
		Ui.waitFor(() -> !d.isShowing());
	}

	@Test
	public void settingsAreSavedAndRead() {
		MyPantoneMain main = MyPantoneMainTest.startMain();
		Preferences p = open(main, R.id.settingsMenu, Preferences.class);
		Context c = p;
		dialog(p, "mailSettings", AlertDialog.BUTTON_POSITIVE, "smtp.example", "587", "me", "secret");
		// Cancelling with other values must leave the values confirmed at 194, which the assertion
		// at 196 checks.
		dialog(p, "mailSettings", AlertDialog.BUTTON_NEGATIVE, "x", "1", "y", "z");
		assertEquals("smtp.example 587 me secret", Preferences.getMailHost(c) + " " + Preferences.getMailPort(c) + " " + Preferences.getMailUser(c) + " " + Preferences.getMailPassword(c));
		dialog(p, "myPantoneSettings", AlertDialog.BUTTON_POSITIVE, "ann@example.com", "pw");
		dialog(p, "myPantoneSettings", AlertDialog.BUTTON_NEGATIVE, "x", "y");
		assertEquals("ann@example.com pw", Preferences.getMyPantoneUser(c) + " " + Preferences.getMyPantonePassword(c));

		FandeckViewFan fan = main.findViewById(R.id.fandeckFan);
		// The angle for page 1 of 12 is taken before the toggles, so the assertion at 204 can show
		// they changed the fan's layout.
		int angle = fan.angleFor(12, 1);
		for (String key : new String[] {"fixedPagePositions", "showCover", "displacedPages", "defaultMailClient"}) click(p, key);
		assertNotEquals(angle, fan.angleFor(12, 1));
		assertEquals(-1, fan.leadOffset());
		assertTrue(Preferences.arePagesDisplaced(c) && Preferences.isDefaultMailClient(c));

		// Editing the database file directly, then reading through AppState, shows the app reads
		// that same file.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(p.getDatabasePath("pantone.db").getPath(), null, 0);
		db.execSQL("UPDATE fandeck SET name = ?", new Object[] {"X"});
		db.close();
		assertEquals("X", ((Fandeck) AppState.getInstance().getDatabase().getFandecks().get(0)).getName());
		((ViewGroup) p.findPreference("resetDatabase").getView(null, p.getListView())).getChildAt(0).performClick();
		// The click on the reset preference's first child restores the first fandeck's name from
		// the seeded data.
		assertEquals("Meadow Deck", ((Fandeck) AppState.getInstance().getDatabase().getFandecks().get(0)).getName());
	}

	@Test
	public void aboutShowsTheAboutText() {
		AboutActivity about = open(MyPantoneMainTest.startMain(), R.id.aboutMenu, AboutActivity.class);
		ViewGroup root = about.findViewById(android.R.id.content);
		// The about text sits in the first child of the first view under the content root.
		assertEquals(about.getString(R.string.about_text), ((TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getText().toString());
	}
}
