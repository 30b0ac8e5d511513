package com.fendador.mypantone;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The cross-reference row: the base colour followed by its nearest colour in every other fandeck.
 */
class SwatchView extends SchemeItemBase {

	/**
	 * The base colour
	 */
	private Swatch swatch;
	
	public SwatchView(HarmonyAdapter host, HarmonyAdapter harmonySource, Context context, Swatch swatch) {
		super(host, harmonySource, context);
		this.swatch = swatch;
	}
	
	@Override
	protected List loadColors() {
		List colors = new ArrayList();
		// The base colour always comes first. Rows of this type have no icon, so it sits in cell
		// 0.
		colors.add(swatch);
		// The matches are read from the adapter on every call.
		colors.addAll(harmonySource.getMatches());
		return colors;
	}
	
	@Override
	protected Drawable getSchemeDrawable() {
		return null;
	}
}
