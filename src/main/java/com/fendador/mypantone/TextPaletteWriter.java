/*
 * Writes non-null swatches to a plain-text palette. A header gives the row count and fixed layout
 * values, followed by one line per swatch with its red, green and blue components and its name.
 */
package com.fendador.mypantone;

import android.graphics.Color;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TextPaletteWriter
{

	private List swatches;

	private String buildText()
	{
		StringBuilder sb = new StringBuilder();

		sb.append("ROWS ");
		// Counts only the kept swatches: three swatches give "ROWS 3", followed by the fixed COLS,
		// WIDTH, HEIGHT, TEXTHEIGHT and SPACING lines.
		sb.append(swatches.size());
		sb.append("\n");
		sb.append("COLS 1\n");
		sb.append("WIDTH 140\n");
		sb.append("HEIGHT 30\n");
		sb.append("TEXTHEIGHT 12\n");
		sb.append("SPACING 1\n");

		for (int i = 0; i < swatches.size(); i++)
		{
			Swatch s = (Swatch) swatches.get(i);
			int color = s.getRgb();

			sb.append(Color.red(color));
			sb.append(" ");
			sb.append(Color.green(color));
			sb.append(" ");
			sb.append(Color.blue(color));
			sb.append("  PANTONE");
			sb.append('\ufffd');
			sb.append(' ');
			sb.append(s.getName());
			sb.append("\n");
		}
		return sb.toString();
	}

	public void save(List swatches, File file) throws IOException
	{

		this.swatches = new ArrayList();

		for (int i = 0; i < swatches.size(); i++)
		{
			if (swatches.get(i) != null)
				this.swatches.add(swatches.get(i));
		}

		String s = buildText();
		// FileWriter uses the platform default encoding and replaces any existing file content.
		FileWriter fw = new FileWriter(file);
		fw.write(s);
		fw.flush();
		fw.close();
	}
}
