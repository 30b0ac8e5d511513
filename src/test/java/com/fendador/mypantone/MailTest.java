/*
 * Covers mailing the palette. An empty palette only shows a toast. With the default-client
 * preference set, the menu's chooser hands the palette files to a mail app; otherwise the mail
 * screen sends over SMTP to a local GreenMail server or reports the failure. fill() puts two
 * colours of the current fandeck's second page into palette slots 0 and 3, which the sending paths
 * need. The mail screen is reached through the main screen's menu and then built from the intent
 * it started.
 */
package com.fendador.mypantone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.pro.mypantone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

/** Mail the palette. */
@RunWith(RobolectricTestRunner.class)
public class MailTest {

	static List<Swatch> fill() {
		// Page index 1 is the second page. Slots 0 and 3 leave gaps, and only the filled slots get
		// image attachments.
		List<Swatch> page = ((PaletteGroup) AppState.getInstance().getCurrentFandeck().getPages().get(1)).getColors();
		AppState.getInstance().setTopColor(0, page.get(0));
		AppState.getInstance().setTopColor(3, page.get(4));
		return List.of(page.get(0), page.get(4));
	}

	static String read(String path) throws Exception {
		// ISO-8859-1 maps each byte to one char. Dropping the NULs lets names stored as two-byte
		// characters with a zero high byte match as plain text.
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1).replace("\0", "");
	}

	@Test
	public void emptyPaletteOnlyToasts() {
		MyPantoneMain main = MyPantoneMainTest.startMain();
		shadowOf(main).clickMenuItem(R.id.eMailMenu);
		assertEquals("No colors in palette", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void defaultClientGetsThePaletteFiles() throws Exception {
		MyPantoneMain main = MyPantoneMainTest.startMain();
		List<Swatch> colors = fill();
		// With this preference set, the menu offers a chooser instead of opening the mail screen.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("defaultMailClient", true).commit();
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.name = "org.example.mail.Compose";
		app.activityInfo.applicationInfo = new ApplicationInfo();
		app.activityInfo.applicationInfo.packageName = "org.example.mail";
		// Registers one app that handles a multi-file send of message/rfc822, so the chooser has
		// an item to click.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND_MULTIPLE).setType("message/rfc822"), app);
		shadowOf(main).clickMenuItem(R.id.eMailMenu);
		// Picks the first item of the dialog the menu raised, and the started intent then names
		// that app's component.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
		assertEquals("org.example.mail.Compose", sent.getComponent().getClassName());
		assertEquals("myChromatica color palette", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(sent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("CHROMATICA"));
		ArrayList<Uri> files = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		// Two PNGs, one per filled slot, followed by three palette files, each of which must
		// contain both colour names.
		assertEquals(5, files.size());
		for (int i = 0; i < 5; i++) {
			String path = files.get(i).getPath();
			if (i < 2) assertTrue(path, path.endsWith(colors.get(i).getName() + ".png"));
			else {
				// Files 2, 3 and 4 end in these extensions, in this order.
				assertTrue(path, path.endsWith(new String[] { ".ase", ".qcl", ".colors" }[i - 2]));
				for (Swatch s : colors) assertTrue(path, read(path).contains(s.getName()));
			}
		}
	}

	static EMailActivity openMailScreen() {
		MyPantoneMain main = MyPantoneMainTest.startMain();
		fill();
		shadowOf(main).clickMenuItem(R.id.eMailMenu);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(EMailActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(EMailActivity.class, intent).setup().get();
	}

	static void addRecipient(EMailActivity mail, String address) {
		mail.findViewById(R.id.addRecipient).performClick();
		// Each recipient is entered through its own dialog.
		ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.recipientEntry).setText(address);
		ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
	}

	static void send(EMailActivity mail, int port) {
		// Points the mail settings at the given local port, with the credentials the test server
		// accepts.
		Preferences.saveMailSettings(mail, "127.0.0.1", String.valueOf(port), "me@example.org", "pw");
		addRecipient(mail, "anna@example.org");
		// The second entry has no domain and is not added, so the recipients line shows only the
		// first.
		addRecipient(mail, "anna");
		assertEquals("anna@example.org", mail.<TextView>findViewById(R.id.recipients).getText().toString());
		mail.findViewById(R.id.send).performClick();
	}

	@Test
	public void emailScreenSendsThroughSmtp() throws Exception {
		// Port 0 with dynamicPort lets the server take a free port, which is read back through
		// getSmtp().
		GreenMail server = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
		server.setUser("me@example.org", "pw");
		server.start();
		try {
			EMailActivity mail = openMailScreen();
			send(mail, server.getSmtp().getPort());
			// The screen closes itself after a successful send.
			Ui.waitFor(mail::isFinishing);
			assertEquals("Message sent", ShadowToast.getTextOfLatestToast());
			MimeMessage[] got = server.getReceivedMessages();
			assertEquals(1, got.length);
			assertEquals("ColorDeck color palette", got[0].getSubject());
			Multipart parts = (Multipart) got[0].getContent();
			String html = (String) parts.getBodyPart(0).getContent();
			// fill() sets the same two colours again and returns them for comparison.
			for (Swatch s : fill())
				assertTrue(html.contains(s.getName()) && html.contains(s.getHtmlColor()));
			StringBuilder names = new StringBuilder();
			for (int i = 1; i < parts.getCount(); i++)
				names.append(parts.getBodyPart(i).getFileName()).append(';');
			// Attachment names follow the HTML body in the order png, png, ase, qcl, colors.
			assertTrue(names.toString(), names.toString().matches("[^;]+\\.png;[^;]+\\.png;.+\\.ase;.+\\.qcl;.+\\.colors;"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void serverDownOrNoNetwork() throws Exception {
		EMailActivity mail = openMailScreen();
		// Binding a socket and closing it yields a port that nothing listens on, so the connection
		// is refused.
		ServerSocket free = new ServerSocket(0);
		free.close();
		send(mail, free.getLocalPort());
		Ui.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error sending message"));
		// A failed send keeps the screen open.
		assertFalse(mail.isFinishing());

		ConnectivityManager cm = (ConnectivityManager) mail.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, a newly built mail screen raises the no-network dialog, and its
		// positive button closes that screen.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity offline = Robolectric.buildActivity(EMailActivity.class).setup().get();
		String message = mail.getString(R.string.no_network_info);
		Ui.waitFor(() -> message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.waitFor(offline::isFinishing);
	}
}
