/*
 * Button handler for a dialog on the main activity that only cancels the dialog it was clicked in.
 */
package com.fendador.mypantone;

import android.content.DialogInterface;

class MainCancelListener implements DialogInterface.OnClickListener
{
  final MyPantoneMain activity;
  MainCancelListener(MyPantoneMain activity1)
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
