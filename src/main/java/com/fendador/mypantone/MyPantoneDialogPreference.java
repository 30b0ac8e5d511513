/*
 * Edits an account e-mail and password in a dialog. Binding fills the two fields from Preferences.
 * On a positive close, both values are saved through Preferences and then the listener's onDone is
 * called if a listener is set.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.pro.mypantone.R;

/**
 * MyPantone credentials (user/password) dialog and preference storage.
 */

public class MyPantoneDialogPreference extends DialogPreference {

    private EditText mailEdit;
    private EditText passwordEdit;
    private DoneCallback listener;
    
    public MyPantoneDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.mypantone_setup);
    }
    
    public void setListener(DoneCallback listener) {
        this.listener = listener;
    }
    
    @Override
    protected void onBindDialogView(View view) {
        mailEdit = (EditText)view.findViewById(R.id.mailEdit);
        passwordEdit = (EditText)view.findViewById(R.id.passwordEdit);
        mailEdit.setText(Preferences.getMyPantoneUser(getContext()));
        passwordEdit.setText(Preferences.getMyPantonePassword(getContext()));
        super.onBindDialogView(view);
    }
    
    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // A negative close leaves the stored values as they were and calls neither the listener
        // nor super.
        if (positiveResult) {
            String mail = mailEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            Preferences.saveMyPantoneCredentials(getContext(), mail, password);
            if (listener != null) {
                listener.onDone();
            }
            super.onDialogClosed(positiveResult);
        }
    }
}
