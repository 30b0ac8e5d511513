/*
 * Taggable marker object that holds a reference to StartupActivity.
 */
package com.fendador.mypantone;

class StartupListener implements Taggable
{
  final StartupActivity activity;
  StartupListener(StartupActivity activity1)
  {
    this.activity = activity1;
  }
}
