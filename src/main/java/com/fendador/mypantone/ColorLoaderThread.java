package com.fendador.mypantone;

class ColorLoaderThread extends Thread {
	public ColorLoaderThread( MagnifiableImageView owner, ColorSelectionListener listener ) {
		super();
		imageView = owner;
		this.listener = listener;
	}
	
	public void setTarget( int target ) {
		if( extractor == null ) {
			extractor = new ColorExtractor();
		}
		this.target = target;
		this.settled = false;
	}

	/**
	 * Keeps matching until both stopRequested is set and the latest target is settled; the listener
	 * only hears results while stopRequested is still false.
	 */
	@Override
	public void run()
	{
		stopRequested = false;
		while( !stopRequested || !settled ) {
			if( !settled ) {
				// A snapshot detects targets set during matching, forcing another pass.
				int targetSnapshot = target;
				Swatch swatch = extractor.matchColor(target, false);
				if( !stopRequested ) {
					listener.onColorSelected(swatch);
				}
				// Only settle if the target did not change while matching.
				if( this.target == targetSnapshot ) {
					settled = true;
				}
			}
			else {
				try {
					sleep( 1 );
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private volatile boolean settled;
	private volatile int target;
	private ColorSelectionListener listener;
	private ColorExtractor extractor;
	final MagnifiableImageView imageView;
	public volatile boolean stopRequested;
}
