/*
 * Drives MyPantoneMain and ColorDetailsActivity under Robolectric and compares what they show with
 * database rows and Prism's harmonies. Helpers capture drawn text, turn swatch lists into ids,
 * find a nearest colour by brute force and run a search through the editor action. ids is also
 * used by ColorRulesTest.
 */
package com.fendador.mypantone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fendador.prism.Prism;
import com.pro.mypantone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Search, the colour screen, harmonies and colour values on the bundled database. */
@RunWith(RobolectricTestRunner.class)
public class ColorScreensTest {

	static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		// Lays the view out at a fixed 300x450 so it has a size to draw in.
		v.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 300, 450);
		// The canvas records each drawText string instead of painting it; text drawn through other
		// Canvas methods is not caught.
		v.draw(new Canvas(Bitmap.createBitmap(300, 450, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String t, float x, float y, Paint p) {
				out.add(t);
			}
		});
		return out;
	}

	static List<Integer> ids(List<?> swatches) {
		List<Integer> out = new ArrayList<>();
		// Nulls stay null, so empty slots keep their place in the list.
		for (Object s : swatches) out.add(s == null ? null : ((Swatch) s).getId());
		return out;
	}

	/** Nearest colour of the deck by brute force, none past distance 100. */
	static Swatch nearest(double[] lab, int deck) {
		Swatch best = null;
		// min is a squared distance, so 10000 lets only colours closer than 100 win, strictly;
		// with none that close, null is returned.
		double min = 10000;
		for (Object o : AppState.getInstance().getDatabase().getColorsByFandeck(deck)) {
			double d = new ColorMatcher().distanceSquared(((Swatch) o).getLab(), lab);
			if (d < min) { min = d; best = (Swatch) o; }
		}
		return best;
	}

	static ListAdapter search(MyPantoneMain main, String text) {
		EditText edit = main.findViewById(R.id.searchEdit);
		edit.setText(text);
		// The search runs as it would from the keyboard's search key, and the results are read
		// from the search list's adapter.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return ((FandeckList) main.findViewById(R.id.searchFandeckList)).getAdapter();
	}

	@Test
	public void searchFindsNameOrDisplayNameInRows() {
		MyPantoneMain main = MyPantoneMainTest.startMain();
		main.findViewById(R.id.functionButton2).performClick();
		assertEquals(5, main.flipper.getDisplayedChild());
		ListAdapter rows = search(main, "Moss");
		assertEquals(1, rows.getCount());
		// One matching row holding the whole page of 7 colours; only its first two ids are
		// checked.
		assertEquals(List.of(1037, 1040), ids(((PaletteGroup) rows.getItem(0)).getColors()).subList(0, 2));
		assertEquals(7, ((PaletteGroup) rows.getItem(0)).getColors().size());
		assertEquals(0, search(main, "Zebra").getCount());
	}

	@Test
	public void paletteColourShowsColourScreenAndPatchOpensDetails() {
		MyPantoneMain main = MyPantoneMainTest.startMain();
		Swatch s = AppState.getInstance().getDatabase().getColor(1040, 1);
		AppState.getInstance().setTopColor(0, s);
		View slots = main.findViewById(R.id.selectionPage);
		long t = SystemClock.uptimeMillis();
		// DOWN and UP at the same point make a tap; x = 5 falls in slot 0, which holds the colour
		// set just above.
		slots.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		slots.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
		// Child 3 shows the selected colour's name and every colour of its fandeck page.
		assertEquals(3, main.flipper.getDisplayedChild());
		assertEquals("MD 605 U", ((TextView) main.findViewById(R.id.detailsColorName)).getText().toString());
		List<String> page = texts(main.findViewById(R.id.colorFandeckPage));
		for (Object o : AppState.getInstance().getDatabase().getColorsByPage(5, 1)) assertTrue(page.contains(((Swatch) o).getName()));
		View patch = main.findViewById(R.id.detailsPatch);
		assertTrue(texts(patch).contains("MD 605 U"));
		patch.performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(ColorDetailsActivity.class.getName(), i.getComponent().getClassName());
		// The details screen gets the colour id as the "ColorId" extra.
		assertEquals(1040, i.getIntExtra("ColorId", 0));
	}

	@Test
	public void harmoniesShowCrossReferenceAndFiveRows() {
		MyPantoneMain main = MyPantoneMainTest.startMain();
		Swatch base = AppState.getInstance().getDatabase().getColor(1078, 1);
		AppState.getInstance().setSelectedColor(base);
		main.onColorSelected(base);
		main.findViewById(R.id.harmonyButton).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// Harmonies are built while a progress dialog shows; the test waits until the adapter is
		// set and the dialog has closed.
		Ui.waitFor(() -> main.harmonyList.getAdapter() != null && !progress.isShowing());
		HarmonyAdapter a = (HarmonyAdapter) main.harmonyList.getAdapter();
		// Eight rows: row 1 is the cross-reference row, and rows 3 to 7 are the five harmonies in
		// the order of the prism list below.
		assertEquals(8, a.getCount());
		List<Integer> cross = new ArrayList<>(List.of(1078));
		// The expected cross-reference row is the base colour, then the brute-force nearest in
		// decks 2 and 3.
		for (int deck = 2; deck <= 3; deck++) cross.add(nearest(base.getLab(), deck).getId());
		assertEquals(cross, ids(((SchemeItemBase) a.getView(1, null, main.harmonyList)).loadColors()));
		Prism p = Prism.getInstance();
		List<List> prism = List.of(p.monochromaticHarmony(base.getLab()), p.nearNeighborHarmony(base.getLab()),
				p.farNeighborHarmony(base.getLab()), p.triadicHarmony(base.getLab()), p.complementHarmony(base.getLab()));
		for (int r = 0; r < 5; r++) {
			List<Integer> want = new ArrayList<>();
			// Each Lab from Prism becomes the id of its nearest colour in deck 1, in the same
			// order as the harmony row.
			for (Object lab : prism.get(r)) want.add(nearest((double[]) lab, 1).getId());
			assertEquals(want, ids(((SchemeItemBase) a.getView(3 + r, null, main.harmonyList)).loadColors()));
		}
	}

	@Test
	public void colourDetailsShowValuesOrNothing() {
		Intent i = new Intent().putExtra("FandeckId", 1).putExtra("ColorId", 1001);
		List<String> shown = texts(Robolectric.buildActivity(ColorDetailsActivity.class, i).setup().get().findViewById(R.id.colorView));
		assertTrue(shown.containsAll(List.of("MD 101 C", "Deep Clover", "Lab:", "22.0  30.87  5.44", "RGB:", "HTML:", "CMYK:", "0  68  51  63  ")));
		Swatch s = AppState.getInstance().getDatabase().getColor(1001, 1);
		assertTrue(shown.contains(s.getHtmlColor()));
		// Colour 1004 draws no "CMYK:" label, and with no ColorId extra nothing is drawn.
		assertFalse(texts(Robolectric.buildActivity(ColorDetailsActivity.class, i.putExtra("ColorId", 1004)).setup().get().findViewById(R.id.colorView)).contains("CMYK:"));
		assertEquals(List.of(), texts(Robolectric.buildActivity(ColorDetailsActivity.class, new Intent().putExtra("FandeckId", 1)).setup().get().findViewById(R.id.colorView)));
	}
}
