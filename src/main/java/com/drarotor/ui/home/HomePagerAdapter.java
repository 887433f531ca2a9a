/*
 * Feeds a pager its pages from a fragment list supplied by the caller, which is kept rather than
 * copied, so addFragment and outside changes to that list change the page count. Only the current
 * page is resumed, and saveState returns null, so the adapter keeps no page state for restoration.
 */
package com.drarotor.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;
    private final Context context;

    public HomePagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.context = context;
    }

    public void addFragment(Class<Fragment> fragmentClass, String name, Bundle args) {
        // As with any PagerAdapter, the pager must be told of the new page through
        // notifyDataSetChanged.
        fragments.add(Fragment.instantiate(context, fragmentClass.getName(), args));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
