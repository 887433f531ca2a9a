/*
 * Pages through a gallery's photos, building one PhotoPageFragment per PhotoDetails entry and,
 * unless hideNextGallery or hasNoSuggestion is set, a final NextGallerySuggestionFragment for the
 * next gallery. Fragments are tracked by position with weak references, added in instantiateItem
 * and removed in destroyItem, so getFragmentAt can return a live page without keeping it in
 * memory. getItemPosition always returns POSITION_NONE, so every notifyDataSetChanged rebuilds all
 * pages.
 */
package com.drarotor.ui.photoview;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.drarotor.ui.photolist.PhotosListData;
import com.drarotor.vo.photodetails.PhotoDetails;
import com.drarotor.vo.photolist.Photos;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PhotoPagerAdapter extends FragmentStatePagerAdapter {

  /**
   * Weak references let discarded or collected fragments go, and a lookup for them then yields
   * null.
   */
  private final SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();
  private final ArrayList<PhotoDetails> details;
  private final Photos nextGallery;
  private final Photos currentGallery;
  private final boolean hasNoSuggestion;
  private final boolean hideNextGallery;
  private final boolean wrapFlag;
 boolean secondPassFlag;
 boolean firstLoad;
  private final int startIndex;
  private final List<PhotosListData> photoList;

  public PhotoPagerAdapter(List<PhotosListData> photoList, FragmentManager fragmentManager, ArrayList<PhotoDetails> details, Photos currentGallery, Photos nextGallery, boolean hideNextGallery, boolean wrapFlag, boolean secondPassFlag, boolean firstLoad, int startIndex, boolean hasNoSuggestion) {
    super(fragmentManager);

    this.details = details;
    this.nextGallery = nextGallery;
    this.currentGallery = currentGallery;
    this.hideNextGallery = hideNextGallery;
    this.wrapFlag = wrapFlag;
    this.secondPassFlag = secondPassFlag;
    this.firstLoad = firstLoad;
    this.startIndex = startIndex;
    this.photoList = photoList;
    this.hasNoSuggestion = hasNoSuggestion;

  }

  /**
   * Returns null for a position that was never instantiated, was already destroyed, or whose
   * fragment has been collected.
   */
  @Nullable
  public Fragment getFragmentAt(int position) {
    WeakReference<Fragment> weakReference = fragmentRefs.get(position);
    return weakReference != null ? weakReference.get() : null;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    fragmentRefs.remove(position);
    super.destroyItem(container, position, object);
  }

  /**
   * With 3 details and the suggestion shown there are 4 pages, with the suggestion at position 3;
   * with either flag set there are 3.
   */
  @Override
  public int getCount() {
    // One extra page for the next-gallery suggestion unless it is hidden or missing
    return hideNextGallery || hasNoSuggestion ? details.size() : details.size() + 1;
  }

  @NotNull
  @Override
  public Fragment getItem(int position) {
    // Only position details.size() with hideNextGallery false gets the suggestion, and getCount
    // never reaches that position when hasNoSuggestion is set. Photo pages receive the same data
    // both in the constructor and through withPhotoData.
    return (hideNextGallery || position != details.size())
        ? new PhotoPageFragment(currentGallery.getPTitle(),currentGallery.getPUpdatedDatetime(),
            details.get(position), currentGallery.getPShareLink(),
            currentGallery.getPSubCategoryTitle()).withPhotoData(
        currentGallery.getPTitle(),currentGallery.getPUpdatedDatetime(),
        details.get(position), currentGallery.getPShareLink(),
        currentGallery.getPSubCategoryTitle()) :
        new NextGallerySuggestionFragment(photoList,nextGallery,wrapFlag,secondPassFlag,firstLoad,startIndex);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // super returns the restored or newly made fragment, which is recorded here for getFragmentAt.
    Fragment fragment = (Fragment) super.instantiateItem(container, position);
    fragmentRefs.put(position, new WeakReference<>(fragment));
    return fragment;
  }

  @Override
  public int getItemPosition(Object object) {
    // Tells the pager that no existing page keeps its place, so all pages are recreated after a
    // data change.
    return POSITION_NONE;
  }

}
