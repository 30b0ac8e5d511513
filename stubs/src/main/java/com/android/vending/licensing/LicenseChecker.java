// Stand-in for the licence checker of the market licensing library: a plain stand-in that always refuses
// (no key, no server). Written from what StartupActivity needs.
package com.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

	public LicenseChecker(Context context) {
	}

	/** Always answers "not licensed", at once and on the calling thread. */
	public void checkAccess(q callback) {
		callback.b();
	}
}
