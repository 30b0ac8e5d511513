/*
 * OK-button handler for RecipientDialog. It reads the typed address, adds it to the activity's
 * recipients if it contains an @ sign, and closes the dialog in every case.
 */
package com.fendador.mypantone;

import android.view.View;
import android.widget.EditText;

import com.pro.mypantone.R;

class SubmitRecipientListener implements View.OnClickListener
{
  final RecipientDialog dialog;
  final EMailActivity activity;
  SubmitRecipientListener(RecipientDialog dialog1, EMailActivity activity1)
  {
    this.dialog = dialog1;
    this.activity = activity1;
  }
  @Override
  public void onClick(View v) 
  {
    EditText edit = (EditText)dialog.findViewById(R.id.recipientEntry);
    String rep = edit.getText().toString();
    // Only the @ sign is checked: "a@b" is accepted, while empty text or "name" is dropped without
    // any message.
    if (rep.contains("@"))
    {
      dialog.activity.addRecipient(rep);
    }
    dialog.cancel();
  }
}
