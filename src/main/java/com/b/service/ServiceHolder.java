package com.b.service;

public class ServiceHolder {
	
	Connection connection;
	
	/**
	 * The connection is held as given, with no null check.
	 */
	public ServiceHolder(Connection connection){
		this.connection = connection;
	}
}
