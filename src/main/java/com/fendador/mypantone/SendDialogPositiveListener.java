/*
 * Positive-button handler for a SendToMyPantone dialog that forwards the click to the activity's
 * openSettings method.
 */
package com.fendador.mypantone;

import android.content.DialogInterface;

class SendDialogPositiveListener implements DialogInterface.OnClickListener
{
  final SendToMyPantone activity;
  SendDialogPositiveListener(SendToMyPantone activity1)
  {
    this.activity = activity1;    
  }
  @Override
  public void onClick(DialogInterface dialog, int which) 
  {
    activity.openSettings();
  }  
}
