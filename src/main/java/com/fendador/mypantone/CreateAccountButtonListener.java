/*
 * Click handler that forwards a button press to SendToMyPantone.openCreateAccount and keeps only a
 * reference to that activity.
 */
package com.fendador.mypantone;

import android.view.View;

class CreateAccountButtonListener implements View.OnClickListener
{
  final SendToMyPantone activity;
  CreateAccountButtonListener(SendToMyPantone activity1)
  {
    this.activity = activity1;
  }
  
  @Override
  public void onClick(View v) 
  {
    activity.openCreateAccount();
  }
}
