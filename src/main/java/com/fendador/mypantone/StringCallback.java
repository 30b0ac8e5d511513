/*
 * Callback interface that delivers one string result to its implementer.
 */
package com.fendador.mypantone;

public interface StringCallback
{

	void onResult(String s);
}
