/*
 * Runnable that passes its stored list to showImportDialog on the owner it reaches through the
 * MainResultListener it was created with.
 */
package com.fendador.mypantone;

import java.util.List;

class ListDeliveryRunnable implements Runnable
{
  final MainResultListener main;
  final List list;
  ListDeliveryRunnable(MainResultListener main1, List list1)
  {
    this.main = main1;
    this.list = list1;
  }
  @Override
  public void run()
  {
    this.main.owner.showImportDialog(list);
  }
}
