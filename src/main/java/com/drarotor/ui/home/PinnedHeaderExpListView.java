/*
 * ExpandableListView that draws a separate header view pinned over the top of the list for the
 * group of the first visible row. onMeasure sizes the header, onLayout places it at the top and
 * then calls updatePinnedHeader. That method picks a hidden, visible or pushed-up state and has
 * the adapter configure the header with an alpha. dispatchDraw draws the visible header over the
 * rows, and dispatchTouchEvent consumes touches on it, turning a release into a click on a child
 * or on the header. The adapter must be a PinnedHeaderExpAdapter, because setAdapter casts to it.
 */
package com.drarotor.ui.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.drarotor.common.AppLogger;

public class PinnedHeaderExpListView extends ExpandableListView {
    /**
     * Full opacity, used as the alpha for a header that is not being pushed up.
     */
    private static final int MAX_ALPHA = 255;
    private View headerView; //the header view
    private int headerWidth;
    private int headerHeight;
    private boolean headerVisible;
    private PinnedHeaderExpAdapter adapter;
    /**
     * Reused on every touch and click test to avoid allocating per event; dispatchTouchEvent and
     * performHeaderClick both overwrite it.
     */
    private final Rect headerBounds = new Rect();
    private final int[] headerLocation = new int[2];


    //your adapter needs to implement this interface
    public interface PinnedHeaderAdapter {
        /**
         * The three states updatePinnedHeader chooses between for the header.
         */
        int HEADER_HIDDEN = 0;
        int HEADER_VISIBLE = 1;
        int HEADER_PUSHED_UP = 2;

        /**
         * Called with the header, the group it stands for, and an alpha from 0 to MAX_ALPHA.
         */
        void configureHeader(View header, int groupPosition, int alpha);
    }

    public PinnedHeaderExpListView(Context context) {
        super(context);
    }

    /**
     * Setting a header turns off fading edges and requests a layout, so onMeasure and onLayout
     * size and place it.
     */
    public void setPinnedHeaderView(View view) {//pinned header
        headerView = view;
        if (headerView != null)
            setFadingEdgeLength(0);
        requestLayout();
    }

