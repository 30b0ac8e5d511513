package com.fendador.mypantone;

import android.view.View;

/**
 * Button handler that opens account creation in SendToMyPantone.
 */
class SendButtonListener implements View.OnClickListener
{
  final SendToMyPantone activity;
  SendButtonListener(SendToMyPantone activity1)
  {
    this.activity = activity1;
  }
  
  @Override
  public void onClick(View v) 
  {
    activity.openCreateAccount();
  }
}
