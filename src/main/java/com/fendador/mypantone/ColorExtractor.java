package com.fendador.mypantone;

import android.graphics.Bitmap;

import com.fendador.prism.Prism;

import java.util.ArrayList;
import java.util.List;

public class ColorExtractor {
	public ColorExtractor() {
	}
	
	private Bitmap scaleBitmap( Bitmap bitmap, int size ) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int aspect = Math.max(w, h);
		w = (int)(((double)size)*w/aspect);
		h = (int)(((double)size)*h/aspect);
		return Bitmap.createScaledBitmap( bitmap, w, h, false );
	}
	
	/**
	 * Scaling to 200 px on the longest side bounds extraction cost; a 400x300 image becomes
	 * 200x150.
	 */
	private List extractColors( Bitmap bitmap ) {
		Bitmap scaledForExtraction = scaleBitmap( bitmap, 200 );
		
		List colors = new ArrayList();
		
		try {
			List labColors = Prism.getInstance().extractLabColors( scaledForExtraction, AppState.getExtractionSettings());
			// Keep at most five matched swatches.
			for( int i = 0; i < labColors.size() && colors.size() < 5; i++ ) {
				double[] labColor = (double[]) labColors.get( i );
				Swatch nearest = matchLab(labColor, true );
				if( nearest != null )
					colors.add( nearest );
			}
		}
		catch( Exception e ) {
		}
		
		// The scaled copy is recycled here, so it must not escape this method. A bitmap already at
		// the extraction size comes back uncopied: it is the caller's, so it is kept.
		if (scaledForExtraction != bitmap)
			scaledForExtraction.recycle();
		return colors;
	}
	
	public Swatch matchColor( int color, boolean fuzzy ) {
		double[] lab = Prism.getInstance().colorToLab( color );
		return matchLab( lab, fuzzy );
	}
	
	public Swatch matchLab( double[] lab, boolean fuzzy ) {
		return matcher.findNearest(lab, AppState.getInstance().getFandeckId(), fuzzy );
	}
	
	public List extract( Bitmap bitmap ) {
		return extractColors( bitmap );		
	}
	
	public List extractForPage( Bitmap bitmap ) {
		return extract( bitmap );
	}
	
	private ColorMatcher matcher = new ColorMatcher();
}
