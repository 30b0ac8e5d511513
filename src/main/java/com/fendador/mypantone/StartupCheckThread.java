/*
 * Thread whose run method calls StartupActivity.checkLicense, so the check happens on a background
 * thread once the thread is started.
 */
package com.fendador.mypantone;

class StartupCheckThread extends Thread
{  
  final StartupActivity activity;
  StartupCheckThread(StartupActivity activity1)
  {
    super();
    this.activity = activity1;
  }
  @Override
  public void run()
  {
    activity.checkLicense();
  }
}
