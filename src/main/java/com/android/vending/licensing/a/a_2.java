/*
 * Checked exception type that carries an optional reason message.
 */
package com.android.vending.licensing.a;

public class a_2 extends Exception { 

	public a_2() {
		super();
	}
	public a_2(String reason) {
		super(reason);
	}
}
