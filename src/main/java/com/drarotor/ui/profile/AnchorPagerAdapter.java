/*
 * Supplies the profile's follow tabs to a ViewPager and creates a new fragment for each position
 * asked for. As a FragmentStatePagerAdapter, it lets pages that move out of range be destroyed and
 * recreated later.
 */
package com.drarotor.ui.profile;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class AnchorPagerAdapter extends FragmentStatePagerAdapter {

    int tabCount;

    public AnchorPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        Log.e("", "getItem :" + tabCount);
        this.tabCount = tabCount;
    }

    @Override
    public int getCount() {
        Log.e("", "tabCount " + tabCount);
        return tabCount;
    }

    // Tabs: followed authors, followed anchors, topics
    @Override
    public Fragment getItem(int position) {
        // Only positions 0 to 2 have a page; any other position returns null.
        switch (position) {
            case 0:
                return AnchorListFragment.newInstance(false);
            case 1:
                return AnchorListFragment.newInstance(true);
            case 2:
                return new TopicsFragment();
            default:
                return null;
        }
    }
}
