/*
 * Passes an extracted swatch list from any thread to MyPantoneMain's UI thread, wrapped in a
 * ListDeliveryRunnable.
 */
package com.fendador.mypantone;

import java.util.List;

class MainResultListener implements ExtractionListener
{

	final MyPantoneMain owner;

	MainResultListener(MyPantoneMain owner)
	{
		this.owner = owner;
	}

	public void onListReady(List swatches)
	{
		owner.runOnUiThread(new ListDeliveryRunnable(this, swatches));
	}
}
