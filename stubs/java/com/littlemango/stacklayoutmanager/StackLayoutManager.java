// Stand-in for the littlemango StackLayoutManager (not served): cards stacked one over another, the front card fully shown, scrolled one card per list length.
package com.littlemango.stacklayoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The front card sits at the start edge; up to visibleCount - 1 cards behind it peek out by
 * itemOffset pixels each, towards the side the cards come from. Scrolling by the list's length
 * along the orientation moves the front card out and brings the next one forward.
 */
public class StackLayoutManager extends RecyclerView.LayoutManager {

    public enum ScrollOrientation {
        LEFT_TO_RIGHT, RIGHT_TO_LEFT, TOP_TO_BOTTOM, BOTTOM_TO_TOP
    }

    private final int visibleCount;
    private final boolean vertical;
    // +1 when the front card leaves towards the top or left, -1 towards the bottom or right.
    private final int direction;
    private int itemOffset;
    private boolean pagerMode;
    // How many cards have been scrolled past, with the part of the current one.
    private float progress;
    private int lastDelta;
    private RecyclerView recyclerView;

    public StackLayoutManager(ScrollOrientation orientation, int visibleCount) {
        this.visibleCount = Math.max(1, visibleCount);
        this.vertical = orientation == ScrollOrientation.TOP_TO_BOTTOM || orientation == ScrollOrientation.BOTTOM_TO_TOP;
        this.direction = orientation == ScrollOrientation.BOTTOM_TO_TOP || orientation == ScrollOrientation.RIGHT_TO_LEFT ? 1 : -1;
    }

    public void setItemOffset(int itemOffset) {
        this.itemOffset = itemOffset;
        requestLayout();
    }

    /** In pager mode a finished scroll settles on a whole card. */
    public void setPagerMode(boolean pagerMode) {
        this.pagerMode = pagerMode;
    }

    public int getFirstVisibleItemPosition() {
        if (getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        return Math.min((int) progress, getItemCount() - 1);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            progress = 0;
            return;
        }
        progress = Math.min(progress, state.getItemCount() - 1);
        fill(recycler, state.getItemCount());
    }

    @Override
    public boolean canScrollVertically() {
        return vertical;
    }

    @Override
    public boolean canScrollHorizontally() {
        return !vertical;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public void scrollToPosition(int position) {
        if (position >= 0 && position < getItemCount()) {
            progress = position;
            requestLayout();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (!pagerMode || state != RecyclerView.SCROLL_STATE_IDLE || recyclerView == null) {
            return;
        }
        int unit = unit();
        int scroll = Math.round(progress * unit);
        int into = scroll % unit;
        if (into == 0) {
            return;
        }
        // A card moved a quarter of the way in the last scroll's direction goes on; else it returns.
        int target = scroll - into;
        if (lastDelta > 0 ? into > unit / 4 : into > unit * 3 / 4) {
            target += unit;
        }
        int delta = (Math.min(target, maxScroll(getItemCount(), unit)) - scroll) * direction;
        if (vertical) {
            recyclerView.smoothScrollBy(0, delta);
        } else {
            recyclerView.smoothScrollBy(delta, 0);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        int unit = unit();
        int scroll = Math.round(progress * unit);
        int target = Math.max(0, Math.min(scroll + delta * direction, maxScroll(state.getItemCount(), unit)));
        int consumed = (target - scroll) * direction;
        progress = target / (float) unit;
        if (consumed != 0) {
            lastDelta = consumed * direction;
        }
        fill(recycler, state.getItemCount());
        return consumed;
    }

    private void fill(RecyclerView.Recycler recycler, int itemCount) {
        detachAndScrapAttachedViews(recycler);
        int unit = unit();
        int first = Math.min((int) progress, itemCount - 1);
        float fraction = progress - first;
        int last = Math.min(first + visibleCount, itemCount - 1);
        // Back cards are added first so the front card is drawn over them.
        for (int position = last; position >= first; position--) {
            int depth = position - first;
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            float shift = depth == 0 ? -fraction * unit : (depth - fraction) * itemOffset;
            int along = Math.round(shift) * direction;
            int left;
            int top;
            if (vertical) {
                left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2;
                top = (direction > 0 ? getPaddingTop() : getHeight() - getPaddingBottom() - height) + along;
            } else {
                top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2;
                left = (direction > 0 ? getPaddingLeft() : getWidth() - getPaddingRight() - width) + along;
            }
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            // The card beyond the visible stack fades in as the front card leaves.
            child.setAlpha(depth == visibleCount ? fraction : 1f);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int unit() {
        int size = vertical ? getHeight() - getPaddingTop() - getPaddingBottom()
                : getWidth() - getPaddingLeft() - getPaddingRight();
        return Math.max(1, size);
    }

    private int maxScroll(int itemCount, int unit) {
        return Math.max(0, (itemCount - 1) * unit);
    }
}
