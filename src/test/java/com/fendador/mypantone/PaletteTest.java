/*
 * These tests drive the palette screen and the view-in-layout screen with synthetic touches, as a
 * user would. touch, press and tap turn fractions of a view's size into window coordinates and
 * idle the main looper after each event, so drags, redraws and page changes are settled before
 * each assertion. The first test drags a swatch from a fandeck page and from a harmony row into
 * the five palette slots, pages between palettes, restarts AppState to check the palettes are
 * kept, and deletes one. The second test moves a patch by hand and picks a background from the
 * dialog.
 */
package com.fendador.mypantone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.pro.mypantone.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The palette and view in layout, as a user does them. */
@RunWith(RobolectricTestRunner.class)
public class PaletteTest {

	/** Touches v's window at x, y of v. */
	static void touch(View v, int action, float x, float y) {
		// getLocationInWindow gives v's offset in its window, so x, y relative to v become window
		// coordinates for the root view.
		int[] p = new int[2];
		v.getLocationInWindow(p);
		long t = SystemClock.uptimeMillis();
		// Dispatching to the root view, not to v, lets the view tree route the event, so a move
		// over another view reaches whichever view owns the gesture.
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, p[0] + x, p[1] + y, 0));
		// Idling runs whatever the event posted to the main looper before the caller asserts
		// anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses v at fraction fx of its width, halfway down. */
	static void press(View v, int action, float fx) {
		touch(v, action, fx * v.getWidth(), v.getHeight() / 2f);
	}

	/**
	 * Presses and releases at the same point, with no delay between, so it stays short of the drag
	 * delay.
	 */
	static void tap(View v, float fx) {
		press(v, MotionEvent.ACTION_DOWN, fx);
		press(v, MotionEvent.ACTION_UP, fx);
	}

	/**
	 * Lists the swatch ids of the current palette in slot order, keeping null for an empty slot,
	 * so a whole palette compares with one assertEquals.
	 */
	static java.util.List<Integer> ids() {
		java.util.List<Integer> ids = new java.util.ArrayList<>();
		for (Object o : AppState.getInstance().getPaletteColors()) ids.add(o == null ? null : ((Swatch) o).getId());
		return ids;
	}

	@Before
	public void setUp() throws Exception {
		DragRulesTest.resetDrag();
	}

	@Test
	public void palettesAreFilledByDragPagedAndKept() {
		MyPantoneMain main = MyPantoneMainTest.startMain();
		main.showFandeckList();
		FandeckList list = main.findViewById(R.id.fandeckList);
		Ui.waitFor(() -> list.getChildCount() > 0);
		View page = list.getChildAt(0), slots = main.findViewById(R.id.selectionPage), nav = main.findViewById(R.id.selectionNavigator);
		Swatch swatch = (Swatch) ((PaletteGroup) AppState.getInstance().getCurrentFandeck().getPages().get(0)).getColors().get(3);
		DragManager drag = DragManager.getInstance();
		// A press and release with a second of idling afterwards must not start a drag, because
		// the press ended before the drag delay.
		press(page, MotionEvent.ACTION_DOWN, .5f);
		assertFalse(drag.isDragging());
		press(page, MotionEvent.ACTION_UP, .5f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(drag.isDragging());
		// Clearing the invalidation flags here lets the later assertion prove that the drop redrew
		// both the slots and the navigator.
		shadowOf(slots).clearWasInvalidated();
		shadowOf(nav).clearWasInvalidated();
		press(page, MotionEvent.ACTION_DOWN, .5f);
		// Holding the press 50 ms past dragDelay starts the drag, so the following move over the
		// slots carries the swatch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(drag.dragDelay + 50));
		press(slots, MotionEvent.ACTION_MOVE, .3f);
		press(slots, MotionEvent.ACTION_UP, .3f);
		// At 0.3 of the slot strip's width the drop lands in slot 1 of the five.
		assertEquals(Arrays.asList(null, swatch.getId(), null, null, null), ids());
		assertTrue(shadowOf(slots).wasInvalidated() && shadowOf(nav).wasInvalidated());
		// A tap near the right end pages forward to palette 1, which is still empty; a tap near
		// the left end at 88 pages back.
		tap(nav, .9f);
		assertEquals(1, AppState.getInstance().getPaletteIndex());
		assertEquals(Arrays.asList(null, null, null, null, null), ids());
		tap(nav, .1f);
		assertEquals(Arrays.asList(null, swatch.getId(), null, null, null), ids());

		// Re-initialising AppState and starting the main screen again reads the palettes back, so
		// a count of 2 shows the paged-to empty palette was kept too.
		AppState.init(main.getApplicationContext());
		MyPantoneMain again = MyPantoneMainTest.startMain();
		assertEquals(2, AppState.getInstance().getPaletteCount());
		assertEquals(Arrays.asList(null, swatch.getId(), null, null, null), ids());
		// Deleting the current page removes the filled palette, leaving one empty palette.
		shadowOf(again).clickMenuItem(R.id.deletePageMenu);
		assertEquals(1, AppState.getInstance().getPaletteCount());
		assertEquals(Arrays.asList(null, null, null, null, null), ids());

		// from a harmony row: the list takes the gesture over (the row gets a cancel) and carries the drag on
		AppState.getInstance().setSelectedColor(swatch);
		again.onColorSelected(swatch);
		again.findViewById(R.id.harmonyButton).performClick();
		// Waits until the harmony list has at least two rows and the latest dialog has closed.
		Ui.waitFor(() -> again.harmonyList.getChildCount() > 1 && !ShadowDialog.getLatestDialog().isShowing());
		SchemeItemBase row = (SchemeItemBase) again.harmonyList.getChildAt(1);
		// The swatch under a quarter of the row's width is the one the press at 107 picks up.
		Swatch harmony = (Swatch) row.getSwatchAt(row.getWidth() * .25f, 0).getPayload();
		View slotsNow = again.findViewById(R.id.selectionPage);
		press(row, MotionEvent.ACTION_DOWN, .25f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(drag.dragDelay + 50));
		press(slotsNow, MotionEvent.ACTION_MOVE, .5f);
		press(slotsNow, MotionEvent.ACTION_MOVE, .5f);
		press(slotsNow, MotionEvent.ACTION_UP, .5f);
		// Releasing at half the width drops into the middle slot, index 2.
		assertEquals(Arrays.asList(null, null, harmony.getId(), null, null), ids());
	}

	@Test
	public void viewInLayoutMovesSwatchesAndSetsBackground() {
		MyPantoneMain main = MyPantoneMainTest.startMain();
		Swatch swatch = (Swatch) ((PaletteGroup) AppState.getInstance().getCurrentFandeck().getPages().get(0)).getColors().get(0);
		// Puts the swatch in top slot 1, which the layout screen shows as the patch the touches
		// below pick up.
		AppState.getInstance().setTopColor(1, swatch);
		shadowOf(main).clickMenuItem(R.id.viewInLayoutMenu);
		// The menu click only records the started intent, so the activity is built from that
		// intent here.
		ActivityController<ViewInLayoutActivity> c = Robolectric.buildActivity(ViewInLayoutActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		PatchArrangeView patches = c.get().findViewById(R.id.patchArrangeView);
		// drawn as on screen (that sizes the cells); slot 1 sits at 1.5 sevenths of the 320 display
		patches.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
		// Integer maths: 320 / 7 = 45, times 3 is 135, halved is 67, plus 2 is 69. That point is
		// just past 1.5 sevenths (about 68.6) and falls inside slot 1.
		int at = 320 / 7 * 3 / 2 + 2;
		touch(patches, MotionEvent.ACTION_DOWN, at, at);
		touch(patches, MotionEvent.ACTION_MOVE, 150, 200);
		touch(patches, MotionEvent.ACTION_UP, 200, 250);
		// After the drag the old point is empty and the swatch sits at the release point.
		assertNull(patches.getSwatchAt(at, at));
		assertSame(swatch, patches.getSwatchAt(200, 250).getPayload());
		c.get().findViewById(R.id.backgroundButton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = dialog.findViewById(R.id.backgroundGrid);
		assertEquals(4, grid.getCount());
		// Picking item 2 of the 4 closes the dialog and sets the third background, background03.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		assertFalse(dialog.isShowing());
		assertEquals(R.drawable.background03, shadowOf(patches.getBackground()).getCreatedFromResId());
		c.pause();
	}
}
