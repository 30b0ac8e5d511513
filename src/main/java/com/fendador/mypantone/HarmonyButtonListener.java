/*
 * Switches MyPantoneMain to the harmony screen by calling updateView with ScreenType.eHarmony on
 * click.
 */
package com.fendador.mypantone;

import android.view.View;

class HarmonyButtonListener implements View.OnClickListener
{

	final MyPantoneMain owner;

	HarmonyButtonListener(MyPantoneMain owner)
	{
		this.owner = owner;
	}

	public void onClick(View v)
	{
		owner.updateView(ScreenType.eHarmony);
	}
}
