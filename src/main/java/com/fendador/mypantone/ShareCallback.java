package com.fendador.mypantone;

/**
 * Outcome of a share prompt: send under a name, or cancel.
 */
interface ShareCallback
{
  void onSend(String name);
  void onCancel();
}
