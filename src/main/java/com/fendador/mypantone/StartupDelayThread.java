/*
 * Thread that waits three seconds and then calls launchMainActivity. If the wait is interrupted,
 * the launch still happens.
 */
package com.fendador.mypantone;

class StartupDelayThread extends Thread
{
  final StartupActivity activity;
  
  StartupDelayThread(StartupActivity activity1)
  {
    super();
    this.activity = activity1;
  }
  
  @Override
  public void run()
  {
    try 
    {
      sleep(3000);
    } 
    catch (InterruptedException e) 
    {
      e.printStackTrace();
    }
    activity.launchMainActivity();
  }
}
