package com.fendador.mypantone;

import android.graphics.Rect;

/// <summary>
///  Implemented by classes that handle a pick at a point
/// </summary>
public interface PickTarget
{
  /**
   * Handles a pick at x,y on the given source, using the given flag store.
   */
  public void onPick(float x, float y, Renderable source, FlagStore store);
  
  public Rect getBounds();
}
