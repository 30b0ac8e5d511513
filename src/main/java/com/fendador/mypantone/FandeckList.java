/*
 * List of the current fandeck's pages that shares its touch stream with DragManager. refresh
 * rebuilds the adapter from AppState and restores the saved page index. onIndexSelected scrolls
 * the list to a page chosen elsewhere.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class FandeckList extends android.widget.ListView implements View.OnTouchListener, IndexSelectionListener {

	ColorChangeListener listener;
	
	public FandeckList(Context context, AttributeSet attrs) {
		super(context, attrs);

		setFadingEdgeLength(20);
		setVerticalFadingEdgeEnabled(true);
		setHorizontalFadingEdgeEnabled(true);
		setPadding(10, 10, 10, 10);
		
		setOnScrollListener(new FandeckScrollListener(this));
		setOnTouchListener(this);
	}
	
	public void refresh() {
		setAdapter(new PaletteAdapter(getContext(), AppState.getInstance().getCurrentFandeck().getPages()));
		setSelection(AppState.getInstance().getPageIndex());
	}
	
	// IndexSelectionListener

	@Override
	public void onIndexSelected(int index) {
		setSelection(index);
	}

	// Events
	
	public void setListener(ColorChangeListener listener) {
		this.listener = listener;
	}
	
	// View
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public boolean onTouch(View v, MotionEvent e) {
		// When DragManager claims a touch, the list still receives ACTION_DOWN so its own touch
		// handling starts, but later events are withheld so it does not scroll during a drag.
		// Touches that DragManager does not claim get normal list handling.
		if (DragManager.getInstance().onViewTouch(this, e)) {
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				super.onTouchEvent(e);
			}

			return true;
		}
		
		return super.onTouchEvent(e);
	}
}
