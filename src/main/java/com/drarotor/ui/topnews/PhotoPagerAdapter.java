/*
 * Feeds a ViewPager one photo page per PhotoDetails entry, using FragmentStatePagerAdapter so
 * pages can be destroyed and their state saved. Each page gets a copy of its photo together with
 * the gallery title, section, share URL and page URL held by the adapter. instantiateItem records
 * a weak reference for each position and destroyItem drops it, so getFragment can find a live page
 * without keeping it in memory. getItemPosition returns POSITION_NONE, so every page is rebuilt
 * when notifyDataSetChanged is called.
 */
package com.drarotor.ui.topnews;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.drarotor.vo.photodetails.PhotoDetails;
import com.drarotor.vo.photolist.Photos;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PhotoPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Maps position to fragment. The references are weak, so the garbage collector can clear an
     * entry's fragment and a lookup can yield null.
     */
    private final SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();

    private final List<PhotoDetails> photoList;
    private final String galleryTitle;
    private final String section;
    private final String shareUrl;
    private final String pageUrl;
    Photos photos;

    public PhotoPagerAdapter(FragmentManager supportFragmentManager, List<PhotoDetails> photoDetails, String galleryTitle, String section, String shareUrl, String pageUrl) {
          super(supportFragmentManager);
          this.photoList = photoDetails;
          this.galleryTitle = galleryTitle;
          this.section = section;
          this.shareUrl = shareUrl;
          this.pageUrl = pageUrl;
    }

    @Nullable
    public Fragment getFragment(int position) {
        WeakReference<Fragment> ref = fragmentRefs.get(position);
        // Returns null when the position was never instantiated, has been destroyed, or its
        // fragment has been collected.
        return (ref != null) ? ref.get() : null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // inform the base class to let go of the fragment
        fragmentRefs.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return  photoList.size();
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        PhotoDetails details = photoList.get(position);
        // Only the id, image, credit and caption are copied into a new PhotoDetails, so the page
        // never holds the list's own object.
        PhotoDetails photoCopy = new PhotoDetails();
        photoCopy.setPId(details.getPId());
        photoCopy.setPImage(details.getPImage());
        photoCopy.setPCredit(details.getPCredit());
        photoCopy.setPCaption(details.getPCaption());
        com.drarotor.ui.photoview.PhotoPageFragment fragment = new com.drarotor.ui.photoview.PhotoPageFragment(details.getPCaption(),section,photoCopy,shareUrl,pageUrl);
        // The fragment returned by withPhotoData is the one that is shown.
        fragment = fragment.withPhotoData(galleryTitle,section,photoCopy,shareUrl,pageUrl);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // keep a weak reference to the fragment at its position
        fragmentRefs.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

}
