/*
 * Feeds the fandeck list held by the AppState singleton to an AdapterView, one FandeckCoverView
 * per entry. Count and items are read from AppState on every call rather than copied, so the
 * adapter always reflects its current list.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class FandeckAdapter extends BaseAdapter
{

	private Context context;

	final FandeckSelectActivity activity;

	public FandeckAdapter(FandeckSelectActivity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return AppState.getInstance().getFandecks().size();
	}

	@Override
	public Object getItem(int i)
	{
		return AppState.getInstance().getFandecks().get(i);
	}

	@Override
	public long getItemId(int i)
	{
		// Uses the fandeck's own id rather than its position.
		return ((Fandeck) getItem(i)).getId();
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null)
		{
			// A recycled cover view is only repointed at the new fandeck through setSource.
			view = new FandeckCoverView(activity, context);
		}

		((FandeckCoverView) view).setSource((Fandeck) getItem(i));

		return view;
	}
}
