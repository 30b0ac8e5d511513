/*
 * Callback interface that hands a single Intent to its implementer.
 */
package com.fendador.mypantone;

import android.content.Intent;

public interface IntentCallback
{

	void onIntent(Intent i);
}
