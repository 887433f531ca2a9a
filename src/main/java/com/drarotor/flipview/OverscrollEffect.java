package com.drarotor.flipview;

/**
 * The type of overscroll.
 */
public enum OverscrollEffect {

    /**
     * Shows an edge glow effect.
     */
    GLOW,

    /**
     * Shows a rubber band stretching effect.
     */
    RUBBER_BAND
}
