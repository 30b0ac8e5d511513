/*
 * Holds one colour's fields, set in the constructor, except the display name and CMYK, which have
 * setters. The display name starts empty and is what getSubtitle returns; hasCmyk is true once
 * setCmyk is given a non-null array.
 */
package com.fendador.mypantone;

/**
 * One colour of a fandeck: its place in the deck, Lab value, RGB, names and optional CMYK.
 */
public class Swatch
{
	private int id;
	private String name;
	private int fandeckId;
	private int page;
	private int pagePosition;
	private double[] lab;
	private int rgb;
	private String displayName = "";
	private int[] cmyk;

	public Swatch(int id, String name, int fandeckId, int page, int pagePosition, double[] lab, int rgb)
	{
		this.id = id;
		this.name = name;
		this.fandeckId = fandeckId;
		this.page = page;
		this.pagePosition = pagePosition;
		this.lab = lab;
		this.rgb = rgb;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public int getFandeckId()
	{
		return fandeckId;
	}

	public int getPage()
	{
		return page;
	}

	public int getPagePosition()
	{
		return pagePosition;
	}

	public double[] getLab()
	{
		return lab;
	}

	/**
	 * The colour as an opaque ARGB int.
	 */
	public int getRgb()
	{
		// OR-ing in a full alpha byte gives an opaque colour, whatever the stored top byte holds.
		return 0xff000000 | rgb;
	}

	public String getHtmlColor()
	{
		// Masking drops the top byte, so 0xff00ff00 prints as "#00FF00".
		return String.format("#%06X", rgb & 0xffffff);
	}

	public String getSubtitle()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public void setCmyk(int[] cmyk)
	{
		this.cmyk = cmyk;
	}

	public boolean hasCmyk()
	{
		return cmyk != null;
	}

	public int[] getCmyk()
	{
		return cmyk;
	}
}
