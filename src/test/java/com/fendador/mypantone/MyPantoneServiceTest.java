/*
 * Exercises the myPantone upload and account-creation screens, and PantoneWebService, against HTTP
 * servers on local ports. up() starts a local web service before each test and points the app at
 * it through the mypantone.service.url system property, which down() clears afterwards. Tests that
 * need fixed or delayed replies switch the property to their own server from reply(), and then
 * back again. thrown() turns a call's exception into a value so that error messages and types can
 * be asserted.
 */
package com.fendador.mypantone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import com.fendador.standin.ColorWebServiceStandIn;
import com.pro.mypantone.R;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Posting to myPantone and creating an account against the SOAP stand-in, and PantoneWebService's rules. */
@RunWith(RobolectricTestRunner.class)
public class MyPantoneServiceTest {
	/**
	 * A new local service for each test. It keeps the accounts and the palette data posted to
	 * them.
	 */
	private ColorWebServiceStandIn ws;

	@Before
	public void up() throws Exception {
		ws = ColorWebServiceStandIn.start(0);
		// The app takes the service address from this property, so each test talks to the server
		// started here.
		System.setProperty("mypantone.service.url", ws.getUrl());
	}

	@After
	public void down() {
		ws.stop();
		// Cleared so that a later test does not reach a stopped server through a stale address.
		System.clearProperty("mypantone.service.url");
	}

