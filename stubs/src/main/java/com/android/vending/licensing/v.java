// Stand-in for the licence check error codes of the market licensing library (obfuscated name v, as
// LicenseCallback takes it): a few plausible codes; the licence stand-in never reports any.
package com.android.vending.licensing;

public enum v {
	INVALID_PACKAGE_NAME,
	NON_MATCHING_UID,
	NOT_MARKET_MANAGED,
	CHECK_IN_PROGRESS,
	INVALID_PUBLIC_KEY,
	MISSING_PERMISSION
}
