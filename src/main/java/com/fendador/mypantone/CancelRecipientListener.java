/*
 * Closes the owning RecipientDialog with cancel() when its cancel button is clicked, leaving the
 * recipient list unchanged.
 */
package com.fendador.mypantone;

import android.view.View;

class CancelRecipientListener implements View.OnClickListener
{
  final RecipientDialog dialog;
  final EMailActivity activity;
  CancelRecipientListener(RecipientDialog dialog1, EMailActivity activity1)
  {
    super();
    this.dialog = dialog1;
    this.activity = activity1;    
  }
  
  @Override
  public void onClick(View v) 
  {
    dialog.cancel();    
  } 
}
