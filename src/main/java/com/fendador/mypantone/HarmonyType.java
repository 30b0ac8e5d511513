/*
 * Enumerates five colour harmony kinds as named constants, from monochromatic to complement.
 */
package com.fendador.mypantone;

public enum HarmonyType
{
	eMonochromatic,
	eAnalogous,
	eSplitComplement,
	eTriadic,
	eComplement,	
}
