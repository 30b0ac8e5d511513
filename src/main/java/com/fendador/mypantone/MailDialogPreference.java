/*
 * Edits the mail server host, port, user name and password in a dialog. When the dialog is bound,
 * the four fields are filled from Preferences. On a positive close, the entered text is saved
 * through saveMailSettings, and then the listener's onReady is called if a listener is set.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.pro.mypantone.R;

/**
 * Mail server settings.
 */

public class MailDialogPreference extends DialogPreference {

    private EditText hostEdit;
    private EditText portEdit;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private ReadyCallback listener;
    
    public MailDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.mail_setup);
    }
    
    public void setListener(ReadyCallback listener) {
        this.listener = listener;
    }
    
    @Override
    protected void onBindDialogView(View view) {
        hostEdit = (EditText)view.findViewById(R.id.hostEdit);
        portEdit = (EditText)view.findViewById(R.id.portEdit);
        usernameEdit = (EditText)view.findViewById(R.id.usernameEdit);
        passwordEdit = (EditText)view.findViewById(R.id.passwordEdit);
        hostEdit.setText(Preferences.getMailHost(getContext()));
        portEdit.setText(Preferences.getMailPort(getContext()));
        usernameEdit.setText(Preferences.getMailUser(getContext()));
        passwordEdit.setText(Preferences.getMailPassword(getContext()));
        // Called after the fields are filled from the stored settings.
        super.onBindDialogView(view);
    }
    
    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // A negative close saves nothing and calls neither the listener nor super.
        if (positiveResult) {
            // The port is stored as the entered text, with no parsing here.
            Preferences.saveMailSettings(getContext(), 
                    hostEdit.getText().toString(),
                    portEdit.getText().toString(),
                    usernameEdit.getText().toString(),
                    passwordEdit.getText().toString());
            if (listener != null) {
                listener.onReady();
            }
            super.onDialogClosed(positiveResult);
        }
    }
}
