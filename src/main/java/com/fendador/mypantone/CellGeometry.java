package com.fendador.mypantone;

/**
 * Geometry of the fan's cards, computed from the size of the fan view. The cards rotate about a
 * centre at the bottom middle of the view: at -90 degrees a card points right, at 0 up and at 90
 * left, so a card's long side is bounded by half the width and by the height.
 */
class CellGeometry {

	/**
	 * Point the cards rotate about
	 */
	private float centerX;
	private float centerY;
	
	/**
	 * Long side of a card
	 */
	private int cellWidth;
	
	/**
	 * Short side of a card
	 */
	private int cellHeight;
	
	/**
	 * Corner radius of a card
	 */
	private int cornerRadius;
	
	/**
	 * Compute the card geometry for a fan
	 * 
	 * @param fan The fan the cards belong to
	 * @param view The view the cards are drawn in (its current size is used)
	 */
	public CellGeometry(FandeckViewFan fan, FandeckViewFan view) {
		int width = view.getWidth();
		int height = view.getHeight();
		
		// width/2 is integer division. A view 800x300: min(400, 300) = 300, card 270 long, 54
		// short, corner radius 10.
		cellWidth = (int) (0.9f * Math.min(width / 2, height));
		// Before layout the view is 0x0, so every size here is 0.
		cellHeight = cellWidth / 5;
		cornerRadius = cellHeight / 5;
		
		// A card reaches half its height behind the centre and to either side of its axis, so the
		// centre sits half a card height above the bottom to keep the flat cards whole.
		centerX = width / 2f;
		centerY = height - cellHeight / 2f;
	}
	
	public float getCenterX() {
		return centerX;
	}
	
	public float getCenterY() {
		return centerY;
	}
	
	public int getCellWidth() {
		return cellWidth;
	}
	
	public int getCellHeight() {
		return cellHeight;
	}
	
	public int getCornerRadius() {
		return cornerRadius;
	}
}
