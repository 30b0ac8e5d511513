package com.fendador.mypantone;

/**
 * Tracks how far a drag gesture has progressed.
 */
enum DragState
{
	eUndefined,	// Drag action wasn't started yet
	eDragStart,	// Drag action was just started
	eDragging	// Dragging
}
