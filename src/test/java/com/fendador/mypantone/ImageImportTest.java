/*
 * Drives importing colours from an image, and the pipette, through the main screen and
 * ImageSelectionActivity. The helpers build a test PNG from colour blocks, look up deck swatches
 * and render a palette as names. They also deliver picker results: pick() runs the selection
 * screen and answers its outgoing request. importDialog() then hands that result to the main
 * screen and waits for the dialog it raises after resuming. Palette state is read from the
 * AppState singleton, which all these steps share.
 */
package com.fendador.mypantone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.pro.mypantone.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Import from an image, and the pipette. */
@RunWith(RobolectricTestRunner.class)
public class ImageImportTest {

	/** Blocks 50 px wide, tiled 2x2: Robolectric's (legacy) sampled decode crops the top left, a tile. */
	static String png(int... blocks) throws Exception {
		// Each block takes a 50 px strip and the row of blocks repeats twice, so the width is 2 *
		// 50 * n. The top left quarter, 50 px high, holds every block once.
		int w = 100 * blocks.length;
		int[] px = new int[w * 100];
		// i % w is the column. Taking it modulo half the width repeats the strips, and dividing by
		// 50 picks the block. With blocks {a, b}, w = 200, and column 120 gives 120 % 100 = 20 and
		// 20 / 50 = 0, so block a.
		for (int i = 0; i < px.length; i++) px[i] = blocks[i % w % (w / 2) / 50];
		// Written to the app's cache directory so the image can be opened by path. The quality
		// argument is ignored for PNG.
		File f = File.createTempFile("img", ".png", RuntimeEnvironment.getApplication().getCacheDir());
		try (FileOutputStream o = new FileOutputStream(f)) {
			Bitmap.createBitmap(px, w, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		return f.getPath();
	}

	static Swatch deck(int page, int pos) {
		// Swatch at the given slot of the given page of fandeck 1.
		return (Swatch) AppState.getInstance().getDatabase().getColorsByPage(page, 1).get(pos);
	}

	static String names(List list) {
		// Null slots render as "-", so an empty five-slot palette reads [-, -, -, -, -].
		return list.stream().map(s -> s == null ? "-" : ((Swatch) s).getName()).toList().toString();
	}

	static AlertDialog importDialog(MyPantoneMain main, Intent request, Intent result) {
		// The previous dialog is remembered so that the wait below ends only when a new dialog
		// appears, not on one left over from earlier.
		Dialog last = ShadowDialog.getLatestDialog();
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
		// onResume is called by hand because the dialog is expected only after resuming.
		main.onResume();
		Ui.waitFor(() -> ShadowDialog.getLatestDialog() != last);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static ImageSelectionActivity pick(Intent request, int button, int code, Intent data) {
		ImageSelectionActivity a = Robolectric.buildActivity(ImageSelectionActivity.class, request).setup().get();
		a.findViewById(button).performClick();
		// peek leaves the started intent queued so the caller can still read it. The result goes
		// back to the request that the clicked button started.
		shadowOf(a).receiveResult(shadowOf(a).peekNextStartedActivity(), code, data);
		return a;
	}

	static void touch(View v, int action, int x, int y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void importsColoursFromAnImage() throws Exception {
		MyPantoneMain main = MyPantoneMainTest.startMain();
		main.findViewById(R.id.imageButton).performClick();
		main.findViewById(R.id.functionButton2).performClick();
		IntentForResult sel = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ImageSelectionActivity.class.getName(), sel.intent.getComponent().getClassName());
		ImageSelectionActivity act = Robolectric.buildActivity(ImageSelectionActivity.class, sel.intent).setup().get();
		String actions = "";
		// The thumbnail and the button of each source must start the same action.
		for (int id : new int[] {R.id.galleryImage, R.id.galleryButton, R.id.cameraImage, R.id.cameraButton}) {
			act.findViewById(id).performClick();
			actions += shadowOf(act).getNextStartedActivity().getAction() + " ";
		}
		assertEquals("android.intent.action.PICK android.intent.action.PICK android.media.action.IMAGE_CAPTURE android.media.action.IMAGE_CAPTURE ", actions);
		act.findViewById(R.id.galleryButton).performClick();
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(act).getNextStartedActivity().getData());
		// A camera result without data still succeeds: the result path is the file that the
		// capture request named as its output.
		act = pick(sel.intent, R.id.cameraButton, Activity.RESULT_OK, null);
		Uri out = shadowOf(act).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(out.getPath(), shadowOf(act).getResultIntent().getStringExtra("ImagePath"));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pick(sel.intent, R.id.cameraButton, Activity.RESULT_CANCELED, null)).getResultCode());

		Swatch a = deck(3, 3), b = deck(5, 3), c = deck(8, 3);
		// Three blocks of a, two of b and one of c, so the areas rank a, b, c.
		String path = png(a.getRgb(), a.getRgb(), a.getRgb(), b.getRgb(), b.getRgb(), c.getRgb());
		// The cursor maps the gallery content URI to a file path through the DATA column, which
		// the selection screen reads back.
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[][] {{path}});
		Uri uri = Uri.parse("content://gallery/1");
		shadowOf(main.getContentResolver()).setCursor(uri, cursor);
		Intent picked = shadowOf(pick(sel.intent, R.id.galleryImage, Activity.RESULT_OK, new Intent().setData(uri))).getResultIntent();
		assertEquals(path, picked.getStringExtra("ImagePath"));

