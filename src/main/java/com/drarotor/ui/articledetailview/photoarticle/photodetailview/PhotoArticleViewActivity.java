/*
 * Shows the photo-article images passed in the intent as a full-screen pager with a counter, a
 * close button and a slideshow toggle, and logs a screen view once the pager is built. The views
 * are bound before the list is read, because the list setup writes to the pager and the counter.
 * The slideshow runnable and the page-change listener share currentIndex, which always holds the
 * page after the one shown, so every tick moves the pager forward. Slideshow ticks run on one
 * Handler; toggling clears it, and onDestroy removes the current runnable.
 */
package com.drarotor.ui.articledetailview.photoarticle.photodetailview;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarotor.R;
import com.drarotor.common.DepthPageTransformer;
import com.drarotor.common.BaseActivity2;
import com.drarotor.util.AppHelper;
import com.drarotor.vo.article.photoarticle.PhotoArticlePhoto;

import analytics.AnalyticsTracker;

import java.util.List;

public class PhotoArticleViewActivity extends BaseActivity2 {
    private boolean slideShowPlaying = false;
    private int currentIndex = 0;
    private ViewPager photoPager;
    private List<PhotoArticlePhoto> photos;
    private int startPosition;
    private ImageView slideShowButton;
    private Handler handler = new Handler();
    private Runnable slideShowRunnable;
    private TextView photoCountText;
    private View rootView;
    private ImageView closeButton;


    /**
     * Tablets are locked to landscape and all other screens to portrait.
     */
    private void applyOrientation() {
        if (AppHelper.isTabletScreen(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * Sets the icon and flag to their opposite, clears all pending ticks, then posts a new
     * runnable; when playback is stopping, that runnable ends on its first run.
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
     * After a 100 ms delay, each tick shows currentIndex, advances it and re-posts itself 1500 ms
     * later while the flag stays true.
     */
    private void startSlideShow() {
        slideShowRunnable = new Runnable() {

            @Override
            public void run() {
                if (isSlideShowPlaying()) {
                    // With 4 photos, showing page 3 leaves currentIndex at 4, which equals the
                    // size, so the next tick goes back to page 0.
                    if (photos.size() == currentIndex)
                        currentIndex = 0;
                    // The post-increment passes the old value, and onPageSelected then sets the
                    // same next index, so the two updates agree.
                    photoPager.setCurrentItem(currentIndex++, true);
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
     * Reads the list under "photoListDatas" and the start index under "position", which defaults
     * to 0; a null or empty list leaves the pager without an adapter.
     */
    private void initPhotoList() {
        photos = getIntent().getParcelableArrayListExtra("photoListDatas");
        if (photos != null && photos.size() > 0) {
            startPosition = getIntent().getIntExtra("position", 0);
            PhotoArticlePagerAdapter pagerAdapter = new PhotoArticlePagerAdapter(getSupportFragmentManager());
            photoPager.setAdapter(pagerAdapter);
            photoPager.setPageTransformer(true, new DepthPageTransformer());
            photoPager.setCurrentItem(startPosition);
            // The counter is 1-based, so start index 0 of 4 shows "1/4".
            photoCountText.setText((startPosition + 1) + "/" + photos.size());
        }
    }

    private void bindViews() {
        photoPager = findViewById(R.id.container);
        closeButton = findViewById(R.id.ic_close);
        closeButton.setOnClickListener(clickListener);
        photoCountText = findViewById(R.id.img_count);
        photoPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter and currentIndex follow every page change; the slideshow continues
                // with the page after the shown one.
                currentIndex = position + 1;
                photoCountText.setText((position + 1) + "/" + photos.size());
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
        // Logged after the pager is populated, under the fixed screen name "Photo_Article_Detail".
        AnalyticsTracker.logScreenView(this, "Photo_Article_Detail");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null && slideShowRunnable != null)
            handler.removeCallbacks(slideShowRunnable);
    }

    /**
     * Only stores the values; initPhotoList replaces photos from the intent whenever it runs.
     */
    public void setPhotos(List<PhotoArticlePhoto> photos, int startPosition) {
        this.photos = photos;
        this.startPosition = startPosition;
    }

    public void setSlideShowPlaying(boolean slideShowPlaying) {
        this.slideShowPlaying = slideShowPlaying;
    }

    private View.OnClickListener clickListener = (v) -> onViewClick(v);

    /**
     * Close finishes the activity and the slideshow button toggles playback.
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
     * Builds each page's PhotoDetailFragment from the photo's image alone, and keeps no reference
     * to the fragments it creates.
     */
    private class PhotoArticlePagerAdapter extends FragmentStatePagerAdapter {

        public PhotoArticlePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Fragment getItem(int position) {
            return new PhotoDetailFragment(photos.get(position).getPImage());

        }

    }
}
