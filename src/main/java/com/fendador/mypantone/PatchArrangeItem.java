package com.fendador.mypantone;

/**
 * Couples a swatch with its position, in pixels, in the arrange view. x and y stay -1 until
 * setPosition is called.
 */
class PatchArrangeItem 
{
	final PatchArrangeView view;
	private int x;
	private int y;
	private Swatch swatch;
	
	public PatchArrangeItem(PatchArrangeView view, Swatch swatch)
	{
		this.view = view;
		x = -1;
		y = -1;
		this.swatch = swatch;
		
	}
	
	public Swatch getSwatch()
	{
		return swatch;
	}
	
	public void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
	
	public int getX()
	{
		return this.x;
	}
	
	public int getY()
	{
		return this.y;
	}
}
