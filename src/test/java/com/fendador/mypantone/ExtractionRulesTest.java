/*
 * Checks how colours are extracted from an image, and how image loading copes with running out of
 * memory and with unusable images. LowMemory replaces BitmapFactory's file decoding for every test
 * here. It throws OutOfMemoryError for any sample size below its static limit, so a test sets the
 * limit before each load to force the loader's retries. Loading is driven by handing the main
 * screen an image-path result, as the picker would.
 */
package com.fendador.mypantone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import com.pro.mypantone.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ExtractionRulesTest.LowMemory.class)
public class ExtractionRulesTest {

	/** Runs out of memory below a sample size. */
	@Implements(BitmapFactory.class)
	public static class LowMemory extends ShadowBitmapFactory {
		/**
		 * Shared by all tests through the shadow. A value of 0 lets through any decode whose
		 * sample size is not negative.
		 */
		static int limit;

		@Implementation
		protected static Bitmap decodeFile(String path, BitmapFactory.Options o) {
			if (o.inSampleSize < limit) throw new OutOfMemoryError();
			return ShadowBitmapFactory.decodeFile(path, o);
		}

		@Implementation
		protected static Bitmap decodeStream(InputStream in) {
			// Stream decoding is passed straight on, so only file decoding is held to the limit.
			return ShadowBitmapFactory.decodeStream(in);
		}
	}

	static void load(MyPantoneMain main, String path) {
		// Delivers an OK result for request 104, with the file path in the ImagePath extra, as the
		// image picker would return it.
		shadowOf(main).callOnActivityResult(104, Activity.RESULT_OK, new Intent().putExtra("ImagePath", path));
	}

	@Test
	public void extractorKeepsTheFiveMostFrequentDeckColours() {
		List<Swatch> deck = new ArrayList<>();
		int[] px = new int[140 * 200];
		// Seven deck colours fill 28 stripes of 5 px each, since 7+6+...+1 = 28 and 28 * 5 = 140
		// px. Colour i gets 7 - i stripes, so colour 0 covers 7 stripes and colour 6 only one.
		for (int i = 0, col = 0; i < 7; i++) {
			deck.add(ImageImportTest.deck(i, 3));
			for (int k = 0; k < 7 - i; k++, col++)
				for (int y = 0; y < 200; y++)
					for (int x = 0; x < 5; x++) px[y * 140 + col * 5 + x] = deck.get(i).getRgb();
		}
		Bitmap image = Bitmap.createBitmap(px, 140, 200, Bitmap.Config.ARGB_8888);
		List found = new ColorExtractor().extract(image);
		assertFalse(image.isRecycled());
		// Only the five largest areas are kept, in falling order of area, so deck colours 5 and 6
		// are dropped.
		assertEquals(ImageImportTest.names(deck.subList(0, 5)), ImageImportTest.names(found));
	}

	@Test
	public void imageLoadingFallsBackToCoarserSamples() throws Exception {
		MyPantoneMain main = MyPantoneMainTest.startMain();
		main.findViewById(R.id.imageButton).performClick();
		String path = ImageImportTest.png(ImageImportTest.deck(3, 3).getRgb());
		// With decoding refused below sample size 4, the loader still succeeds by moving to a
		// coarser sample, and the 100 px wide test image comes back 25 px wide.
		LowMemory.limit = 4;
		load(main, path);
		assertEquals(25, AppState.getInstance().getImage().getWidth());
		// At 64, every sample the loader tries fails, so it gives up with the same toast as for a
		// missing file.
		LowMemory.limit = 64;
		load(main, path);
		assertEquals("Error loading image: image not found", ShadowToast.getTextOfLatestToast());
		// Clears the toast so that the next assertion sees only the missing file's message.
		ShadowToast.reset();
		load(main, path + "x");
		assertEquals("Error loading image: image not found", ShadowToast.getTextOfLatestToast());
		// An image of colour 0 matches no fandeck colour, so processing on resume ends in the info
		// dialog.
		LowMemory.limit = 0;
		load(main, ImageImportTest.png(0));
		main.onResume();
		Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("No colors from fandeck found", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.infoText)).getText().toString());
	}
}
