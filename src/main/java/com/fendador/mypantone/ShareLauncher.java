/*
 * Receives the intent picked for sharing, attaches the palette files to it, then starts it from
 * the helper's context.
 */
package com.fendador.mypantone;

import android.content.Intent;

class ShareLauncher implements IntentCallback {
	ShareLauncher(PaletteShareHelper helper) {
		this.shareHelper = helper;
	}

	@Override
	public void onIntent(Intent intent) {
		// Attachments must be added before the activity starts, or the target gets none.
		shareHelper.attachPalette( intent );
		shareHelper.context.startActivity(intent);
	}

	final PaletteShareHelper shareHelper;
}
