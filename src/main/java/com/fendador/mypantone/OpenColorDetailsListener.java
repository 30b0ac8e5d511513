/*
 * Click handler that opens ColorDetailsActivity for the swatch currently selected in AppState,
 * passing that swatch's fandeck id and color id as the extras "FandeckId" and "ColorId".
 */
package com.fendador.mypantone;

import android.content.Intent;
import android.view.View;

class OpenColorDetailsListener implements View.OnClickListener
{
  final MyPantoneMain activity;
  OpenColorDetailsListener(MyPantoneMain activity1)
  {
    super();
    this.activity = activity1;
  }
  
  @Override
  public void onClick(View v) 
  {
    Swatch currentSwatch = AppState.getInstance().getSelectedSwatch();
    Intent detailsIntent = new Intent(activity, ColorDetailsActivity.class);
    detailsIntent.putExtra("FandeckId", currentSwatch.getFandeckId());
    detailsIntent.putExtra("ColorId", currentSwatch.getId());
    activity.startActivity(detailsIntent);
  }
  
}
