/*
 * A WebView that keeps touch gestures for itself while its page can still scroll and hands them
 * back to its parent once a scroll stops at an edge. Every touch first asks the ancestors not to
 * intercept. An over-scroll that is clamped on either axis lets the parent intercept again.
 * Separately, an optional listener is told whenever a gesture ends with a release or a cancel.
 */
package com.drarotor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomWebview extends WebView {

    public CustomWebview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public CustomWebview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomWebview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomWebview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebview(@NonNull Context context) {
        super(context);
    }

    /**
     * Works from the scroll position alone: range is content width minus visible width. With
     * content 1500 and view 1000 the range is 500, so at scrollX 500 it can scroll left but not
     * right. A direction of zero is treated as forward.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        final int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        final int offset = getScrollX();
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range;
        }
    }

    /**
     * Same rule on the vertical axis: getScrollY is compared against content height minus visible
     * height.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        final int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        final int offset = getScrollY();
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range;
        }
    }

    /**
     * Each touch asks the ancestors to stop intercepting, so the page gets drags first until
     * onOverScrolled releases them at an edge.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        Log.v("webview--",""+scrollY);

        // A clamped axis means the scroll stopped at an edge of the content.
        if(clampedX || clampedY)
        {
            //let the webview's parent intercept touch events again
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * Runs in dispatch, before the WebView's own handling, so the listener hears every release or
     * cancel that reaches this view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_UP) ||
                (event.getAction() == MotionEvent.ACTION_CANCEL)) {
            if (touchListener != null) {
                touchListener.onTouchReleased(true);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public interface OnCancelTouchListener {
        void onTouchReleased(boolean released);
    }

    /**
     * Optional; while it is null, releases are not reported.
     */
    private OnCancelTouchListener touchListener;
    public void setOnCancelTouchEvent(OnCancelTouchListener listener) {
        touchListener = listener;
    }
}
