/*
 * Calls MyPantoneMain.performSearch when the search field gets the keyboard's search action or an
 * Enter key press.
 */
package com.fendador.mypantone;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchActionListener implements TextView.OnEditorActionListener
{

	final MyPantoneMain main;
	
	SearchActionListener(MyPantoneMain main)
	{
		this.main = main;		
	}
	
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		boolean handled = false;

		// && binds tighter than ||, so the Enter check, and the read of event, happen only for
		// IME_NULL.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
		{
			main.performSearch();

			handled = true;
		}

		return handled;
	}


}
