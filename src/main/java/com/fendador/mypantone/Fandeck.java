package com.fendador.mypantone;

import android.graphics.Bitmap;

/**
 * A fandeck as listed in the database: its ids, name, colours per page and cover.
 */
public class Fandeck
{
	private int fandeckId;
	private String name;
	/**
	 * id is what AppState stores and matches as the current fandeck; fandeckId is what
	 * FandeckCoverView compares with it.
	 */
	private int id;
	private int colorsPerPage;
	/**
	 * May be null; FandeckCoverView then draws no bitmap.
	 */
	private Bitmap cover;

	public Fandeck(int fandeckId, String name, int id, int colorsPerPage, Bitmap cover)
	{
		this.fandeckId = fandeckId;
		this.name = name;
		this.id = id;
		this.colorsPerPage = colorsPerPage;
		this.cover = cover;
	}

	public int getId()
	{
		return id;
	}

	public int getFandeckId()
	{
		return fandeckId;
	}

	public String getName()
	{
		return name;
	}

	public int getColorsPerPage()
	{
		return colorsPerPage;
	}

	public Bitmap getBitmap()
	{
		return cover;
	}
}
