package com.fendador.mypantone;

import android.view.View;

class MainSecondaryClickListener implements View.OnClickListener
{

	final MyPantoneMain owner;

	MainSecondaryClickListener(MyPantoneMain owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.showImageScreen();
	}
}
