/*
 * SplashCallback that, once a fandeck has loaded, posts a DismissDialogTask to the main activity's
 * UI thread.
 */
package com.fendador.mypantone;

class MainUiRefresher implements SplashCallback
{
  final MyPantoneMain activity;
  MainUiRefresher(MyPantoneMain activity1)
  {
    this.activity = activity1;    
  }

  @Override
  public void onFandeckLoaded() 
  {
    activity.runOnUiThread(new DismissDialogTask(this));
  }
}
