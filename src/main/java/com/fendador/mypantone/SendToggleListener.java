/*
 * Checked-change handler that starts the Facebook login in SendToMyPantone when the toggle is
 * switched on; switching it off does nothing.
 */
package com.fendador.mypantone;

import android.widget.CompoundButton;

class SendToggleListener implements CompoundButton.OnCheckedChangeListener
{
  final SendToMyPantone activity;
  SendToggleListener(SendToMyPantone activity1)
  {
    super();
    this.activity = activity1;
  }
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
  {
    if (isChecked)
    {
      activity.startFacebookLogin();
    }
  }
}
