/*
 * Static drawing helpers for color swatches, plus a few app-wide utilities. initSwatchWidth sets
 * the swatch size from the display width, and getSwatchWidth and getSwatchHeight then return a
 * cell with a 1.5 aspect ratio. drawSwatch paints a color block above a white label strip holding
 * the name, the subtitle and, optionally, Lab, RGB, HTML and CMYK values, reconfiguring static
 * Paint objects on every call. The other helpers look up numbered background drawables, start a
 * network-check thread, replace text and test connectivity.
 */
package com.fendador.mypantone;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Display;
import android.view.WindowManager;

import com.pro.mypantone.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

/// <summary>
/// help render color info on screen
/// </summary>
public class SwatchRenderer
{
	/**
	 * These paints are shared by every drawSwatch call; each call sets the color and size it needs
	 * before drawing, so no earlier setting carries over.
	 */
	private static Paint fillPaint = new Paint();
  private static Paint whitePaint = new Paint();
  private static Paint textPaint = new Paint();
	private static Paint labelPaint = new Paint();
	public static float getAspectRatio(){ return (1.5f); }
	/**
	 * Stays 1 until initSwatchWidth replaces it with a share of the display width.
	 */
	private static int swatchWidth = 1;
	public static Drawable getBackgroundDrawable(Context context, int index)
	{
		// The index is zero-based while the resource names are two-digit and one-based: index 0
		// looks up background01 and index 11 looks up background12.
		String bgName = "background" + String.format("%02d", (index + 1));
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier(bgName, "drawable", context.getPackageName());
		// getIdentifier returns 0 when no such drawable exists, so a missing background gives null
		// rather than an exception.
		return (resourceId == 0 ? null : context.getResources().getDrawable(resourceId));
	}
  
  /// <summary>
  /// Start the loading thread
  /// </summary>
  public static void startLoading(Activity loadingActivity)
  {    
    NetworkCheckThread checkThread = new NetworkCheckThread(loadingActivity);
    checkThread.start();
  }
	  
	public static void initSwatchWidth(Context context)
	{			
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
	  // The display width is split into getMaxColumns()+1 = 8 parts, so a 720-pixel display gives
	  // a swatch width of 90 and, at aspect 1.5, a height of 135.
	  @SuppressWarnings("deprecation")
		int w = display.getWidth() / (getMaxColumns() + 1);
		swatchWidth = w;
	}
	
	public static void drawSwatch(Canvas canvas, int left, int top,
        int right, int bottom, Swatch swatch)
  {
    drawSwatch(canvas, left, top, right, bottom, swatch, false);
  }
	