		AlertDialog d = importDialog(main, sel.intent, picked);
		assertSame(AppState.getInstance().getImage(), ((BitmapDrawable) ((ImageView) main.findViewById(R.id.image)).getDrawable()).getBitmap());
		// Declining the import leaves the palette empty, and resuming again must not raise a
		// second dialog.
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		main.onResume();
		Thread.sleep(300); // time for a second extraction, which must not come
		Ui.waitFor(() -> true);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals("[-, -, -, -, -]", names(AppState.getInstance().getPaletteColors()));
		View page = main.findViewById(R.id.selectionPage);
		importDialog(main, sel.intent, picked).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Cleared after the click, so that only the invalidation made while the import is applied
		// counts.
		shadowOf(page).clearWasInvalidated();
		Ui.waitFor(() -> true);
		// Extracted colours fill the palette in order of area, and the remaining slots stay empty.
		assertEquals(names(Arrays.asList(a, b, c, null, null)), names(AppState.getInstance().getPaletteColors()));
		assertTrue(shadowOf(page).wasInvalidated());
	}

	@Test
	public void pipettePicksAndDragsAColour() throws Exception {
		MyPantoneMain main = MyPantoneMainTest.startMain();
		main.findViewById(R.id.imageButton).performClick();
		Swatch a = deck(3, 3), b = deck(5, 5);
		int[] px = new int[200 * 50];
		// A 200 x 50 image whose left half is colour a and right half colour b.
		for (int i = 0; i < px.length; i++) px[i] = i % 200 < 100 ? a.getRgb() : b.getRgb();
		AppState.getInstance().setImage(Bitmap.createBitmap(px, 200, 50, Bitmap.Config.ARGB_8888));
		main.onResume();
		// Resuming with an image set raises a dialog, which is cancelled so that the pipette can
		// be used.
		Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().cancel();
		MagnifiableImageView v = main.findViewById(R.id.image);
		// the pipette samples half a magnifier (64 px) above the finger; the ring is drawn at y - 7
		int w = v.getWidth(), h = v.getHeight(), x = w * 3 / 4, y = h / 2 + 32;
		Bitmap before = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), after = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(before));
		v.offsetLeftAndRight(w / 2); // touches are in the view's own coordinates wherever it sits
		touch(v, MotionEvent.ACTION_DOWN, x, y);
		v.offsetLeftAndRight(-w / 2);
		Ui.waitFor(() -> v.pickedColor != null);
		assertEquals(b.getName(), v.pickedColor.getName());
		Canvas c = new Canvas(after); // legacy canvas: rects are recorded, bitmaps copied
		v.draw(c);
		assertEquals(b.getRgb(), shadowOf(c).getDrawnRect(0).paint.getColor());
		// The picked colour's preview rect starts at w - w/6, a sixth of the width in from the
		// right edge.
		assertEquals(w - w / 6, shadowOf(c).getDrawnRect(0).left, 0);
		// The ring drawn at y - 7 must have changed that pixel.
		assertNotEquals(before.getPixel(x, y - 7), after.getPixel(x, y - 7));
		touch(v, MotionEvent.ACTION_UP, x, y);
		int[] vl = new int[2], pl = new int[2];
		v.getLocationInWindow(vl);
		main.findViewById(R.id.selectionPage).getLocationInWindow(pl);
		touch(v, MotionEvent.ACTION_DOWN, w - 5, 5);
		// The press near the top right, over the preview, starts a drag of the picked colour.
		// pl[1] - vl[1] converts the page's window position into the view's coordinates, and 50 px
		// further lands inside the page. At 7/10 of the width the colour drops into the fourth of
		// five slots.
		touch(v, MotionEvent.ACTION_MOVE, w * 7 / 10, pl[1] - vl[1] + 50);
		touch(v, MotionEvent.ACTION_UP, w * 7 / 10, pl[1] - vl[1] + 50);
		assertEquals(names(Arrays.asList(null, null, null, b, null)), names(AppState.getInstance().getPaletteColors()));
	}
}
