/*
 * Shows the palette colours in a PatchArrangeView whose background the user can change through a
 * dialog that reports back to onBackgroundSelected. On each resume the shared DragManager gets
 * this screen's drag panel and the patch view as a drop target. The target is removed again on
 * pause, so it takes drops only while this screen is in front.
 */
package com.fendador.mypantone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pro.mypantone.R;

/**
 * The palette colours laid out freely on a background; they are dragged about through the
 * DragManager, with this screen's DragPanel and PatchArrangeView.
 */
public class ViewInLayoutActivity extends Activity implements BackgroundListener {

	private PatchArrangeView patchView;
	private DragPanel dragPanel;
	
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.view_in_layout);
		
		patchView = (PatchArrangeView) findViewById(R.id.patchArrangeView);
		patchView.setItems(AppState.getInstance().getPaletteColors());
		
		dragPanel = (DragPanel) findViewById(R.id.dragPanel);
		
		Button backgroundButton = (Button) findViewById(R.id.backgroundButton);
		backgroundButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BackgroundSelectionDialog dialog = new BackgroundSelectionDialog(ViewInLayoutActivity.this);
				// The activity itself receives the chosen background id.
				dialog.setListener(ViewInLayoutActivity.this);
				dialog.show();
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Set on every resume, because the DragManager is a single shared instance.
		DragManager.getInstance().setDragPanel(dragPanel);
		DragManager.getInstance().addDropTarget(patchView);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		DragManager.getInstance().removeDropTarget(patchView);
	}
	
	public void onBackgroundSelected(int id) {
		patchView.setBackgroundDrawable(SwatchRenderer.getBackgroundDrawable(this, id));
	}
}
