package com.fendador.mypantone;

import android.widget.AbsListView;

/**
 * Keeps the app's page index with the first page visible in a fandeck list.
 */
class FandeckScrollListener implements AbsListView.OnScrollListener {

	final FandeckList list;
	
	FandeckScrollListener(FandeckList list) {
		this.list = list;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// An empty list (no adapter yet) reports item 0 and is ignored.
		if (totalItemCount > 0) {
			AppState.getInstance().setPageIndex(firstVisibleItem);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