    public PinnedHeaderExpListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PinnedHeaderExpListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Both scroll overrides only log; scrolling itself behaves as in the superclass.
        AppLogger.log("** onOverScrolled");
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        AppLogger.log("** onScrollChanged");
    }


    /**
     * While the header is visible, builds its bounds from its on-screen location and size and
     * tests the event's x and y against them. A hit is consumed so the rows below never see it,
     * and only ACTION_UP triggers a click.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerView == null)
            return super.dispatchTouchEvent(ev);
        if (headerVisible) {
            final int x = (int) ev.getX();
            final int y = (int) ev.getY();

            headerView.getLocationOnScreen(headerLocation);
            headerBounds.left = headerLocation[0];
            headerBounds.top = headerLocation[1];
            headerBounds.right = headerBounds.left + headerView.getWidth();
            headerBounds.bottom = headerLocation[1] + headerView.getHeight();
            if (headerBounds.contains(x, y)) {
                if (ev.getAction() == MotionEvent.ACTION_UP) {
                    performHeaderClick(x, y);
                }
                return true;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void performHeaderClick(int x, int y) {
        if (headerView == null) {
            return;
        }
        // Clicks the first child whose rect contains the point and that handles the click,
        // otherwise the header itself.
        if (headerView instanceof ViewGroup) {
            final ViewGroup headerViewGroup = (ViewGroup) headerView;
            // Each child's visible rect is moved so its left edge is non-negative while its width
            // is kept: left -20 and right 80 become left 20 and right 120.
            for (int x1 = 0; x1 < headerViewGroup.getChildCount(); x1++) {
                final View childView = headerViewGroup.getChildAt(x1);
                childView.getLocalVisibleRect(headerBounds);
                final int left = headerBounds.left;
                final int right = headerBounds.right;
                headerBounds.left = Math.abs(left);
                headerBounds.right = headerBounds.left + right - left;
                if (headerBounds.contains(x, y) && childView.performClick()) {
                    return;
                }
            }
            // When no child inside the point took the click, the header group itself is clicked.
            headerViewGroup.performClick();
        } else if (headerView instanceof View) {
            final View headerViewAsView = (View) headerView;
            headerViewAsView.getLocalVisibleRect(headerBounds);
            final int left = headerBounds.left;
            final int right = headerBounds.right;
            headerBounds.left = Math.abs(left);
            headerBounds.right = headerBounds.left + right - left;
            if (headerBounds.contains(x, y)) {
                headerViewAsView.performClick();
                return;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the header sits on top of the list rows.
        if (headerVisible && headerView != null)
            drawChild(canvas, headerView, getDrawingTime());
    }

    /**
     * position is a flat list position, normally the first visible one. It is mapped to its group,
     * and the flat position of the next group's header row is looked up; the code treats -1 there
     * as no next group.
     */
    public void updatePinnedHeader(int position) {
        final long packedPosition = getExpandableListPosition(position);
        final int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
        getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition));
        final int nextGroupPosition = groupPosition + 1;
        final long packNextGroupPosition = ExpandableListView.getPackedPositionForGroup(nextGroupPosition);
        final int updatedPosition = getFlatListPosition(packNextGroupPosition);
        if (headerView == null) {
            return;
        }
        // expandGroup returns false when the group is already expanded, so a click on the header
        // expands a collapsed group and collapses an expanded one.
        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expandGroup(groupPosition)) {
                    collapseGroup(groupPosition);
                    AppLogger.logWithTag("Collapsed", "collapsed header");
                } else {
                    AppLogger.logWithTag("Collapsed", "Expanded header");
                }
            }
        });
        int state = PinnedHeaderAdapter.HEADER_HIDDEN;
        // The state stays hidden when the adapter has no groups or the position is negative.
        if (adapter.getGroupCount() != 0 && position >= 0) {
            // the header is pushed up when the last row of its group is the first visible one
            if (updatedPosition != -1 && position == updatedPosition - 1) {
                state = PinnedHeaderAdapter.HEADER_PUSHED_UP;
            } else {
                state = PinnedHeaderAdapter.HEADER_VISIBLE;
            }
        }

        switch (state) {
            case PinnedHeaderAdapter.HEADER_HIDDEN:
                headerVisible = false;
                break;
            case PinnedHeaderAdapter.HEADER_VISIBLE:
                adapter.configureHeader(headerView, groupPosition, MAX_ALPHA);
                // The header is re-laid out only when it has moved from the top, which avoids
                // repeated layout passes on every update.
                if (headerView.getTop() != 0)
                    headerView.layout(0, 0, headerWidth, headerHeight);
                headerVisible = true;
                break;
            case PinnedHeaderAdapter.HEADER_PUSHED_UP:
                final View firstView = getChildAt(0);
                // With no visible child row there is nothing to push against, so the header stays
                // fully shown at the top.
                if (firstView == null) {
                    if (headerView.getTop() != 0) {
                        headerView.layout(0, 0, headerWidth, headerHeight);
                    }
                    headerVisible = true;
                    break;
                } else {
                    final int bottom = firstView.getBottom();
                    int lastItemHeight = firstView.getHeight();
                    // This local is the header's current height; the layout call below uses
                    // this.headerHeight, the height measured in onMeasure.
                    final int headerHeight = headerView.getHeight();
                    int top = 0;
                    int y;
                    int alpha = MAX_ALPHA;
                    // If the header is 100 px tall and the first row's bottom is at 40, then y is
                    // -60 and alpha is 255 * 40 / 100 = 102. The header is laid out at -60, so
                    // only its lower 40 px show, and it fades as it leaves.
                    if (bottom < headerHeight) {
                        y = (bottom - headerHeight);
                        alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
                        top = y;
                    }
                    adapter.configureHeader(headerView, groupPosition, alpha);
                    if (headerView.getTop() != top) {
                        headerView.layout(0, top, headerWidth, this.headerHeight + top);
                    }
                    headerVisible = true;
                }
                break;
        }
    }

    /**
     * Returns the height from the last onMeasure, which is 0 until a header has been measured.
     */
    public int getHeaderViewHeight() {
        return headerHeight;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // A non-null adapter of any other type throws ClassCastException here, after the
        // superclass has already accepted it.
        this.adapter = (PinnedHeaderExpAdapter) adapter;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Each list layout resets the header to the top, and updatePinnedHeader then places it
            // for the first visible row.
            headerView.layout(0, 0, headerWidth, headerHeight);
            updatePinnedHeader(getFirstVisiblePosition());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is measured with the list's own measure specs, and the result is kept for
            // the layout calls.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

}
