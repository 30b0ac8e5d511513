/*
 * Harmony item that supplies its base class with the colours and the icon for one HarmonyType.
 * setScheme must be called before the base class asks for either, because both read the scheme
 * field and a null scheme makes the switch throw.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.pro.mypantone.R;

import java.util.List;

class SchemeSwatchView extends SchemeItemBase
{

	final HarmonyAdapter host;

	private HarmonyType scheme;

	public SchemeSwatchView(HarmonyAdapter host, HarmonyAdapter harmonyAdapter, Context context, Swatch swatch)
	{
		super(host, harmonyAdapter, context);
		this.host = host;
	}

	public void setScheme(HarmonyType s)
	{
		scheme = s;
	}

	@Override
	protected List loadColors()
	{
		// harmonySource is inherited, and the list is whatever it returns for the current scheme.
		return harmonySource.getHarmony(scheme);
	}

	@Override
	protected Drawable getSchemeDrawable()
	{
		Drawable d = null;
		switch (scheme)
		{
		case eAnalogous:
			d = host.context.getResources().getDrawable(R.drawable.analogous);
			break;
		case eComplement:
			d = host.context.getResources().getDrawable(R.drawable.complement);
			break;
		case eMonochromatic:
			d = host.context.getResources().getDrawable(R.drawable.monochromatic);
			break;
		case eTriadic:
			d = host.context.getResources().getDrawable(R.drawable.triadic);
			break;
		case eSplitComplement:
			d = host.context.getResources().getDrawable(R.drawable.splitcomplement);
			break;
		// Any other scheme leaves the drawable null.
		default:
			break;

		}
		return d;
	}
}
