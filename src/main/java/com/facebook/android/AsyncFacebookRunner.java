package com.facebook.android;

/**
 * Wraps one Facebook session, kept in a package-visible field.
 */
public class AsyncFacebookRunner {
	
	Facebook facebook;
	
	/**
	 * The session is held as given, with no null check.
	 */
	public AsyncFacebookRunner(Facebook facebook){
		this.facebook = facebook;
	}
}
