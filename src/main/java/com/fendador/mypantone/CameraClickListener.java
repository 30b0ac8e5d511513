/*
 * Forwards a click on its view to openCamera on the ImageSelectionActivity passed at construction.
 */
package com.fendador.mypantone;

import android.view.View;

class CameraClickListener implements View.OnClickListener
{

	final ImageSelectionActivity activity;

	CameraClickListener(ImageSelectionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.openCamera();
	}
}
