package com.fendador.mypantone;

/**
 * Couples a swatch with its grid cell in the arrange view. Row and column stay -1 until
 * setPosition is called.
 */
class PatchArrangeItem 
{
	final PatchArrangeView view;
	private int row;
	private int column;
	private Swatch swatch;
	
	public PatchArrangeItem(PatchArrangeView view, Swatch swatch)
	{
		this.view = view;
		row = -1;
		column = -1;
		this.swatch = swatch;
		
	}
	
	public Swatch getSwatch()
	{
		return swatch;
	}
	
	public void setPosition(int row, int column)
	{
		this.row = row;
		this.column = column;
	}
	
	public int getRow()
	{
		return this.row;
	}
	
	public int getColumn()
	{
		return this.column;
	}
}
