package com.fendador.mypantone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

/**
 * A fandeck page showing a row of color swatches.
 */
public class FandeckPageView extends View implements View.OnTouchListener, SwatchHost {

	/**
	 * Corner radius of the page, relative to the height
	 */
	private float cornerRadiusRatio = 0.20f;
	
	/**
	 * Gap to put between the swatches, relative to the swatch size
	 */
	private float gapRatio = 0.05f;
	
	/**
	 * Colors shown on this page
	 */
	private List colors;
	
	/**
	 * Number of colors the page height is based on
	 */
	private int visibleCount = 7;
	
	/**
	 * For storing initial down action position
	 */
	private int touchDownX;
	private int touchDownY;
	
	/**
	 * Paint style of this view
	 */
	private PaintParams style = new PaintParams(0.9f);
	
	/**
	 * Corner radius of this view (calculated at layout)
	 */
	private float cornerRadius;
	
	// Initialization
	
	/**
	 * Create a fandeck page view by inflating it
	 * 
	 * @param context Context
	 * @param attrs Attributes
	 */
	public FandeckPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		style.context = context;
		initPaint();
	}
	
	/**
	 * Create a fandeck page view programatically
	 * 
	 * @param context Context
	 * @param colors Colors to fill this with
	 * @param visibleCount Color count to fit
	 */
	public FandeckPageView(Context context,  List colors, int visibleCount) {
		super(context);
		style.context = context;
		this.colors = colors;
		this.visibleCount = visibleCount;
		initPaint();
	}
	
	/**
	 * Show a color details view for the color at the specified coordinates
	 * 
	 * @param x X-coordinate
	 * @param y Y-coordinate
	 */
	private void openColorDetails(int x, int y) {
		Swatch color = colorAt(x, y);
		
		if (color != null) {
			Intent intent = new Intent(getContext(), ColorDetailsActivity.class);
			intent.putExtra("FandeckId", AppState.getInstance().getFandeckId());
			intent.putExtra("ColorId", color.getId());
			getContext().startActivity(intent);
		}
	}
	
	/**
	 * Initialize GUI paint style
	 */
	private void initPaint() {
		style.paint = new Paint();
		style.paint.setColor(Color.WHITE);
		style.paint.setAntiAlias(true);
		
		setOnTouchListener(this);
	}

	// SwatchHost
	
	@Override
	public View getSwatchView() {
		return this;
	}
	
	@Override
	public Renderable getSwatchAt(float x, float y) {
		Swatch swatch = colorAt(x, y);
		if (swatch == null) return null;
		return new ColorDragObject(swatch, this);
	}
	
	// Colors
	
	/**
	 * Set the colors to fill this view with
	 * 
	 * @param colors The colors to use
	 * @param visibleCount The number of colors the page height is based on
	 */
	public void setColors(List colors, int visibleCount) {
		this.colors = colors;
		this.visibleCount = visibleCount;
		invalidate();
	}
	
	/**
	 * Get the color at the specified coordinate and mark it as selected
	 * 
	 * @param x X-coordinate
	 * @param y Y-coordinate
	 * @return Color (swatch) at the specified coordinate
	 */
	public Swatch colorAt(float x, float y) {
		int width = (int) (style.size * getWidth());
		int offset = (getWidth() - width) / 2;
		
		// Colors split the centred band of width style.size times the view width into equal slots.
		// For example, a width of 630 with 7 colors gives slots of 90, so x = 200 maps to index 2.
		// A touch left of the band gives a negative quotient that int truncation can round to 0.
		// An empty list divides by zero.
		int index = (int) (x - offset) / (width / colors.size());
		
		Swatch color = null;
		
		if (index < colors.size()) {
			color = (Swatch) colors.get(index);
			// Hit testing also updates the app-wide selected color as a side effect, including
			// during drag lookups.
			AppState.getInstance().setSelectedColor(color);
		}
		
		return color;
	}
	
	// View
	
	@Override
	public void refresh() {
		
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// Draw page background
		canvas.drawRoundRect(new RectF(style.padding, style.padding, getWidth() - style.padding, getHeight() - style.padding), cornerRadius, cornerRadius, style.paint);
		
		int width = (int) (style.size * getWidth());
		int offset = (getWidth() - width) / 2;
		
		// Each swatch is inset by the gap on both sides, 5% of its slot width.
		int fragmentWidth = width / colors.size();
		int gap = (int) (gapRatio * fragmentWidth);
		
		for (int i = 0; i < colors.size(); i++) {
			if (colors.get(i) == null) continue;
			
			int left = i * fragmentWidth + offset + gap;
			int right = (i + 1) * fragmentWidth + offset - gap;
			
			// Draw the current color
			
			try {
				SwatchRenderer.drawSwatch(canvas, left, style.padding, right, getHeight() - style.padding, ((Swatch) colors.get(i)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}	
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Page padding is 1/20 of the height, and the corner radius is cornerRadiusRatio times the
		// height.
		style.padding = (bottom - top) / 20;
		cornerRadius = (bottom - top) * cornerRadiusRatio;
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		/* The height follows from the screen width, the swatch aspect ratio
		 * and the number of visible colors, plus the page padding.
		 */
		
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int usableParentWidth = (int) (screenWidth * 0.9);
		
		// Height is 90% of the screen width times the aspect ratio and style.size, divided by the
		// visible count plus gaps, plus top and bottom padding. The measured parent width is
		// ignored.
		int height = (int) (usableParentWidth * SwatchRenderer.getAspectRatio() * style.size / (visibleCount * (1.0 + gapRatio)));
		height += (style.padding * 2);
		
		super.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			DragManager.getInstance().startTouch(this, event);
			touchDownX = (int) event.getX();
			touchDownY = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			DragManager.getInstance().onViewTouch(v, event);
			
			// A tap opens details only when no drag started and the finger moved under 30 pixels
			// on both axes.
			if (!DragManager.getInstance().isDragging() && Math.abs(event.getX() - touchDownX) < 30 && Math.abs(event.getY() - touchDownY) < 30) {
				openColorDetails(touchDownX, touchDownY);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			DragManager.getInstance().onViewTouch(v, event);
			break;
		default:
		}		
		
		// All touches are consumed so this view keeps receiving MOVE and UP after DOWN.
		return true;
	}
}
