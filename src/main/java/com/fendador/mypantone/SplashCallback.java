package com.fendador.mypantone;

/**
 * Told once the fandeck has finished loading.
 */
public interface SplashCallback
{
	void onFandeckLoaded();
}
