/*
 * ViewPager2 adapter that creates one CandidatesFragment per candidate id. createFragment copies
 * the current viewType and startIndex into each new fragment. setViewType and setPaging must
 * therefore be called before pages are created, or pages already built keep the old values.
 */
package com.drarotor.ui.election;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class ElectionPagerAdapter2 extends FragmentStateAdapter {
    private final int defaultIndex = -1;
    List<String> candidateIds;
    int startIndex;
    int pageCount, selectedIndex = 0;
    String viewType;

    public ElectionPagerAdapter2(@NonNull FragmentActivity fragmentActivity, List<String> candidateIds) {
        super(fragmentActivity);
        this.candidateIds = candidateIds;
    }

    public void setCandidateIds(List<String> candidateIds) {
        this.candidateIds = candidateIds;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        CandidatesFragment candidatesFragment = new CandidatesFragment();
        // startIndex becomes the fragment's display count. After setPaging(5, n), each page shows
        // at most the first 5 entries.
        candidatesFragment.setCandidateId(candidateIds.get(position));
        candidatesFragment.setViewType(viewType);
        candidatesFragment.setDisplayCount(startIndex);
        return candidatesFragment;
    }

    public void setPaging(int startIndex, int pageCount) {
        this.startIndex = startIndex;
        this.pageCount = pageCount;
    }

    @Override
    public int getItemCount() {
        // The page count is the size of the id list, read live. Replacing the list through
        // setCandidateIds changes the count on the next query.
        return candidateIds.size();
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }
}
