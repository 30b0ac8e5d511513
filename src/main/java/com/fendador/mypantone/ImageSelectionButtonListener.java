package com.fendador.mypantone;

import android.view.View;

class ImageSelectionButtonListener implements View.OnClickListener
{

	final ImageSelectionActivity activity;

	ImageSelectionButtonListener(ImageSelectionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.openCamera();
	}
}
