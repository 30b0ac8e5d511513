/*
 * Confirm handler that copies the given colors into AppState's top-color slots, then refreshes the
 * main activity and closes the dialog.
 */
package com.fendador.mypantone;

import android.content.DialogInterface;

import java.util.List;

class TopColorsConfirmListener implements DialogInterface.OnClickListener
{
  final MyPantoneMain activity;
  final List colors;
  TopColorsConfirmListener(MyPantoneMain activity1, List colors1)
  {
    super();
    this.activity = activity1;
    this.colors = colors1;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) 
  {
    // Stops at the smaller of the row width and the list length; a list of three colors fills
    // slots 0 to 2 and leaves any later slots as they were.
    for (int i = 0; i < AppState.getSwatchesPerRow() && i < colors.size(); i++)
    {
      AppState.getInstance().setTopColor(i, (Swatch)colors.get(i));
    }
    activity.refresh();
    dialog.dismiss();
  }  
}
