/*
 * Something that draws itself at a canvas position and exposes an associated payload object.
 */
package com.fendador.mypantone;

import android.graphics.Canvas;

public interface Renderable
{

	void drawAt(Canvas canvas, float paintX, float paintY);
	
	Object getPayload();
}
