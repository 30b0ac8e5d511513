/*
 * Shows the details of one color: it reads the color and fandeck ids from the launching intent,
 * looks the swatch up in the shared database and hands it to the layout's ColorView.
 */
package com.fendador.mypantone;

import android.app.Activity;
import android.os.Bundle;

import com.pro.mypantone.R;

public class ColorDetailsActivity extends Activity {

	private ColorView colorView;
	
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		
		setContentView(R.layout.color_details);
		
		colorView = (ColorView) findViewById(R.id.colorView);
		// Without a ColorId extra, the view gets no color and draws nothing; a missing FandeckId
		// falls back to the current fandeck in AppState.
		if (getIntent() != null && getIntent().hasExtra("ColorId")) {
			int fandeckId = getIntent().getIntExtra("FandeckId", AppState.getInstance().getFandeckId());
			int colorId = getIntent().getIntExtra("ColorId", 0);
			
			Swatch color = AppState.getInstance().getDatabase().getColor(colorId, fandeckId);
			colorView.setColor(color);
		}
	}
}
