/*
 * Builds an HTML email body by filling numbered color slots in the raw email template. For each
 * list index j it replaces %HTMLj% with the swatch's web color, or white for a null entry. It
 * replaces %COLORj% with a copy of the colorinfo template filled with that swatch's name, fandeck,
 * RGB and Lab values. generate stores the list and then calls buildHtml, which reads it.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.pro.mypantone.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class HtmlExporter
{
	private Context context;
	private List colors;
	
	public HtmlExporter(Context context)
	{
		this.context = context;
	}
	
	private static String colorHex(Swatch color)
	{
		if (color == null) 
		{
			return "#FFFFFF";
		}
		
		return color.getHtmlColor();
	}
	
	/**
	 * Reads the resource line by line with the default charset and appends a newline after every
	 * line, the last included.
	 */
	private static StringBuilder readRawResource(Context context, int id) throws IOException
	{
		Resources res = context.getResources();
		InputStream is = res.openRawResource(id);
		
		BufferedReader r = new BufferedReader(new InputStreamReader(is));
	    StringBuilder text = new StringBuilder();
	    
	    for (String line; (line = r.readLine()) != null; )
	    {
	        text.append(line).append('\n');
	    }
	    r.close();
	    
	    return text;
	}
	
	private static void replaceToken(StringBuilder text, String oldToken, String newToken)
	{
		// Only the first occurrence is replaced, and a missing token leaves the text unchanged.
		int pos = text.indexOf(oldToken);
		
		if (pos != -1)
			text.replace(pos, pos + oldToken.length(), newToken);
	}
	
	public String buildHtml() throws IOException
	{
		StringBuilder text = readRawResource(context, R.raw.email);
		
		String colorInfoTemplate = readRawResource(context, R.raw.colorinfo).toString();

		/* Get the current fandeck */
		LoadedFandeck fandeck = AppState.getInstance().getCurrentFandeck();
		
		for (int j = 0; j < colors.size(); j++)
		{
			Swatch swatch = (Swatch)colors.get(j);
			
			// Slot tokens are numbered by list index; e.g. j = 3 fills %HTML3% and %COLOR3%, and
			// slots past the list size stay in the text.
			replaceToken(text, "%HTML" + String.valueOf(j) + "%", colorHex(swatch));
			
			// A null swatch leaves its detail slot empty.
			String colorInfo = "";
			
			if (swatch != null)
			{
				StringBuilder colorData = new StringBuilder(colorInfoTemplate);
				
				replaceToken(colorData, "%COLORNAME%", "PANTONE" + swatch.getName());
				replaceToken(colorData, "%FANDECK%", fandeck.getName());
				replaceToken(colorData, "%HTMLCOLOR%", swatch.getHtmlColor());
				// replaceToken fills one occurrence per call, so the second call fills a second
				// %HTMLCOLOR% in the template.
				replaceToken(colorData, "%HTMLCOLOR%", swatch.getHtmlColor());

				// Color.red, green and blue extract 0 to 255 channels from the packed ARGB int;
				// e.g. 0xFF336699 gives 51, 102 and 153.
				int colorInt = swatch.getRgb();
				replaceToken(colorData, "%RGBR%", String.valueOf(Color.red(colorInt)));
				replaceToken(colorData, "%RGBG%", String.valueOf(Color.green(colorInt)));
				replaceToken(colorData, "%RGBB%", String.valueOf(Color.blue(colorInt)));
				
				replaceToken(colorData, "%LABL%", String.valueOf(swatch.getLab()[0]));
				replaceToken(colorData, "%LABA%", String.valueOf(swatch.getLab()[1]));
				replaceToken(colorData, "%LABB%", String.valueOf(swatch.getLab()[2]));
				
				colorInfo = colorData.toString();
			}

			replaceToken(text, "%COLOR" + String.valueOf(j) + "%", colorInfo);
		}
		
		// Image, location and extraction placeholders are blanked, first occurrence only.
		replaceToken(text, "%IMAGEDATA%", "");
		replaceToken(text, "%LOCATION%", "");
		replaceToken(text, "%EXTRACTED%", "");
		
		return text.toString();
	}
	
	public String generate(List colors) throws IOException
	{
		this.colors = colors;
		
		return buildHtml();
	}
}
