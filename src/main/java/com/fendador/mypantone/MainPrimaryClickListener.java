package com.fendador.mypantone;

import android.view.View;

class MainPrimaryClickListener implements View.OnClickListener
{

	final MyPantoneMain owner;
	
	MainPrimaryClickListener(MyPantoneMain owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.startSearch();
	}
}
