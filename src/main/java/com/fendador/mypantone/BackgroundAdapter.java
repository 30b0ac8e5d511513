/*
 * Lists the background drawables once, at construction, and shows each one in a reusable
 * ScaledBitmapView. Positions double as ids, and BackgroundClickListener passes the position on as
 * the chosen background.
 */
package com.fendador.mypantone;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One ScaledBitmapView per background drawable (background01, background02, ... until one is
 * missing).
 */
class BackgroundAdapter extends BaseAdapter
{

	final BackgroundSelectionDialog dialog;

	private List<Drawable> drawables;

	BackgroundAdapter(BackgroundSelectionDialog dialog)
	{
		this.dialog = dialog;
		this.drawables = new ArrayList<Drawable>();

		Drawable drawable;
		// Asks for index 0, 1, 2 and so on (always the current list size) and stops at the first
		// null, so no drawable after a gap is ever loaded.
		while ((drawable = SwatchRenderer.getBackgroundDrawable(dialog.getContext(), drawables.size())) != null)
		{
			drawables.add(drawable);
		}
	}

	public int getCount()
	{
		return drawables.size();
	}

	public Object getItem(int position)
	{
		return drawables.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ScaledBitmapView view;
		// A recycled view of any other type is not reused; a new ScaledBitmapView is made for it.
		if (convertView instanceof ScaledBitmapView)
		{
			view = (ScaledBitmapView) convertView;
		}
		else
		{
			view = new ScaledBitmapView(this, dialog.getContext());
		}
		view.setDrawable(drawables.get(position));
		view.invalidate();
		return view;
	}
}
