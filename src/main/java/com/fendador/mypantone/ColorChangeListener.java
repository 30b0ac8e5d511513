package com.fendador.mypantone;

/**
 * Events of the fandeck views; each has an empty default so listeners take only what they need.
 */
public interface ColorChangeListener
{
	default void onColorHovered(int color) {}
	default void onColorPicked(int color) {}
	default void onScrollRequest(int pageNumber) {}
	default void onSelect(int cell) {}
	default void onFanScrolled(int lastCell) {}
	default void onCellTapped(int index) {}
}
