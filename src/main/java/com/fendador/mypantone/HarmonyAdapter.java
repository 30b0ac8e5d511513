/*
 * Feeds an eight-row list about one base swatch: a cross-reference header, the base swatch, a
 * harmony header and five harmony scheme rows. The constructor does all database work up front. It
 * computes five harmonies of the base color within the current fandeck, finds the nearest swatch
 * in each other fandeck, and stores both for getHarmony and getMatches. Swatch rows receive the
 * adapter itself along with the base swatch, and getView picks each row's content from its
 * position alone.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HarmonyAdapter extends BaseAdapter 
{
	private Swatch baseColor;
	/**
	 * Maps each HarmonyType to its list of matched swatches; filled once in the constructor.
	 */
	private Map harmonies;
	/**
	 * Closest swatch from each other fandeck, in getFandecks order; a fandeck with no match is
	 * left out.
	 */
	private List matches;
	Context context;
	
	public HarmonyAdapter(Context context, Swatch color) 
	{
		baseColor = color;
		this.context = context;
		
		ColorMatcher matcher = new ColorMatcher();
		int fandeckId = AppState.getInstance().getFandeckId();
		
		/* Generate the color harmonies */
		HarmonyGenerator generator = new HarmonyGenerator();
		harmonies = new HashMap();
		
		// Each harmony is matched within the current fandeck with fuzzy fallback, so a list can
		// still be shorter than the harmony or empty.
		harmonies.put(HarmonyType.eMonochromatic, generator.generateHarmony(baseColor.getLab(), HarmonyType.eMonochromatic, fandeckId));
		harmonies.put(HarmonyType.eAnalogous, generator.generateHarmony(baseColor.getLab(), HarmonyType.eAnalogous, fandeckId));
		harmonies.put(HarmonyType.eSplitComplement, generator.generateHarmony(baseColor.getLab(), HarmonyType.eSplitComplement, fandeckId));
		harmonies.put(HarmonyType.eTriadic, generator.generateHarmony(baseColor.getLab(), HarmonyType.eTriadic, fandeckId));
		harmonies.put(HarmonyType.eComplement, generator.generateHarmony(baseColor.getLab(), HarmonyType.eComplement, fandeckId));
		
		loadMatches(matcher);
	}
	
	/**
	 * Skips the current fandeck and matches without fuzzy fallback, so only a swatch in the base
	 * color's centroid and within distance 100 is kept.
	 */
	private void loadMatches(ColorMatcher matcher)
	{
		List fandecks;
		Swatch closest;
		
		/* Generate the matches */
		matches = new ArrayList();
		fandecks = AppState.getInstance().getDatabase().getFandecks();
		
		for (int i = 0; i < fandecks.size(); i++)
		{
			int fandeckId = ((Fandeck)fandecks.get(i)).getId();
			
			if (fandeckId != AppState.getInstance().getFandeckId())
			{
				/* Find the closest matching color */
				closest = matcher.findNearest(this.baseColor.getLab(), fandeckId, false);
				
				if (closest != null)
				{
					matches.add(closest);
				}
			}
		}
	}
	
	public Swatch getBaseColor()
	{
		return this.baseColor;
	}

	/**
	 * A type missing from the map gets a new empty list instead of null.
	 */
	public List getHarmony(HarmonyType type)
	{
		if (harmonies.containsKey(type))
			return (List)harmonies.get(type);
		else
			return new ArrayList();
	}
	
	public List getMatches()
	{
		return this.matches;
	}
	
	@Override
	public int getCount()
	{
		/* The cross reference title plus the swatch, the harmony title plus 5 swatches */
		return 8;
	}

	@Override
	public Object getItem(int position) 
	{
		// Rows have no backing item objects; getView derives each row from its position.
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View result;
		
		// Positions 0 and 2 are bold headers on a dark gray background; a recycled view is reused
		// only when it is a TextView, and only its text is reset.
		if (position == 0 || position == 2)
		{
			if (convertView == null || !(convertView instanceof TextView))
			{
				result = new TextView(context);
				
				TextView textView = (TextView)result;
				textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
				textView.setBackgroundColor(Color.argb(255, 34, 34, 34));
			}
			else
			{
				result = convertView;
			}
			
			((TextView)result).setText((position == 0) ? "Cross reference" : "Harmony");	
		}
		else if (position < 2)
		{
			// Only position 1 reaches here, the base swatch row; a recycled SwatchView is returned
			// unchanged.
			if (convertView == null || !(convertView instanceof SwatchView))
			{
				result = new SwatchView(this, this, context, this.baseColor);
			}
			else
			{
				result = convertView;
			}
		}
		else
		{
			// Positions 3 to 7 map to HarmonyType.values() indices 0 to 4; e.g. position 5 picks
			// the third declared constant, so the enum needs at least five constants in display
			// order.
			if (convertView == null || !(convertView instanceof SchemeSwatchView))
			{
				result = new SchemeSwatchView(this, this, context, this.baseColor);
			}
			else
			{
				result = convertView;
			}

			((SchemeSwatchView)result).setScheme(HarmonyType.values()[position - 3]);
		}
		
		return result;
	}

}
