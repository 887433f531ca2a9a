package com.drarotor.flipview;

import android.graphics.Canvas;

/**
 * The delegate class that controls overscroll.
 */
public interface OverscrollDelegate {

    /**
     * Get the current overscroll offset.
     *
     * @return The displacement of the overscroll offset in pixels.
     */
    public float getOffset();

    /**
     * Reset the displacement to 0.
     */
    public void reset();

    /**
     * Tell the overscroll driver the result of the following drag.
     *
     * @param drag The drag amount.
     * @param min The minimum value of the flip position.
     * @param max The maximum value of the flip position.
     * @return The new flip position.
     */
    public float computeOffset(float drag, float min, float max);

    /**
     * Draw the overscroll graphics with respect to the overscroll offset.
     *
     * @param canvas The FlipView canvas.
     * @return {@code true} if it requires a following invalidate; {@code false}
     * otherwise.
     */
    public boolean draw(Canvas canvas);

}
