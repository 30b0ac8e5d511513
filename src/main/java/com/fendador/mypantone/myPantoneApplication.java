/*
 * At application start, sizes swatches from the display and initializes AppState with the
 * application context.
 */
package com.fendador.mypantone;

import android.app.Application;

public class myPantoneApplication extends Application
{
  @Override
  public void onCreate()
  {
    super.onCreate();
    SwatchRenderer.initSwatchWidth(getApplicationContext());
    AppState.init(getApplicationContext());
  }
  @Override
  public void onTerminate()
  {
    super.onTerminate();
  }
}
