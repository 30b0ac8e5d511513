package com.fendador.mypantone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.pro.mypantone.R;

/**
 * Draws a fandeck preview bitmap across most of the width, with a star in the left margin when it
 * is the current fandeck.
 */
class FandeckCoverView extends View 
{ 
  final FandeckSelectActivity activity;
  public FandeckCoverView(FandeckSelectActivity activity, Context context1)
  {
    super(context1);
    this.activity = activity;
  }

  private Fandeck source;
  
  /**
   * Setting the source does not invalidate; the caller must redraw.
   */
  public void setSource(Fandeck source1)
  {
    this.source = source1;
  }
  
  @Override 
  public void onDraw(Canvas canvas) 
  { 
    // Source must be set before the first draw, because it is read here without a null check.
    int w = getWidth();
    int h = getHeight();
    // The left margin is 10% of the width, and the bitmap spans from 10% to 70%. For example,
    // w=500 gives margin=50 and bitmapWidth=300.
    int margin = (int)(0.1*w);
    int bitmapWidth = (int)(0.7*w) - margin;
    Bitmap bmp = source.getBitmap();
    if (bmp != null)
    {
      float aspect = (float)bmp.getWidth()/bmp.getHeight();
      // The height follows the bitmap's aspect ratio. A 600x200 bitmap (aspect 3) drawn 300 wide
      // is 100 high.
      int bmpHeight = (int)(bitmapWidth/aspect);
      // Centres the bitmap vertically, so bitmapTop is negative if the bitmap is taller than the view.
      int bitmapTop = (h-bmpHeight)/2;
      Rect destinationRectangle = 
        new Rect(margin, bitmapTop, bitmapWidth+margin, bitmapTop+bmpHeight);
      canvas.drawBitmap(bmp, null, destinationRectangle, null);    
    }
    // A cover is starred when its fandeckId equals AppState's current fandeck id.
    if (AppState.getInstance().getFandeckId() == source.getFandeckId())
    {
      // Draw a star
      Bitmap star = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_menu_star);
      // The star is 80% of the margin width, centred in the margin both ways. With margin=50 it is
      // 40px at x=5.
      int starSize = (int)(0.80*margin);
      int starLeft = (margin-starSize)/2;
      int starTop = (h-starSize)/2;
      Rect starRect = new Rect(starLeft, starTop, starLeft+starSize, starTop+starSize);
      canvas.drawBitmap(star, null, starRect, null);    
    }
  } 
   
  @Override
  public void onLayout(boolean changed, int l, int t, int r,int b)
  {
    super.onLayout(changed, l, t, r, b);    
  }
      
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // A 500 wide view is 100 high, so a 3:1 bitmap drawn 300 wide fills the height exactly.
    int w = MeasureSpec.getSize(widthMeasureSpec);
    // Height is always a fifth of the offered width, whatever height spec is given.
    super.setMeasuredDimension(w, w/5);        
  }
}
