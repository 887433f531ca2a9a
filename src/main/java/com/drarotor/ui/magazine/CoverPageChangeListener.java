/*
 * Keeps a looping ViewPager on its real pages. Each selection is forwarded to an optional
 * delegate, and SCROLL_DELAY_MS later the pager jumps without animation from a padding page to the
 * middle page that shows the same item. pageOffset must match the adapter's padding count and is 0
 * until setPageOffset is called.
 */
package com.drarotor.ui.magazine;

import androidx.viewpager.widget.ViewPager;

public class CoverPageChangeListener implements ViewPager.OnPageChangeListener {

    public static final int SCROLL_DELAY_MS = 300;

    private final ViewPager pager;

    private ViewPager.OnPageChangeListener delegate;

    private int pageOffset;

    public CoverPageChangeListener(final ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        dispatchScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(final int position, float offset, int offsetPixels) {
        dispatchPageScrolled(position, offset, offsetPixels);
    }

    @Override
    public void onPageSelected(final int position) {

        schedulePageFix(position);
        dispatchPageSelected(position);
    }

    /**
     * With the adapter's count of size + 2 × offset, realCount starts at size + offset, one past
     * the last middle page. With five items and offset 3, count is 11 and realCount 8. Pages 1, 2
     * and 0 jump to 6, 7 and 5, and pages 8, 9 and 10 jump to 3, 4 and 5, each showing the same
     * item. Middle pages 3–7 are left alone, and the first matching branch wins.
     */
    private void fixPosition(final int position) {
        final int count = pager.getAdapter().getCount();
        int realCount = count - pageOffset;
        int offset = pageOffset;
        boolean restoreCurrentPosition = false;
        if (position == offset - 2) {

            realCount -= 2;

            restoreCurrentPosition = true;

        } else if (position == offset - 1) {

            realCount -= 1;

            restoreCurrentPosition = true;

        } else if (position == realCount) {

            realCount = offset;

            restoreCurrentPosition = true;

        } else if (position == 0) {

            realCount -= 3;

            restoreCurrentPosition = true;

        } else if (position == realCount + 1) {

            realCount = offset + 1;

            restoreCurrentPosition = true;
            
        } else if (position == realCount + 2) {

            realCount = offset + 2;

            restoreCurrentPosition = true;
        }
        if (restoreCurrentPosition) {
            pager.setCurrentItem(realCount, false);
        }
    }

    private void schedulePageFix(final int position) {

        pager.postDelayed(new Runnable() {
            @Override
            public void run() {
                fixPosition(position);
            }
        }, SCROLL_DELAY_MS);
    }

    private void dispatchScrollStateChanged(int state) {
        if (delegate != null) {
            delegate.onPageScrollStateChanged(state);
        }
    }

    private void dispatchPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (delegate != null) {
            // Scroll positions reach the delegate shifted down by one; selections reach it
            // unshifted.
            delegate.onPageScrolled(position - 1, positionOffset, positionOffsetPixels);
        }
    }

    private void dispatchPageSelected(int position) {
        if (delegate != null) {
            delegate.onPageSelected(position);
        }
    }

    public void setPageOffset(final int pageOffset) {
        this.pageOffset = pageOffset;
    }

    public void setDelegate(ViewPager.OnPageChangeListener listener) {
        this.delegate = listener;
    }
}
