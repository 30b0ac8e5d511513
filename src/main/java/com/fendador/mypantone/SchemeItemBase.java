package com.fendador.mypantone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * A row of the harmony list: the scheme icon (if any) in the first cell, then the colours of the
 * row in equal cells. A press held on a colour drags it (to the palette).
 */
public abstract class SchemeItemBase extends View implements SwatchHost {

	/**
	 * Number of cells the row height is based on
	 */
	private static final int CELL_COUNT = 6;
	
	/**
	 * Gap to put between the swatches, relative to the cell width
	 */
	private float gapRatio = 0.05f;
	
	/**
	 * The adapter holding the colours of this row
	 */
	HarmonyAdapter harmonySource;
	
	/**
	 * Create a row
	 * 
	 * @param host The adapter showing this row
	 * @param harmonySource The adapter holding the colours of this row
	 * @param context Context
	 */
	public SchemeItemBase(HarmonyAdapter host, HarmonyAdapter harmonySource, Context context) {
		super(context);
		this.harmonySource = harmonySource;
	}
	
	/**
	 * @return The colours of this row (Swatch, null entries are skipped)
	 */
	protected abstract List loadColors();
	
	/**
	 * @return The icon of this row's scheme, or null for none
	 */
	protected abstract Drawable getSchemeDrawable();
	
	/**
	 * @return Cell of the first colour: 1 behind an icon, else 0
	 */
	private int firstColorCell(Drawable icon) {
		return icon != null ? 1 : 0;
	}
	
	/**
	 * @return Number of cells the width is split into: at least CELL_COUNT, more for a long row
	 */
	private int cellCount(List colors, Drawable icon) {
		// An icon and 7 colours give 8 cells. 4 colours without an icon still give 6.
		int count = firstColorCell(icon) + colors.size();
		return Math.max(CELL_COUNT, count);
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
		List colors = loadColors();
		Drawable icon = getSchemeDrawable();
		
		// Integer division can leave pixels unused at the right. A touch there maps past the last
		// cell, and the range check below rejects it.
		int cellWidth = getWidth() / cellCount(colors, icon);
		// With an icon, cell 1 maps to colour 0.
		int index = (int) (x / cellWidth) - firstColorCell(icon);
		if (index < 0 || index >= colors.size() || colors.get(index) == null) return null;
		
		// A new drag object is built from the row's colour on every call.
		return new ColorDragObject((Swatch) colors.get(index), this);
	}
	
	// View
	
	@Override
	public void onDraw(Canvas canvas) {
		List colors = loadColors();
		Drawable icon = getSchemeDrawable();
		
		int cellWidth = getWidth() / cellCount(colors, icon);
		int gap = (int) (gapRatio * cellWidth);
		
		if (icon != null) {
			// A square centred in the first cell
			int size = Math.min(cellWidth, getHeight()) - 2 * gap;
			int left = (cellWidth - size) / 2;
			int top = (getHeight() - size) / 2;
			icon.setBounds(left, top, left + size, top + size);
			icon.draw(canvas);
		}
		
		int first = firstColorCell(icon);
		for (int i = 0; i < colors.size(); i++) {
			// A null colour leaves its cell empty, but the cell keeps its place.
			if (colors.get(i) == null) continue;
			
			int left = (first + i) * cellWidth + gap;
			int right = (first + i + 1) * cellWidth - gap;
			
			// A failed swatch draw is only logged, so the rest of the row is still drawn.
			try {
				SwatchRenderer.drawSwatch(canvas, left, gap, right, getHeight() - gap, (Swatch) colors.get(i));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// One row of swatches a CELL_COUNT-th of the width wide
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The width is divided in integers before the ratio is applied. Width 1080 gives 180 times
		// the ratio, whatever cellCount is.
		int height = (int) (width / CELL_COUNT * SwatchRenderer.getAspectRatio());
		
		setMeasuredDimension(width, height);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			DragManager.getInstance().startTouch(this, event);
		} else {
			DragManager.getInstance().onViewTouch(this, event);
		}
		
		// All touches are consumed so this row keeps receiving MOVE and UP after DOWN.
		return true;
	}
}
