/*
 * Overlay view that draws the dragged item at the latest pointer position over a faint white wash.
 * It acts as a swatch host whose only swatch is that drag object. Touches on it are routed to the
 * shared DragManager, and drag() stores the coordinates and requests a redraw.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class DragPanel extends View implements View.OnTouchListener, SwatchHost {

	private Renderable dragObject;
	private Paint backgroundPaint;
	private Paint dragPaint;
	private float dragX;
	private float dragY;
	
	private FlagStore dropFlags;
	
	private Rect visibleRect;
	
	public DragPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.argb(16, 0xff, 0xff, 0xff));
		
		dragPaint = new Paint();
		dragPaint.setColor(Color.BLACK);
		
		visibleRect = new Rect();
		
		setOnTouchListener(this);
	}
	
	@Override
	public View getSwatchView() {
		return this;
	}
	
	@Override
	public Renderable getSwatchAt(float x, float y) {
		// The coordinates are ignored: any point yields the current drag object, which may be
		// null.
		return dragObject;
	}
	
	public void setDragObject(Renderable drag) {
		Log.d("DragPanel", "setDragObject");
		
		// A null argument leaves the previous drag object in place; the payload must be a Swatch
		// so its RGB can become the drag paint color.
		if (drag != null) {
			dragObject = drag;
			dragPaint.setColor(((Swatch)dragObject.getPayload()).getRgb());
		}
	}
	
	public void setDropFlags(FlagStore flags) {
		dropFlags = flags;
	}

	@Override
	public void refresh() {
		
	}
	
	public void drag(float x, float y) {
		Log.d("DragPanel", "drag " + String.valueOf(x) + "/" + String.valueOf(y));
		
		dragX = x;
		dragY = y;
		
		invalidate();
	}
	
	// View
	
	@Override
	public void onDraw(Canvas canvas) {
		getGlobalVisibleRect(visibleRect);
				
		canvas.drawPaint(backgroundPaint);
		
		if (dragObject != null) {
			// The top of the visible rect, refreshed at the start of onDraw, is subtracted from
			// the stored y to bring it into this view's coordinates; x is used unchanged.
			dragObject.drawAt(canvas, dragX, dragY - visibleRect.top);
		}
	}
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * Consumes the event, so onTouchEvent does not forward it to DragManager a second time.
	 */
	public boolean onTouch(View v, MotionEvent e) {		
		DragManager.getInstance().onViewTouch(v, e);
		
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return DragManager.getInstance().onViewTouch(this, event);
	}
}
