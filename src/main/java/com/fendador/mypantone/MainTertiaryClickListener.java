package com.fendador.mypantone;

import android.view.View;

class MainTertiaryClickListener implements View.OnClickListener
{

	final MyPantoneMain owner;

	MainTertiaryClickListener(MyPantoneMain owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.showFandeckFan();
	}
}
