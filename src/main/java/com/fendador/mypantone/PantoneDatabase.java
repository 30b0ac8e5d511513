/*
 * Reads fandecks and color swatches from a SQLite database opened through ColorDatabaseHelper,
 * turning each cursor row into a Fandeck or Swatch by the column positions in ColumnIndexes. Color
 * queries filter the color table by fandeck, centroid, page, id or name text and walk the cursor
 * from the first row to the last. Most lookups catch and print exceptions and return what was read
 * so far, often an empty list or null. getColorsByPage and getColorsByIds run their queries
 * outside any try, so query errors reach the caller.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PantoneDatabase 
{
	private Context context;
	ContextWrapper contextWrapper;
	private ColorDatabaseHelper helper;
	private final String databaseName = "MyPantoneDatabase";
	private SQLiteDatabase database;

	PantoneDatabase(Context context)
	{
		this.context = context;
		
		openDatabase();
	}
	
	/**
	 * The cover comes from the drawable whose name is in the cover column; a name with no such
	 * drawable leaves the cover null.
	 */
	private Fandeck readFandeck(Cursor data)
	{
		int id = data.getInt(ColumnIndexes.fandeckIdIndex);
		String name = data.getString(ColumnIndexes.fandeckNameIndex);
		int colorsPerPage = data.getInt(ColumnIndexes.fandeckColorsPerPageIndex);
		
		String coverName = null;
		Bitmap coverImage = null;
		
		coverName = data.getString(ColumnIndexes.fandeckCoverIndex);
	
		// getIdentifier returns 0 when the package has no drawable of that name.
		int resourceId = context.getResources().getIdentifier(coverName, "drawable", "com.fendador.mypantone");
		if (resourceId != 0)
		{
			coverImage = BitmapFactory.decodeResource(context.getResources(), resourceId);
		}
		
		return new Fandeck(id, name, id, colorsPerPage, coverImage);
	}
	
	/**
	 * Builds a Swatch from the row the cursor is on; the caller must have positioned it first.
	 */
	private Swatch readColor(Cursor data)
	{
		String name;
		Swatch swatch = null;
		int id = 0;
		double labl = 0, laba = 0, labb = 0;
		int page;
		int pagePosition;
		int fandeckId;
		double[] lab = new double[3];
		String displayName;
		int rgb;
		int cmyk[] = new int[4];

		id = data.getInt(ColumnIndexes.colorIdIndex);
		name = data.getString(ColumnIndexes.colorNameIndex);
		
		labl = data.getDouble(ColumnIndexes.colorLabLIndex);
		laba = data.getDouble(ColumnIndexes.colorLabAIndex);
		labb = data.getDouble(ColumnIndexes.colorLabBIndex);
		rgb = data.getInt(ColumnIndexes.colorRgbIndex);
		page = data.getInt(ColumnIndexes.colorPageIndex);
		pagePosition = data.getInt(ColumnIndexes.colorRowIndex);
		fandeckId = data.getInt(ColumnIndexes.colorFandeckIdIndex);
		displayName = data.getString(ColumnIndexes.colorDisplayNameIndex);
		cmyk[0] = data.getInt(ColumnIndexes.colorCmykCIndex);
		cmyk[1] = data.getInt(ColumnIndexes.colorCmykMIndex);
		cmyk[2] = data.getInt(ColumnIndexes.colorCmykYIndex);
		cmyk[3] = data.getInt(ColumnIndexes.colorCmykKIndex);
		
		lab[0] = labl;
		lab[1] = laba;
		lab[2] = labb;
		swatch = new Swatch(id, name, fandeckId, page, pagePosition, lab, rgb);
		
		// Only an empty display name is skipped; any other value, null included, is set.
		if (!"".equals(displayName))
		{
			swatch.setDisplayName(displayName);
		}
		
		// A negative cyan value marks a swatch without CMYK data, e.g. -1 in that column; only
		// cyan is checked.
		if (cmyk[0] > -1)
		{
			swatch.setCmyk(cmyk);
		}

		return swatch;
	}
	
	/**
	 * Reads every row, then closes the cursor; an exception midway is printed and the rows read so
	 * far are returned.
	 */
	private List readColors(Cursor data)
	{
		List colors = new ArrayList();
		
		try
		{
			if (data.moveToFirst())
			{
				do
				{
					colors.add(readColor(data));
				}
				while (data.moveToNext());
			}
			
			data.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return colors;
	}
	
	/**
	 * Column indexes are resolved before any query can run, and again on every reopen.
	 */
	private void openDatabase()
	{	
		helper = new ColorDatabaseHelper(this, context);
		ColumnIndexes.resolveColumnIndexes();
		
		database = helper.getReadableDatabase();
		// An upgraded file is replaced by the bundled one: the reset closes and deletes it, and
		// the reopen copies it again.
		if (helper.upgraded)
		{
			resetDatabase();
		}
	}

	public List getColorsByFandeck(int fandeckId)
	{
		List colors = new ArrayList();
		
		try
		{
			// The id is bound as a text selection argument rather than joined into the SQL.
			Cursor data = database.query("color", ColumnIndexes.colorColumnNames(), "fandeck_id = ?" , new String[]{String.valueOf(fandeckId)}, null, null, null);
			
			if (data.moveToFirst())
			{
				do
				{
					colors.add(readColor(data));
				}
				while (data.moveToNext());
			}
			
			data.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return colors;
	}
	
	public List getColorsByCentroid(int centroid, int fandeckId)
	{
		List colors = new ArrayList();
		
		try
		{
			// The centroid is the bucket Prism assigns to a Lab color; ColorMatcher uses it to
			// narrow a nearest-match search to one bucket.
			Cursor data = database.query("color", ColumnIndexes.colorColumnNames(), "fandeck_id = ? AND centroid = ?" , 
					new String[]{String.valueOf(fandeckId), String.valueOf(centroid)}, 
					null, null, null);
			
			if (data.moveToFirst())
			{
				do
				{
					colors.add(readColor(data));
				}
				while (data.moveToNext());
			}
			
			data.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return colors;
	}
	
	public List searchColors(int fandeckId, String searchText)
	{
		List colors = new ArrayList();
		
		try
		{
			// Each search term is wrapped in % wildcards, so it matches anywhere inside name or
			// display_name.
			Cursor data = database.query("color", ColumnIndexes.colorColumnNames(), "fandeck_id = ? AND (name LIKE ? OR display_name LIKE ?)" , new String[]{String.valueOf(fandeckId), "%" + searchText + "%", "%" + searchText + "%"}, null, null, null);
			
			if (data.moveToFirst())
			{
				do
				{
					colors.add(readColor(data));
				}
				while (data.moveToNext());
			}
			
			data.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return colors;
	}
	
	/**
	 * Looks up by id alone; fandeckId is not part of the query. Returns null when no row matches
	 * or the query fails.
	 */
	public Swatch getColor(int id, int fandeckId)
	{
		Swatch color = null;
		try
		{
			Cursor data = database.query("color", ColumnIndexes.colorColumnNames(), "id = ?" , new String[]{String.valueOf(id)}, null, null, null);

			if (data.moveToFirst())
			{
				color = readColor(data);
			}
			else
				color = null;
			
			data.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return color;
	}
	
	/**
	 * A query error propagates, while errors while reading rows are caught by readColors.
	 */
	public List getColorsByPage(int pageNumber, int fandeckId)
	{
		List colors;
		
		/* Find the colors on the given page of the fandeck */
		Cursor data = database.query("color", ColumnIndexes.colorColumnNames(), "fandeck_id = ? AND page = ?", new String[]{String.valueOf(fandeckId), String.valueOf(pageNumber)}, null, null, null);
		
		colors = readColors(data);
		
		return colors;
	}
	
	/**
	 * Returns a list aligned with colorIds by index, one query per non-null id. A null id, or an
	 * id with no row, leaves null at its position; e.g. ids [5, null, 99] with 99 missing give
	 * [swatch 5, null, null].
	 */
	public List getColorsByIds(List colorIds)
	{
		List colors, colors2;
		
		colors = new ArrayList();
		
		for (int i = 0; i < colorIds.size(); i++)
		{
			colors.add(null);
		}
		
		for (int j = 0; j < colorIds.size(); j++)
		{
			if (colorIds.get(j) != null)
			{
				Cursor data = database.query("color", ColumnIndexes.colorColumnNames(), "id = ?", new String[]{String.valueOf(colorIds.get(j))}, null, null, null);
				
				colors2 = readColors(data);
				
				if (colors2.size() > 0)
				{
					colors.set(j, colors2.get(0));
				}
			}
		}
		
		return colors;
	}
	
	public List getFandecks()
	{
		List fandecks = new ArrayList();
		
		try
		{
			// All fandecks are read with no filter, in the order the query returns them.
			Cursor data = database.query("fandeck", ColumnIndexes.fandeckColumnNames(), null, null, null, null, null);
			
			if (data.moveToFirst())
			{
				do
				{
					fandecks.add(readFandeck(data));
				}
				while (data.moveToNext());
			}
			
			data.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return fandecks;
	}
	
	/**
	 * Closes the database, then the helper; further queries need a new instance or a reopen.
	 */
	public void close()
	{
		database.close();
		helper.close();
	}
	
	/**
	 * Acts only when the open database's path is an existing regular file. It then closes the
	 * database and the helper, deletes pantone.db and reopens. openDatabase creates a new helper,
	 * so whether another reset follows depends on that helper's upgraded flag.
	 */
	public void resetDatabase()
	{
		File databaseFile = new File(database.getPath());
		
		if (databaseFile.exists() && !databaseFile.isDirectory()) {
			database.close();
			helper.close();
			contextWrapper.deleteDatabase("pantone.db");
			
			openDatabase();
		}

	}
	
}
