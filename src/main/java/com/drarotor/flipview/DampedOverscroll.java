/*
 * Turns a drag past the min/max flip range into a damped, capped overscroll position.
 * computeOffset adds the raw excess to offset and keeps the damped displacement, and reset clears
 * both values.
 */
package com.drarotor.flipview;

import android.graphics.Canvas;

/**
 * An overscroll effect with a nice curve.
 */
public class DampedOverscroll implements OverscrollDelegate {

    // The maximum overscroll displacement in pixels
    private final static float MAX_OFFSET = 70;

    // Damping must be smaller than 1 to decay
    private final static float DAMPING = 0.85f;

    private float offset, displacement;

    @Override
    public float getOffset() {
        return offset;
    }

    @Override
    public void reset() {
        offset = 0;
        displacement = 0;
    }

    @Override
    public float computeOffset(float drag, float min, float max) {
        if (drag < min) {
            offset += (drag - min) - displacement;
        } else {
            offset += (drag - max) - displacement;
        }
        // Damping keeps the sign and shrinks the size. For example, a raw offset of -10 gives
        // -(10^0.85), about -7.08. Any result is then capped at ±70.
        float k = Math.signum(offset);
        float v = k * (float) Math.pow(Math.abs(offset), DAMPING);
        displacement = v;
        if (displacement < 0) {
            displacement = Math.max(-MAX_OFFSET, v);
        } else {
            displacement = Math.min(MAX_OFFSET, v);
        }
        // A negative displacement extends the position below min; otherwise it extends above max.
        if (displacement < 0) {
            return min + displacement;
        } else {
            return max + displacement;
        }
    }

    @Override
    public boolean draw(Canvas canvas) {
        return false;
    }

}
