/*
 * Feeds a view pager with one story fragment per article id, built from the list and screen labels
 * given to the constructor. getItem also caches each new fragment by page position so getListItem
 * can hand back a live page later, while fragmentPos records which positions are cached.
 */
package com.drarotor.articledetail.story;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarotor.core.IEntityArticleDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter class for view pager
 */

public class AdapterArticleDetails extends FragmentPagerAdapter implements StoryDataCallback {


    private Object articleData;
    private ArrayList<String> articlesList;
    /**
     * Stays -1 when the single-argument constructor is used; getCurrentPosition reports it.
     */
    private int clickedPosition = -1;
    private String screen;
    private String subScreen;
    private String template;
    HashMap<Integer, FragmentStoryPagerItem> fragmentHashMap = new HashMap<Integer, FragmentStoryPagerItem>();
    /**
     * Cached positions, kept in step with fragmentHashMap's keys and sorted before each eviction.
     */
    List<Integer> fragmentPos = new ArrayList<>();
    private HashMap<String, Object> targetParams;

    public AdapterArticleDetails(FragmentManager fm) {

        super(fm);
    }

    public AdapterArticleDetails(FragmentManager fm, ArrayList<String> articlesList, int clickedPosition, String screen, String subScreen, String template)
    {
        super(fm);
        this.articlesList = articlesList;
        this.clickedPosition = clickedPosition;
        this.subScreen = subScreen;
        this.screen = screen;
        this.template = template;
    }


    @Override
    public Fragment getItem(int position) {

        FragmentStoryPagerItem fragment = FragmentStoryPagerItem.newInstance(articlesList,position, screen, subScreen, template);
        int position_replace = position;
        Collections.sort(fragmentPos);

        // keep at most three cached fragments, dropping the one farthest from the new position
        if (fragmentPos.size() > 2) {

            // With the list sorted, a new position past the smallest cached one evicts index 0
            // (the lowest), otherwise index 2 (the highest): cached 2,3,4 and new 5 drops 2; new 1
            // drops 4.
            if (position_replace > fragmentPos.get(0)) {
                position_replace = 0;
            } else {
                position_replace = 2;
            }

            fragmentHashMap.remove(fragmentPos.get(position_replace));
            // An int argument selects List.remove(int index), so this removes by slot, not by
            // value.
            fragmentPos.remove(position_replace);
        }
        fragmentPos.add(position);
        fragmentHashMap.put(position, fragment);

        return fragment;
    }

    @Override
    public int getCount() {
        return articlesList.size();
    }

    @Override
    public IEntityArticleDetail getData(int pos) {
        // Returns null for every position; setData below does nothing.
        return null;
    }

    @Override
    public void setData(IEntityArticleDetail articleDetails, int pos) {

    }

    @Override
    public int getCurrentPosition() {
        return clickedPosition;
    }

    /**
     * Returns null for any position that was never built or has been evicted.
     */
    public FragmentStoryPagerItem getListItem(int position)
    {
        FragmentStoryPagerItem fragment=null;
        if(fragmentHashMap.containsKey(position)){

            fragment=fragmentHashMap.get(position);
        }
        return fragment;
    }

}
