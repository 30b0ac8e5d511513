/*
 * Preference row drawn as a full-width button, with the summary shown as a text line under it when
 * one is set. Clicks on the button go through this class to a listener set by setClickListener,
 * which may be replaced at any time or left unset.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ButtonPreference extends Preference implements OnClickListener {

	private OnClickListener clickListener;
	
	public ButtonPreference(Context context) {
		super(context);
	}
	
	public ButtonPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ButtonPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setClickListener(OnClickListener listener) {
		this.clickListener = listener;
	}
	/**
	 * With no listener set, the click is ignored.
	 */
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(v);
		}
	}
	
	protected View onCreateView(ViewGroup parent) {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setPadding(15, 5, 10, 5);
		layout.setOrientation(LinearLayout.VERTICAL);
		Button button = new Button(getContext());
		button.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		button.setText(getTitle());
		button.setOnClickListener(this);
		layout.addView(button);
		
		// A null or empty summary adds no text view, so the row is just the button.
		String summary = (String) getSummary();
		if (summary != null && !summary.equals("")) {
			TextView textView = new TextView(getContext());
			textView.setText(getSummary());
			textView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			layout.addView(textView);
		}
		return layout;
	}
}
