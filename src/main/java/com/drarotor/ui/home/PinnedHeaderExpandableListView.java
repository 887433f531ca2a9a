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

/**
 * A {@link android.widget.ExpandableListView} that maintains a header pinned at
 * the top of the list. The pinned header can be pushed up and dissolved as the
 * user scrolls the list. Tapping the pinned header expands or collapses its group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView
{

    private static final int OPAQUE_ALPHA = 255;

    private View pinnedHeaderView;

    private boolean headerVisible;

    private final Rect visibleRect = new Rect();

    private final int[] screenLocation = new int[2];

    private int headerWidth;

    private int headerHeight;

    private NavigationDrawerAdapter headerAdapter;

    public PinnedHeaderExpandableListView(final Context context, final AttributeSet attrs,
            final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public PinnedHeaderExpandableListView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PinnedHeaderExpandableListView(final Context context)
    {
        super(context);
    }

    /**
     * Interface implemented by the class providing the ExpandableListView adapter
     * 
     */
    public interface PinnedHeaderAdapter
    {

        /**
         * Pinned header state: don't show the header.
         */
        int STATE_HIDDEN = 0;

        /**
         * Pinned header state: show the header at the top of the list.
         */
        int STATE_PINNED = 1;

        /**
         * Pinned header state: show the header. If the header extends beyond the bottom of
         * the first shown element, push it up and clip.
         */
        int STATE_PUSHED_UP = 2;

        /**
         * Configures the pinned header view to match the first visible list item.
         * 
         * @param header pinned header view.
         * @param groupPosition position of the first visible list item.
         * @param alpha fading of the header view, between 0 and 255.
         */
        void configureHeader(View header, int groupPosition, int alpha);
    }

    /**
     * Routes a tap on the pinned header to the header itself or to the first child whose visible
     * rect holds (x, y). getLocalVisibleRect can give a negative left, so the rect is moved to
     * start at its absolute value with its width kept. For example, left -20 and right 80 become
     * 20..120.
     */
    private void performHeaderClick(final int x, final int y)
    {
        if (pinnedHeaderView == null)
        {
            return;
        }
        if (pinnedHeaderView instanceof ViewGroup)
        {
            final ViewGroup viewGroup = (ViewGroup) pinnedHeaderView;
            // The first child that contains the point and handles the click gets it; otherwise the
            // header itself, which carries the group's toggle.
            for (int childCount = viewGroup.getChildCount(), child = 0; child < childCount; child++)
            {
                final View childView = viewGroup.getChildAt(child);
                childView.getLocalVisibleRect(visibleRect);
                final int right = visibleRect.right;
                final int left = visibleRect.left;
                visibleRect.left = Math.abs(left);
                visibleRect.right = visibleRect.left + (right - left);
                if (visibleRect.contains(x, y) && childView.performClick())
                {
                    return;
                }
            }
            viewGroup.performClick();
        }
        else if (pinnedHeaderView instanceof View)
        {
            pinnedHeaderView.getLocalVisibleRect(visibleRect);
            final int right = visibleRect.right;
            final int left = visibleRect.left;
            visibleRect.left = Math.abs(left);
            visibleRect.right = visibleRect.left + (right - left);
            if (visibleRect.contains(x, y))
            {
                pinnedHeaderView.performClick();
            }
        }
    }

    /**
     * Computes the state of the pinned header. It depends on the list item at
     * the top of the list. If that item is the last one in its group, the
     * pinned header is pushed up for a smooth transition between the sticky
     * header of the group and the next one.
     * 
     * @param firstVisibleGroupPos
     *            flat list position of the first visible list item.
     */
    public void updatePinnedHeader(int firstVisibleGroupPos)
    {
        // Turns the flat list position into a group index, so a child row at the top still pins
        // its own group's header.
        final long firstVisibleExpandableListPosition = getExpandableListPosition(firstVisibleGroupPos);
        final int firstVisibleGroupPosition = ExpandableListView.getPackedPositionGroup(firstVisibleExpandableListPosition);
        final long firstVisiblePackedChildPosition = ExpandableListView
                .getPackedPositionForGroup(firstVisibleGroupPosition);
        getFlatListPosition(firstVisiblePackedChildPosition);
        final int groupPosition = firstVisibleGroupPosition;
        if (pinnedHeaderView == null)
        {
            return;
        }

        // The listener is set again on every update so a tap always acts on the group pinned right
        // now. expandGroup returns false when the group is already open, which makes the tap
        // toggle it.
        pinnedHeaderView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                boolean isExpanded = expandGroup(groupPosition);
                if (!isExpanded)
                {
                    collapseGroup(groupPosition);
                    AppLogger.logDebugTagged("Collapsed", "collapsed header");
                }
                else
                {
                    AppLogger.logDebugTagged("Collapsed", "Expanded header");
                }
            }
        });

        // Flat position of the next group's header row. The header is pushed up only when the top
        // row sits directly above it.
        final int nextHeaderGroupPosition = groupPosition + 1;
        final long nextHeaderPos = ExpandableListView.getPackedPositionForGroup(nextHeaderGroupPosition);
        final int nextHeaderFlatPos = getFlatListPosition(nextHeaderPos);

        int headerState = PinnedHeaderAdapter.STATE_PUSHED_UP;

        // headerAdapter is only assigned in setAdapter, so this must not run before an adapter is
        // set. An empty list or a negative position hides the header.
        if (headerAdapter.getGroupCount() == 0 || firstVisibleGroupPos < 0)
        {
            headerState = PinnedHeaderAdapter.STATE_HIDDEN;
        }
        else if (nextHeaderFlatPos != -1 && firstVisibleGroupPos == nextHeaderFlatPos - 1)
        {
            headerState = PinnedHeaderAdapter.STATE_PUSHED_UP;
        }
        else
        {
            headerState = PinnedHeaderAdapter.STATE_PINNED;
        }

        switch (headerState)
        {
            case PinnedHeaderAdapter.STATE_HIDDEN:
                headerVisible = false;
                break;

            case PinnedHeaderAdapter.STATE_PUSHED_UP:
                final View firstView = getChildAt(0);
                if (firstView == null)
                {
                    // No rows are laid out yet, so the header stays at the top.
                    final int top = 0;
                    if (pinnedHeaderView.getTop() != top)
                    {
                        pinnedHeaderView.layout(0, top, headerWidth, top + headerHeight);
                    }
                    headerVisible = true;
                }
                else
                {
                    // Once the first row's bottom rises above the header height, the header slides
                    // up and fades with it. For example, height 60 and bottom 45 give y -15 and
                    // alpha 255*45/60 = 191 (integer division).
                    final int bottom = firstView.getBottom();
                    firstView.getHeight();
                    final int headerHeight = pinnedHeaderView.getHeight();
                    final int y;
                    final int alpha;
                    if (bottom < headerHeight)
                    {
                        y = (bottom - headerHeight);
                        alpha = OPAQUE_ALPHA * (headerHeight + y) / headerHeight;
                    }
                    else
                    {
                        y = 0;
                        alpha = OPAQUE_ALPHA;
                    }
                    headerAdapter.configureHeader(pinnedHeaderView, groupPosition, alpha);
                    if (pinnedHeaderView.getTop() != y)
                    {
                        // This uses the measured height field, not the local height read above.
                        pinnedHeaderView.layout(0, y, headerWidth, y + this.headerHeight);
                    }

                    headerVisible = true;
                }
                break;

            case PinnedHeaderAdapter.STATE_PINNED:
                headerAdapter.configureHeader(pinnedHeaderView, groupPosition, OPAQUE_ALPHA);
                final int top = 0;
                if (pinnedHeaderView.getTop() != top)
                {
                    pinnedHeaderView.layout(0, top, headerWidth, top + headerHeight);
                }
                headerVisible = true;
                break;
        }
    }

    @Override
    protected void dispatchDraw(final Canvas canvas)
    {
        // The header is drawn after the rows so it sits on top of them, and only while visible.
        super.dispatchDraw(canvas);
        if (headerVisible && pinnedHeaderView != null)
        {
            drawChild(canvas, pinnedHeaderView, getDrawingTime());
        }
    }

    /**
     * While the header shows, every event inside its bounds is consumed, so rows beneath it never
     * get it. A click fires on ACTION_UP only.
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev)
    {
        if (pinnedHeaderView == null)
        {
            return super.dispatchTouchEvent(ev);
        }
        if (headerVisible)
        {
            final int x = (int) ev.getX();
            final int y = (int) ev.getY();
            // The header bounds come from its on-screen location and its current size.
            pinnedHeaderView.getLocationOnScreen(screenLocation);
            visibleRect.left = screenLocation[0];
            visibleRect.top = screenLocation[1];
            visibleRect.right = visibleRect.left + pinnedHeaderView.getWidth();
            visibleRect.bottom = screenLocation[1] + pinnedHeaderView.getHeight();
            if (visibleRect.contains(x, y))
            {
                if (ev.getAction() == MotionEvent.ACTION_UP)
                {
                    performHeaderClick(x, y);
                }
                return true;
            }
            else
            {
                return super.dispatchTouchEvent(ev);
            }
        }
        else
        {
            return super.dispatchTouchEvent(ev);
        }
    }

    public int getHeaderViewHeight()
    {
        return headerHeight;
    }

    /**
     * The header is first reset to the top. updatePinnedHeader then moves, fades or hides it for
     * the current first visible row.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeaderView != null)
        {
            pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
            int currentPosition = getFirstVisiblePosition();
            updatePinnedHeader(currentPosition);
        }
    }

    /**
     * The header is measured with the list's own specs. Its width and height are cached for the
     * layout calls in updatePinnedHeader and onLayout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeaderView != null)
        {
            measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = pinnedHeaderView.getMeasuredWidth();
            headerHeight = pinnedHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY)
    {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        AppLogger.logDebug("** onOverScrolled");
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        AppLogger.logDebug("** onScrollChanged");
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter)
    {
        super.setAdapter(adapter);
        // The cast requires a NavigationDrawerAdapter; any other adapter throws ClassCastException
        // here.
        headerAdapter = (NavigationDrawerAdapter) adapter;
    }

    /**
     * Null is accepted and turns off header drawing and touch handling. requestLayout makes
     * onMeasure and onLayout size and place the new header.
     */
    public void setPinnedHeaderView(View pinnedHeaderView)
    {
        this.pinnedHeaderView = pinnedHeaderView;

        // Disable vertical fading when the pinned header is present
        if (this.pinnedHeaderView != null)
        {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }
}
