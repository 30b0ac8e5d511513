/*
 * Lookup of column positions for the fandeck and colour queries. Two fixed name arrays are built
 * lazily and cached, and resolveColumnIndexes fills each static index by searching the matching
 * array. Callers must run resolveColumnIndexes before reading any index.
 */
package com.fendador.mypantone;

/**
 * Column positions in the fandeck and colour queries, resolved from the name arrays; every index
 * stays -1 until resolveColumnIndexes runs.
 */
public class ColumnIndexes {
	public static int fandeckIdIndex = -1;
	public static int fandeckNameIndex = -1;
	public static int fandeckColorsPerPageIndex = -1;
	public static int fandeckCoverIndex = -1;
	
	public static int colorIdIndex = -1;
	public static int colorFandeckIdIndex = -1;
	public static int colorPageIndex = -1;
	public static int colorRowIndex = -1;
	public static int colorNameIndex = -1;
	public static int colorLabLIndex = -1;
	public static int colorLabAIndex = -1;
	public static int colorLabBIndex = -1;
	public static int colorRgbIndex = -1;
	public static int colorCentroidIndex = -1;
	public static int colorDisplayNameIndex = -1;
	public static int colorCmykCIndex = -1;
	public static int colorCmykMIndex = -1;
	public static int colorCmykYIndex = -1;
	public static int colorCmykKIndex = -1;
	
	/**
	 * Returns the position of the first exact match, or -1 when the key is absent. For example,
	 * "lab_l" in colorColumnNames() gives 5. A null entry or a null array throws a
	 * NullPointerException.
	 */
	private static int indexOf( String names[], String key ) {
		int indexOf = -1;
		for( int i = 0; i < names.length; i++ ) {
			if( names[i].equals( key ) ) {
				indexOf = i;
				break;
			}
		}
		return indexOf;
	}
	
	/**
	 * Both caches hand out the same array on every call, so a caller that changes an element
	 * changes the names for everyone.
	 */
	private static String[] fandeckColumnCache = null;
	private static String[] colorColumnCache = null;
	
	public static String[] fandeckColumnNames() {
		if( fandeckColumnCache == null ) {
			fandeckColumnCache = new String[] { "id", "name", "colors_per_page", "cover" }; 
		}
		return fandeckColumnCache;
	}
	
	public static String[] colorColumnNames() {
		if( colorColumnCache == null ) {
			colorColumnCache = new String[] { "id", "fandeck_id", "page", "row", "name", "lab_l", "lab_a", "lab_b", 
				"rgb", "centroid", "display_name", "cmyk_c", "cmyk_m", "cmyk_y", "cmyk_k" };
		}
		return colorColumnCache;
	}
	
	/**
	 * Each array starts with "id", so fandeckIdIndex and colorIdIndex both resolve to 0. A name
	 * missing from its array would leave that index at -1.
	 */
	public static void resolveColumnIndexes() {
		fandeckIdIndex = indexOf( fandeckColumnNames(), "id" );
		fandeckNameIndex = indexOf( fandeckColumnNames(), "name" );
		fandeckColorsPerPageIndex = indexOf( fandeckColumnNames(), "colors_per_page" );
		fandeckCoverIndex = indexOf( fandeckColumnNames(), "cover" );
		
		colorIdIndex = indexOf( colorColumnNames(), "id" );
		colorFandeckIdIndex = indexOf( colorColumnNames(), "fandeck_id" );
		colorPageIndex = indexOf( colorColumnNames(), "page" );
		colorRowIndex = indexOf( colorColumnNames(), "row" );
		colorNameIndex = indexOf( colorColumnNames(), "name" );
		colorLabLIndex = indexOf( colorColumnNames(), "lab_l" );
		colorLabAIndex = indexOf( colorColumnNames(), "lab_a" );
		colorLabBIndex = indexOf( colorColumnNames(), "lab_b" );
		colorRgbIndex = indexOf( colorColumnNames(), "rgb" );
		colorCentroidIndex = indexOf( colorColumnNames(), "centroid" );
		colorDisplayNameIndex = indexOf( colorColumnNames(), "display_name" );
		colorCmykCIndex = indexOf( colorColumnNames(), "cmyk_c" );
		colorCmykMIndex = indexOf( colorColumnNames(), "cmyk_m" );
		colorCmykYIndex = indexOf( colorColumnNames(), "cmyk_y" );
		colorCmykKIndex = indexOf( colorColumnNames(), "cmyk_k" );
	}
}
