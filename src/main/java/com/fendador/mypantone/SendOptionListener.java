/*
 * Click handler that calls SendToMyPantone.sendPalette when the send option is pressed.
 */
package com.fendador.mypantone;

import android.view.View;

class SendOptionListener implements View.OnClickListener
{
  final SendToMyPantone activity;
  SendOptionListener(SendToMyPantone activity1)
  {
    this.activity = activity1;
  }
  
  @Override
  public void onClick(View v)
  {
    activity.sendPalette();
  }
}
