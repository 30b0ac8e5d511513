/*
 * Lets the shared DragManager see each touch first. If it handles the touch, the list consumes it
 * only while dragging; otherwise normal list handling runs.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class HarmonyList extends ListView implements View.OnTouchListener {
	
	public HarmonyList(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(DragManager.getInstance().onViewTouch(this, event)) {
			return DragManager.getInstance().isDragging();
		} else {
			return super.onTouchEvent(event);
		}
	}
}
