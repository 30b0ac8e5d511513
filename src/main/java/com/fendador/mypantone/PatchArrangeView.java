/*
 * Keeps swatches at free pixel positions, draws them, and lets the DragManager move them. A touch
 * down hit-tests through getSwatchAt, which records pickedItem, and starts an immediate drag.
 * refresh then removes that item, and onPick adds it back centred on the drop point. The cell size
 * is computed lazily on the first draw, so hit tests fail until then.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Free-placement view of swatches that can be picked up and dragged. Item positions are in pixels.
 */
public class PatchArrangeView extends View implements View.OnTouchListener, PickTarget, SwatchHost {
	
	private int cellWidth = -1;
	private int cellHeight = -1;
	
	private PatchArrangeItem pickedItem = null;
	private List<PatchArrangeItem> items;
	
	public PatchArrangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.items = new ArrayList<PatchArrangeItem>();
		this.setOnTouchListener(this);
	}
	
	private int cellSize() {
		return Math.min(this.getWidth(), this.getHeight()) / 5;		
	}

	@Override
	public View getSwatchView() {
		return this;
	}

	@Override
	public Renderable getSwatchAt(float x, float y) {
		ColorDragObject drag = null;
		for (int i=0; i<this.items.size(); i++) {
			
			PatchArrangeItem item = items.get(i);
			
			if (x>=item.getX() && x<=item.getX() + cellWidth && y>=item.getY() && y<=item.getY() + cellHeight) {
				drag = new ColorDragObject(item.getSwatch(), this);
				pickedItem = item;
			}
		}
		
		if (drag != null) {
			invalidate();
		}
		
		return drag;
	}

	@Override
	public void onPick(float x, float y, Renderable renderable, FlagStore drop) {
		// The drop y is made relative to the view's global top. The item is appended, so it is
		// drawn on top. getSwatchAt must have set pickedItem first.
		Rect bounds = this.getBounds();
		
		pickedItem.setPosition((int) x - cellWidth / 2, (int) y - bounds.top - cellHeight / 2);
		items.add(pickedItem);
		pickedItem = null;
	}

	/**
	 * The spacing, a seventh of the shorter display side, only spaces out the initial diagonal
	 * layout. It is separate from the drawing cell size. Null entries keep their index,
	 * so they leave a gap.
	 */
	public void setItems(List<Swatch> colors) {
		Display display = ((WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		int spacing = (int) (Math.min(display.getWidth(), display.getHeight()) / 7.0);
		
		this.items.clear();
		
		for (int i=0; i<colors.size(); i++) {
			if (colors.get(i) != null) {
				Swatch swatch = colors.get(i);
				if (swatch != null) {
					PatchArrangeItem item = new PatchArrangeItem(this, swatch);
					// Items start on a diagonal; for example, a shorter display side of 700 gives
					// spacing 100 and puts item 2 at (250, 250).
					item.setPosition(i * spacing + spacing / 2, i * spacing + spacing / 2); //TODO: random, set cellHeight
					this.items.add(item);
				}
			}
		}
	}

	@Override
	public void refresh() {
		// Takes the picked item out of the list during the drag, so onPick's re-add leaves it in
		// the list only once.
		if (pickedItem != null) {
			items.remove(this.pickedItem);
		}		
	}

	@Override
	public Rect getBounds() {
		Rect bounds = new Rect();
		this.getGlobalVisibleRect(bounds);
		return bounds;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Sized once, on the first draw, as a fifth of the view's shorter side, with the height
		// taken from the renderer's aspect ratio.
		if (this.cellWidth == -1) {
			this.cellWidth = this.cellSize();
			this.cellHeight = (int) (SwatchRenderer.getAspectRatio() * this.cellWidth);
		}
		
		for (int i=0; i<this.items.size(); i++) {
			PatchArrangeItem item = this.items.get(i);	
			if (item != null) {
				try {
					SwatchRenderer.drawSwatch(canvas, item.getX(), item.getY(), item.getX() + this.cellWidth,  item.getY() + this.cellHeight, item.getSwatch());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A drag starts only when the touch lands on a swatch; every other event goes on to
			// the DragManager and is reported as handled.
			if (getSwatchAt(event.getX(), event.getY()) != null) {
				FlagStore drop = new FlagStore();
				drop.setFlag("Immediate");
				DragManager.getInstance().handleTouch(this, event, drop);
				
				handled = true;
			}
			break;
		default:
			DragManager.getInstance().onViewTouch( v, event );
			
			handled = true;
			break;
		}
		
		return handled;
	}

}
