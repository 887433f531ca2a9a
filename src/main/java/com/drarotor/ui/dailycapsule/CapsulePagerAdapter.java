/*
 * Backs a pager with a caller-supplied list of fragments: the page count is the list size, and
 * each position returns the fragment stored at that index.
 */
package com.drarotor.ui.dailycapsule;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class CapsulePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, not copied, and a position outside 0..size-1 throws from ArrayList.get.
     */
    private final ArrayList<Fragment> fragments;

    public CapsulePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
