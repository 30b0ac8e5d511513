package com.fendador.mypantone;

import java.util.HashMap;
import java.util.Map;

/**
 * A collection of string values that are either set or not set.  The string values themselves can be empty.
 */
public class FlagStore {
	private Map flags = new HashMap();
	
	public FlagStore() {
	}
	
	public void setFlag( String flag ) {
		flags.put( flag, "true" );
	}
	
	public boolean hasFlag( String flag ) {
		return flags.containsKey( flag );
	}
}
