/*
 * Background thread that builds a HarmonyAdapter for the swatch currently selected in AppState and
 * hands it to the UI thread, dismissing the progress dialog whichever way it ends.
 */
package com.fendador.mypantone;

import android.app.ProgressDialog;

class LoadColorsThread extends Thread
{
  final MyPantoneMain activity;
  final ProgressDialog dialog;
  LoadColorsThread(MyPantoneMain activity1, ProgressDialog dialog1)
  {
    super();
    this.activity = activity1;
    this.dialog = dialog1;
  }
  
  @Override
  public void run()
  {  
    try 
    {
      Swatch currentSwatch = AppState.getInstance().getSelectedSwatch();
      HarmonyAdapter adapter = new HarmonyAdapter(activity.harmonyList.getContext(), currentSwatch);         
      // The adapter is set through runOnUiThread because Android views may only be changed on the
      // UI thread.
      activity.runOnUiThread(new AdapterUpdateRunnable(this, adapter));
    } 
    catch (Exception e)
    {
    }
    finally 
    {
      // Runs in the finally block, so the dialog is dismissed both on success and when building
      // the adapter throws.
      dialog.dismiss();
    }
  }
}
