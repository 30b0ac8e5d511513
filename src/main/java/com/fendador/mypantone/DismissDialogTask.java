package com.fendador.mypantone;

/**
 * Shows the newly loaded fandeck; the progress dialog is always dismissed and cleared, even if the
 * update fails.
 */
class DismissDialogTask implements Runnable {
	DismissDialogTask(MainUiRefresher r) {
		owner = r;		
	}

	@Override
	public void run() {
		try {
			owner.activity.runUpdate();
		} catch( Exception e ) {
		} finally {
			owner.activity.progressDialog.dismiss();
			owner.activity.progressDialog = null;
		}
	}
		
	final MainUiRefresher owner;
}
