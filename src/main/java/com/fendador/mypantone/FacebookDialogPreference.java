/*
 * Dialog preference that shows a username and password form and notifies its update listener, if
 * one is set, when the dialog is confirmed.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.pro.mypantone.R;

public class FacebookDialogPreference extends DialogPreference  {

	private UpdateCallback listener;
	
	private EditText emailField;
	private EditText passwordField;
	
	public FacebookDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDialogLayoutResource(R.layout.facebook_setup);
	}
	
	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		
		// Both fields are looked up in the bound dialog view, so they stay null until the dialog
		// has been shown.
		emailField = (EditText) view.findViewById(R.id.facebookUsernameEdit);
		passwordField = (EditText) view.findViewById(R.id.facebookPasswordEdit);
	}
	
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// Only a positive close notifies the listener and calls the superclass, so canceling
		// persists nothing.
		if (positiveResult) {
			if (listener != null) listener.onUpdate();
			super.onDialogClosed(positiveResult);
		}
	}
}
