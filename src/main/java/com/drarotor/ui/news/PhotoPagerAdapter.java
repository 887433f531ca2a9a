/*
 * Feeds a ViewPager one PhotoSlideFragment per photo, with at most three pages. Each page fragment
 * gets the whole list plus its own index. getItemPosition returns POSITION_NONE, so after a data
 * change the pager treats every existing page as stale and rebuilds the fragments from the list
 * set through setPhotos.
 */
package com.drarotor.ui.news;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.drarotor.vo.news.NewsPhotos;

import java.util.ArrayList;

public class PhotoPagerAdapter extends FragmentStatePagerAdapter  {
    private ArrayList<NewsPhotos> photos;
    private final int limit;
    
    public PhotoPagerAdapter(FragmentManager fm, ArrayList<NewsPhotos> dataList, int mlimit) {
        super(fm);
        photos = dataList;
        limit = mlimit;
    }
    
   
    /**
     * Only swaps the reference; the pager sees the new list and count once notifyDataSetChanged is
     * called.
     */
    public void setPhotos(ArrayList<NewsPhotos> photos) {
        Log.d("size setdata ", "   : "+photos.size());
        this.photos = photos;
        Log.d(" URLzzzz ", "URLzzz"+photos);
    }
    
    // Shows at most three photos
    @Override
    public int getCount() {
        // With 5 photos this returns 3; with 2 it returns 2; an empty list gives no pages.
        return photos.size() >=3 ? 3 : photos.size();
    }
    
    @Override
    public Fragment getItem(int position) {
            return PhotoSlideFragment.newInstance(photos, position);
        
    }
   @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
