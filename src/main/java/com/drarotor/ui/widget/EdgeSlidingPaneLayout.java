/*
 * On each move it checks whether the gesture began past the edge slop while the pane is closed,
 * and whether a descendant under the finger can scroll by the horizontal distance moved so far. If
 * both hold, the superclass is shown a cancel copy of the event instead of the move, so the child
 * keeps the drag. In every other case the event goes to the superclass unchanged.
 */
package com.drarotor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

/**
 * {@link SlidingPaneLayout} that hands horizontal drags to scrollable children,
 * unless the touch started within the edge slop.
 */
public class EdgeSlidingPaneLayout extends SlidingPaneLayout {

    //region Variables

    private float downY;
    private float downX;
    /**
     * This is the density-scaled edge distance in pixels from ViewConfiguration. Downs closer to
     * the left edge than this are left for the pane itself to drag.
     */
    private final float edgeSlop;

    //endregion Variables
    //region Constructor

    public EdgeSlidingPaneLayout(final Context context) {
        this(context, null);
    }

    public EdgeSlidingPaneLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdgeSlidingPaneLayout(final Context context,
                                 final AttributeSet attrs,
                                 final int defStyle) {
        super(context, attrs, defStyle);

        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    //endregion Constructor
    //region Overridden Methods

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
                // The down point is recorded for each gesture, and later moves measure their
                // horizontal delta from it.
                downX = ev.getX();
                downY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                final float y = ev.getY();
                // For example, with a 24px slop a down at x = 10 skips the check and the pane can
                // be dragged open, while a down at x = 100 lets scrollable children claim the
                // move.
                if (downX > edgeSlop && !isOpen()) {
                    // Passing false for checkV tests only the descendants under (x, y), not this
                    // layout itself. A move from 100 to 60 gives a delta of -40.
                    final boolean canScroll = canScroll(this,
                            false,
                            Math.round((x - downX)),
                            Math.round((x)),
                            Math.round((y)));
                    if (canScroll) {
                        // The cancel is sent on a copy so that the caller's event is not altered,
                        // and the copy is recycled after use.
                        final MotionEvent cancelEvent = MotionEvent.obtain(ev);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        final boolean intercepted = super.onInterceptTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                        return intercepted;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    //endregion Overridden Methods
}
