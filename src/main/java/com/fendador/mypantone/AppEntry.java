package com.fendador.mypantone;

import android.content.pm.ResolveInfo;

public class AppEntry
{

	final ShareTargetPicker host;

	public String label;
	public ResolveInfo resolveInfo;

	public AppEntry(ShareTargetPicker host, String label, ResolveInfo resolveInfo)
	{
		this.host = host;

		this.label = label;
		this.resolveInfo = resolveInfo;
	}
}
