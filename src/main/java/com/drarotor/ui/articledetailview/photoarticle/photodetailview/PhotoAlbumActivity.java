/*
 * Shows a full-screen, swipeable album of news photos passed in the launching intent, one
 * PhotoDetailFragment per photo, with an "n/total" counter and an optional auto-advancing
 * slideshow. onCreate binds the views and listeners first and builds the pager second, because
 * setupPager writes into the counter view. The slideshow is a Runnable on a main-thread Handler
 * that posts itself again on each tick. currentIndex is shared by that Runnable and the
 * page-selected listener, so a manual swipe moves the slideshow to the swiped page. onDestroy
 * removes the pending Runnable.
 */
package com.drarotor.ui.articledetailview.photoarticle.photodetailview;

import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarotor.R;
import com.drarotor.common.BaseActivity;
import com.drarotor.common.DepthPageTransformer;
import com.drarotor.vo.news.NewsPhotos;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class PhotoAlbumActivity extends BaseActivity {

    private ViewPager viewPager;
    private PhotoPagerAdapter adapter;
    private ArrayList<NewsPhotos> photos;
    private TextView imageCount;
    /**
     * Start page read from the intent extra "position"; setupPager uses it to pick the first page
     * and set the counter.
     */
    private int position = 0;
    private ImageView slideShowIcon;
    private boolean slideShowPlaying = false;
    /**
     * Next page the slideshow will show; onPageSelected resets it, and the Runnable wraps it to 0
     * once it equals the photo count.
     */
    private int currentIndex = 0;

    /**
     * Created during construction on the main thread, so the Runnables posted to it run there and
     * may touch views.
     */
    private final Handler handler = new Handler();
    private Runnable slideShowRunnable;

    private final View.OnClickListener clickListener = view -> PhotoAlbumActivity.this.onViewClick(view);

    /**
     * Flips the play flag and the icon, clears every pending post, then schedules a fresh
     * Runnable. When pausing, that Runnable fires once after 100 ms, sees the flag false and posts
     * nothing more, so the loop stops.
     */
    private void toggleSlideShow() {
        try {
            if (isSlideShowPlaying()) {
                slideShowIcon.setImageResource(R.drawable.ic_nav_slideshow);
                setSlideShowPlaying(false);
            } else {
                slideShowIcon.setImageResource(R.drawable.ic_nav_slideshow_pause);
                setSlideShowPlaying(true);
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            startSlideShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startSlideShow() {
        // Each tick shows currentIndex and posts itself again after 1500 ms while playing. With 3
        // photos starting at index 0 it shows pages 0, 1 and 2; then currentIndex equals 3, wraps
        // to 0 and the album starts over.
        slideShowRunnable = new Runnable() {
            @Override
            public void run() {
                if (isSlideShowPlaying()) {
                    if (photos.size() == currentIndex) {
                        currentIndex = 0;
                    }
                    // The index is incremented after setCurrentItem runs, so the page-selected
                    // callback from this call does not undo it.
                    viewPager.setCurrentItem(currentIndex, true);
                    currentIndex++;
                    handler.postDelayed(this, 1500);
                }
            }
        };
        // The first tick comes after 100 ms rather than 1500 ms, so playback starts almost at
        // once.
        handler.postDelayed(slideShowRunnable, 100);

    }

    private void setupPager() {
        // When the extra is missing or empty, no adapter is set and the counter is left unchanged.
        photos = getIntent().getParcelableArrayListExtra("photoListDatas");
        if (photos != null && photos.size() > 0) {
            position = getIntent().getIntExtra("position", 0);
            adapter = new PhotoPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            viewPager.setPageTransformer(true, new DepthPageTransformer());
            viewPager.setCurrentItem(position);
            // The counter is one-based: position 2 in a list of 10 shows "3/10".
            imageCount.setText(String.valueOf(position + 1) + "/" + photos.size());
            adapter.notifyDataSetChanged();
        }
    }

    private void bindViews() {
        viewPager = findViewById(R.id.container);
        final ImageView closeIcon = findViewById(R.id.ic_close);
        closeIcon.setOnClickListener(clickListener);
        imageCount = findViewById(R.id.img_count);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //keeps empty
            }

            // Keeps the counter and the slideshow index in step with the page now shown, whether a
            // swipe or the slideshow moved it.
            @Override
            public void onPageSelected(int position) {
                imageCount.setText(String.valueOf(position + 1) + "/" + photos.size());
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //Empty
            }
        });
        slideShowIcon = findViewById(R.id.ic_slide_show);
        slideShowIcon.setOnClickListener(clickListener);
    }

    private void onViewClick(View view) {
        final int id = view.getId();
        if (id == R.id.ic_close) {
            finish();
        } else if (id == R.id.ic_slide_show) {
            toggleSlideShow();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_photo_display);
        bindViews();
        setupPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the Runnable ends the loop that posts itself; otherwise it would keep moving
        // the pager of the destroyed activity.
        if (handler != null && slideShowRunnable != null) {
            handler.removeCallbacks(slideShowRunnable);
        }
    }

    public boolean isSlideShowPlaying() {
        return slideShowPlaying;
    }

    public void setSlideShowPlaying(boolean slideShowPlaying) {
        this.slideShowPlaying = slideShowPlaying;
    }

    /**
     * Replaces the list and start page without touching the adapter or the counter; setupPager
     * reads the intent and overwrites both fields when it runs.
     */
    public void setPhotoData(ArrayList<NewsPhotos> photos, int position){
        this.photos=photos;
        this.position=position;
    }

    /**
     * Builds one fragment per photo on demand; FragmentStatePagerAdapter destroys pages far from
     * the current one and keeps their saved state.
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references to the fragments the pager currently holds, keyed by position;
         * instantiateItem adds an entry and destroyItem removes it, so a lookup finds only live
         * pages.
         */
        SparseArray<WeakReference<Fragment>> fragmentCache = new SparseArray<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns null when the position has no entry or its fragment has already been
         * garbage-collected.
         */
        @Nullable
        public Fragment getCachedFragment(int position) {
            WeakReference<Fragment> fragRef = fragmentCache.get(position);
            if (fragRef != null) {
                return fragRef.get();
            }
            return null;
        }

        @Override
        public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
            fragmentCache.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // Reads photos directly; setupPager creates the adapter only after photos was found
            // non-null and non-empty.
            return photos.size();
        }

        @NotNull
        @Override
        public Fragment getItem(int position) {
            // Photo fields go through a setter, not setArguments; the fragment keeps them in its
            // saved state.
            PhotoDetailFragment fragment = new PhotoDetailFragment();
            fragment.setPhotoData(photos.get(position).getnPhotoImage(), photos.get(position).getnPhotoCaption(), photos.get(position).getPhotoTitle(), photos.get(position).getnPhotoCredit());
            return fragment;
        }

        @NotNull
        @Override
        public Object instantiateItem(@NotNull ViewGroup container, int position) {
            // The superclass returns the fragment it already holds for this position or creates
            // one through getItem; either way the result is recorded in the cache.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentCache.put(position, new WeakReference<>(fragment));
            return fragment;
        }
    }
}
