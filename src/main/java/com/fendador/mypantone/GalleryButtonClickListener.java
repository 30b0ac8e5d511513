package com.fendador.mypantone;

import android.view.View;

/**
 * The gallery button: also opens the gallery, the same as the gallery image.
 */
class GalleryButtonClickListener implements View.OnClickListener
{
  final ImageSelectionActivity activity;
  /**
   * Each click calls openGallery on the activity given here, whatever view was clicked.
   */
  GalleryButtonClickListener(ImageSelectionActivity activity1)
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
