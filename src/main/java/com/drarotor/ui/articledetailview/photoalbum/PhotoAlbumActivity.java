/*
 * Shows the news photos passed in the launching intent as a full-screen swipeable pager, with a
 * page counter, a close button and a slideshow toggle. onCreate sets the layout, locks the
 * orientation, binds the views and then builds the pager from the intent; bindViews has to run
 * first because initPhotoList writes to the pager and the counter. The page-change listener and
 * the slideshow runnable share currentIndex. A swipe sets it to the page shown, and each slideshow
 * tick shows currentIndex and then advances it. One Handler carries every slideshow tick; toggling
 * clears it, and onDestroy removes the current runnable.
 */
package com.drarotor.ui.articledetailview.photoalbum;

import android.content.pm.ActivityInfo;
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
import com.drarotor.common.DepthPageTransformer;
import com.drarotor.common.BaseActivity2;
import com.drarotor.ui.articledetailview.photoarticle.photodetailview.PhotoDetailFragment;
import com.drarotor.util.AppHelper;
import com.drarotor.vo.news.NewsPhotos;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class PhotoAlbumActivity extends BaseActivity2 {
    private boolean slideShowPlaying = false;
    private int currentIndex = 0;
    private ViewPager photoPager;
    private PhotoAlbumPagerAdapter pagerAdapter;
    private ArrayList<NewsPhotos> photos;
    private int startPosition;
    private ImageView slideShowButton;
    private Handler handler = new Handler();
    private Runnable slideShowRunnable;
    private TextView photoCountText;

    /**
     * Tablet screens, as AppHelper judges them, are locked to landscape; all other screens are
     * locked to portrait.
     */
    private void applyOrientation() {
        if (AppHelper.isTabletScreen(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * Flips the playing flag and the button icon, then drops every pending message on the handler
     * and calls startSlideShow in both branches. When stopping, the newly posted runnable sees the
     * flag is false on its first run and does not re-post, so the loop ends. Clearing the handler
     * first keeps two loops from ever running together.
     */
    private void toggleSlideShow() {
        try {
            if (isSlideShowPlaying()) {
                slideShowButton.setImageResource(R.drawable.ic_nav_slideshow);
                setSlideShowPlaying(false);
            } else {
                slideShowButton.setImageResource(R.drawable.ic_nav_slideshow_pause);
                setSlideShowPlaying(true);
            }
            if (handler != null)
                handler.removeCallbacksAndMessages(null);
            startSlideShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first tick runs after 100 ms and later ticks every 1500 ms, each one re-posting the same
     * runnable while the flag stays true.
     */
    private void startSlideShow() {
        slideShowRunnable = new Runnable() {

            @Override
            public void run() {
                if (isSlideShowPlaying()) {
                    // Wraps after the last photo. With 5 photos, showing index 4 leaves
                    // currentIndex at 5, which equals the size, so the next tick returns to page
                    // 0.
                    if (photos.size() == currentIndex)
                        currentIndex = 0;
                    // After a swipe, onPageSelected has set currentIndex to the page already
                    // shown, so this first tick stays on that page and only increments; the next
                    // tick moves to the following page.
                    photoPager.setCurrentItem(currentIndex, true);
                    currentIndex++;
                    handler.postDelayed(this, 1500);
                }
            }
        };
        handler.postDelayed(slideShowRunnable, 100);
    }

    public boolean isSlideShowPlaying() {
        return slideShowPlaying;
    }

    /**
     * Reads the parcelable list under "photoListDatas" and the start index under "position", which
     * defaults to 0. With a null or empty list, no adapter is set and the counter keeps its layout
     * text.
     */
    private void initPhotoList() {
        photos = getIntent().getParcelableArrayListExtra("photoListDatas");
        if (photos != null && photos.size() > 0) {
            startPosition = getIntent().getIntExtra("position", 0);
            pagerAdapter = new PhotoAlbumPagerAdapter(getSupportFragmentManager());
            photoPager.setAdapter(pagerAdapter);
            photoPager.setPageTransformer(true, new DepthPageTransformer());
            photoPager.setCurrentItem(startPosition);
            // The counter is 1-based: start position 2 of 7 photos shows "3/7".
            photoCountText.setText((startPosition + 1) + "/" + photos.size());
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * onPageSelected keeps the counter and currentIndex in step with the visible page, so a
     * slideshow carries on from the page the user swiped to.
     */
    private void bindViews() {
        photoPager = findViewById(R.id.container);
        findViewById(R.id.ic_close).setOnClickListener(clickListener);
        photoCountText = findViewById(R.id.img_count);
        photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                photoCountText.setText((position + 1) + "/" + photos.size());
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        slideShowButton = findViewById(R.id.ic_slide_show);
        slideShowButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_photo_display);
        applyOrientation();
        bindViews();
        initPhotoList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the runnable stops further ticks from reaching the pager after the activity is
        // destroyed.
        if (handler != null && slideShowRunnable != null)
            handler.removeCallbacks(slideShowRunnable);
    }

    /**
     * Only stores the values; no adapter is rebuilt, and whenever initPhotoList runs it replaces
     * photos with the intent's list.
     */
    public void setPhotos(ArrayList<NewsPhotos> photos, int startPosition) {
        this.photos = photos;
        this.startPosition = startPosition;
    }

    public void setSlideShowPlaying(boolean slideShowPlaying) {
        this.slideShowPlaying = slideShowPlaying;
    }


    private View.OnClickListener clickListener = (v) -> onViewClick(v);

    /**
     * Close finishes the activity and the slideshow button toggles playback; the ic_slide_show
     * case comes last, so it needs no break.
     */
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ic_close: {
                finish();
            }
            break;
            case R.id.ic_slide_show: {
                toggleSlideShow();
            }
        }
    }


    /**
     * Creates one PhotoDetailFragment per page from that photo's image, caption, title and credit.
     * It also keeps weak references to the fragments it has instantiated, keyed by position.
     * Entries are added in instantiateItem and removed in destroyItem, so getCachedFragment
     * returns null for pages the pager has let go or fragments that have already been collected.
     */
    private class PhotoAlbumPagerAdapter extends FragmentStatePagerAdapter {

        public PhotoAlbumPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Weak references let a cached fragment be garbage-collected even while its entry stays in
         * the map.
         */
        SparseArray<WeakReference<Fragment>> fragmentCache = new SparseArray<>();

        @Nullable
        public Fragment getCachedFragment(int position) {
            WeakReference<Fragment> weakRefOfFragment = fragmentCache.get(position);
            return weakRefOfFragment != null ? weakRefOfFragment.get() : null;
        }

        @Override
        public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
            fragmentCache.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // The count follows the current size of photos each time the pager asks.
            return photos.size();
        }

        @NotNull
        @Override
        public Fragment getItem(int position) {
            PhotoDetailFragment fragment = new PhotoDetailFragment();
            fragment.setPhotoData(photos.get(position).getnPhotoImage(), photos.get(position).getnPhotoCaption(), photos.get(position).getPhotoTitle(), photos.get(position).getnPhotoCredit());
            return fragment;
        }

        @NotNull
        @Override
        public Object instantiateItem(@NotNull ViewGroup container, final int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentCache.put(position, new WeakReference<>(fragment));
            return fragment;
        }
    }

}
