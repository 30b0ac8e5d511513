package com.fendador.mypantone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.pro.mypantone.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main screen loads the default fandeck off the UI thread and shows the fan. */
@RunWith(RobolectricTestRunner.class)
public class MyPantoneMainTest {

	/**
	 * The fandeck loads off the UI thread. Callers read AppState right after this returns, so it
	 * waits for ready.
	 */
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

		// an id that matches no fandeck loads an empty deck, and the loader still reports back
		boolean[] loaded = {false};
		AppState.getInstance().loadFandeck(99, null, () -> loaded[0] = true, null);
		Ui.waitFor(() -> loaded[0]);
		assertEquals(0, AppState.getInstance().getCurrentFandeck().getPages().size());
	}

	@Test
	public void bundledDatabaseReplacesAFailedOrOlderCopy() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		File copy = new File(app.getCacheDir(), "copy.db");
		// An AssetManager with no assets makes the bundled copy fail, and the failed copy must
		// leave no file at the target path.
		AssetManager none = AssetManager.class.getConstructor().newInstance();
		new ColorDatabaseHelper(AppState.getInstance().getDatabase(), new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return none;
			}

			@Override
			public File getDatabasePath(String name) {
				return copy;
			}
		});
		assertFalse(copy.exists());

		// an older database, version 1, is replaced by the bundled one
		AppState.getInstance().getDatabase().close();
		app.deleteDatabase("pantone.db");
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("pantone.db"), null);
		old.execSQL("CREATE TABLE fandeck (id INTEGER, name TEXT)");
		old.setVersion(1);
		old.close();
		// 12 pages of 7 colors each: 84 colors divided by 7 gives 12.
		assertEquals(12, AppState.getInstance().getDatabase().getColorsByFandeck(1).size() / 7);
	}
}
