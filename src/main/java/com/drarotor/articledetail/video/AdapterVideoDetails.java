/*
 * Pages through a list of video URLs, creating one FragmentVideoPagerItem per position. It passes
 * itself to each page as the VideoDataCallback, so pages share one store of loaded details.
 * getCount is the list size. getCurrentPosition reports the position tapped to open the pager, or
 * -1 when the FragmentManager-only constructor was used.
 */
package com.drarotor.articledetail.video;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarotor.core.IEntityVideoDetail;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterVideoDetails extends FragmentPagerAdapter implements VideoDataCallback{

    private ArrayList<String> videosList;
    private int clickedPosition = -1;



    private String subScreen,screen,template;

    private Object articleData;
    private HashMap<String, Object> targetParams;

    public AdapterVideoDetails(FragmentManager fm) {
        super(fm);
    }

    public AdapterVideoDetails(FragmentManager fm,ArrayList<String> videosList,int clickedPosition,String screen,String subScreen,String template) {
        super(fm);
        this.videosList = videosList;
        this.clickedPosition = clickedPosition;
        this.subScreen = subScreen;
        this.screen = screen;
        this.template = template;
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentVideoPagerItem.newInstance(videosList, position, subScreen, screen, template,this);
    }

    @Override
    public int getCount() {
        return videosList.size();
    }
    /**
     * Keyed by page position. getData returns null for a position that has not been stored.
     */
    HashMap<Integer, IEntityVideoDetail> DataMap = new HashMap<>();

    @Override
    public IEntityVideoDetail getData(int pos) {
        if(DataMap.containsKey(pos)) {
            return DataMap.get(pos);
        }
        return null;
    }

    @Override
    public void setData(IEntityVideoDetail articleDetails, int pos) {
        // The first value stored for a position wins. After setData(a, 2) then setData(b, 2),
        // getData(2) still returns a.
        if(!DataMap.containsKey(pos)) {
            DataMap.put(pos,articleDetails);
        }
    }

    @Override
    public int getCurrentPosition() {
        return clickedPosition;
    }
}
