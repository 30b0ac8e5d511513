/*
 * Draws a row of swatches, one per item, each centred in an equal-width slot.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * Color display for import from image. 
 */

public class ImportView extends View {

	private List items;
	
	public ImportView(Context context) {
		super(context);
	}

	public ImportView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setItems(List items) {
		this.items = items;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if (items == null || items.size() == 0) {
			return;
		}
		
		// The swatch width comes from the view height and the aspect ratio. E.g. width 400, 4
		// items, height 120, ratio 1.5: box 100, swatch 80, left edges 10, 110, 210 and 310.
		int swatchWidth = (int)(this.getHeight() / SwatchRenderer.getAspectRatio());
		int box = this.getWidth() / items.size();
		for (int i = 0; i < items.size(); ++i) {
			
			int left = (box-swatchWidth)/2 + i*box;
			int right = left + swatchWidth;
			int top = 0;
			int bottom = getHeight();
			
			try {
				SwatchRenderer.drawSwatch(canvas, left, top, right, bottom, (Swatch)items.get(i));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    
    	int width = MeasureSpec.getSize(widthMeasureSpec);
    	// The height is 0.8 of the width split across swatches per row, times the aspect ratio;
    	// the height spec is not used.
    	double scale = width * 0.8 / AppState.getSwatchesPerRow();
    	int height = (int)(SwatchRenderer.getAspectRatio() * scale);
    	super.setMeasuredDimension(width, height);
    }
	
}
