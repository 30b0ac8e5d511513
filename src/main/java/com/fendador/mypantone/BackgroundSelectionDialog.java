/*
 * Shows a dialog holding a grid of backgrounds. The grid is filled by a BackgroundAdapter and its
 * clicks go to a BackgroundClickListener, and both are given this dialog.
 */
package com.fendador.mypantone;

import android.app.Dialog;
import android.content.Context;
import android.widget.GridView;

import com.pro.mypantone.R;

public class BackgroundSelectionDialog extends Dialog {

	private GridView grid;

	/**
	 * Package-visible, and null until setListener is called.
	 */
	BackgroundListener listener;

	public BackgroundSelectionDialog(Context context) {
		super(context);
		setContentView(R.layout.background_selection);
		setTitle(R.string.background_selection_title);
		grid = (GridView) findViewById(R.id.backgroundGrid);		
		grid.setAdapter(new BackgroundAdapter(this));
		grid.setOnItemClickListener(new BackgroundClickListener(this));
	}

	public void setListener(BackgroundListener listener) {
		this.listener = listener;
	}
}
