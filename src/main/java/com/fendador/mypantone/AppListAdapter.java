/*
 * Shows a list of ResolveInfo entries in an AdapterView, one plain TextView row per entry with the
 * owning application's icon to the left of its label. Row ids are simply the list positions.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class AppListAdapter extends BaseAdapter
{

	private Context context;
	private List items;

	public AppListAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int i)
	{
		return items.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent)
	{
		View view = convertView;
		// Rows are recycled, so a new TextView gets its fixed styling only here, and each call
		// below resets just the icon and text.
		if (view == null)
		{
			view = new TextView(context);
			((TextView) view).setTextColor(Color.BLACK);
			((TextView) view).setGravity(Gravity.CENTER_VERTICAL);
			((TextView) view).setCompoundDrawablePadding(10);
		}
		TextView tv = (TextView) view;

		// Every item must be a ResolveInfo with an activityInfo, because the raw List is cast
		// without a check.
		ResolveInfo ri = (ResolveInfo) items.get(i);
		ApplicationInfo ai = ri.activityInfo.applicationInfo;
		tv.setCompoundDrawablesWithIntrinsicBounds(ai.loadIcon(context.getPackageManager()), null, null, null);
		tv.setText((String) ai.loadLabel(context.getPackageManager()));

		return view;
	}
}
