/*
 * Bundles a text size with optional paint, padding and context; the constructor sets only the
 * size.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.graphics.Paint;

public class PaintParams
{

	public float size;
	public Paint paint;
	public int padding;
	public Context context;

	public PaintParams(float size)
	{
		this.size = size;
	}
}
