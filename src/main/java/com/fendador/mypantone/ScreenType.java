/*
 * Named kinds of app screen, including an eUndefined value.
 */
package com.fendador.mypantone;

enum ScreenType
{
  eUndefined,
  eFandeckFan,
  eFandeckList,
  eImage,
  eColor,
  eHarmony,
  eSearch,
  eSplash
  ;
};
