package com.fendador.mypantone;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A toolbar button with a word on it (the text comes from the layout). The active button is light
 * with dark text, the others are dark with light text.
 */
public class ToolbarButton extends Button {

	/**
	 * Background of the active button
	 */
	private static final int ACTIVE_BACKGROUND = Color.rgb(0xdd, 0xdd, 0xdd);
	
	/**
	 * Background of a passive button
	 */
	private static final int PASSIVE_BACKGROUND = Color.rgb(0x33, 0x33, 0x33);
	
	/**
	 * Create a toolbar button by inflating it
	 * 
	 * @param context Context
	 * @param attrs Attributes
	 */
	public ToolbarButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Every button starts passive until setActive(true) is called.
		setActive(false);
	}
	
	/**
	 * Show this button as the active (or a passive) one
	 * 
	 * @param active True when the screen of this button is shown
	 */
	public void setActive(boolean active) {
		// The selected state and the colours are set together, so they always agree.
		setSelected(active);
		// This replaces the background from the layout with a plain colour.
		setBackgroundColor(active ? ACTIVE_BACKGROUND : PASSIVE_BACKGROUND);
		setTextColor(active ? Color.BLACK : Color.WHITE);
	}
}
