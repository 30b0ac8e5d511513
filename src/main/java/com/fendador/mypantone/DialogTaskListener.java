/*
 * Reacts to a send result for its EMailSendThread owner: it dismisses the owner's dialog, then
 * posts a success or an error runnable to the owner's activity UI thread.
 */
package com.fendador.mypantone;

class DialogTaskListener implements ShareCallback
{
	final EMailSendThread owner;

	DialogTaskListener(EMailSendThread owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onSent() 
	{
		owner.dialog.dismiss();
		
		owner.activity.runOnUiThread(new SendSuccessRunnable(this));
	}

	@Override
	public void onSendFailed(String result) 
	{
		owner.dialog.dismiss();
		
		owner.activity.runOnUiThread(new ErrorToastRunnable(this, result));	
	}

}
