package com.fendador.mypantone;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.pro.mypantone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J2: the main screen loads the default fandeck off the UI thread and shows the fan. */
@RunWith(RobolectricTestRunner.class)
public class MyPantoneMainTest {

	static MyPantoneMain startMain() {
		MyPantoneMain main = Robolectric.buildActivity(MyPantoneMain.class).setup().get();
		Ui.waitFor(() -> main.ready);
		return main;
	}

	@Test
	public void opensTheDefaultFandeckOnTheFan() {
		// Its own controller, unlike startMain(), so that the screen can be closed below.
		ActivityController<MyPantoneMain> first = Robolectric.buildActivity(MyPantoneMain.class).setup();
		MyPantoneMain main = first.get();
		Ui.waitFor(() -> main.ready);
		assertEquals(ScreenType.eFandeckFan, main.mode);
		assertEquals(0, main.flipper.getDisplayedChild());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.splashView).getVisibility());
		assertEquals("Meadow Deck", ((TextView) main.findViewById(R.id.fandeckText)).getText().toString());
		assertEquals(12, AppState.getInstance().getCurrentFandeck().getPages().size());

		// Back closes the main screen and its database; a main screen opened after it loads the deck again.
		first.pause().stop().destroy();
		startMain();
		assertEquals(12, AppState.getInstance().getCurrentFandeck().getPages().size());
	}
}
