/*
 * Click handler for the gallery image that calls ImageSelectionActivity.openGallery, the same call
 * GalleryButtonClickListener makes for the gallery button.
 */
package com.fendador.mypantone;

import android.view.View;

/**
 * The gallery image: opens the gallery.
 */
class GalleryImageClickListener implements View.OnClickListener
{
  final ImageSelectionActivity activity;
  GalleryImageClickListener(ImageSelectionActivity activity1)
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
