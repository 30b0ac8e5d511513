/*
 * Dialog in which the user types an email recipient for EMailActivity. It inflates
 * recipient_entry, sizes its window to the full parent width, and wires its OK and Cancel buttons
 * to listeners that add the address or simply close the dialog.
 */
package com.fendador.mypantone;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.pro.mypantone.R;

class RecipientDialog extends Dialog
{
  final EMailActivity activity;
  public RecipientDialog(EMailActivity activity1, Context context)
  {
    super(context);
    this.activity = activity1;
    
    this.setContentView(R.layout.recipient_entry);
    // The window width matches the parent and the height wraps the content, so the dialog spans
    // the screen horizontally.
    this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);    

    // findViewById can only locate these buttons after setContentView has inflated the layout.
    Button okButton = (Button)findViewById(R.id.okButton);
    okButton.setOnClickListener(new SubmitRecipientListener(this, activity));
    
    Button cancelButton = (Button)findViewById(R.id.cancelButton);
    cancelButton.setOnClickListener(new CancelRecipientListener(this, activity));    
  }
}
