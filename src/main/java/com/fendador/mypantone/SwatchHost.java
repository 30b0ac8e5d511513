/*
 * Interface for hosts that expose a swatch view, a refresh action and the Renderable found at a
 * point.
 */
package com.fendador.mypantone;

import android.view.View;

public interface SwatchHost
{
  View getSwatchView();
  void refresh();
  Renderable getSwatchAt(float x, float y);
}
