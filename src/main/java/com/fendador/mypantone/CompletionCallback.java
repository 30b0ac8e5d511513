/*
 * Callback with no arguments, called to signal that some work has completed.
 */
package com.fendador.mypantone;

interface CompletionCallback
{
  void onComplete();
}
