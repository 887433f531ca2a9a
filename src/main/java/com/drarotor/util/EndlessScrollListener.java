/*
 * Scroll listener that asks a subclass to load the next page when a downward scroll reveals the
 * last item. It does nothing while the subclass reports it is loading or at the last page.
 */
package com.drarotor.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
	private final LinearLayoutManager layoutManager;
 
	public EndlessScrollListener(LinearLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}
	
	public abstract int getThreshold();
	public abstract boolean isLoading();
	public abstract boolean isLastPage();
	protected abstract void loadMore();
 
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if(dy > 0) { //check for scroll down
            final int visibleItemCount = layoutManager.getChildCount();
            final int totalItemCount = layoutManager.getItemCount();
            final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            if (!isLastPage() && !isLoading()) {
                // Example: 5 visible children starting at position 15 of 20 items gives 20 >= 20,
                // so loadMore runs; a first position of -1 means no item is visible, and that case
                // is skipped.
                if ((visibleItemCount + firstVisibleItem) >= totalItemCount && firstVisibleItem >= 0) {

                    loadMore();
                }
            }
        }
    }
	
}
