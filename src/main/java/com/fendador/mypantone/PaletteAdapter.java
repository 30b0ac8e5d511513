/*
 * List adapter that shows each PaletteGroup as a FandeckPageView. It lays out colours using the
 * colours-per-page value of the fandeck that was current when the adapter was made.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class PaletteAdapter extends BaseAdapter {
	public PaletteAdapter( Context context, List items )
	{
		this.context = context;
		this.items = items;
		// The fandeck is captured once, so switching fandecks later does not change page layout
		// here.
		fandeck = AppState.getInstance().getCurrentFandeck();
	}
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		// A new page view is built only when there is none to recycle. Otherwise the recycled view
		// is refilled with this position's colours.
		if( convertView == null )
		{
			v = new FandeckPageView( context, ((PaletteGroup)items.get(position)).getColors(), fandeck.getColorsPerPage() );
		}
		else
		{
			List colors = ((PaletteGroup)items.get(position)).getColors();
			((FandeckPageView)convertView).setColors( colors, fandeck.getColorsPerPage() );
			v = convertView;
		}
		return v;
	}

	private Context context;
	private List items;
	private LoadedFandeck fandeck;
}
