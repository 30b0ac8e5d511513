/*
 * Works as a colour pipette over its image. On press or move it draws a magnifier icon with its
 * bottom centre under the finger. It samples the pixel at the icon's centre from a scaled copy of
 * the image and passes it as the target to a ColorLoaderThread. When pickedColor is set, it is
 * drawn in a pane at the top right. Pressing that pane starts an immediate drag through
 * DragManager, whose drag object comes from getSwatchAt. While a drag is in progress, every touch
 * goes to DragManager.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pro.mypantone.R;

/**
 * Image view with color pipette feature.
 * 
 * 
 * @see com.fendador.mypantone.ImageCallback
 */
public class MagnifiableImageView extends ImageView implements View.OnTouchListener, SwatchHost {
    
	private Bitmap magnifierIcon;
    private int mode = 0;
    private int magnifierRadius = 50;
    //
    private int touchX = -1;
    private int touchY = -1;
    /**
     * Set from press to release; sampling and the icon happen only while it is true.
     */
    private boolean touchActive = false;
    /**
     * sourceBitmap is the drawable's bitmap, and scaledBitmap is that bitmap fitted to the view;
     * both are rebuilt on each press.
     */
    private Bitmap sourceBitmap = null, scaledBitmap;
	/**
	 * Where the centred, scaled image starts; subtracted from touch coordinates before sampling.
	 */
	private int imageOffsetX;
	private int imageOffsetY;
    private Rect magnifierRect = null;
    /**
     * The sampler thread for the current gesture; null between gestures.
     */
    private ColorLoaderThread sampler = null;
    private int screenWidth;
    
    /**
     * The colour shown in the pane and carried by drags; cleared here when the sample point leaves
     * the image.
     */
    Swatch pickedColor;
    private ImageCallback callback = null;
    
    
	
	
    public MagnifiableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
        magnifierIcon = ((BitmapDrawable)getResources().getDrawable(R.drawable.magnifier)).getBitmap();
        WindowManager windowManager = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE));
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        
    }   
  
    private void layoutImage(View v) {
        if (this.getDrawable() != null) {
            sourceBitmap = ((BitmapDrawable)getDrawable()).getBitmap();
            // scale
            double scale = Math.min((double)getWidth() / sourceBitmap.getWidth(), (double)getHeight() / sourceBitmap.getHeight());
            int scaledWidth = (int)(sourceBitmap.getWidth() * scale);
            int scaledHeight = (int)(sourceBitmap.getHeight() * scale);
            scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, scaledWidth, scaledHeight, false);
            
            
            // offset
            imageOffsetX = (getWidth() - scaledWidth) / 2;
            imageOffsetY = (getHeight() - scaledHeight) / 2;
        }
    }
    /**
     * Start sampling a color.
     * @param x X-position in the view.
     * @param y Y-position in the view.
     */
    private void sampleColorAt(View v, int x, int y) {
        if (touchActive && scaledBitmap != null) {
            int sampleColorX = x - imageOffsetX;
            // Samples at the icon's centre, half the icon's height above the finger.
            int sampleColorY = y - imageOffsetY - magnifierIcon.getHeight()/2;
            // Row and column 0 count as outside, as does anything past the bitmap's edges, so
            // getPixel only gets in-range coordinates.
            if (sampleColorX <= 0 || sampleColorX >= scaledBitmap.getWidth() 
                    || sampleColorY <= 0 || sampleColorY >= scaledBitmap.getHeight()) {
                pickedColor = null;
            } 
            else {
                int scaledColor = scaledBitmap.getPixel(sampleColorX, sampleColorY);
                // One sampler thread is started per gesture, once it has a target to match (its run
                // needs one), and only gets new targets after that. ACTION_UP drops it.
                if (sampler == null) {
                    sampler = new ColorLoaderThread(this, new ViewSelectionListener(this));
                    sampler.setTarget(scaledColor);
                    sampler.start();
                }
                sampler.setTarget(scaledColor);
            }
        } 
        else {
            pickedColor = null;
        }
    }
    
    private Rect getMagnifierRect() {
        if (magnifierRect == null) {
            // The pane is one sixth of the width, with its height from the aspect ratio, at the
            // top right. It is built on first use and kept.
            int paneWidth = getWidth() / 6;
            int paneHeight = (int)(paneWidth * SwatchRenderer.getAspectRatio());
            int paneLeft = getWidth() - paneWidth;
            magnifierRect = new Rect(paneLeft, 0, paneLeft + paneWidth, 0 + paneHeight);
        }
        return magnifierRect;
    }
    
    // SwatchHost
    @Override
    public View getSwatchView() {
    	return null;
    }
    
    // SwatchHost
    @Override
    public Renderable getSwatchAt(float x, float y) {
        // The coordinates are not used; the drag always carries the current pickedColor.
        return new ColorDragObject(pickedColor, this);
    }
    
    // SwatchHost
    @Override
    public void refresh() {
        // nothing to do
    }
    
    public void setCallback(ImageCallback callback) {
    	this.callback = callback;
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touchActive) {
            // Places the icon's bottom centre at the touch point.
            int mx = touchX - magnifierIcon.getWidth() / 2;
            int my = touchY - magnifierIcon.getHeight();
            canvas.drawBitmap(magnifierIcon, mx, my, null);
        }
        if (pickedColor != null) {
            Rect magnifierRect = getMagnifierRect(); 
            try {
                SwatchRenderer.drawSwatch(canvas, magnifierRect, pickedColor);
            }
            catch(Exception e)
            {
            	e.printStackTrace();
            }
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
    
    /* OnTouchListener implementation.
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
       
        // Without an image, touches are not consumed.
        if (this.getDrawable() == null) return false;
    	
    	// While dragging, each event is forwarded and consumed.
    	if(DragManager.getInstance().isDragging()) {
    		DragManager.getInstance().onViewTouch(v, motionEvent);
    		return true;
    	}
    	
        switch(motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchX = (int)motionEvent.getX();
                touchY = (int)motionEvent.getY();
                
                // A press inside the pane while a colour is shown starts an immediate drag. If
                // DragManager takes the press, the pipette does not start.
                if(getMagnifierRect().contains(touchX, touchY) && pickedColor != null) {
                	FlagStore flags = new FlagStore();
                	flags.setFlag("Immediate");
                	if(DragManager.getInstance().handleTouch(this, motionEvent, flags)) {
                		return true;
                	}
                }
                
                touchActive = true;                         
                // Lays out the image before sampling so that scaledBitmap and the offsets match
                // the current image and size.
                layoutImage(v);
                sampleColorAt(v, touchX, touchY);
                invalidate();
                // Consuming the press keeps the move and release events coming to this view.
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (sampler != null) {
                    // Sets the sampler's stopRequested flag and then drops the reference, so the next
                    // press starts a new thread.
                    sampler.stopRequested = true;
                    sampler = null;
                }
                DragManager.getInstance().onViewTouch(v, motionEvent);
                // Takes a last sample at the release point before touchActive is cleared, since
                // sampleColorAt does nothing once it is false.
                sampleColorAt(v, (int)motionEvent.getX(), (int)motionEvent.getY());
                touchActive = false;
                
                invalidate();
                
                break;
            }
            case MotionEvent.ACTION_MOVE: {
            	DragManager.getInstance().onViewTouch(v, motionEvent);
                touchX = (int)motionEvent.getX();
                touchY = (int)motionEvent.getY();
                sampleColorAt(v, touchX, touchY);
                invalidate();
                break;
            }
        }            
        
        // Release and move events are not consumed.
        return false;
    }
}
