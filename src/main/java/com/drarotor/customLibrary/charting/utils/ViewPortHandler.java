package com.drarotor.customLibrary.charting.utils;

import android.graphics.RectF;

/**
 * The part of the chart view that the data is drawn in: the view's bounds less the offsets.
 */
public class ViewPortHandler {

    private final RectF contentRect = new RectF();

    public void setContentRect(float left, float top, float right, float bottom) {
        contentRect.set(left, top, right, bottom);
    }

    public RectF getContentRect() {
        return contentRect;
    }
}
