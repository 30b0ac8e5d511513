/*
 * Installs a HarmonyAdapter that was built on a worker thread into the main activity's
 * harmonyList; LoadColorsThread posts it through runOnUiThread.
 */
package com.fendador.mypantone;

class AdapterUpdateRunnable implements Runnable
{
  final LoadColorsThread owner;
  final HarmonyAdapter adapter;
  AdapterUpdateRunnable(LoadColorsThread owner1, HarmonyAdapter adapter1)
  {
    this.owner = owner1;
    this.adapter = adapter1;
  }
  
  @Override
  public void run() 
  {
    owner.activity.harmonyList.setAdapter(adapter);
  }
}
