/*
 * Shares the current palette. send first checks that the palette holds at least one colour. It
 * then either opens a share target picker filtered for multiple attachments of type
 * message/rfc822, or starts EMailActivity. With the picker, the chosen intent comes back through
 * ShareLauncher to attachPalette. attachPalette writes a PNG per swatch plus three palette files
 * into a folder under the public Downloads directory, then puts their file URIs, a subject and an
 * HTML body into the intent.
 */
package com.fendador.mypantone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

import com.pro.mypantone.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PaletteShareHelper {
	public PaletteShareHelper(Activity owner) {
		context = owner;
		attachments = new ArrayList();
	}
	
	/**
	 * Returns the nested folder, creating it and any missing parents.
	 */
	private static File getShareDirectory(Context c) {
		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		folder = new File( folder, "spectrafirm" );
		folder = new File( folder, "myChromatica" );
		folder.mkdirs();
		
		return folder;		
	}
	
	/**
	 * Returns null for a null swatch. Otherwise it returns the written file, and any file error is
	 * thrown to the caller.
	 */
	public static File writeSwatchPng( Context c, Swatch swatch, String fileBase ) throws IOException {
		if( swatch == null )
			return null;

		final int maxHeight = 320;
		double aspect = SwatchRenderer.getAspectRatio();
		// The image is always 320 pixels high. An aspect ratio of 1.6, for example, gives a width
		// of 320 / 1.6 = 200 pixels.
		int width = (int) (maxHeight / aspect);
		Bitmap b = Bitmap.createBitmap( width, maxHeight, Bitmap.Config.ARGB_8888 );
		Canvas painter = new Canvas( b );
		// A drawing failure is only logged, so the file is still written with whatever was drawn.
		try {
			SwatchRenderer.drawSwatch( painter, 0, 0, width, maxHeight, swatch, false );
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The file is named after the swatch, so two swatches sharing a name write the same file.
		String fileName = swatch.getName() + ".png";
		File outFile = new File( getShareDirectory(c), fileName );
		FileOutputStream fos = new FileOutputStream( outFile );
		b.compress( Bitmap.CompressFormat.PNG, 100, fos );
		fos.close();
		return outFile;
	}
	
	/**
	 * URIs come in order: the swatch PNGs, then the three palette files. Each palette file is
	 * added only if its writer succeeded; a failure is logged and that file is left out.
	 */
	public static ArrayList writePaletteFiles( final Context c, final List swatches ) {
		File shareDir = getShareDirectory(c);
		
		ArrayList uris = buildSwatchUris(c, swatches);

		// The palette index is zero-based, so index 0 produces names ending in "1".
		String paletteNumber = String.valueOf(AppState.getInstance().getPaletteIndex()+1);
		File outFile = new File( shareDir, "User Palette " + paletteNumber + ".ase" );
		BinaryPaletteWriter bw = new BinaryPaletteWriter();
		try {
			bw.save( swatches, outFile );
			uris.add( Uri.fromFile(outFile));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		paletteNumber = String.valueOf(AppState.getInstance().getPaletteIndex()+1);
		outFile = new File( shareDir, "User palette " + paletteNumber + ".qcl" );
		CgatsExporter cg = new CgatsExporter();
		try {
			cg.export( swatches, outFile );
			uris.add( Uri.fromFile(outFile));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		paletteNumber = String.valueOf(AppState.getInstance().getPaletteIndex()+1);
		outFile = new File( shareDir, "User palette " + paletteNumber + ".colors" );
		TextPaletteWriter tw = new TextPaletteWriter();
		try {
			tw.save( swatches, outFile );
			uris.add( Uri.fromFile(outFile));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return uris;
	}

	/**
	 * Counts only non-null slots, so a palette whose slots are all empty counts as empty.
	 */
	private int countNonNullColors() {
        List swatches = AppState.getInstance().getPaletteColors();
        int count = 0;
        for( int i = 0; i < swatches.size(); i++ ) {
        	if( swatches.get(i) != null )
        		count += 1;
        }
        return count;
	}
	
	/**
	 * Null slots are skipped and failed writes are logged and skipped, so the list can be shorter
	 * than the swatch list. The position plus one is passed as the file base.
	 */
	private static ArrayList buildSwatchUris(Context c, List swatches) {
        ArrayList uris = new ArrayList();
        for( int i = 0; i < swatches.size(); i++ )
		{
        	Swatch swatch = (Swatch) swatches.get( i );
        	if( swatch != null ) {
        		try {
        			File pngAttachmentFile = writeSwatchPng(c, swatch, String.valueOf(i+1) );
					uris.add( Uri.fromFile( pngAttachmentFile ) );
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return uris;
	}
	public void send() {
        // An empty palette shows a notice and opens nothing.
        if( countNonNullColors() == 0 ) {
            Toast.makeText(context, R.string.no_colors_in_palette, Toast.LENGTH_LONG).show();
        } else {
        	if( com.fendador.mypantone.Preferences.isDefaultMailClient(context) ) {
        		ShareTargetPicker picker = new ShareTargetPicker( context );
        		picker.addFilter(Intent.ACTION_SEND_MULTIPLE, "message/rfc822");
        		picker.showChooser(	new ShareLauncher(this) );
        	} else {
        		Intent intent = new Intent(context, EMailActivity.class);
        		context.startActivity(intent);
        	}
        }
	}
	public void attachPalette(Intent intent) {
        List swatches = AppState.getInstance().getPaletteColors();

        String urlPrefix = "http://chromatica.example/mychromatica";
        Spanned messageBody = Html.fromHtml(
        		"<html>\n" +
        		"<body>\n" +
        	    "You have been sent a CHROMATICA&#174; Color Palette from the myCHROMATICA&#8482; application. " +
        	    "Use the attached files to load these colors into your Adobe&#174; Creative Suite&#174; and QuarkXPress&#174; design applications. " +
        		"For more information, please visit <a href=\"" + urlPrefix + "\">chromatica.example/mychromatica</a>." +
        		"<br>\n" +
        		"<br>\n" +
        		"<small>" +
        		"CHROMATICA&#174;, myCHROMATICA&#8482; and other Chromatica trademarks are the property of Chromatica LLC. " +
        		"Adobe and Creative Suite are either registered trademarks or trademarks of Adobe Systems Incorporated" +
        		"in the United States and/or other countries. " +
        		"QuarkXPress is a trademark or registered trademark of Quark, Inc. and its affiliates in the U.S. and/or other countries. " +
        		"Android is a trademark of Google Inc. " +
        		"All other trademarks are the property of their respective owners. " +
        		"Any omission of such trademarks from any product is regretted and is not intended as an infringement on such trademarks. " +
        		"Chromatica LLC is a wholly owned subsidiary of Spectrafirm, Incorporated. " +
        		"&#169; 2011 Spectrafirm, Incorporated and Chromatica LLC. All rights reserved." +
        		"</small>" +
        		"</body>\n" +
        		"</html>\n"
                );
        
        // Files are written on every share, replacing earlier files with the same names.
        ArrayList uris = writePaletteFiles( context, swatches);

        intent.putExtra( Intent.EXTRA_SUBJECT, "myChromatica color palette" );
        intent.putExtra( Intent.EXTRA_TEXT, messageBody );
        intent.putParcelableArrayListExtra( Intent.EXTRA_STREAM, uris );
        // The wildcard type lets the mixed PNG and palette attachments go in one intent.
        intent.setType("*/*");

	}
	
	Context context;
	private List attachments;
}
