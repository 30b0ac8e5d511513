/*
 * Writes a list of swatches to a file as a CGATS.17 XML document with one table row per swatch
 * holding its name and Lab values. export copies the non-null entries into the colors field and
 * then calls buildCgats, which reads that field, so buildCgats only has data after export has
 * stored it. The palette label in the header comes from the AppState palette index, and the
 * document is built in memory before the file is written.
 */
package com.fendador.mypantone;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CgatsExporter 
{	
	/**
	 * Non-null swatches of the current export; replaced on each export call and read by
	 * buildCgats.
	 */
	private List colors;

	private String buildCgats()
	{
		String date;
		String displayDate;
		StringBuilder output = new StringBuilder();
		String paletteName;
		
		date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		displayDate = new SimpleDateFormat("MMM dd, yyyy").format(new Date());
		
		output.append("<?xml version=\"1.0\"?>");
		
		
		output.append("<!DOCTYPE cgats17 SYSTEM \"cgats_data.dtd\">");
		
		// The palette index is shown one-based: index 0 gives "User palette 1", which also names
		// the ui_spec file.
		paletteName = "User palette " + String.valueOf(AppState.getInstance().getPaletteIndex()+1);
		
		output.append("<cgats17 std_version=\"1.0\" dtd_version=\"1.0\">");
		
		output.append("<cgats17.preamble>");
		
		output.append("<standard>CGATS.17</standard>");
		
		output.append("<originator>&#xA9; Example Color Works, 2011</originator>");
		
		output.append("<file_descriptor>" + paletteName + "</file_descriptor>");
		
		output.append("<created date=\"" + date + "\">" + displayDate + "</created>");
		
		output.append("</cgats17.preamble>");
		
		output.append("<cgats17.data_section>");
		
		output.append("<cgats17.data_section_header>");
		
		output.append("<manufacturer>PANT</manufacturer>");
		
		output.append("<comment>");
		output.append("Quark Format defines the UI and identifiers for Library");
		output.append("</comment>");
		
		output.append("<quark_format>");
		
		output.append("<library_identifier>XXXX</library_identifier>");
		output.append("<default_color_space>LAB </default_color_space>");
		output.append("<color_usage_recommendation>1</color_usage_recommendation>");
		output.append("<ui_spec>" + paletteName + ".cui</ui_spec>");
		
		output.append("</quark_format>");
		output.append("</cgats17.data_section_header>");
		
		output.append("<cgats17.data_section_data>");
		
		// Four fields per set, matching the four field_info entries and the four cells appended
		// for each row.
		output.append("<number_of_fields>4</number_of_fields>");
		
		output.append("<data_format>");
		output.append("<field_info pos=\"1\" name=\"SAMPLE_ID\"/>");
		output.append("<field_info pos=\"2\" name=\"LAB_L\"/>");
		output.append("<field_info pos=\"3\" name=\"LAB_A\"/>");
		output.append("<field_info pos=\"4\" name=\"LAB_B\"/>");
		output.append("</data_format>");
		
		output.append("<number_of_sets>");
		// The count is taken after export dropped the nulls, so it equals the number of rows
		// written below.
		output.append(String.valueOf(colors.size()));
		output.append("</number_of_sets>");
		
		output.append("<table>");
		
		for (int i = 0; i < colors.size(); i++)
		{
			output.append("<tr>");
			// Each row holds the name with a PANTONE prefix, then L, a and b from getLab indices
			// 0, 1 and 2, formatted by String.valueOf, e.g. 50.0.
			Swatch swatch = (Swatch)colors.get(i);
			appendCell(output, "PANTONE " + swatch.getName());
			appendCell(output, String.valueOf(swatch.getLab()[0]));
			appendCell(output, String.valueOf(swatch.getLab()[1]));
			appendCell(output, String.valueOf(swatch.getLab()[2]));
			output.append("</tr>");
		}

		output.append("</table>");
		
		output.append("</cgats17.data_section_data>");
		
		output.append("</cgats17.data_section>");
	
		output.append("</cgats17>");

		// Elements are concatenated with no line breaks, so the whole document is a single line.
		return output.toString();
		
	}
	
	/**
	 * Appends one td cell holding data exactly as given.
	 */
	private void appendCell(StringBuilder builder, String data)
	{
		builder.append("<td>");
		builder.append(data);
		builder.append("</td>");
	}
	
	/**
	 * An IOException from opening or writing the file reaches the caller. A source list of three
	 * entries with one null exports two rows.
	 */
	public void export(List colors, File destination) throws IOException
	{
		this.colors = new ArrayList();
		
		for (int j = 0; j < colors.size(); j++)
		{
			if (colors.get(j) != null)
				this.colors.add(colors.get(j));
		}
		
		String data = buildCgats();
		
		// FileWriter creates or truncates the destination and writes with the platform default
		// charset.
		FileWriter writer = new FileWriter(destination);
		
		writer.write(data);
		writer.flush();
		writer.close();
	}
}
