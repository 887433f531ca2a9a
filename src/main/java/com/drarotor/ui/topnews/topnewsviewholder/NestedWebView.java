/*
 * A WebView that decides when its ancestors may take over touch gestures. Once the page
 * overscrolls, it asks its parents not to intercept. On each touch event it allows interception
 * again for a single finger and blocks it while two or more pointers are down. The next touch
 * event therefore replaces the request made on overscroll.
 */
package com.drarotor.ui.topnews.topnewsviewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.MotionEventCompat;

public class NestedWebView extends WebView {

    public NestedWebView(Context context) {
        super(context);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onOverScrolled(int scrollX,
                                  int scrollY,
                                  boolean clampedX,
                                  boolean clampedY) {
        super.onOverScrolled(scrollX,
                scrollY,
                clampedX,
                clampedY);
        // Do not allow parents to intercept the
        // touch event once the webview begins overscrolling.
        requestDisallowInterceptTouchEvent(true);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Looks up pointer ID 0; the index is -1 when that pointer is absent from the event, and
        // then the interception flag is left unchanged.
        int index = MotionEventCompat.findPointerIndex(ev,
                0);
        if (index == -1) {
            return super.onTouchEvent(ev);
        }
        // One pointer gives false and two or more give true, so a one-finger drag can go to the
        // parent again even after an overscroll set the flag.
        requestDisallowInterceptTouchEvent(ev.getPointerCount() >= 2);
        return super.onTouchEvent(ev);
    }
}
