/*
 * Mail composer screen where the user adds recipients through a dialog, edits the subject and
 * sends. startSending shows a progress dialog and starts an EMailSendThread. composeAndSend
 * renders the palette as HTML, attaches the palette files and images, sends, and reports the
 * outcome through a ShareCallback. onSent shows a toast and closes the screen.
 */
package com.fendador.mypantone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pro.mypantone.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EMailActivity extends Activity {

	private Button addRecipientButton;
	private Button sendButton;

	private TextView recipientsView;
	private EditText subjectEdit;
	private EditText bodyEdit;
	
	/**
	 * Address strings kept in the order they were added; duplicates are kept, and the list is
	 * created in onCreate.
	 */
	private List recipients;
	
	final void startSending() {
		ProgressDialog progress = ProgressDialog.show(this, "", "Sending...", true);
		EMailSendThread thread = new EMailSendThread(this, progress);
		thread.start();
	}
	
	final void onSent() {
		Toast.makeText(this, R.string.message_successfully_sent, Toast.LENGTH_SHORT).show();
		finish();
	}
	
	final void showRecipientDialog() {
		RecipientDialog dialog = new RecipientDialog(this, this);
		dialog.show();
	}
	
	private void updateRecipientsView() {
		StringBuilder str = new StringBuilder();
		
		for (int i = 0; i < recipients.size(); i++) {
			
			// Addresses are joined with "; ", so a and b become "a; b".
			if (i > 0) {
				str.append("; ");
			}
			
			str.append(recipients.get(i));
		}
		
		recipientsView.setText(str.toString());
		// Keeps Send disabled while the list is empty, matching the initial state set in onCreate.
		sendButton.setEnabled(recipients.size() > 0);
	}
	
	public void composeAndSend(ShareCallback callback) {
		String mailText = "This is the fallback content";
		
		HtmlExporter exporter = new HtmlExporter(this);
		
		// If HTML generation fails, the fallback text is mailed instead of the send being aborted.
		try {
			mailText = exporter.generate(AppState.getInstance().getPaletteColors());
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		EmailComposer composer = new EmailComposer(this);
		composer.setSubject(subjectEdit.getText().toString());
		composer.setSender(Preferences.getMailUser(this));
		String[] to = new String[recipients.size()];
		// toArray fills the presized String array, so every recipient must be a String.
		composer.setRecipients((String[]) recipients.toArray(to));
		composer.setBody(mailText);
		
		ArrayList paths = PaletteShareHelper.writePaletteFiles(this, AppState.getInstance().getPaletteColors());
		// Each palette file is attached in its own try block, so one failing file does not stop
		// the others.
		for (int i = 0; i < paths.size(); i++) {
			try {
				composer.addAttachment(((Uri) paths.get(i)).getPath(), false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		ArrayList attachments = new ArrayList();
		
		// The four images share one try block, so the first failure skips the images after it.
		try {
			composer.addAttachment(ImagePaths.getImageDirectory(this) + "/logo.jpg", true);
			composer.addAttachment(ImagePaths.getImageDirectory(this) + "/swatch_bg.jpg", true);
			composer.addAttachment(ImagePaths.getImageDirectory(this) + "/swatch_header.jpg", true);
			composer.addAttachment(ImagePaths.getImageDirectory(this) + "/swatch_separator.jpg", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Failure reports the exception message.
		try {
			composer.send(attachments);
			callback.onSent();
		} catch (Exception e) {
			callback.onSendFailed(e.getMessage());
			e.printStackTrace();
		}
	}
	
	protected void addRecipient(String address) {
		recipients.add(address);
		updateRecipientsView();
	}
	
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
	
		setContentView(R.layout.email);
		
		recipients = new ArrayList();
		
		addRecipientButton = (Button) findViewById(R.id.addRecipient);
		addRecipientButton.setOnClickListener(new AddRecipientClickListener(this));
		
		recipientsView = (TextView) findViewById(R.id.recipients);
		
		subjectEdit = (EditText) findViewById(R.id.subject);
		subjectEdit.setText("ColorDeck color palette");
		
		bodyEdit = (EditText) findViewById(R.id.body);
		
		sendButton = (Button) findViewById(R.id.send);
		sendButton.setEnabled(false);
		sendButton.setOnClickListener(new EMailClickListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		try {
			// If the network check throws, loading is started instead; nothing happens when the
			// check succeeds.
			SwatchRenderer.checkNetwork(this);
		} catch (Exception e) {
			SwatchRenderer.startLoading(this);
		}
	}		
	
}
