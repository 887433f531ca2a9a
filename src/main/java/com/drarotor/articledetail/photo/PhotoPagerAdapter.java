/*
 * Supplies the pages of a swipeable photo gallery and builds one fragment per position on demand.
 * The template chosen at construction fixes both the page count and how each position maps to a
 * fragment. An empty template shows only the photo items. "photo" puts ad pages at the listed
 * positions and adds a final related-galleries page.
 */
package com.drarotor.articledetail.photo;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;

import com.drarotor.articledetail.photo.relatedgallary.FragmentRelatedGAllary;
import com.drarotor.core.IGallaryItem;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<IGallaryItem> photoDetailItems;
    private int NUM_VIEWS;
    private String mScreen;
    private String mUrl;
    private List<Integer> adPositions;
    private int SIZE_TOTAl;
    private String template;

    public PhotoPagerAdapter(FragmentManager fm, Context context, String url, String screen, ArrayList<IGallaryItem> photoDetailItems, List<Integer> adPositions, String template) {
        super(fm);
        this.mContext = context;
        this.mUrl = url;
        this.mScreen = screen;
        this.photoDetailItems = photoDetailItems;
        this.adPositions = adPositions;
        this.template = template;
        inflater = (LayoutInflater) mContext.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Any template other than these two cases leaves the count at zero, so the pager shows no
        // pages. For example, 10 items give 10 pages for "" and 11 pages for "photo".
        switch (template) {

            case "":
                SIZE_TOTAl = photoDetailItems.size();
                break;
            case "photo":
                // one extra page at the end for the related galleries
                SIZE_TOTAl = photoDetailItems.size() + 1;
                break;
        }

    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        switch (template) {

            case "":
                fragment = FragmentGallaryItem.newInstance(photoDetailItems.get(position), template);
                break;
            case "photo":

                // The last position, SIZE_TOTAl - 1, is the extra page; with 10 items that is
                // position 10, which has no entry in photoDetailItems.
                if (position == SIZE_TOTAl - 1)
                    fragment = FragmentRelatedGAllary.newInstance(mScreen, "photo", mUrl, "http://feeds.news.example/xml_it/photos/photo_youtubeformat.xml");
                else {
                    // An ad page replaces the photo at the same index instead of shifting the
                    // rest, so with ad positions [3] photo 3 is never shown.
                    if (adPositions != null && adPositions.contains(position)) {
                        fragment = new FragmentAds();
                    } else {
                        fragment = FragmentGallaryItem.newInstance(photoDetailItems.get(position), template);
                    }
                }
                break;

        }


        return fragment;

    }

    private int getAdCount(int position) {
        int count = position / 6;
        return count;
    }

    @Override
    public int getCount() {
        return SIZE_TOTAl;
    }
}
