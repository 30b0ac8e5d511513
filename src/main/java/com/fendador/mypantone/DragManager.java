/*
 * Singleton that turns touches on swatch hosts into drag and drop. A down on a chip with a payload
 * arms a drag, which starts at once with the "Immediate" flag or otherwise through a FinishTimer.
 * Moves then drive the drag panel, and the release hands the item to every drop target whose
 * bounds contain the point. State goes from eUndefined to eDragStart to eDragging, and back to
 * eUndefined on release or when the finger strays. Positions are kept in window coordinates, and
 * drop target bounds are tested against them.
 */
package com.fendador.mypantone;

import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DragManager {

    int dragDelay            = 300;

	public void setVibrator( Vibrator v ) {
	    vibrator                 = v;
	}

	public void setDragPanel( DragPanel panel ) {
	    dragPanel                = panel;
	}

	public void setDragItem( Renderable item ) {
	    dragItem                 = item;
	}

	public void addDropTarget( PickTarget target ) {
	    dropTargets.add( target );
	}

	public void removeDropTarget( PickTarget target ) {
	    dropTargets.remove( target );
	}

	/**
	 * Returns true only for a down, a move while dragging, and a release that ends a drag. Without
	 * both an item and a panel every event is ignored.
	 */
	public boolean onViewTouch( View view, MotionEvent e ) {
		if( dragItem == null || dragPanel == null ) return false;
		
		switch( e.getAction() ) {
		case MotionEvent.ACTION_DOWN:
			return true;
			
		case MotionEvent.ACTION_MOVE:
		    {
                if( dragItem == null ) return false;
                
                computeLocation(view, e, location);
                
                // The touch point in the motion event is relative to the view,
                // so the window location computed above is used instead.
                float dragX = location[0];
                float dragY = location[1];
                
                switch( state ) {
                case eDragging:
                    dragPanel.drag(dragX, dragY);
                    return true;
    
                case eDragStart:
                    // Cancel the pending drag once the touch leaves a circle around the original touch point.
                    double distance = Math.sqrt(Math.pow(dragX-downX,2) + Math.pow(dragY-downY,2));
                    // Example: a down at (100,100) and a move to (120,125) give a distance of
                    // about 32. That is over 30, so the pending drag is dropped and a later
                    // startDragging does nothing.
                    final int tolerance = 30;
                    if( distance > tolerance ) {
                        state = DragState.eUndefined;
                    }
                    break;
    
                case eUndefined:
                    break;
                }
                break;
		    }
		    
		case MotionEvent.ACTION_UP:
			// The panel is hidden on every release, whatever the state.
			dragPanel.setVisibility( View.INVISIBLE );
			switch( state ) {
			default:
			case eUndefined:
			case eDragStart:
                state = DragState.eUndefined;
				return false;
				
			case eDragging:
			    computeLocation(view, e, location);
				// Every target containing the point gets onPick, so overlapping targets each
				// receive the same item together with the flags stored at touch down.
				for( int i = 0; i < dropTargets.size(); i++ ) {
					if( ((PickTarget) dropTargets.get( i )).getBounds().contains( location[0], location[1] ) ) {
						((PickTarget) dropTargets.get( i )).onPick( location[0], location[1], dragItem, flags );
					}
				}
				// Clearing the item makes onViewTouch ignore events until the next down arms a new
				// drag.
				setDragItem( null );
		        state = DragState.eUndefined;
				return true;
			}
			
		default:
			return false;
		}
		return false;
	}

	/**
     * Compute the location of the MotionEvent in window coordinates.
     * @param e The MotionEvent
     * @param location An array of ints to hold the computed location.  This object is reused to avoid creating objects in the onTouch methods.
     */ 
    private void computeLocation(View view, MotionEvent e, int[] location) {
        // The reset is needed because with a null view getLocationInWindow is skipped, leaving the
        // raw event coordinates as the result.
        location[0] = location[1] = 0; 
        if( view != null ) { 
            view.getLocationInWindow(location); 
        }
        location[0] += e.getX(); 
        location[1] += e.getY();
    }

    public boolean startTouch( SwatchHost host, MotionEvent e ) {
		return handleTouch( host, e, null );
	}

    /**
     * Only the down is handled here. Every other action goes to onViewTouch with the host's view,
     * for the window-coordinate conversion. startTouch passes null flags, so it always takes the
     * timer path.
     */
    public boolean handleTouch( SwatchHost host, MotionEvent e, FlagStore flags ) {
		switch( e.getAction() ) {
		case MotionEvent.ACTION_DOWN:
			if( dragPanel == null ) return false;
			if( host == null ) return false;
			Renderable chip = host.getSwatchAt( e.getX(), e.getY() );
			if( chip != null && chip.getPayload() != null ) {
				setDragItem( chip );
				dragSource = host;
				dragPanel.setDragObject( chip );
				computeLocation(host.getSwatchView(), e, location);
				downX = location[0];
				downY = location[1];
				if( chip != null ) {
					state = DragState.eDragStart;
					// With "Immediate" the drag starts without vibration. Otherwise a FinishTimer
					// built with this manager is started.
					if( flags != null && flags.hasFlag( "Immediate" ) ) {
					    startDragging(false);
					}
					else {
    					dragTimer = new FinishTimer( this, this );
    					dragTimer.start();
					}
					// The flags are stored after any immediate start and are passed on to the drop
					// targets at release.
					this.flags = flags;
					dragPanel.setDropFlags( flags );
					return true;
				}
				return false;
			}
			else {
				return false;
			}
			
		default:
		    View host_view = (host != null) ? host.getSwatchView() : null;
			return onViewTouch( host_view, e );
		}
	}

	/**
	 * Acts only from eDragStart, so a drag already running or cancelled by movement is not
	 * restarted. It vibrates for 30 ms only when asked and when a vibrator was set.
	 */
	void startDragging(boolean requireVibration) {
		if( state != DragState.eDragStart ) return;
		state = DragState.eDragging;
		if( requireVibration && vibrator != null )
			vibrator.vibrate(30);
		dragPanel.setDragObject(dragItem);
		dragPanel.setVisibility( View.VISIBLE );
		dragPanel.bringToFront();
		dragPanel.drag( downX, downY );
		// dragSource was set by the down that armed this drag.
		dragSource.refresh();
	}

	public boolean isDragging() {
		return state == DragState.eDragging;
	}

	private List dropTargets           = new ArrayList();

	private float downX, downY;
    private DragState state            = DragState.eUndefined;
    private Vibrator vibrator;
    private DragPanel dragPanel;
    private Renderable dragItem;
    private FlagStore flags;
    private FinishTimer dragTimer;
    private SwatchHost dragSource;

    private int[] location             = new int[2]; // We reuse this for speed of processing.
	static private DragManager instance;
	
	private DragManager() {
	}
	
	/**
	 * Created on the first call. Later calls return the same manager, so its targets and drag
	 * state are shared by all callers.
	 */
	static public DragManager getInstance() {
		if( instance == null ) {
			instance = new DragManager();
		}
		return instance;
	}
}
