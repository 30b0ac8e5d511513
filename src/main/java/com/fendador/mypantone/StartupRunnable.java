/*
 * Runnable that calls StartupActivity.startAppIfReady when it runs.
 */
package com.fendador.mypantone;

class StartupRunnable implements Runnable
{
  final StartupActivity activity;
  
  StartupRunnable(StartupActivity activity1)
  {
    this.activity = activity1;
  }
  @Override
  public void run() 
  {
    activity.startAppIfReady();
  }
}
