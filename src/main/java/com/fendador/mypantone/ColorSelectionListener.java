/*
 * Callback that receives the Swatch the user picked.
 */
package com.fendador.mypantone;

interface ColorSelectionListener 
{
  public void onColorSelected(Swatch color);
}
