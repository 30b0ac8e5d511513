package com.fendador.mypantone;

import android.view.View;

/**
 * Secondary image option: also opens the gallery, the same as the primary one.
 */
class ImageSelectionSecondaryListener implements View.OnClickListener
{
  final ImageSelectionActivity activity;
  ImageSelectionSecondaryListener(ImageSelectionActivity activity1)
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
