package com.fendador.mypantone;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tells the dialog's listener which background was picked, then closes the dialog.
 */
class BackgroundClickListener implements AdapterView.OnItemClickListener
{

	final BackgroundSelectionDialog dialog;

	BackgroundClickListener(BackgroundSelectionDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Without a listener the pick is dropped, but the dialog still closes.
		if (dialog.listener != null)
		{
			// position indexes BackgroundAdapter's drawables.
			dialog.listener.onBackgroundSelected(position);
		}
		dialog.dismiss();
	}
}