	@Test
	public void postsThePaletteToMyPantone() throws Exception {
		MyPantoneMain main = MyPantoneMainTest.startMain();
		shadowOf(main).clickMenuItem(R.id.postMyPantone);
		// An empty palette stops at a toast and starts no screen.
		assertEquals(main.getString(R.string.no_colors_in_palette), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		// Puts the fandeck's third colour into slot 1, so the palette is no longer empty.
		AppState.getInstance().setTopColor(1, (Swatch) AppState.getInstance().getCurrentFandeck().getColors().get(2));
		shadowOf(main).clickMenuItem(R.id.postMyPantone);
		Intent post = shadowOf(main).getNextStartedActivity();
		SendToMyPantone send = Robolectric.buildActivity(SendToMyPantone.class, post).setup().get();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.waitFor(() -> true);
		// The upload screen opens with a dialog whose positive button leads to the preferences
		// screen.
		assertEquals(Preferences.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());

		// Creates the account directly through the service and keeps its customer id, which is
		// used to look up stored palette data.
		long id = new PantoneWebService().createAccount(main, "ann@example.com", "Ann", "pw");
		Preferences.saveMyPantoneCredentials(main, "ann@example.com", "bad");
		send.findViewById(R.id.sendButton).performClick();
		// A wrong password is refused with a toast, and nothing is stored for the account.
		Ui.waitFor(() -> "Unknown user or wrong password".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ws.paletteData(id).isEmpty());

		send.findViewById(R.id.facebookToggle).performClick();
		Ui.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Facebook"));

		Preferences.saveMyPantoneCredentials(main, "ann@example.com", "pw");
		send.findViewById(R.id.sendButton).performClick();
		// With the right password the upload succeeds. The service then holds exactly one entry:
		// the palette's binary encoding as Base64 without line breaks.
		Ui.waitFor(() -> "Palette uploaded (id 1)".equals(ShadowToast.getTextOfLatestToast()));
		String data = Base64.encodeToString(new PaletteBinaryEncoder(AppState.getInstance().getPaletteColors()).encode(), Base64.NO_WRAP);
		assertEquals(java.util.Arrays.asList(data), ws.paletteData(id));
	}

	private CreateMyPantoneActivity create(SendToMyPantone send, String email) {
		send.findViewById(R.id.createAccountButton).performClick();
		CreateMyPantoneActivity a = Robolectric.buildActivity(CreateMyPantoneActivity.class, shadowOf(send).getNextStartedActivity()).setup().get();
		((TextView) a.findViewById(R.id.emailEdit)).setText(email);
		((TextView) a.findViewById(R.id.nameEdit)).setText("Bob");
		((TextView) a.findViewById(R.id.passwordEdit)).setText("pw");
		// Counting toasts before the click lets the wait end on the reply's toast even when its
		// text repeats an earlier one.
		int toasts = ShadowToast.shownToastCount();
		a.findViewById(R.id.createButton).performClick();
		Ui.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		return a;
	}

	@Test
	public void createsAnAccount() throws Exception {
		SendToMyPantone send = Robolectric.buildActivity(SendToMyPantone.class).setup().get();
		// the request waits off the UI thread, which shows the progress dialog meanwhile
		CountDownLatch reply = new CountDownLatch(1);
		// This server holds its reply until the latch opens, so the progress dialog can be seen
		// while the request waits.
		HttpServer h = reply("5", reply);
		System.setProperty("mypantone.service.url", "http://127.0.0.1:" + h.getAddress().getPort() + "/");
		send.findViewById(R.id.createAccountButton).performClick();
		CreateMyPantoneActivity waiting = Robolectric.buildActivity(CreateMyPantoneActivity.class, shadowOf(send).getNextStartedActivity()).setup().get();
		waiting.findViewById(R.id.createButton).performClick();
		Ui.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
		// Releasing the reply lets the screen finish and dismiss the dialog.
		reply.countDown();
		Ui.waitFor(waiting::isFinishing);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		h.stop(0);
		// Switches back to the per-test service for the real account checks.
		System.setProperty("mypantone.service.url", ws.getUrl());

		assertTrue(create(send, "bob@example.com").isFinishing());
		assertTrue(ws.hasAccount("bob@example.com"));
		assertEquals("bob@example.com", Preferences.getMyPantoneUser(send));
		assertEquals("pw", Preferences.getMyPantonePassword(send));
		Preferences.saveMyPantoneCredentials(send, "", "");
		// A second account with the same address is refused: the screen stays open and the cleared
		// credentials stay empty.
		assertFalse(create(send, "bob@example.com").isFinishing());
		assertEquals("Account could not be created", ShadowToast.getTextOfLatestToast());
		assertEquals("", Preferences.getMyPantoneUser(send));
	}

	private static Throwable thrown(Callable<?> call) {
		try {
			call.call();
		} catch (Throwable t) {
			return t;
		}
		// Raised outside the try block, so a call that throws nothing fails the test instead of
		// returning.
		throw new AssertionError("no exception");
	}

	/** A SOAP server whose every reply is the value, sent once the latch opens. */
	private static HttpServer reply(String value, CountDownLatch latch) throws Exception {
		HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		h.createContext("/", x -> {
			try {
				// Waits at most 5 s, and a latch with count 0 replies at once. An interrupt
				// becomes an IOException, the only checked exception the handler may throw.
				latch.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			// The body carries the value as the single element of the response wrapper, whatever
			// the request was.
			byte[] b = ("<e:Envelope xmlns:e='http://schemas.xmlsoap.org/soap/envelope/'><e:Body><R><r>" + value + "</r></R></e:Body></e:Envelope>").getBytes();
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		h.start();
		return h;
	}

	@Test
	public void serviceRefusesBadIdsAndReplies() throws Exception {
		PantoneWebService pws = new PantoneWebService();
		// Id 0 yields one message, and id 7, which has no account on the service, yields another.
		assertEquals("User undefined", thrown(() -> pws.uploadPalette(0, "p", "d")).getMessage());
		assertEquals("Error sending palette", thrown(() -> pws.uploadPalette(7, "p", "d")).getMessage());

		HttpServer h = reply("abc", new CountDownLatch(0));
		System.setProperty("mypantone.service.url", "http://127.0.0.1:" + h.getAddress().getPort() + "/");
		// A reply that is not a number ends in NumberFormatException from both calls.
		assertTrue(thrown(() -> pws.getCustomerId("a", "b")) instanceof NumberFormatException);
		assertTrue(thrown(() -> pws.uploadPalette(1, "p", "d")) instanceof NumberFormatException);
		// Once this server stops, its port refuses connections, and each call reports its own
		// failure message.
		h.stop(0);
		assertEquals("Getting user id failed", thrown(() -> pws.getCustomerId("a", "b")).getMessage());
		assertEquals("Sending palette failed", thrown(() -> pws.uploadPalette(1, "p", "d")).getMessage());
	}
}
