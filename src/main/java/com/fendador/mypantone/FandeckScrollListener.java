package com.fendador.mypantone;

import android.widget.AbsListView;

/**
 * Keeps the app's page index with the first page visible in a fandeck list.
 */
class FandeckScrollListener implements AbsListView.OnScrollListener {

	/**
	 * The list is not kept.
	 */
	FandeckScrollListener(FandeckList list) {
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Runs on every scroll callback, and the first visible list position is used directly as
		// the page index.
		AppState.getInstance().setPageIndex(firstVisibleItem);
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