	/// <summary>
	/// Draw the swatch to the canvas.
	/// </summary>
	@SneakyThrows
	public static void drawSwatch(Canvas canvas, int left, int top,
			int right, int bottom, Swatch swatch, boolean showValues) 
	{
    // A null swatch raises a checked Exception, which @SneakyThrows lets escape without a throws
    // clause.
    if (swatch == null)
    {
      throw(new Exception("Color not defined"));
    }
		// The save and clip, paired with the restore at the end, keep all drawing inside the
		// swatch bounds and give the caller back its original clip.
		canvas.save();
		canvas.clipRect(left, top, right, bottom);

		//fill in with the color
		fillPaint.setColor(swatch.getRgb());
		whitePaint.setColor(Color.WHITE);
		// The top 63% of the height is the color and the rest is a white label strip; with top=0
		// and bottom=200 the split falls at 126.
		float colorBottom = top + (bottom - top) * 0.63f;
    canvas.drawRect(left, top, right, colorBottom, fillPaint);
    canvas.drawRect(left, colorBottom, right, bottom, whitePaint);

		//paint the labels
		textPaint.setColor(Color.BLACK);
		textPaint.setAntiAlias(true);
		
		//write the pantone name in the spot
		String pname = "PANTONE" + (char) 174;
		int height = bottom - top;
		// The label text starts at a tenth of the height, or an eighteenth when value rows must
		// also fit: a height of 180 gives 18 or 10.
		float textSize = showValues?height / 18f : height / (float)10;
		textPaint.setTextSize(textSize);
		float textWidth = Math.max(textPaint.measureText(pname), textPaint.measureText(swatch.getName()));
		// Shrinks the font one unit at a time until the wider of the brand text and the swatch
		// name fits within 80% of the swatch width.
		while (textWidth > 0.8 * (right - left))
		{
			textSize -= 1;
			textPaint.setTextSize(textSize);
			textWidth = Math.max(textPaint.measureText(pname), textPaint.measureText(swatch.getName()));
		}

    // Text lines start 2 pixels in from the left and step down one text size each, with the first
    // baseline one text size below the color block.
    float textX = left + 2;
    float textY = colorBottom + textSize; 
		canvas.drawText(pname, textX, textY, textPaint);
    textY = textY + textSize;
		canvas.drawText(swatch.getName(), textX, textY, textPaint);
    textY += textSize;
		// The subtitle is drawn only when it is non-empty, but its line is reserved either way
		// because textY was already advanced.
		if (!swatch.getSubtitle().equals(""))
		{
			
			canvas.drawText(swatch.getSubtitle(), textX, textY, textPaint);
			
		}

    // Leaves half a line of extra gap before the value rows.
    textY = textY + textSize / 2f;

    if (showValues) 
    {
      // Value rows use a fixed 1/28 of the height in gray, independent of the shrunken label size.
      float smallText = (bottom - top) / 28f;
      labelPaint.setColor(Color.GRAY);
      labelPaint.setAntiAlias(true);
      labelPaint.setTextSize(smallText);

      List labels = new ArrayList();
      // Three components are read and printed at full double precision.
      double[] lab = swatch.getLab();

      labels.add(new NameValuePair("Lab", String.valueOf(lab[0]) + "  "
                + String.valueOf(lab[1]) + "  " + String.valueOf(lab[2])));
      int col = swatch.getRgb();
      int cr = Color.red(col);
      int cg = Color.green(col);
      int cb = Color.blue(col);
      labels.add(new NameValuePair("RGB", String.valueOf(cr) + "  " + String.valueOf(cg) + "  " + String.valueOf(cb)));

      // Advances one small line before the first row is drawn, so the rows start below the gap.
      textY = textY + smallText;
      labels.add(new NameValuePair("HTML", swatch.getHtmlColor()));

      // The CMYK row is added only when the swatch has CMYK data, which gives three or four rows
      // in total.
      if (swatch.hasCmyk()) 
      {
        int[] cmyk = swatch.getCmyk();
        String cv = String.valueOf(cmyk[0]) + "  " + String.valueOf(cmyk[1]) + "  " + String.valueOf(cmyk[2]) + "  "
                  + String.valueOf(cmyk[3]) + "  ";
        labels.add(new NameValuePair("CMYK", cv));
      }
      // xoffset becomes the width of the widest label name, and values start at 1.4 times that
      // from the left edge; a widest name of 40 pixels puts the values at left+56.
      int xoffset = 0;
      
      for (int i = 0; i < labels.size(); i++) 
      {
        xoffset = (int) Math.max(xoffset, labelPaint.measureText(((NameValuePair) labels.get(i)).name));
      }

      for (int i = 0; i < labels.size(); i++) 
      {
        canvas.drawText(((NameValuePair) labels.get(i)).name + ":", textX, textY, labelPaint);
        canvas.drawText(((NameValuePair) labels.get(i)).value, left + (int) (xoffset * 1.4), textY, labelPaint);
        textY = textY + smallText;
      }
    }
		canvas.restore();
	}
	
	public static void drawSwatch(Canvas canvas, Rect bounds, Swatch swatch){
		drawSwatch(canvas, bounds.left, bounds.top, bounds.right, bounds.bottom, swatch, false);
	}

	/// <summary>
	/// Replace the first occurrence of searchString with replaceString
	/// </summary>
	public static void replaceText(StringBuilder stringBuilder, String searchString, String replaceString) 
	{
		// When searchString does not occur, indexOf returns -1 and the builder is left unchanged.
		int index = stringBuilder.indexOf(searchString);
		if (index != -1) 
		{
			stringBuilder.replace(index, index + searchString.length(), replaceString);
		}
	}
	
	/**
	 * The result is truncated to an int: a width of 90 gives 135, and a width of 91 gives 136
	 * (136.5 truncated).
	 */
	public static int getSwatchHeight(){ return (int)(swatchWidth * getAspectRatio()); }
	public static int getSwatchWidth(){ return swatchWidth; }
	/**
	 * initSwatchWidth divides the display width by one more than this value.
	 */
	public static int getMaxColumns(){ return 7; }
	
	/**
	 * Throws an IOException with the localized no-connection message when there is no active
	 * network or it is not connected, and returns normally otherwise.
	 */
	public static void checkNetwork(Context context) throws IOException
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    if (info == null || !info.isConnected())
    {
      throw(new IOException(context.getResources().getString(R.string.no_internet_connection)));
    }
	}
}
