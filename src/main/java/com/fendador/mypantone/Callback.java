/*
 * Declares a single no-argument completion hook, onComplete, for implementers to override.
 */
package com.fendador.mypantone;

public interface Callback 
{
	public void onComplete();
}
