/*
 * Reads the stored myPantone user and password, the palette name and the current palette page,
 * then uploads them on a worker thread and reports the result in a toast. onCreate wires the send,
 * create-account and Facebook controls to listener classes that call back into the package-private
 * final methods. When either credential is empty, a dialog offers the settings, and its buttons
 * are handled by the dialog listener classes.
 */
package com.fendador.mypantone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.pro.mypantone.R;

/**
 * Uploads the current palette page to the myPantone web service with the stored credentials.
 * The network calls run on their own thread; results come back as a toast.
 */
public class SendToMyPantone extends Activity {

	private EditText paletteNameEdit;
	private CompoundButton facebookToggle;
	
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.send_mypantone);
		
		paletteNameEdit = (EditText) findViewById(R.id.paletteNameEdit);
		
		Button sendButton = (Button) findViewById(R.id.sendButton);
		sendButton.setOnClickListener(new SendOptionListener(this));
		
		Button createAccountButton = (Button) findViewById(R.id.createAccountButton);
		createAccountButton.setOnClickListener(new CreateAccountButtonListener(this));
		
		facebookToggle = (CompoundButton) findViewById(R.id.facebookToggle);
		facebookToggle.setOnCheckedChangeListener(new SendToggleListener(this));
		
		// Only the dialog depends on this check; the send button is wired either way, so
		// sendPalette can still run with empty credentials.
		if (!hasCredentials()) {
			showSettingsDialog();
		}
	}
	
	private boolean hasCredentials() {
		// Both values must be non-empty for the credentials to count as present.
		return Preferences.getMyPantoneUser(this).length() > 0 && Preferences.getMyPantonePassword(this).length() > 0;
	}
	
	private void showSettingsDialog() {
		new AlertDialog.Builder(this)
		.setMessage("Please enter your myPantone account in the settings")
		.setPositiveButton(R.string.ok, new SendDialogPositiveListener(this))
		.setNegativeButton(R.string.cancel, new SendDialogCancelListener(this))
		.create()
		.show();
	}
	
	/**
	 * Palette, name and credentials are read here on the UI thread; only the two service calls
	 * run on the worker thread.
	 */
	final void sendPalette() {
		final String user = Preferences.getMyPantoneUser(this);
		final String password = Preferences.getMyPantonePassword(this);
		
		String paletteName = paletteNameEdit.getText().toString().trim();
		// A blank or all-whitespace name falls back to the 1-based page number, e.g. palette index
		// 0 gives "User palette 1".
		if (paletteName.length() == 0) {
			paletteName = "User palette " + (AppState.getInstance().getPaletteIndex() + 1);
		}
		final String name = paletteName;
		// NO_WRAP keeps the Base64 text free of line breaks.
		final String data = Base64.encodeToString(new PaletteBinaryEncoder(AppState.getInstance().getPaletteColors()).encode(), Base64.NO_WRAP);
		
		// name and data are captured as finals here, so later edits to the field don't reach the
		// upload.
		new Thread() {
			@Override
			public void run() {
				String message;
				try {
					PantoneWebService ws = new PantoneWebService();
					// The customer id from the first call is needed by the upload, so the two
					// calls must run in this order.
					long id = ws.getCustomerId(user, password);
					long paletteId = ws.uploadPalette(id, name, data);
					message = "Palette uploaded (id " + paletteId + ")";
				} catch (Throwable t) {
					t.printStackTrace();
					message = t.getMessage() != null ? t.getMessage() : t.toString();
				}
				final String text = message;
				// Toasts are shown from the UI thread, so the message is posted back to it.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(SendToMyPantone.this, text, Toast.LENGTH_LONG).show();
					}
				});
			}
		}.start();
	}
	
	final void openCreateAccount() {
		startActivity(new Intent(this, CreateMyPantoneActivity.class));
	}
	
	final void openSettings() {
		startActivity(new Intent(this, Preferences.class));
	}
	
	/**
	 * The helper reports through the listener: null when signed in, otherwise the reason.
	 */
	final void startFacebookLogin() {
		FacebookHelper helper = new FacebookHelper(this, new String[] {"publish_stream"});
		helper.setListener(new StringCallback() {
			public void onResult(final String s) {
				// Posting to the UI thread lets the callback touch the toggle and show toasts,
				// whatever thread it arrives on.
				runOnUiThread(new Runnable() {
					public void run() {
						if (s == null) {
							Toast.makeText(SendToMyPantone.this, "Signed in to Facebook", Toast.LENGTH_SHORT).show();
						} else {
							// Not signed in, so the toggle goes back off.
							facebookToggle.setChecked(false);
							Toast.makeText(SendToMyPantone.this, s, Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		});
		helper.login();
	}
}
