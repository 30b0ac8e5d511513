/*
 * Picks the fandeck swatch nearest a Lab color by squared Euclidean distance, searching first the
 * swatches in the color's Prism centroid and, when fuzzy is set and that yields nothing, the whole
 * fandeck.
 */
package com.fendador.mypantone;

import com.fendador.prism.Prism;

import java.util.List;

public class ColorMatcher 
{

	private Swatch nearestSwatch(double[] color, List list)
	{
		// Only distances below 100 count: e.g. a swatch at distance 101 (10201 squared) is
		// skipped, and ties keep the earlier swatch.
		double minDistSq = 10000.0;
		Swatch result = null;
		
		for (int i = 0; i < list.size(); i++)
		{
			Swatch entry = (Swatch)list.get(i);
			double distSq = distanceSquared(entry.getLab(), color);
			
			if (distSq < minDistSq)
			{
				minDistSq = distSq;
				result = entry;
			}
		}
		
		return result;
	}

	public double distanceSquared(double[] patch1, double[] patch2)
	{
		return Math.pow(patch1[0] - patch2[0], 2) + Math.pow(patch1[1] - patch2[1], 2) + Math.pow(patch1[2] - patch2[2], 2);
	}
	
	public Swatch findNearest(double[] color, int fandeckId, boolean fuzzy)
	{
		Swatch result = null;
		
		Prism prism = Prism.getInstance();
		int centroid = prism.centroidForLab(color);
		
		PantoneDatabase database = AppState.getInstance().getDatabase();
		List swatches = database.getColorsByCentroid(centroid, fandeckId);
		
		result = nearestSwatch(color, swatches);
		if (result == null && fuzzy) {
			swatches = database.getColorsByFandeck(fandeckId);
			result = nearestSwatch(color, swatches);
		}

		return result;
	}
}
