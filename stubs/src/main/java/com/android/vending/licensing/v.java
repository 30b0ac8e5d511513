// Stand-in for the licence check error codes of the market licensing library (obfuscated name v, as
// LicenseCallback takes it): the licence stand-in never reports an error, so it has no codes.
package com.android.vending.licensing;

public enum v {
}
