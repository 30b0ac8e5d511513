/*
 * Puts a FandeckPageView of one swatch and a DragPanel in a fresh activity, resetting the
 * DragManager singleton by reflection before and after each test. Touches reach the page at x =
 * 150, and the main looper is advanced by hand to pass the hold delay. Stub PickTargets record
 * their number when a drop reaches them.
 */
package com.fendador.mypantone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the palette and view in layout rest on: DragManager's states and drops, AppState's palette pages. */
@RunWith(RobolectricTestRunner.class)
public class DragRulesTest {
	final Swatch swatch = new Swatch(7, "a", 1, 0, 0, new double[3], 0xff00ff00);
	final List<Integer> picks = new ArrayList<>();
	DragManager drag;
	FandeckPageView page;
	DragPanel panel;

	/** DragManager is a singleton: a fresh one keeps other tests' drop targets out. */
	static void resetDrag() throws Exception {
		java.lang.reflect.Field f = DragManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		// Clearing the static field lets the next getInstance call build a new manager with no
		// drop targets left over.
		f.set(null, null);
	}

	@After
	public void tearDown() throws Exception {
		resetDrag();
	}

	@Before
	public void setUp() throws Exception {
		resetDrag();
		drag = DragManager.getInstance();
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(a);
		page = new FandeckPageView(a, Arrays.asList(swatch), 1);
		panel = new DragPanel(a, null);
		root.addView(page, 300, 100);
		root.addView(panel);
		a.setContentView(root);
		drag.setDragPanel(panel);
		// Touches wait until layout has given the page its 300-pixel width.
		Ui.waitFor(() -> page.getWidth() > 0);
	}

	MotionEvent event(int action, float y) {
		// x stays at 150, the middle of the 300-wide page.
		return MotionEvent.obtain(0, 0, action, 150, y, 0);
	}

	void touch(int action, float y) {
		page.dispatchTouchEvent(event(action, y));
	}

	void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	PickTarget target(int n, Rect r) {
		return new PickTarget() {
			public void onPick(float x, float y, Renderable s, FlagStore store) {
				assertSame(swatch, s.getPayload());
				picks.add(n);
			}

			public Rect getBounds() {
				return r;
			}
		};
	}

	@Test
	public void dragStartsAfterHoldUnlessMovedAway() {
		touch(MotionEvent.ACTION_DOWN, 20);
		idle(drag.dragDelay - 10);
		// A 25-pixel move before the delay ends does not cancel the hold; the drag starts once 20
		// more ms pass the delay.
		touch(MotionEvent.ACTION_MOVE, 45);
		assertFalse(drag.isDragging());
		idle(20);
		assertTrue(drag.isDragging());
		assertEquals(View.VISIBLE, panel.getVisibility());
		touch(MotionEvent.ACTION_UP, 45);
		assertEquals(View.INVISIBLE, panel.getVisibility());
		touch(MotionEvent.ACTION_DOWN, 20);
		// A 35-pixel move cancels the pending drag, so even a long wait starts nothing.
		touch(MotionEvent.ACTION_MOVE, 55);
		idle(1000);
		assertFalse(drag.isDragging());
		touch(MotionEvent.ACTION_UP, 55);
		FlagStore flags = new FlagStore();
		// With the "Immediate" flag the drag starts on DOWN with no wait.
		flags.setFlag("Immediate");
		drag.handleTouch(page, event(MotionEvent.ACTION_DOWN, 20), flags);
		assertTrue(drag.isDragging());
	}

	@Test
	public void dropReachesOnlyTargetsUnderIt() {
		drag.addDropTarget(target(1, new Rect(0, 0, 9999, 9999)));
		// The drop at (150, 20) misses target 2, which spans x 0 to 9 and starts at y 9000, and
		// hits target 3, which starts at x 100; picks follow the order of registration.
		drag.addDropTarget(target(2, new Rect(0, 9000, 9, 9999)));
		drag.addDropTarget(target(3, new Rect(100, 0, 9999, 9999)));
		touch(MotionEvent.ACTION_DOWN, 20);
		idle(1000);
		touch(MotionEvent.ACTION_UP, 20);
		assertEquals(Arrays.asList(1, 3), picks);
	}

	@Test
	public void deletingTheLastPalettePageEmptiesIt() {
		AppState s = AppState.getInstance();
		s.setTopColor(0, swatch);
		// Deleting the only page leaves one page of five empty slots, not zero pages.
		s.deletePage();
		assertEquals(1, s.getPaletteCount());
		assertEquals(Arrays.asList(null, null, null, null, null), s.getPaletteColors());
	}
}
