/*
 * A ViewPager whose height follows a header view. Once setHeaderView is called, onMeasure measures
 * the header at the pager's width with unbounded height and gives the pager exactly that height.
 * Without a header, the pager measures normally. measureHeaderHeight measures any view with no
 * constraint in either direction and returns its height, or 0 for null.
 */
package com.drarotor.ui.topnews.topnewsviewholder.election;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class HeaderHeightViewPager extends ViewPager {
    private View headerView;
    int count = 4;

    public HeaderHeightViewPager(Context context) {
        super(context);
    }

    public HeaderHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View header) {
        headerView = header;
        requestLayout(); // ensure remeasure after header is set
    }

    public int measureHeaderHeight(View header) {
        if (header == null) return 0;
        header.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return header.getMeasuredHeight();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (headerView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            headerView.measure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            );
            // Math.max keeps the exact height at 0 or above.
            int headerHeight = Math.max(0, headerView.getMeasuredHeight());
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

}
