/*
 * Screen that only shows the static about layout when it is created and keeps no state.
 */
package com.fendador.mypantone;

import android.app.Activity;
import android.os.Bundle;

import com.pro.mypantone.R;

public class AboutActivity extends Activity {
	
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.about);
	}
}
