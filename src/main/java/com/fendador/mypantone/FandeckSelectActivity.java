/*
 * Picker screen that lists fandecks. Tapping one returns its row id to the caller as the long
 * extra "Id" with RESULT_OK, then closes the screen.
 */
package com.fendador.mypantone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pro.mypantone.R;

public class FandeckSelectActivity extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	private ListView fandeckList;
	
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		
		setContentView(R.layout.fandeck_view);
		
		fandeckList = (ListView) findViewById(R.id.fandeckList);
		
		FandeckAdapter fandeckAdapter = new FandeckAdapter(this, this);
		fandeckList.setAdapter(fandeckAdapter);
		fandeckList.setOnItemSelectedListener(this);
		fandeckList.setOnItemClickListener(this);
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The row id from FandeckAdapter is returned rather than the list position, so callers
		// must read the extra as a long.
		intent.putExtra("Id", id);
		
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Keyboard or trackball selection only moves the highlight; the centre key clicks the item.
	 */
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
	}
	
	public void onNothingSelected(AdapterView parent) {}
}
