package com.fendador.mypantone;

/**
 * Inserts pending samples and redraws; the progress dialog is always dismissed and cleared, even
 * if insertion fails.
 */
class DismissDialogTask implements Runnable {
	DismissDialogTask(MainUiRefresher r) {
		owner = r;		
	}

	@Override
	public void run() {
		try {
			owner.activity.insertSamples(owner.activity.pendingSamples);
			owner.activity.mainView.invalidate();
		} catch( Exception e ) {
		} finally {
			owner.activity.progressDialog.dismiss();
			owner.activity.progressDialog = null;
		}
	}
		
	final MainUiRefresher owner;
}
