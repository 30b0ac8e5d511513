package com.fendador.mypantone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class FandeckScroll extends View implements View.OnTouchListener, IndexSelectionListener {

	/**
	 * The highlight width, in palette pages (thumbnails)
	 */
	private int selectedWidth;
		
	/**
	 * Used to draw the selection marker
	 */
	private Paint paint;

	/**
	 * Page selection listener
	 */
	private IndexSelectionListener listener;
	
	/**
	 * Initialize a fandeck scroller view
	 * 
	 * @param context Application context
	 * @param attrs Attributes
	 */
	public FandeckScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		selectedWidth = 1;
		
		paint = new Paint();
		paint.setColor(Color.argb(0xaa, 0, 0, 0));
		
		listener = null;
		
		setBackgroundColor(Color.RED);
		setOnTouchListener(this);
	}
	
	// Selection

	@Override
	public void onIndexSelected(int index) {
		invalidate();
	}
	
	public void setListener(IndexSelectionListener listener) {
		this.listener = listener;
	}
	
	public void setSelectedWidth(int width) {
		selectedWidth = width;
	}
	
	// View
	
	@Override
	public void onDraw(Canvas canvas) {
		LoadedFandeck fandeck = AppState.getInstance().getCurrentFandeck();
		
		if (fandeck != null) {
			Bitmap bitmap = fandeck.getPreviewBitmap();
			
			canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, getWidth(), getHeight()), null);
			
			if (fandeck.getPages().size() != 0) {
				int selection = AppState.getInstance().getPageIndex();
				
				// Each page gets an equal share of the width. The marker is centred by shifting
				// left by half the selected width, but never starts before index -1.
				double pageWidth = (double) getWidth() / fandeck.getPages().size();
				int selectionWidth = (int) (selectedWidth * pageWidth);
				
				selection -= selectedWidth / 2;
				if (selection < -1) selection = -1;
				
				int selectionX = (int) (selection * pageWidth);
				
				canvas.drawRect(selectionX, 0, selectionX + selectionWidth, getHeight() / 4, paint);
			}
		}
	}	
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		
		// Lock the swatch size to the maximum number of swatches
		int height = width / SwatchRenderer.getMaxColumns();
		
		super.setMeasuredDimension(width, height);
	}
	
	public boolean onTouch(View v, MotionEvent e) {
		// Without a listener or a fandeck, touches are not consumed.
		if (listener == null) return false;
		
		LoadedFandeck fandeck = AppState.getInstance().getCurrentFandeck();
		
		if (fandeck == null) {
			return false;
		}
		
		// The x fraction maps to a page index; a touch at or past either edge gives the first or
		// last page.
		int index = (int) (fandeck.getPages().size() * ((double) (e.getX() / getWidth())));
		index = Math.max(0, Math.min(index, fandeck.getPages().size() - 1));
		
		AppState.getInstance().setPageIndex(index);
		listener.onIndexSelected(index);
		
		return true;
	}
}
