/*
 * Turns touches on a RecyclerView into item click and long-click callbacks, passing the touched
 * child view and its position. A GestureDetector tells taps from long presses.
 */
package com.drarotor.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
	public interface ItemClickCallback{
		public void onItemClick(View v, int position);
		public void onItemLongClick(View v, int position);
	}

	private final ItemClickCallback listener;
	private final GestureDetector gestureDetector;

	public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, ItemClickCallback callback) {
		this.listener = callback;
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			// Returning true on tap-up is what makes onTouchEvent report a tap inside
			// onInterceptTouchEvent.
			public boolean onSingleTapUp(MotionEvent e) {
				return true;
			}

			public void onLongPress(MotionEvent e) {
				View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

				if( (child != null) && (listener != null) ){
					listener.onItemLongClick(child, recyclerView.getChildPosition(child));
				}
			}
                });
	}
	
	@Override
	public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
		View childView = view.findChildViewUnder(e.getX(), e.getY());

		// The detector only sees events over a child, and returning false below lets the
		// RecyclerView and its children keep handling the touch.
		if( (childView != null) && (listener != null) && gestureDetector.onTouchEvent(e) ){
			listener.onItemClick(childView, view.getChildPosition(childView));
		}
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {

	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

	}

}
