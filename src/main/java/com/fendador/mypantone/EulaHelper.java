/*
 * Gates an activity on a one-time licence acceptance stored in the private "eula" preferences.
 * checkEula returns true once "eula.accepted" is set. Otherwise it shows a cancelable dialog with
 * the text of the "eula" asset and returns false, leaving the outcome to the listeners attached to
 * the dialog. acceptEula records acceptance and refuseEula finishes the activity.
 */
package com.fendador.mypantone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.pro.mypantone.R;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

class EulaHelper
{

	/**
	 * Accepts null and swallows the close error, so the finally block below works even when
	 * opening the asset failed.
	 */
	private static void closeQuietly(Closeable closeable)
	{
		try
		{
			if (closeable != null)
			{
				closeable.close();
			}
		}
		catch (IOException e)
		{
		}
	}

	static boolean checkEula(Activity activity)
	{
		SharedPreferences preferences = activity.getSharedPreferences("eula", Activity.MODE_PRIVATE);
		boolean accepted = preferences.getBoolean("eula.accepted", false);
		if (accepted == false)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(R.string.eula_title);
			builder.setCancelable(true);
			builder.setPositiveButton(R.string.eula_accept, new PrefsAgreeListener(preferences, activity));
			builder.setNegativeButton(R.string.eula_refuse, new DismissClickListener(activity));
			builder.setOnCancelListener(new CancelDismissListener(activity));
			builder.setMessage(readEulaText(activity));
			builder.create().show();
			// False means acceptance is still pending: the dialog has only been shown, not
			// answered.
			return false;
		}
		return true;
	}

	static void acceptEula(SharedPreferences preferences)
	{
		// commit writes synchronously, so the flag is stored before the next checkEula reads it.
		preferences.edit().putBoolean("eula.accepted", true).commit();
	}

	static void refuseEula(Activity activity)
	{
		activity.finish();
	}

	private static CharSequence readEulaText(Activity activity)
	{
		BufferedReader in = null;
		try
		{
			in = new BufferedReader(new InputStreamReader(activity.getAssets().open("eula"), "UTF-8"));
			String line;
			StringBuilder buffer = new StringBuilder();
			// readLine strips line endings, so one newline is appended per line.
			while ((line = in.readLine()) != null)
			{
				buffer.append(line).append('\n');
			}
			return buffer;
		}
		catch (IOException e)
		{
			// A missing or unreadable asset gives an empty message instead of an exception, and
			// the dialog still shows.
			return "";
		}
		finally
		{
			closeQuietly(in);
		}
	}
}
