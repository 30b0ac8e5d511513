/*
 * Draws the pages of the current fandeck as cards fanned around a pivot. The fan scrolls either by
 * touch, through FandeckGestureListener, or by scrollToCell. scrollOffset counts cellSize units
 * per page, so getFirstCell gives the first page drawn and getScrollRemainder gives the fraction
 * past it, which angleFor uses to turn each card smoothly. onDraw sets cellSize from preferences,
 * draws cards from the highest visible index down so lower pages land on top, and draws the cover
 * last when it is enabled. The current fandeck is read from AppState on each call, and scrolling
 * and drawing need it to hold pages.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Fan display for Fandeck color collections.
 */
public class FandeckViewFan extends View implements View.OnTouchListener, ColorChangeListener {
    
    private Paint whitePaint;
    private Paint grayPaint;
    private Paint bitmapPaint;
    
    /**
     * Measured in cellSize units per page; setScrollOffset keeps it between leadOffset() and
     * cellSize times (page count - 3), counted in whole pages.
     */
    int scrollOffset = 0;
    ColorChangeListener listener = null;
    /**
     * Units per page: onDraw sets 1 when page positions are fixed and 10 otherwise. It starts at 1
     * so that dividing by it is valid before the first draw.
     */
    private int cellSize = 1;
    private FandeckGestureListener touchHandler;

    public static final int VisibleCells = 12; 
    
    /**
     * Defines the cell geometry for the circular display. 
     */
    CellGeometry cellGeometry;
    
    /**
     * Angle of the first cell, used by {@link #angleFor(int, int)}.
     */
    private int startAngle = -90;
    
    /**
     * Compute the angle for a cell.
     * @param numberOfCells Number of cells that are visible.
     * @param cellNumber The number of the cell to compute the angle.
     * @return The angle for the cell.
     */
    final int angleFor(int numberOfCells, int cellNumber) {
        // Cell 0 is pinned at startAngle in both modes.
        if (cellNumber == 0) {
            return startAngle;
        }
        else {
            if (Preferences.isFixedPagePositions(this.getContext())) {
                // Spreads the cells evenly over 180 degrees using integer division, e.g. 12 cells,
                // cell 3: -90 + 540 / 12 = -45.
                return startAngle + cellNumber * 180 / numberOfCells;
            } 
            else {
                int n = numberOfCells;
                int c = cellNumber;
                // Maps the cell's position, less the scroll remainder, to x of about -1..1 around
                // the middle cell, and the sine eases angles toward ±90. E.g. n = 12, cellSize 10,
                // cell 9, remainder 0: x = 30 * 2 / 120 = 0.5, and sin(pi/4) * 90 ≈ 63.6 returns
                // 63. This branch does not add startAngle.
                double x = (double)((c - n/2.0)*cellSize - getScrollRemainder())*2.0/(cellSize*n);
                double f = Math.sin(x*(Math.PI/2.0))*90.0;
                return (int)f;
            }
        }
    }
      
    public FandeckViewFan(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollOffset = 0;
        touchHandler = new FandeckGestureListener(this, context);
        setOnTouchListener(this);
             
        whitePaint = new Paint();
        whitePaint.setColor(0xffffffff);
        grayPaint = new Paint();
        grayPaint.setColor(0xffcccccc);
        grayPaint.setStrokeWidth((float) 0.2);
        grayPaint.setStyle(Paint.Style.STROKE);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
    }   
    
    static public int visibleCells() { return VisibleCells; } 
    
    public int leadOffset() {
        // With a cover shown, scrolling may go one page before page 0 to leave room for it.
        return Preferences.isShowCover(this.getContext()) ? -cellSize : 0;
    }
    
    public void setScrollOffset(int pixels) {
        
        LoadedFandeck fandeck = AppState.getInstance().getCurrentFandeck();
        
        scrollOffset = pixels;
        // Compares whole pages. E.g. 20 pages, cellSize 10: 185 gives page 18 > 17 and is set to
        // 170, while 179 gives 17 and is kept.
        if (scrollOffset / cellSize > fandeck.getPages().size() - 3) {
            scrollOffset = cellSize * (fandeck.getPages().size() - 3);
        }
        // The lower bound is one cell before page 0 when a cover is shown, which leaves that slot
        // for it; otherwise it is 0.
        int lead = leadOffset();
        if (scrollOffset < lead) {
            scrollOffset = lead;
        }
        invalidate();
    }
    
    public void setListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    public void setLabel(String label) {
        // nothing
    }

    public void scrollToCell(int cellNumber) {
        // Places the requested page half of VisibleCells past the first cell so it lands mid-fan,
        // e.g. cellSize 10, page 20: 200 - 60 = 140.
        int cellOffset = cellSize * cellNumber - cellSize * VisibleCells / 2;
        int lead = leadOffset();
        if(cellOffset < lead) cellOffset = lead;
        
        LoadedFandeck fandeck = AppState.getInstance().getCurrentFandeck();
        
        int delta = cellOffset - scrollOffset;
        // Scales the distance by the whole deck and truncates before abs, e.g. delta 140, cellSize
        // 10, 20 pages: 140 / 200 = 0.7, which gives 0.
        int animationDuration =  Math.abs( (int) ( (float)delta / (cellSize * fandeck.getPages().size())) );
        (new FanAnimationThread(this, animationDuration, delta)).start();
        
        // The final offset is set right after the animation thread starts, with the same clamping
        // as a direct scroll.
        setScrollOffset(cellOffset);
        
        notifySelected(cellNumber);
    }
    
    public int getFirstCell() {
        // With a cover lead of -cellSize this gives -1, a page index that drawCell skips.
        return scrollOffset / cellSize;
    }
    
    public void notifySelected(int pageNumber) {
        invalidate();
    }
    
