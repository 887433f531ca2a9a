package com.drarotor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports scroll changes through its own listener type.
 */
public class ObservableWebView extends WebView {

    private OnScrollChangeListener mOnScrollChangeListener;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The WebView's own scroll handling runs first; the listener then sees the new and
        // previous origins, and nothing is reported while no listener is set.
        super.onScrollChanged(x, y, oldx, oldy);
        if(mOnScrollChangeListener != null)
            mOnScrollChangeListener.onScrollChanged(this,x,y,oldx,oldy);
    }

    /**
     * This overload takes the nested listener type, so it sits beside
     * View.setOnScrollChangeListener rather than overriding it; the two listeners are independent.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener l)
    {
        mOnScrollChangeListener = l;
    }


    public OnScrollChangeListener getOnScrollChangeListener() { return mOnScrollChangeListener; }
    /**
     * Interface definition for a callback to be invoked when the scroll
     * position of a view has changed.
     *
     */
    public static interface OnScrollChangeListener
    {
        /**
         * Called when the scroll position of a view changes.
         *
         * @param view The view whose scroll position changed.
         * @param scrollX Current horizontal scroll origin.
         * @param scrollY Current vertical scroll origin.
         * @param previousX Previous horizontal scroll origin.
         * @param previousY Previous vertical scroll origin.
         */
        void onScrollChanged(WebView view, int scrollX, int scrollY, int previousX, int previousY);
    }
}
