package com.fendador.mypantone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows which palette page of how many is current. A tap on the left third goes to the previous
 * page, a tap on the right third to the next one (a new empty page past the last).
 */
public class SelectionNavigator extends View {

	/**
	 * Told to refresh after the page changed
	 */
	private ImageCallback listener;
	
	/**
	 * Paint of the page label
	 */
	private Paint textPaint;
	
	/**
	 * Create a palette navigator by inflating it
	 * 
	 * @param context Context
	 * @param attrs Attributes
	 */
	public SelectionNavigator(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}
	
	/**
	 * Set the listener told after the page changed
	 */
	public void setSelectionListener(ImageCallback listener) {
		this.listener = listener;
	}
	
	// View
	
	@Override
	public void onDraw(Canvas canvas) {
		// "Palette i / n" between a left and a right arrow
		AppState state = AppState.getInstance();
		// The index is shown from 1, so index 0 of 3 reads "Palette 1 / 3".
		String label = "\u25c0  Palette " + (state.getPaletteIndex() + 1) + " / " + state.getPaletteCount() + "  \u25b6";
		// The text is half the view height, so it scales with the measured height.
		textPaint.setTextSize(getHeight() / 2f);
		
		// Baseline of a vertically centred line (ascent is negative).
		float y = (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f;
		canvas.drawText(label, getWidth() / 2f, y, textPaint);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 40 dp: 40 px at density 1, 60 px at density 1.5. resolveSize still honours the layout.
		int height = (int) (40 * getResources().getDisplayMetrics().density);
		
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			AppState state = AppState.getInstance();
			int index = state.getPaletteIndex();
			
			// A tap in the middle third changes nothing, but it still redraws and refreshes the
			// listener.
			if (event.getX() < getWidth() / 3f) {
				// Never goes below page 0.
				if (index > 0) {
					state.setPaletteIndex(index - 1);
				}
			} else if (event.getX() > getWidth() * 2 / 3f) {
				// One past the last page appends a new empty page.
				state.setPaletteIndex(index + 1);
			}
			
			invalidate();
			if (listener != null) {
				listener.refresh();
			}
		}
		
		// DOWN is consumed so the UP arrives here.
		return true;
	}
}
