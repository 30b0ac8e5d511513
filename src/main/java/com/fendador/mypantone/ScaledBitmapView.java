/*
 * Square view that draws its bitmap drawable at the view's full height, keeping the bitmap's
 * aspect ratio and anchoring it at the top-left corner.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

class ScaledBitmapView extends View
{

	final BackgroundAdapter host;

	private Drawable drawable;

	public ScaledBitmapView(BackgroundAdapter host, Context context)
	{
		super(context);

		this.host = host;
	}

	public void setDrawable(Drawable drawable)
	{
		this.drawable = drawable;
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		if (drawable != null)
		{
			// The drawable must be a BitmapDrawable, because it is cast without a check.
			BitmapDrawable bd = (BitmapDrawable) drawable;
			Bitmap b = bd.getBitmap();
			double ratio = (double) b.getWidth() / b.getHeight();

			int top = 0;

			// Width follows height: a 200x100 bitmap in a view 150 pixels tall is drawn 300 wide.
			canvas.drawBitmap(bd.getBitmap(), null, new Rect(0, top, (int) (ratio * getHeight()), getHeight()), null);
		}
		super.onDraw(canvas);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int w = MeasureSpec.getSize(widthMeasureSpec);
		// The height is set to the offered width, so the view is square whatever height spec it
		// gets.
		super.setMeasuredDimension(w, w);
	}
}
