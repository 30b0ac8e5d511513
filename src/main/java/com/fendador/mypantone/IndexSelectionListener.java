/*
 * Callback that receives the integer position of the item the user selected.
 */
package com.fendador.mypantone;

public interface IndexSelectionListener
{
  public void onIndexSelected(int index);
}
