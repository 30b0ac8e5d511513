// Stand-in for the licence check callback interface of the market licensing library (obfuscated name q,
// as LicenseCallback implements it): written from LicenseCallback.
package com.android.vending.licensing;

public interface q {

	/** The application may run. */
	void a();

	/** The application is not licensed. */
	void b();

	/** The check could not be made. */
	void a(v error);
}
