package com.fendador.mypantone;

import android.view.View;

/**
 * Primary image option: opens the gallery.
 */
class ImageSelectionPrimaryListener implements View.OnClickListener
{
  final ImageSelectionActivity activity;
  ImageSelectionPrimaryListener(ImageSelectionActivity activity1)
  {
    super();
    this.activity = activity1;
  }
  
  @Override
  public void onClick(View v) 
  {    
    activity.openGallery();    
  }
}
