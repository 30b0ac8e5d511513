package com.fendador.mypantone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * The current palette page: a row of equal slots. A colour dropped on the page goes into the slot
 * under the finger, and a tap on a filled slot selects its colour.
 */
public class SelectionPage extends View implements View.OnTouchListener, PickTarget, SwatchHost {

	/**
	 * Gap to put between the slots, relative to the slot width
	 */
	private float gapRatio = 0.05f;
	
	/**
	 * Told when a palette colour is tapped
	 */
	private ImageCallback listener;
	
	/**
	 * Outline of an empty slot
	 */
	private Paint emptyPaint;
	
	/**
	 * For storing initial down action position
	 */
	private float touchDownX;
	private float touchDownY;
	
	/**
	 * Create a palette page view by inflating it
	 * 
	 * @param context Context
	 * @param attrs Attributes
	 */
	public SelectionPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		emptyPaint = new Paint();
		emptyPaint.setColor(Color.GRAY);
		emptyPaint.setStyle(Paint.Style.STROKE);
		emptyPaint.setStrokeWidth(2);
		emptyPaint.setAntiAlias(true);
		
		setOnTouchListener(this);
	}
	
	/**
	 * Set the listener told when a palette colour is tapped
	 */
	public void setSelectionListener(ImageCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * Get the slot at the specified x-coordinate
	 * 
	 * @param x X-coordinate in this view
	 * @return Slot index, clamped to the slots of a page
	 */
	private int slotAt(float x) {
		// Width 600 and 6 slots put x 250 in slot 2. An x left of 0 or past the width clamps to
		// slot 0 or 5.
		int slots = AppState.getSwatchesPerRow();
		int slot = (int) (x * slots / getWidth());
		return Math.max(0, Math.min(slots - 1, slot));
	}
	
	/**
	 * Get the palette colour at the specified x-coordinate
	 * 
	 * @param x X-coordinate in this view
	 * @return The colour, or null for an empty slot
	 */
	private Swatch colorAt(float x) {
		List colors = AppState.getInstance().getPaletteColors();
		// Expects the palette list to hold one entry per slot. A shorter list makes get throw.
		return (Swatch) colors.get(slotAt(x));
	}
	
	// PickTarget
	
	/**
	 * The drop point is in window coordinates, the same as getBounds().
	 */
	@Override
	public void onPick(float x, float y, Renderable source, FlagStore store) {
		if (source == null || !(source.getPayload() instanceof Swatch)) return;
		
		// Subtracting the left edge turns window coordinates into view coordinates. y is ignored,
		// because a page is one row.
		Rect bounds = getBounds();
		AppState.getInstance().setTopColor(slotAt(x - bounds.left), (Swatch) source.getPayload());
		invalidate();
	}
	
	@Override
	public Rect getBounds() {
		Rect bounds = new Rect();
		// A new rectangle on each call: the visible part of the view, in window coordinates.
		getGlobalVisibleRect(bounds);
		return bounds;
	}
	
	// SwatchHost
	
	@Override
	public View getSwatchView() {
		return this;
	}
	
	@Override
	public void refresh() {
		invalidate();
	}
	
	@Override
	public Renderable getSwatchAt(float x, float y) {
		Swatch swatch = colorAt(x);
		if (swatch == null) return null;
		return new ColorDragObject(swatch, this);
	}
	
	// View
	
	@Override
	public void onDraw(Canvas canvas) {
		List colors = AppState.getInstance().getPaletteColors();
		int slots = AppState.getSwatchesPerRow();
		
		// Integer division can leave up to slots-1 pixels unused at the right.
		int slotWidth = getWidth() / slots;
		// A slot 100 wide gets a gap of 5 on each side, so the swatch is 90 wide.
		int gap = (int) (gapRatio * slotWidth);
		
		for (int i = 0; i < slots; i++) {
			int left = i * slotWidth + gap;
			int right = (i + 1) * slotWidth - gap;
			int top = gap;
			int bottom = getHeight() - gap;
			
			Swatch swatch = (Swatch) colors.get(i);
			
			if (swatch != null) {
				try {
					SwatchRenderer.drawSwatch(canvas, left, top, right, bottom, swatch);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				canvas.drawRect(left, top, right, bottom, emptyPaint);
			}
		}
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A slot is as tall as a swatch of the slot's width, unless the layout fixes the height.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Same order as the harmony rows: width 600 and 6 slots give 100 times the ratio.
		int height = (int) (width / AppState.getSwatchesPerRow() * SwatchRenderer.getAspectRatio());
		
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getX();
			touchDownY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// A release within 30 px of the press on both axes counts as a tap. The colour is
			// taken at the press point.
			if (Math.abs(event.getX() - touchDownX) < 30 && Math.abs(event.getY() - touchDownY) < 30) {
				Swatch swatch = colorAt(touchDownX);
				if (swatch != null) {
					// The colour is stored as selected before the listener is told.
					AppState.getInstance().setSelectedColor(swatch);
					if (listener != null) {
						listener.onColorSelected(swatch);
					}
				}
			}
			break;
		}
		
		// Returning true keeps the DOWN, so the UP of the same gesture comes here.
		return true;
	}

}
