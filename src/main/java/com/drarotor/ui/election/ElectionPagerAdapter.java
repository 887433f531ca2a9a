/*
 * ViewPager2 adapter that creates one KeyCandidatesFragment per key, giving it the key as its
 * dataId and the item limit from setLimits. Call setLimits before pages are created: itemLimit
 * starts at 0, and each fragment copies the limit only once, when it is created.
 */
package com.drarotor.ui.election;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class ElectionPagerAdapter extends FragmentStateAdapter {
    List<String> keys;
    int itemLimit;
    int tabType;
    public ElectionPagerAdapter(FragmentActivity activity, List<String> keys) {
        super(activity);
        this.keys = keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        final KeyCandidatesFragment fragment = new KeyCandidatesFragment();
        fragment.setDataId(keys.get(position));
        fragment.setLimit(itemLimit);
        return fragment;
    }

    public void setLimits(int itemLimit, int tabType) {
        this.itemLimit = itemLimit;
        this.tabType = tabType;
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }
}
