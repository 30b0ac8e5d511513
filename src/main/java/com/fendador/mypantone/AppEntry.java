/*
 * Pairs an action string with a ResolveInfo and keeps a reference to the ShareTargetPicker passed
 * in; the constructor sets all three fields.
 */
package com.fendador.mypantone;

import android.content.pm.ResolveInfo;

public class AppEntry
{

	final ShareTargetPicker host;

	public String action;
	public ResolveInfo resolveInfo;

	public AppEntry(ShareTargetPicker host, String action, ResolveInfo resolveInfo)
	{
		this.host = host;

		this.action = action;
		this.resolveInfo = resolveInfo;
	}
}
