/*
 * Custom view that paints one swatch on a white rectangle, inset as a framed highlight when
 * requested. It sizes itself to the swatch aspect ratio when only one dimension is fixed. setColor
 * and highlight only store state and do not call invalidate, and nothing is drawn until a swatch
 * is set.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * This view shows a swatch.
 */
public class ColorView extends View {

	/**
	 * Color to display (if any)
	 */
	private Swatch color;
	
	/**
	 * Is this a highlighted view?
	 */
	private boolean highlighted;
	
	/**
	 * The paint to use for the background rectangle
	 */
	private Paint paint = new Paint();
	
	/**
	 * Intialize a new color view
	 * 
	 * @param context Application context
	 * @param attrs Attributes
	 */
	public ColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		highlighted = false;
	}
	
	/**
	 * Highlight this view
	 */
	public void highlight() {
		highlighted = true;
	}
	
	/**
	 * Set the swatch to display
	 */
	public void setColor(Swatch color) {
		this.color = color;
	}
	
	// View
	
	@Override
	public void onDraw(Canvas canvas) {
		if (color == null) return;
		
		int paddingVertical = getHeight();
		int paddingHorizontal = getWidth();
		
		int top = 0;
		int left = 0;
		int right = getWidth();
		int bottom = getHeight();
		
		if (highlighted) {
			// The vertical inset is 5% of the height, and the horizontal inset is that divided by
			// the aspect ratio; e.g. a height of 200 gives a 10 px vertical inset, and a ratio of
			// 2.0 gives a 5 px horizontal one.
			paddingVertical = (int) (getHeight() * 0.05);
			paddingHorizontal = (int) (paddingVertical / SwatchRenderer.getAspectRatio());
			
			top = paddingVertical;
			left = paddingHorizontal;
			right = getWidth() - paddingHorizontal;
			bottom = getHeight() - paddingVertical;
		}
		
		try {
			canvas.drawRect(new Rect(left, top, right, bottom), paint);
			SwatchRenderer.drawSwatch(canvas, left, top, right, bottom, color, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With an exact width and a bounded height, height = width × ratio, e.g. 100 wide at a
		// ratio of 1.5 gives 150 high. The mirrored case divides the height by the ratio, and any
		// other case uses default measuring.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			super.setMeasuredDimension(width, (int) (width * SwatchRenderer.getAspectRatio()));
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
			int height = MeasureSpec.getSize(heightMeasureSpec);
			super.setMeasuredDimension((int) (height / SwatchRenderer.getAspectRatio()), height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
