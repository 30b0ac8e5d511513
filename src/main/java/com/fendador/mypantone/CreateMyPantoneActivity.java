package com.fendador.mypantone;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pro.mypantone.R;

/**
 * Creates a myPantone account and, on success, stores its credentials for SendToMyPantone.
 */
public class CreateMyPantoneActivity extends Activity {

	private EditText emailEdit;
	private EditText nameEdit;
	private EditText passwordEdit;
	
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.create_mypantone);
		
		emailEdit = (EditText) findViewById(R.id.emailEdit);
		nameEdit = (EditText) findViewById(R.id.nameEdit);
		passwordEdit = (EditText) findViewById(R.id.passwordEdit);
		
		Button createButton = (Button) findViewById(R.id.createButton);
		createButton.setOnClickListener(new CreateMyPantoneClickListener(this));
	}
	
	/**
	 * PantoneWebService.createAccount waits on a worker thread for the request, behind its own
	 * progress dialog. A refused request (id 0, or null which unboxes to an exception) leaves the
	 * screen open.
	 */
	final void createMyPantone() {
		final String email = emailEdit.getText().toString().trim();
		final String name = nameEdit.getText().toString().trim();
		// Email and name are trimmed; the password is sent exactly as typed.
		final String password = passwordEdit.getText().toString();
		
		// The request runs off the UI thread; the result is posted back with runOnUiThread.
		new Thread() {
			@Override
			public void run() {
				long id = 0;
				try {
					id = new PantoneWebService().createAccount(CreateMyPantoneActivity.this, email, name, password);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final long created = id;
				runOnUiThread(new Runnable() {
					public void run() {
						if (created > 0) {
							// Credentials are saved only after a positive id.
							Preferences.saveMyPantoneCredentials(CreateMyPantoneActivity.this, email, password);
							Toast.makeText(CreateMyPantoneActivity.this, "myPantone account created", Toast.LENGTH_LONG).show();
							finish();
						} else {
							Toast.makeText(CreateMyPantoneActivity.this, "Account could not be created", Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		}.start();
	}
}
