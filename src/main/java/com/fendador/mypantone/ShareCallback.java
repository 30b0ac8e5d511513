package com.fendador.mypantone;

/**
 * Outcome of sending the mail: sent, or failed with a message.
 */
interface ShareCallback
{
  void onSendFailed(String message);
  void onSent();
}
