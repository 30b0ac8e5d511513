// Stand-in for the settings class of the maker's colour library "Prism" (not available): written from its
// callers in com.fendador.mypantone (AppState keeps one for colour extraction); it holds the colour count.
package com.fendador.prism;

public class PrismSettings {

	private final int colorCount;

	/** colorCount: how many dominant colours Prism.extractLabColors returns at most. */
	public PrismSettings(int colorCount) {
		this.colorCount = colorCount;
	}

	public int getColorCount() {
		return colorCount;
	}
}
