/*
 * Checks, on the bundled database, ColorMatcher's nearest lookup, HarmonyGenerator's results per
 * type, PantoneDatabase's queries, and that each stored row's RGB and centroid match what Prism
 * computes from its Lab. The expected ids hold only for this database.
 */
package com.fendador.mypantone;

import static com.fendador.mypantone.ColorScreensTest.ids;
import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendador.prism.Prism;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The rules under the colour screens, on the bundled database. */
@RunWith(RobolectricTestRunner.class)
public class ColorRulesTest {

	@Test
	public void matcherTakesNearestWithinDistanceAndFallsBackToDeck() {
		ColorMatcher m = new ColorMatcher();
		assertEquals(1001, m.findNearest(new double[] {23, 31, 5}, 1, false).getId());
		// With false this Lab finds nothing, but with true it falls back to 1071; a Lab as far out
		// as {50, 200, 0} finds nothing even then.
		assertNull(m.findNearest(new double[] {10, 10, -60}, 1, false));
		assertEquals(1071, m.findNearest(new double[] {10, 10, -60}, 1, true).getId());
		assertNull(m.findNearest(new double[] {50, 200, 0}, 1, true));
	}

	@Test
	public void harmonyPerTypeLeavesOutUnmatchedColours() {
		HarmonyGenerator g = new HarmonyGenerator();
		double[] lab = {50, 150, 0};
		// Harmony lists leave out unmatched colours, so lengths differ by type, monochromatic may
		// repeat one id and complement can be empty.
		assertEquals(List.of(1081, 1081, 1081, 1081), ids(g.generateHarmony(lab, HarmonyType.eMonochromatic, 1)));
		assertEquals(List.of(1072, 1010), ids(g.generateHarmony(lab, HarmonyType.eAnalogous, 1)));
		assertEquals(List.of(1034), ids(g.generateHarmony(lab, HarmonyType.eSplitComplement, 1)));
		assertEquals(List.of(1034), ids(g.generateHarmony(lab, HarmonyType.eTriadic, 1)));
		assertEquals(List.of(), g.generateHarmony(lab, HarmonyType.eComplement, 1));
	}

	@Test
	public void databaseQueries() {
		PantoneDatabase db = AppState.getInstance().getDatabase();
		List<Integer> page5 = List.of(1036, 1037, 1038, 1039, 1040, 1041, 1042);
		assertEquals(page5, ids(db.getColorsByPage(5, 1)));
		assertEquals(List.of(1001, 1008, 1078), ids(db.getColorsByCentroid(17, 1)));
		assertEquals(page5, ids(db.searchColors(1, "MD 60")));
		assertEquals(List.of(1058, 1061), ids(db.searchColors(1, "Slate")));
		// Positions are kept: a null id and an unknown id both give null in their place.
		assertEquals(Arrays.asList(1001, null, null, 2001), ids(db.getColorsByIds(Arrays.asList(1001, null, 99999, 2001))));
	}

	@Test
	public void assetRowsAgreeWithPrism() {
		// getDatabase is called for its effect before pantone.db is opened read-only; its result
		// is not used.
		AppState.getInstance().getDatabase();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("pantone.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT lab_l, lab_a, lab_b, rgb, centroid FROM color", null);
		assertEquals(252, c.getCount());
		while (c.moveToNext()) {
			double[] lab = {c.getDouble(0), c.getDouble(1), c.getDouble(2)};
			// Every row is checked, so any stored value out of step with Prism fails the test.
			assertEquals(Prism.getInstance().labToColor(lab), c.getInt(3));
			assertEquals(Prism.getInstance().centroidForLab(lab), c.getInt(4));
		}
		c.close();
		db.close();
	}
}
