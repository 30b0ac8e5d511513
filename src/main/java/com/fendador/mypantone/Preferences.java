/*
 * Builds the settings screen from the preferences XML and keeps the mail and myPantone summaries
 * in line with what is stored. The static getters and savers read and write the default shared
 * preferences by key, so other classes use them without opening this screen. Every getter has a
 * fallback: empty strings, "25" for the port, and false for each flag.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;

import com.pro.mypantone.R;

/**
 * Settings screen, and the static access to the stored settings. Everything lives in the default
 * shared preferences; the mail port is kept as the text entered.
 */
public class Preferences extends PreferenceActivity {

	private MailDialogPreference mailPreference;
	private MyPantoneDialogPreference myPantonePreference;
	
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		addPreferencesFromResource(R.xml.preferences);
		
		// The dialog preferences call back through these listeners, and each callback reads the
		// stored values again into both summaries.
		mailPreference = (MailDialogPreference) findPreference("mailSettings");
		mailPreference.setListener(new ReadyCallback() {
			public void onReady() {
				updateSummaries();
			}
		});
		
		myPantonePreference = (MyPantoneDialogPreference) findPreference("myPantoneSettings");
		myPantonePreference.setListener(new DoneCallback() {
			public void onDone() {
				updateSummaries();
			}
		});
		
		ButtonPreference resetPreference = (ButtonPreference) findPreference("resetDatabase");
		resetPreference.setClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Runs on the shared database from AppState, which opens a new one if the last one
				// was closed.
				AppState.getInstance().getDatabase().resetDatabase();
			}
		});
		
		updateSummaries();
	}
	
	private void updateSummaries() {
		String host = getMailHost(this);
		// An empty host means no mail server. Port and user appear only when a host is set, for
		// example "host:587 (user)", and the user part is left out when it is empty.
		if (host.length() == 0) {
			mailPreference.setSummary("No mail server set");
		} else {
			String user = getMailUser(this);
			mailPreference.setSummary(host + ":" + getMailPort(this) + (user.length() == 0 ? "" : " (" + user + ")"));
		}
		
		String myPantoneUser = getMyPantoneUser(this);
		myPantonePreference.setSummary(myPantoneUser.length() == 0 ? "No account set" : myPantoneUser);
	}
	
	/**
	 * All getters and savers use this one store, so values written by the preference XML and by
	 * these methods share the same keys.
	 */
	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public static String getMailHost(Context context) {
		return prefs(context).getString("mailHost", "");
	}
	
	/**
	 * Kept as the text that was entered; EmailComposer passes this string straight into the SMTP
	 * properties.
	 */
	public static String getMailPort(Context context) {
		return prefs(context).getString("mailPort", "25");
	}
	
	public static String getMailUser(Context context) {
		return prefs(context).getString("mailUser", "");
	}
	
	public static String getMailPassword(Context context) {
		return prefs(context).getString("mailPassword", "");
	}
	
	public static void saveMailSettings(Context context, String host, String port, String user, String password) {
		// commit writes the values to storage before it returns, so a read made right after sees
		// them.
		prefs(context).edit()
		.putString("mailHost", host)
		.putString("mailPort", port)
		.putString("mailUser", user)
		.putString("mailPassword", password)
		.commit();
	}
	
	public static String getMyPantoneUser(Context context) {
		return prefs(context).getString("myPantoneUser", "");
	}
	
	public static String getMyPantonePassword(Context context) {
		return prefs(context).getString("myPantonePassword", "");
	}
	
	public static void saveMyPantoneCredentials(Context context, String user, String password) {
		prefs(context).edit()
		.putString("myPantoneUser", user)
		.putString("myPantonePassword", password)
		.commit();
	}
	
	public static boolean isDefaultMailClient(Context context) {
		return prefs(context).getBoolean("defaultMailClient", false);
	}
	
	public static boolean isFixedPagePositions(Context context) {
		return prefs(context).getBoolean("fixedPagePositions", false);
	}
	
	public static boolean isShowCover(Context context) {
		return prefs(context).getBoolean("showCover", false);
	}
	
	public static boolean arePagesDisplaced(Context context) {
		return prefs(context).getBoolean("displacedPages", false);
	}
}
