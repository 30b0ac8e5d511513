/*
 * Button handler for a SendToMyPantone dialog that only cancels the dialog that was clicked.
 */
package com.fendador.mypantone;

import android.content.DialogInterface;

class SendDialogCancelListener implements DialogInterface.OnClickListener
{
  final SendToMyPantone activity;
  SendDialogCancelListener(SendToMyPantone activity1)
  {
    super();
    this.activity = activity1;    
  }
  @Override
  public void onClick(DialogInterface dialog, int which) 
  {
    dialog.cancel();
  }  
}
