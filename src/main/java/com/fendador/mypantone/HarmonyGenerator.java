/*
 * Turns a Lab color into a harmony of fandeck swatches. Prism produces the harmony's Lab colors
 * for the chosen type, and each color is matched to the nearest swatch in the given fandeck with
 * fuzzy fallback.
 */
package com.fendador.mypantone;

import com.fendador.prism.Prism;

import java.util.ArrayList;
import java.util.List;

public class HarmonyGenerator
{
	public List generateHarmony(double[] lab, HarmonyType harmonyType, int fandeckId)
	{
		List harmony = null;
		Swatch color;
		Prism prism = Prism.getInstance();
		List result = new ArrayList();
		
		switch (harmonyType)
		{
			case eMonochromatic:
				harmony = prism.monochromaticHarmony(lab);
				break;
			case eAnalogous:
				harmony = prism.nearNeighborHarmony(lab);
				break;
			case eSplitComplement:
				harmony = prism.farNeighborHarmony(lab);
				break;
			case eTriadic:
				harmony = prism.triadicHarmony(lab);
				break;
			case eComplement:
				harmony = prism.complementHarmony(lab);
				break;
		}
		
		// A null harmony, or a color with no match, is skipped, so the result can be shorter than
		// Prism's list or empty.
		if (harmony != null)
		{
			/* For all colors in the harmony */
			for (int i = 0; i < harmony.size(); i++)
			{
				/* Find a closest matching color from the same fandeck */
				color =  new ColorMatcher().findNearest((double[])harmony.get(i), fandeckId, true);
				
				if (color != null)
				{
					result.add(color);
				}
			}
		}
		
		return result;
	}
}
