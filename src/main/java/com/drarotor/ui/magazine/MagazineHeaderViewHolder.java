/*
 * Binds the magazine header: a pager of issue covers, a row of indicator dots and an edition-date
 * label. bind picks the middle issue and builds a MagazineCoverAdapter whose issue pages start at
 * coverOffset. It attaches a CoverPageChangeListener whose delegate is this holder, then moves the
 * pager to that issue. onPageSelected maps a pager position back to an issue, refreshes the date,
 * syncs the dots, dims the other covers and reports the story. bind must run before any callback,
 * since issues, callback and pagerAdapter are set only there.
 */
package com.drarotor.ui.magazine;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.drarotor.R;
import com.drarotor.util.DateUtils3;
import com.drarotor.vo.magazine.MagazineIssueDetails;
import com.drarotor.vo.magazine.MagazineScreenData;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class MagazineHeaderViewHolder extends MagazineViewHolder implements ViewPager.OnPageChangeListener, CoverClickListener {

    private final ViewPager coverPager;
    private final TabLayout tabDots;
    private final TextView editionView;
    private final View divider;
    private MagazineCoverAdapter pagerAdapter;
    private List<MagazineIssueDetails> issues;
    private MagazineActionListener callback;
    /**
     * Pager position of the first issue; bind sets it to 3, and onPageSelected subtracts it to get
     * an issue index.
     */
    private int coverOffset;
    /**
     * True only while bind moves the pager itself.
     */
    private boolean suppressPageSelected;
    private LinearLayout currentPageView;
    private final Context context;
    private CoverPageChangeListener pageChangeListener;

    public MagazineHeaderViewHolder(View itemView, Context context) {
        super(itemView);

        this.context = context;
        // Associate view components with instance variable
        coverPager = itemView.findViewById(R.id.cover_pager);
        tabDots = itemView.findViewById(R.id.tabDots);
        editionView = itemView.findViewById(R.id.tv_edition);
        divider = itemView.findViewById(R.id.ed_divider);

    }

    // Index of the issue shown in the middle for a list of the given size
    private int toIssueIndex(int page) {
        // Integer division does the work: size 5 gives 2, size 4 gives 4/2-1 = 1, size 3 gives 1.
        // Math.round on the truncated int changes nothing. An empty list would give -1, which bind
        // avoids by checking for emptiness first.
        if (page == 1 || page == 2)
            page = 0;
        else if (page % 2 == 0)
            page = ((page / 2) - 1);
        else if (page % 2 != 0)
            page = Math.round(page / 2);
        return page;
    }

    @Override
    public void bind(MagazineScreenData data, FragmentManager manager, final MagazineActionListener callback) {

        this.callback = callback;

        // Bind the header data and associated click listeners.
        issues = data.magazineIssueDetails;
        if (issues != null && !issues.isEmpty()) {
            editionView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);

            // The date is parsed with the date-time format and shown in the medium format after
            // the edition label. If parsing fails, the previous text stays and only the stack
            // trace is printed.
            try {
                DateFormat dateTimeFormat = DateUtils3.getDateTimeFormat();
                Date parsedDate = dateTimeFormat.parse(issues.get(toIssueIndex(issues.size())).getIssueDate());
                editionView.setText(context.getString(R.string.edition) + DateUtils3.getMediumDateFormat().format(parsedDate));
            } catch (Exception e) {
                e.printStackTrace();
            }

            int defaultSelected = toIssueIndex(issues.size());
            issues.get(defaultSelected).setVisible(true);

            coverOffset = 3;
            pagerAdapter = new MagazineCoverAdapter(manager, this, issues, coverOffset);
            coverPager.setPageMargin(50);
            coverPager.setAdapter(pagerAdapter);
            // Keeps up to issues.size() pages on each side of the current one, so more cover
            // fragments keep their views for onPageSelected.
            coverPager.setOffscreenPageLimit(issues.size());
            CoverPageChangeListener listener = new CoverPageChangeListener(coverPager);
            listener.setPageOffset(coverOffset);
            // The holder is recycled and bind can run again; removing the previous listener stops
            // two listeners reacting to one page change.
            if (pageChangeListener != null) {
                coverPager.removeOnPageChangeListener(pageChangeListener);
            }
            coverPager.addOnPageChangeListener(listener);
            pageChangeListener = listener;
            listener.setDelegate(this);
            // If the selection reaches onPageSelected during setCurrentItem, the flag limits it to
            // the date label, so initial positioning fires no onStoryClicked and no dot change.
            suppressPageSelected = true;
            coverPager.setCurrentItem(coverOffset + defaultSelected, true);
            suppressPageSelected = false;

            if (issues.size() != tabDots.getTabCount()) {
                tabDots.removeAllTabs();
                for (int i = 0; i < issues.size(); i++) {
                    tabDots.addTab(tabDots.newTab());
                }

                // The TabLayout's first child is its tab strip. Each tab view consumes every
                // touch, so the dots cannot be tapped and only follow the pager.
                ViewGroup vg = (LinearLayout) tabDots.getChildAt(0);
                int tabsCount = vg.getChildCount();
                for (int j = 0; j < tabsCount; j++) {
                    View child = vg.getChildAt(j);
                    child.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                }
                tabDots.getTabAt(defaultSelected).select();
            }
        }
    }

    @Override
    public void onPageClicked(int index) {
        // index is a pager position: tapping the current cover opens see-more, and tapping another
        // one scrolls to it.
        if (coverPager.getCurrentItem() == index) {
            callback.onSeeMoreClicked();
        } else {
            coverPager.setCurrentItem(index, true);
        }
    }


    @Override
    public void onPageSelected(int index) {

        // Positions 0-2 and size+3 to size+5 are skipped; the rest map to issue index -
        // coverOffset. With 4 issues, positions 3..6 become issues 0..3 and 7..9 are ignored.
        if (index != 0 && index != 1 && index != 2
                && index != issues.size() + 3
                && index != issues.size() + 4
                && index != issues.size() + 5) {

            index = index - coverOffset;

            Date parsedDate = null;
            try {
                DateFormat dateTimeFormat = DateUtils3.getDateTimeFormat();
                parsedDate = dateTimeFormat.parse(issues.get(index).getIssueDate());
                editionView.setText(context.getString(R.string.edition) + DateUtils3.getMediumDateFormat().format(parsedDate));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Selects the matching dot and reports the issue index. The selected cover gets full
            // opacity and every other cover with an existing view gets half.
            if (!suppressPageSelected) {
                tabDots.getTabAt(index).select();
                callback.onStoryClicked(index);

                for (int i = 0; i < issues.size(); i++) {
                    if (i == index) {
                        currentPageView = (LinearLayout) pagerAdapter.getCoverFragment(coverPager, i).getView();
                        if (currentPageView != null)
                            currentPageView.setAlpha((float) 1.0);
                    } else {
                        currentPageView = (LinearLayout) pagerAdapter.getCoverFragment(coverPager, i).getView();
                        if (currentPageView != null)
                            currentPageView.setAlpha((float) 0.5);
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
