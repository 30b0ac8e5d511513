package com.fendador.mypantone;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pro.mypantone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Browsing the fan and the list, and choosing another fandeck, through MyPantoneMain on the
 * bundled database (deck 1 "Meadow Deck": 12 pages of 7).
 */
@RunWith(RobolectricTestRunner.class)
public class FandeckBrowseTest {
	/**
	 * Each event advances time by 50 ms. down keeps the down time of the current gesture.
	 */
	private long down, time = SystemClock.uptimeMillis();

	private void touch(View v, int action, float x, float y) {
		if (action == ACTION_DOWN) down = time;
		time += 50;
		v.dispatchTouchEvent(MotionEvent.obtain(down, time, action, x, y, 0));
	}

	private void tap(View v, float x, float y) {
		touch(v, ACTION_DOWN, x, y);
		touch(v, ACTION_UP, x, y);
		Ui.waitFor(() -> true);
	}

	/** Draws as the screen would; the fan takes its cell size and geometry from drawing. */
	private static Canvas draw(View v) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
		v.draw(canvas);
		return canvas;
	}

	/** Colour id in the bundled database of deck 1, page p, slot s. */
	private static int colorId(int p, int s) {
		// Pages hold 7 contiguous ids from 1001. For example, page 1, slot 3 is 1001 + 7 + 3 =
		// 1011.
		return 1001 + 7 * p + s;
	}

	private static Swatch colorOnPage(View pageView, int slot) {
		// The 7 slots span the middle 90% of the width, with a 5% margin on each side. Slot s is
		// centred at 0.05 + 0.9 × (s + 0.5) / 7 of the width, so slot 3 is at 0.5.
		return ((FandeckPageView) pageView).colorAt(pageView.getWidth() * (0.05f + 0.9f * (slot + 0.5f) / 7), 5);
	}

	@Test
	public void fanDragScrollBarAndCardTaps() {
		MyPantoneMain main = MyPantoneMainTest.startMain();
		FandeckViewFan fan = main.findViewById(R.id.fandeckFan);
		ListView list = main.findViewById(R.id.fandeckList);
		draw(fan);
		// 100 px right, 27 px over the bottom: step 5, offset 20 = two cells; held still, no fling
		touch(fan, ACTION_DOWN, 60, 100);
		for (int x = 80; x <= 160; x += 20) touch(fan, ACTION_MOVE, x, 100);
		// 300 ms still before the up brings the velocity to zero, so no fling follows.
		time += 300;
		touch(fan, ACTION_MOVE, 160, 100);
		touch(fan, ACTION_UP, 160, 100);
		assertEquals(20, fan.scrollOffset);
		assertEquals(8, AppState.getInstance().getPageIndex()); // first cell 2 + 6: the bar's 12-page mark starts at 2

		// up-right of the centre (-45 degrees) lies the fifth card, page 2 + 4
		tap(fan, fan.cellGeometry.getCenterX() + 50, fan.cellGeometry.getCenterY() - 50);
		assertEquals(ScreenType.eFandeckList, main.mode);
		// The card tap opens the list scrolled to that card's page.
		assertEquals(6, list.getFirstVisiblePosition());

		// 3/4 of the bar is page 9; the fan centres it among its 12 cells
		FandeckScroll bar = main.fandeckScrollList;
		tap(bar, bar.getWidth() * 0.75f, 5);
		assertEquals(9, AppState.getInstance().getPageIndex());
		assertEquals(9, list.getFirstVisiblePosition());
		assertEquals(3, fan.getFirstCell());
		tap(bar, bar.getWidth(), 5); // the right edge is the last page, 11, centred as above
		assertEquals(5, fan.getFirstCell());
	}

	@Test
	public void listShowsEachPageAndATapOpensTheColour() {
		MyPantoneMain main = MyPantoneMainTest.startMain();
		main.showFandeckList(); // as a tap on a card does
		Ui.waitFor(() -> true);
		ListView list = main.findViewById(R.id.fandeckList);
		assertEquals(12, list.getCount());
		// Only the pages laid out as children are checked.
		for (int p = 0; p < list.getChildCount(); p++)
			for (int s = 0; s < 7; s++)
				assertEquals(colorId(p, s), colorOnPage(list.getChildAt(p), s).getId());

		View page1 = list.getChildAt(1);
		// Taps slot 3 of page 1, using the same slot geometry as colorOnPage.
		tap(list, page1.getLeft() + page1.getWidth() * (0.05f + 0.9f * 3.5f / 7), page1.getTop() + 10);
		Intent details = shadowOf(main).getNextStartedActivity();
		assertEquals(ColorDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(1, details.getIntExtra("FandeckId", 0));
		assertEquals(colorId(1, 3), details.getIntExtra("ColorId", 0));
	}

	@Test
	public void fandeckMenuListsTheDecksAndLoadsThePickedOne() {
		MyPantoneMain main = MyPantoneMainTest.startMain();
		shadowOf(main).clickMenuItem(R.id.fandeckMenu);
		IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
		// by keys: the down key only moves the highlight, the centre key picks the row
		FandeckSelectActivity keys = Robolectric.buildActivity(FandeckSelectActivity.class, sent.intent).setup().get();
		ListView keyRows = keys.findViewById(R.id.fandeckList);
		for (int key : new int[] {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER}) {
			assertFalse(keys.isFinishing());
			keyRows.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			keyRows.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
			Ui.waitFor(() -> true);
		}
		// The down key moved the highlight to the second row, and the centre key returned its id,
		// 2.
		assertEquals(2L, shadowOf(keys).getResultIntent().getLongExtra("Id", 0));
		// opened by a tap, so in touch mode: the list selects no row by itself
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		FandeckSelectActivity select = Robolectric.buildActivity(FandeckSelectActivity.class, sent.intent).setup().get();
		ListView rows = select.findViewById(R.id.fandeckList);
		// Three decks with their covers. Only the first row draws the star.
		assertEquals(3, rows.getCount());
		String[] covers = {"cover_meadow", "cover_harbour", "cover_ember"};
		for (int i = 0; i < 3; i++) {
			String drawn = ShadowCanvas.visualize(draw(rows.getChildAt(i)));
			assertTrue(drawn.contains("drawable/" + covers[i]));
			assertEquals(i == 0, drawn.contains("drawable/ic_menu_star"));
		}

		shadowOf(rows).performItemClick(1);
		Intent picked = shadowOf(select).getResultIntent();
		assertEquals(2L, picked.getLongExtra("Id", 0));
		// Returning the picked id to main starts loading that deck behind a progress dialog.
		shadowOf(main).receiveResult(sent.intent, Activity.RESULT_OK, picked);
		ProgressDialog progress = main.progressDialog;
		assertTrue(progress.isShowing());
		// main clears the field once loading ends. The dialog kept in the local must have been
		// dismissed by then.
		Ui.waitFor(() -> main.progressDialog == null);
		assertFalse(progress.isShowing());
		assertEquals("Harbour Deck", ((TextView) main.findViewById(R.id.fandeckText)).getText().toString());
		// 2001 is deck 2's first colour; the fan's first card shows it
		FandeckViewFan fan = main.findViewById(R.id.fandeckFan);
		ShadowCanvas fanCanvas = shadowOf(draw(fan));
		boolean shown = false;
		for (int i = 0; i < fanCanvas.getRectPaintHistoryCount(); i++)
			shown |= fanCanvas.getDrawnRect(i).paint.getColor() == -11067607;
		assertTrue(shown);

		main.showFandeckList();
		Ui.waitFor(() -> true);
		ListView list = main.findViewById(R.id.fandeckList);
		assertEquals("Harbour Deck", ((TextView) main.findViewById(R.id.fandeckTextList)).getText().toString());
		assertEquals(12, list.getCount());
		assertEquals(2001, colorOnPage(list.getChildAt(0), 0).getId());
	}

	@Test
	public void fanOffsetStaysWithinTheDeck() {
		MyPantoneMain main = MyPantoneMainTest.startMain();
		FandeckViewFan fan = main.findViewById(R.id.fandeckFan);
		draw(fan);
		// Without a cover, the offset is clamped to 0..90.
		fan.setScrollOffset(1000);
		assertEquals(90, fan.scrollOffset);
		fan.setScrollOffset(-50);
		assertEquals(0, fan.scrollOffset);

		// commit() writes synchronously. The fan is drawn again because its limits come from
		// drawing.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("showCover", true).putBoolean("fixedPagePositions", true).commit();
		draw(fan);
		fan.setScrollOffset(1000);
		// With a cover and fixed page positions, the range becomes -1..9.
		assertEquals(9, fan.scrollOffset);
		fan.setScrollOffset(-50);
		assertEquals(-1, fan.scrollOffset);
	}
}