    public int getLastCell() {
        // Always six pages past the first, whatever VisibleCells is.
        return getFirstCell() + 6;
    }
	
    @Override
    public void onScrollRequest(int pageNumber) {
        // A scroll request from a ColorChangeListener source centres the fan on that page.
        scrollToCell(pageNumber);
	}

    public int getScrollRemainder() {
        return scrollOffset % cellSize;
    }
    
    @Override
    public void onSelect(int cell) {
    }
            
    /** Draw the cell using its geometry description. */
    private void drawCell(Canvas canvas, int angle, int pageNumber, CellGeometry geometry, boolean isEndCard) {
    	
        LoadedFandeck fandeck = AppState.getInstance().getCurrentFandeck();
        
        PaletteGroup cardSet = null;
        // Indices out of range, including -1 from the cover lead and pages past the end, draw
        // nothing.
        if(pageNumber >= 0 && pageNumber < fandeck.getPages().size()){
            cardSet = (PaletteGroup) fandeck.getPages().get(pageNumber);
        }
        
        if (cardSet == null) return;
        
        int cellX = (int)geometry.getCenterX();
        int cellY = (int)geometry.getCenterY();
        int paddingLeft = 0;
        int paddingTop = 0;
        int width = geometry.getCellWidth();
        int height = geometry.getCellHeight();
        int radius = geometry.getCornerRadius();
        
        // draw displacement
        boolean shadow = true;
        float rotation = 0;
        float translateX = 0;
        float translateY = 0;
        if (Preferences.arePagesDisplaced(getContext())) {
            shadow = true;
            // Converts degrees to radians, shifts the card by its height along the angle, moves
            // the pivot right by height / 5 and up by height, and adds a 10 degree tilt.
            float angleRad = (float)(Math.PI*2*angle/360);
            translateX = (float)(translateX - height * Math.cos(angleRad));
            translateY = (float)(translateY - (height + height * Math.sin(angleRad)));
            cellX += height / 5;
            cellY -= height;
            rotation = 10;        
        }
        else {
            // Without displacement the card is centred on the pivot by half its height both ways,
            // and it gets an outline only when a cover is shown.
            translateX = -height/2;
            translateY = -height/2;
            if (Preferences.isShowCover(getContext())) {
                shadow = true;
            }
            else {
                shadow = false;
            }
        }
            
        canvas.save();
        // Rotation is relative to startAngle, so a card at -90 stays upright and a card at 0 turns
        // 90 degrees about the pivot.
        canvas.rotate(rotation + (startAngle - angle), cellX, cellY);
        canvas.translate(cellX + translateX, cellY + translateY);
        
        
        if (isEndCard) {
            // draw the cover
            Bitmap bm = AppState.getInstance().getCoverImage().getBitmap();
            if (bm == null) {
                // Balances the save before leaving, so later cards are not drawn with this card's
                // transform.
                canvas.restore();
                return;
            }
            // The cover rectangle is one pixel larger than the card each way.
            canvas.drawBitmap(bm, null, new Rect(paddingLeft, paddingTop, width + paddingLeft + 1, height + paddingTop + 1), bitmapPaint);
        }
        else {
            // draw colors
            RectF frame = new RectF(paddingLeft, paddingTop, width+paddingLeft, height);
            canvas.drawRoundRect(frame, radius, radius, whitePaint);
            if (shadow) {
                canvas.drawRoundRect(frame, radius, radius, grayPaint);
            }
            Paint colorPaint = new Paint();
            colorPaint.setAntiAlias(true);
            // These settings change the shared white paint, so they apply to the white fill from
            // the next card on.
            whitePaint.setAntiAlias(true);
            whitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            whitePaint.setStrokeWidth(0);
            
            // The card width is split into colorsPerPage + 2 units, and each stripe is 0.8 of a unit
            // wide.
            int u = width / (fandeck.getColorsPerPage() + 2);
            int offset = cardSet.getColors().size();
            // Colours are drawn in reverse, with the last colour at the left. E.g. width 240 and 6
            // colours per page: u = 30, and the first stripe runs from 57 to 81.
            for (int i = 0; i < cardSet.getColors().size(); i++) {
                Swatch sw = cardSet.getColors().get(offset-i-1);
                // A null swatch is drawn in the white paint's colour.
                colorPaint.setColor(sw != null ? sw.getRgb() : whitePaint.getColor());
                int left = paddingLeft + (int)((i + 1.9) * u);
                canvas.drawRect(left, paddingTop, (float)(left + u*0.8), paddingTop + height, colorPaint);
            }
        }
        canvas.restore();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	
        // Recomputed on each frame before any offset arithmetic, so a change to the preference
        // takes effect on the next draw.
        cellSize = Preferences.isFixedPagePositions(this.getContext()) ? 1 : 10;
        
        AppState am = AppState.getInstance();
        
        LoadedFandeck fandeck = am.getCurrentFandeck();
        if (fandeck == null) {
            super.onDraw(canvas);
            return;
        }
        
        int numCells = visibleCells();

        // A new geometry is built from this view on each frame.
        this.cellGeometry = new CellGeometry(this, this);

        // Draws numCells + 1 cards, i from 12 down to 0, so each lower page is painted over the
        // higher ones.
        for (int i = numCells; i >= 0; --i) {
            drawCell(canvas, angleFor(numCells, i), getFirstCell()+i, cellGeometry, false);
        }
        
        if (Preferences.isShowCover(this.getContext())) {
            // The cover is drawn last, upright, in page 0's slot. drawCell checks the page first,
            // so page 0 must exist.
            drawCell(canvas, -90, 0, cellGeometry, true);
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

    @Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch goes to the gesture listener, which was given this view at construction.
		return touchHandler.handleTouch(event);
	}
}
