package com.fendador.mypantone;

import android.graphics.Canvas;

/**
 * A swatch being dragged: drawn centred on the drag point, with the swatch as its payload.
 */
public class ColorDragObject implements Renderable {

	/**
	 * The dragged color
	 */
	private Swatch swatch;
	
	/**
	 * Create a drag object
	 * 
	 * @param swatch The dragged color
	 * @param host The view the drag starts from
	 */
	public ColorDragObject(Swatch swatch, SwatchHost host) {
		// host is not kept; only the swatch is used.
		this.swatch = swatch;
	}
	
	// Renderable
	
	@Override
	public void drawAt(Canvas canvas, float paintX, float paintY) {
		int width = SwatchRenderer.getSwatchWidth();
		int height = SwatchRenderer.getSwatchHeight();
		// A 60x20 swatch dragged at (100, 50) is drawn from (70, 40) to (130, 60).
		int left = (int) paintX - width / 2;
		int top = (int) paintY - height / 2;
		
		SwatchRenderer.drawSwatch(canvas, left, top, left + width, top + height, swatch);
	}
	
	@Override
	public Object getPayload() {
		return swatch;
	}
}
