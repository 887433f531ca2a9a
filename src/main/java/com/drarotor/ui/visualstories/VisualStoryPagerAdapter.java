/*
 * Serves a fixed number of pages, each a new VisualStoriesListFragment, and takes each page's tab
 * title by position from a list given after construction. setTitles must run before the pager asks
 * for items or titles, because getItem and getPageTitle both read that list. The page count is
 * fixed when the adapter is built and does not follow the list's size.
 */
package com.drarotor.ui.visualstories;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.drarotor.ui.home.ScrollListener;

import java.util.List;

public class VisualStoryPagerAdapter extends FragmentStatePagerAdapter {

    int count;
    List<String> titles;
    ScrollListener callback;
    private final TabLayout tabLayout;
    private final boolean fromArticleDetail;

    VisualStoryPagerAdapter(FragmentManager fm, ScrollListener callback, TabLayout tabLayout, int count, boolean fromArticleDetail) {
        super(fm);
        this.tabLayout = tabLayout;
        this.count = count;
        this.callback = callback;
        this.fromArticleDetail = fromArticleDetail;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int index) {
        String title = null;

        // The scan finds a title only when index is below count. For count 3 and index 1 it reads
        // titles.get(1), and for index 5 the title stays null. For positions under count, the list
        // must hold at least index + 1 entries.
        for (int i = 0; i < count; i++) {
            if (index == i) {
                title = titles.get(i);
            }
        }

        // The fragment reads these two keys. The title may be null when the index was out of
        // range.
        Bundle args = new Bundle();
        args.putString("visual_story_tab_title", title);
        args.putBoolean("from_article_detail", fromArticleDetail);
        VisualStoriesListFragment fragment = new VisualStoriesListFragment();
        fragment.setArguments(args);
        // The same scroll listener instance is handed to every page fragment this adapter creates.
        fragment.setScrollCallback(callback);

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String title = null;

        // This is the same position scan as getItem, so a tab label and its page always get the
        // same list entry.
        for (int i = 0; i < count; i++) {
            if (position == i) {
                title = titles.get(i);
            }
        }

        return title;
    }

}
