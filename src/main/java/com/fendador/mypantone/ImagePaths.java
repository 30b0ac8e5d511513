/*
 * Builds "/data/data/<package>/images" from the app's package name.
 */
package com.fendador.mypantone;

import android.content.Context;

public class ImagePaths
{

	public static final String getImageDirectory(Context context)
	{
		return "/data/data/" + context.getPackageName() + "/images";
	}
}
