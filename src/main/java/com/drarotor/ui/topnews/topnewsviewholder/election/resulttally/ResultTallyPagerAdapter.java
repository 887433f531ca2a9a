/*
 * A FragmentStateAdapter with one ResultTallyFragment page per URL, passing each URL to its
 * fragment through setElectionKey.
 */
package com.drarotor.ui.topnews.topnewsviewholder.election.resulttally;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class ResultTallyPagerAdapter extends FragmentStateAdapter {

    List<String> urls;


    public ResultTallyPagerAdapter(FragmentActivity fragmentActivity, List<String> urls) {
        super(fragmentActivity);
        this.urls = urls;

    }

    public void setUrls(List<String> urls){
        // Later createFragment and getItemCount calls read the new list. This method calls no
        // notify method.
        this.urls = urls;

    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        ResultTallyFragment fragment = new ResultTallyFragment();
        // Position i uses urls.get(i), so the list order decides the page order.
        fragment.setElectionKey(urls.get(position));
        return fragment;
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }
}
