package com.fendador.mypantone;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a fandeck or one row of results: a fixed number of slots, null where empty.
 */
public class PaletteGroup
{
	private List<Swatch> colors;

	/**
	 * The index is not stored. slots fixes the list size, and setColor with a position outside 0
	 * to slots-1 throws.
	 */
	public PaletteGroup(int index, int slots)
	{
		this.colors = new ArrayList<Swatch>();
		for (int i = 0; i < slots; i++)
		{
			colors.add(null);
		}
	}

	public List<Swatch> getColors()
	{
		return colors;
	}

	public void setColor(Swatch color, int position)
	{
		colors.set(position, color);
	}
}
