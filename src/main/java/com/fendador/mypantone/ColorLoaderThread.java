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
	 * Keeps matching until both running is set and the latest target is settled; the listener only
	 * hears results while running is still false.
	 */
	@Override
	public void run()
	{
		running = false;
		while( !running || !settled ) {
			if( !settled ) {
				// A snapshot detects targets set during matching, forcing another pass.
				int targetSnapshot = target;
				Swatch swatch = extractor.matchPrismIndex(target, false);
				if( !running ) {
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
	public volatile boolean running;
}
