/*
 * Feeds touch events through a GestureDetector and maps the gestures onto the fan. Scrolls shift
 * its scroll offset, flings start a ScrollThread that the next down cancels, and single taps
 * select the visible cell nearest in angle to the tap and report it. Every handled gesture also
 * writes its name to the fan's label.
 */
package com.fendador.mypantone;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

class FandeckGestureListener implements GestureDetector.OnGestureListener {
	public FandeckGestureListener( FandeckViewFan fan, Context context ) {
		this.fan = fan;
		flingCount = 0;
		this.context = context;
		
		detector = new GestureDetector( context, this );
	}
	
	public void scrollFan(float distanceX, float distanceY) {
		// distanceY here is the gesture start's height above the fan's bottom, so drags further up
		// move the fan more slowly. Example: height 600, distanceY 300 and distanceX -45 give an
		// angle of 9, a step of 9 and an offset change of 5. With fixed page positions the divisor
		// is 20, which gives 2.
		double angle = (distanceY*12.0/fan.getHeight())+3;
		int step = (int) angle;
		int offsetDelta = (int) (-distanceX / (com.fendador.mypantone.Preferences.isFixedPagePositions(context) ? 20 : step));
		// Small movements that round to zero change nothing and notify no one.
		if( offsetDelta != 0 ) {
			fan.setScrollOffset( offsetDelta + fan.scrollOffset );
			fan.listener.onFanScrolled(fan.getLastCell());
		}    			
	}
	
	public boolean handleTouch( MotionEvent e ) {
		return detector.onTouchEvent( e );
	}

	@Override
	public boolean onDown(MotionEvent e) {
		fan.setLabel( "onDown" );
		flingCount = 0;
		// A new touch stops any running fling animation.
		if( flingAnimation != null )
			flingAnimation.cancel();
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		fan.setLabel( "onFling " + String.valueOf( ++flingCount ) + "  (" + String.valueOf( velocityX) + "/" + String.valueOf( velocityY ));
		flingAnimation = new ScrollThread( this, -velocityX, fan.getHeight() - e1.getY() );
		flingAnimation.start();
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		fan.setLabel( "onLongPress" );
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		fan.setLabel( "onScroll" );
		scrollFan(distanceX, (float) fan.getHeight() - e1.getY() );
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e1) {
		fan.setLabel( "onSingleTapUp" );
		float dx = e1.getX() - fan.cellGeometry.getCenterX();
		float dy = e1.getY() - fan.cellGeometry.getCenterY();
		// Gives 0 degrees for a tap straight above the centre, +90 to the left and -90 to the
		// right.
		double tapAngle = Math.atan2( -dx, -dy );
		double twoPi = Math.PI * 2;
		tapAngle *= 360;
		tapAngle /= twoPi;
		
		// Pick the chip whose angle is closest to the tap.
		int targetIndex = -1;
		// Only a cell less than 180 degrees away can win. On a tie the earlier cell is kept,
		// because the comparison is strict.
		int minAngle = 180;
		for( int i = 0; i < FandeckViewFan.VisibleCells; i++ ) {
			int cellAngle = fan.angleFor(FandeckViewFan.VisibleCells, i);
			int thisAngle = Math.abs((int)tapAngle - cellAngle); 
			if( thisAngle < minAngle ) {
				minAngle = thisAngle;
				targetIndex = fan.getFirstCell()+i;
			}
		}
		if( targetIndex > -1 ) {
			fan.notifySelected(targetIndex);
			AppState.getInstance().setPageIndex( targetIndex );
			fan.listener.onCellTapped(targetIndex);
		}
		return true;
	}
	
	final FandeckViewFan fan;
	private int flingCount;
	private GestureDetector detector;
	private ScrollThread flingAnimation;
	private Context context;
}
