/*
 * Shows a gallery of photos in a ViewPager with an optional timed slide show, plus bookmark,
 * offline-save, share and comment actions. onCreateView looks up the views and starts
 * PhotoDetailFetcher with pageSource; the fetch callback stores the photo list and calls
 * bindPhotoData. bindPhotoData builds the PhotoPagerAdapter, jumps to the start page, loads a
 * banner ad and attaches the page-change listener. The slide-show flag is static, so every
 * instance shares it; toggleSlideShow flips it, and updateSlideShowFragments pushes the mode to
 * nearby pages and restarts or cancels the Handler timer that advances currentPage. onDestroy
 * posts a StringWrapper event naming where navigation returns.
 */
package com.drarotor.ui.topnews;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.common.BaseAdFragment;
import com.drarotor.common.DepthPageTransformer;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView;
import com.drarotor.ui.home.StringWrapper;
import com.drarotor.ui.photoview.PhotoDetailCallback;
import com.drarotor.ui.photoview.PhotoDetailFetcher;
import com.drarotor.ui.photoview.PhotoPageFragment;
import com.drarotor.ui.widget.CustomFontButton;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.AppUtils;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DialogUtils;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.photodetails.PhotoDetailStatus;
import com.drarotor.vo.photodetails.PhotoDetails;
import com.drarotor.vo.photodetails.PhotoListDetails;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.topnews.TopNews;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The lint check is suppressed because of the extra constructor taking pageSource; when the system
 * recreates a fragment it uses the no-argument constructor, which leaves pageSource null.
 */
@SuppressLint("ValidFragment")
public class PhotoViewFragment extends BaseAdFragment implements PhotoDetailCallback {

    public static final String LOG_TAG = "PhotoViewActivity";
    /**
     * Static, so the slide-show state is shared by every instance of this fragment and carries
     * over to a new one; onDestroy sets it back to false, and setSlideShowActive writes this same
     * static field.
     */
    public static boolean slideShowActive = false;
    private View rootView;
    private  LinearLayout loadingProgress;
    private ViewPager viewPager;
    private TextView imageCountView,commentCountView;
    private ImageView closeButton, slideShowButton, emojiButton,shareButton;
    private View bottomBar;
    private View toolbar;
    private PhotoPagerAdapter adapter;
    private ConstraintLayout walkthroughLayout;
    private CustomFontButton walkthroughButton;
    private PhotoDetails currentPhoto = null;
    /**
     * Page to open when data binds; bindPhotoData jumps there, copies it into currentPage and then
     * resets it to 0, so a later rebind starts at the first page.
     */
    private int currentPosition = 0;
    /**
     * Chooses advanceSlideShowPhoto over selectCurrentPhoto when bindPhotoData picks the current
     * photo.
     */
    private boolean restoreState = false;
    /**
     * restartPending and firstCycle are read and cleared only by advanceSlideShowPhoto to track
     * the wrap back to the first photo.
     */
    private boolean restartPending = false;
    private boolean firstCycle = false;
    /**
     * When false, bindPhotoData picks currentPhoto, updateSlideShowFragments steps back from a
     * currentPage equal to the adapter count, and the timer rebinds at the end instead of moving
     * on.
     */
    private boolean showEndCard = false;
    /**
     * Next page the slide-show timer moves to; onPageChanged overwrites it on every selection, so
     * the timer continues from a page the user swiped to.
     */
    private int currentPage = 0;
    TopNews topNews;
     /**
      * bindPhotoData replaces this Handler; the timer runnable and the removeCallbacks calls in
      * onDestroy and updateSlideShowFragments all go through this field.
      */
     Handler handler = new Handler();
    private ArrayList<PhotoDetails> photos;
    private PhotoListDetails photoListDetails;
    private  Runnable slideShowRunnable;
    int pageBeforeLeave=3;
    /**
     * Picks the event onDestroy posts: "home" when true, "listing" when false.
     */
    private boolean returnToHome=true;
    private ImageView bookmarkButton, offlineButton,commentButton;
    String section,pageSource;
    List<TopNews> topNewsList;
    TopNewsListener listener;
    TopNewsView topNewsView;
    private AdManagerAdView bannerAdView;

    /**
     * Stores the restore state and a TopNewsListener; the fields are read by bindPhotoData, so
     * they shape the first bind only if set before the fetch callback. section is replaced only by
     * a non-null header, otherwise buildAdKeywords falls back to the saved subcategory name.
     */
    public void setTopNewsArgs(int currentSlidePosition, boolean isRestoring, boolean isRestorePending,
                                boolean isFirstCycleAfterRestore, boolean isEndCardShowing, TopNews topNews, TopNewsListener listener) {
        this.currentPosition = currentSlidePosition;
        this.restoreState = isRestoring;
        this.restartPending = isRestorePending;
        this.firstCycle = isFirstCycleAfterRestore;
        this.showEndCard = isEndCardShowing;
        this.topNews= topNews;
        this.listener=listener;
        if(topNews!=null && topNews.getHeader()!=null){
            this.section=topNews.getHeader();
        }

    }
    /**
     * Same as setTopNewsArgs but keeps a TopNewsView instead of a TopNewsListener; share and
     * comment clicks notify whichever of the two is set, or both.
     */
    public void setTopNewsFragmentArgs(int currentSlidePosition, boolean isRestoring, boolean isRestorePending,
                               boolean isFirstCycleAfterRestore, boolean isEndCardShowing, TopNews topNews, TopNewsView listener) {
        this.currentPosition = currentSlidePosition;
        this.restoreState = isRestoring;
        this.restartPending = isRestorePending;
        this.firstCycle = isFirstCycleAfterRestore;
        this.showEndCard = isEndCardShowing;
        this.topNews= topNews;
        this.topNewsView=listener;
        if(topNews!=null && topNews.getHeader()!=null){
            this.section=topNews.getHeader();
        }

    }
    public boolean isSlideShowRunning() {
        return slideShowActive;
    }

    public void setReturnToHome(boolean returnToHome){
        this.returnToHome= returnToHome;
    }
    public void setTopNewsList(List<TopNews> topNewsList){
        this.topNewsList= topNewsList;
    }
    /**
     * pageSource is passed to PhotoDetailFetcher and added to the ad keywords.
     */
    public PhotoViewFragment(String pageSource) {
        super();
        this.pageSource= pageSource;
    }
    public PhotoViewFragment() {
        super();
    }
    /**
     * Handles status code 1 only, and only that branch hides the progress view. A null photo list
     * binds nothing; an empty list stores photoListDetails but shows a toast and skips binding.
     */
    @Override
    public void onPhotoDetailLoaded(PhotoDetailStatus photoDetailStatus) {
        if (photoDetailStatus.getStatusCode() == 1) {
            hideProgress(loadingProgress);
            if (photoDetailStatus.getPhotoListDetails().getPhotoDetails() != null) {
                photoListDetails=photoDetailStatus.getPhotoListDetails();
                if (photoDetailStatus.getPhotoListDetails().getPhotoDetails().size()>0) {
                    photos= photoDetailStatus.getPhotoListDetails().getPhotoDetails();
                    bindPhotoData();
                }
                else
                {
                    Toast.makeText(getActivity(), R.string.no_photo_found,Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    @Override
    public void onPhotoDetailError(ApiError photoListApiError) {
        hideProgress(loadingProgress);
        DialogUtils.showIntToastSafe(getActivity(), R.string.no_photo_found);
    }

    /**
     * Example: index 3 of 10 images shows "3/10".
     */
    public void updateImageCount(int currentIndex, int totalImages) {
        imageCountView.setText(currentIndex + "/" + totalImages);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before the fetch, since the fetch callback writes into the views it
        // looks up.
        rootView = inflater.inflate(R.layout.activity_photo_view, container,false);
        initView();
        PhotoDetailFetcher.fetchPhotoDetail(this, pageSource);
        showProgress(loadingProgress);
        return rootView;
    }
    /**
     * Clears the static slide-show flag so the next instance starts paused, cancels the pending
     * timer runnable and tells listeners where to return.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        slideShowActive = false;
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if(handler!=null && slideShowRunnable!=null) {
            handler.removeCallbacks(slideShowRunnable); // Stops the pending slide show runnable
        }
        if(returnToHome){
            EventBus.getDefault().post(new StringWrapper("home"));
        }else{
            EventBus.getDefault().post(new StringWrapper("listing"));
        }
        currentPage= 0;
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
    }


    @Override
    public void onDetach(){
        super.onDetach();
    }

    /**
     * Stopping through toggleSlideShow restores the play icon and bottom bar and, via
     * updateSlideShowFragments, clears the handler, so no timer keeps paging while paused.
     */
    @Override
    public void onPause() {
        if(isSlideShowRunning()){
            toggleSlideShow();
        }
        super.onPause();
    }

    /**
     * The host activity is cast to HomeActivityRevamp without a check, so this fragment must live
     * in that activity; Boolean.TRUE.equals treats a null full-screen state as false and exits
     * full screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!isSlideShowRunning()){
            slideShowButton.setVisibility(View.VISIBLE);
        }
        if (Boolean.TRUE.equals(((HomeActivityRevamp) requireActivity()).isFullScreenMode())) {
            ((HomeActivityRevamp) requireActivity()).enterFullScreenMode();
        } else {
            ((HomeActivityRevamp) requireActivity()).exitFullScreenMode();
        }
    }

    @Override
    public void onStop() {
        // Unlike onResume, the activity type is checked here before the cast.
        if (getActivity() != null && getActivity() instanceof HomeActivityRevamp) {
            ((HomeActivityRevamp) requireActivity()).onPhotoViewStopped();
        }
        super.onStop();
    }


    /**
     * Every button shares one listener that dispatches on the view id; the walkthrough button is
     * attached later, in bindPhotoData.
     */
    private void setClickListeners() {
        slideShowButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        emojiButton.setOnClickListener(clickListener);
        bookmarkButton.setOnClickListener(clickListener);
        offlineButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        commentButton.setOnClickListener(clickListener);

    }

    private void setBottomBarVisibility(int visibility) {
        bottomBar.setVisibility(visibility);
    }
    private AdRequest buildAdRequest()
    {
        String defaultPublisherId = AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue();
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder()
                .addCustomTargeting("App_version", "5.4.5")  // Always send
                .setPublisherProvidedId(defaultPublisherId)
                .build();

        return adRequest;
    }

    /**
     * Example: section "Sports" gives ["Sports", "Sports_Photogallery", pageSource, "PhotoPage"];
     * with a null or empty section the saved subcategory name takes its place.
     */
    private List<String> buildAdKeywords() {

        String catName = AppPreferences.getInstance(getActivity()).getSubcategoryName();

        if (!TextUtils.isEmpty(section)) {
            return Arrays.asList(section, section+"_Photogallery", pageSource,"PhotoPage");
        } else {
            return Arrays.asList(catName, catName+"_Photogallery", pageSource,"PhotoPage");
        }
    }

    public void setSlideShowActive(boolean slideShowActive) {
        this.slideShowActive = slideShowActive;
    }

    /**
     * The bottom bar is hidden while the slide show plays and shown again when it stops;
     * updateSlideShowFragments then restarts or cancels the timer to match the new flag.
     * Exceptions are printed and swallowed.
     */
    private void toggleSlideShow() {
        try {
            if (isSlideShowRunning()) {
                slideShowButton.setImageResource(R.drawable.ic_nav_slideshow);
                setBottomBarVisibility(View.VISIBLE);
                setSlideShowActive(false);
            } else {
                slideShowButton.setImageResource(R.drawable.ic_nav_slideshow_pause);
                setBottomBarVisibility(View.INVISIBLE);
                setSlideShowActive(true);
            }
            updateSlideShowFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first tick runs after 100 ms and each later tick after 1500 ms. Only the runnable
     * currently held in slideShowRunnable reposts itself, so an older one left over from an
     * earlier start stops after its current tick.
     */
    private void startSlideShowTimer() {

        slideShowRunnable= new Runnable() {
            @Override
            public void run() {
                // Once the flag is cleared the runnable neither moves nor reposts, which ends the
                // loop.
                if (isSlideShowRunning()) {
                    if (showEndCard) {
                        viewPager.setCurrentItem(currentPage, true);
                        currentPage++;
                    } else {
                        // Without the end card, reaching the adapter count rebinds all data, which
                        // resets currentPage from currentPosition instead of moving the pager.
                        if (currentPage >= adapter.getCount()) {
                            if (photoListDetails != null) {
                                bindPhotoData();
                            }
                        } else {
                            viewPager.setCurrentItem(currentPage, true);
                            currentPage++;
                        }
                    }
                    // Wraps to the start; with 5 photos, the tick that shows page 4 raises
                    // currentPage to 5, which equals the photo count and becomes 0.
                    if (photos.size() == currentPage) {
                        currentPage = 0;
                    }
                    // Repeat this runnable every 1.5 seconds
                    // 'this' is referencing the Runnable object
                    if (slideShowRunnable == this) {
                        handler.postDelayed(this, 1500);
                    }
                }
            }
        };
        // Applies the same wrap before the first tick, so a timer started on the last page begins
        // again at page 0.
        if (photos.size() == currentPage) {
            currentPage = 0;
        }
        // Start the initial runnable task by posting through the handler
        handler.postDelayed(slideShowRunnable, 100);

    }

    /**
     * The toolbar and bottom bar stay invisible until bindPhotoData shows them after the photos
     * arrive.
     */
    private void initView() {
        loadingAnimation = rootView.findViewById(R.id.loadingAnimation);
        viewPager = rootView.findViewById(R.id.container);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        imageCountView = rootView.findViewById(R.id.img_count);
        closeButton = rootView.findViewById(R.id.ic_close);
        slideShowButton = rootView.findViewById(R.id.ic_slide_show);
        bottomBar = rootView.findViewById(R.id.bottom_bar);
        toolbar = rootView.findViewById(R.id.toolbar_photo);
        emojiButton = rootView.findViewById(R.id.ic_interactive_emoji);
        loadingProgress=rootView.findViewById(R.id.loadingProgress);
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.INVISIBLE);
        }
        if (bottomBar.getVisibility() == View.VISIBLE) {
            bottomBar.setVisibility(View.INVISIBLE);
        }

        bookmarkButton = rootView.findViewById(R.id.ic_bookmark);
        offlineButton = rootView.findViewById(R.id.ic_offline);
        shareButton = rootView.findViewById(R.id.ic_share);
        commentCountView = rootView.findViewById(R.id.comment_count);
        commentButton = rootView.findViewById(R.id.ic_comment);
        walkthroughLayout = rootView.findViewById(R.id.walkthrough_photodetail);
        walkthroughButton = rootView.findViewById(R.id.walkthrough_btn);
        setClickListeners();


    }


    private void bindPhotoData() {
        // Bind comment count, bookmark and offline state
        int mCommentCount=0;
        // A null or empty comment count counts as 0; any count above 99 shows the ninty_nine
        // string instead of the number.
        if(!(photoListDetails.getPlCommentCount()==null || photoListDetails.getPlCommentCount().equals(""))){
            mCommentCount= Integer.parseInt(photoListDetails.getPlCommentCount());
        }
        if(mCommentCount>99){
            commentCountView.setText(R.string.ninty_nine);
        }else {
            commentCountView.setText(String.valueOf(mCommentCount));
        }

        if(Bookmark.isBookmarked(getActivity(),photoListDetails.getPlId())){
            bookmarkButton.setImageResource(R.drawable.ic_bookmark_active);
        }else {
            bookmarkButton.setImageResource(R.drawable.ic_bookmark);
        }
        if(SavedContent.existsWithId(getActivity(),photoListDetails.getPlId())){
            offlineButton.setImageResource(R.drawable.ic_offline_reading_active);
        }else {
            offlineButton.setImageResource(R.drawable.ic_offline_reading);
        }
        try {
            // The listener is removed first so a rebind, for example from the slide-show timer,
            // does not register it twice.
            viewPager.removeOnPageChangeListener(pageChangeListener);
            handler= new Handler();
            // currentPhoto is chosen only when there is no end card; restoreState picks the
            // cycle-tracking variant.
            if (!showEndCard) {
                if (restoreState) {
                    advanceSlideShowPhoto();
                } else {
                    selectCurrentPhoto();
                }
            }
            String modified,name="";
            if(photoListDetails!=null) {
                name = photoListDetails.getPlTitle();
                modified = photoListDetails.getPlUpdatedDatetime();
            }else {
                name = "";
                modified= "";
            }
            adapter = new PhotoPagerAdapter(
                    getChildFragmentManager(),
                    photos,
                    name,
                    modified,
                    "",
                    section
            );


            // The adapter is set before setCurrentItem so the jump lands on a real page, and the
            // listener is added after it so the initial jump does not run onPageChanged.
            adapter.notifyDataSetChanged();
            viewPager.setAdapter(adapter);
            // The ad view is requested now but handed to the page fragment 500 ms later;
            // attachBannerAd does nothing if that page is not yet a PhotoPageFragment.
            loadBannerAd();
            attachBannerAdDelayed(currentPosition);
            viewPager.setCurrentItem(currentPosition);
            viewPager.addOnPageChangeListener(pageChangeListener);
            if (!showEndCard) {
                imageCountView.setText("1/" + (adapter.getCount() - 1));
            } else {
                imageCountView.setText("1/" + adapter.getCount());
            }
            if (toolbar.getVisibility() == View.INVISIBLE) {
                toolbar.setVisibility(View.VISIBLE);
            }
            if (bottomBar.getVisibility() == View.INVISIBLE) {
                bottomBar.setVisibility(View.VISIBLE);
            }
            // Syncs the timer position with the page just shown, so the slide show continues from
            // here.
            currentPage = currentPosition;
            slideShowButton.setVisibility(View.VISIBLE);
            // If the static flag is already on, from an earlier instance or bind,
            // updateSlideShowFragments restarts the timer for the new pages.
            if (!slideShowActive) {
                slideShowButton.setImageResource(R.drawable.ic_nav_slideshow);
            } else {
                updateSlideShowFragments();
            }

            // Example: currentPosition 2 with 8 adapter pages shows "3/8".
            updateImageCount(currentPosition + 1, adapter.getCount());

            if (slideShowActive && (!showEndCard) && currentPage == 0) {
                setBottomBarVisibility(View.INVISIBLE);
            }

            // Reset so the next rebind starts at the first page and advanceSlideShowPhoto or
            // selectCurrentPhoto reads position 0.
            currentPosition = 0;
            walkthroughButton.setOnClickListener(clickListener);
            // The walkthrough overlay shows, with a darker status bar, until its button marks it
            // seen in preferences.
            if(AppPreferences.getInstance(getContext()).isWalkThroughPhotoShown()){
                walkthroughLayout.setVisibility(View.GONE);
            }else {
                walkthroughLayout.setVisibility(View.VISIBLE);
                AppHelper.applyStatusBarColor(getActivity(),R.color.colorBlack_85);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Hands the shared ad view to the page fragment at that position; pages of other types get no
     * ad.
     */
    private void attachBannerAd(int position) {
        if (adapter != null) {
            Fragment fragment = adapter.getFragment(position);
            if (fragment instanceof PhotoPageFragment) {
                AppLogger.logDebugTagged("PhotoDetailBannerAd", "Adding first banner Ad");
                ((PhotoPageFragment) fragment).setBannerAd(bannerAdView);
            }
        }
    }

    private void attachBannerAdDelayed(int position) {
        // Uses a fresh Handler rather than the field, so removeCallbacksAndMessages in
        // updateSlideShowFragments does not cancel this delayed attach.
        new Handler().postDelayed(() -> attachBannerAd(position), 500L);
    }

    /**
     * Runs only while attached to an activity; the previous ad view is destroyed before a new one
     * replaces it, so each rebind keeps a single live ad view.
     */
    private void loadBannerAd() {
        if (getActivity() != null && isAdded()) {
            if (bannerAdView != null) {
                bannerAdView.destroy();
            }
            bannerAdView = requestStickyAd(
                    getActivity(),
                    true,
                    topNews.getNShareLink(),
                    buildAdKeywords()
            );
        }
    }

    private void updateSlideShowFragments() {
        try {
            // Without the end card a currentPage equal to the adapter count is stepped back to the
            // last page before fragments are looked up.
            if(showEndCard==false && currentPage==adapter.getCount()){
                currentPage--;
            }
            // Sets the mode on the current page, the next page and the two before it; for
            // currentPage 4 that is pages 4, 5, 3 and 2.
            Fragment currentFragment = adapter.getFragment(currentPage);
            if (currentFragment != null) {
                ((PhotoPageFragment) currentFragment).setSlideShowMode(slideShowActive);
                Fragment prefetchFragment = adapter.getFragment(currentPage+1);
                // The next page is type-checked by canonical class name before the cast; the
                // earlier pages are cast directly.
                if (prefetchFragment != null && prefetchFragment.getClass().getCanonicalName().contains(PhotoPageFragment.class.getCanonicalName())) {
                    // We have a next fragment pre-fetch it.
                    ((PhotoPageFragment) prefetchFragment).setSlideShowMode(slideShowActive);
                }
                Fragment prevFragment = adapter.getFragment(currentPage-1);
                if (prevFragment != null) {
                    ((PhotoPageFragment) prevFragment).setSlideShowMode(slideShowActive);
                }
                Fragment prev2Fragment = adapter.getFragment(currentPage-2);
                if (prev2Fragment != null) {
                    ((PhotoPageFragment) prev2Fragment).setSlideShowMode(slideShowActive);
                }

            }
            if(handler!=null) {
                // Clearing every callback and message before a restart leaves at most one timer
                // chain on this handler.
                handler.removeCallbacksAndMessages(null);
            }
            if (slideShowActive) {
                startSlideShowTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Example with 5 photos: position 5 wraps to 0 and sets restartPending; that call takes photo
     * 0, clears restartPending and sets firstCycle, and the next call at position 0 clears
     * firstCycle.
     */
    private void advanceSlideShowPhoto() {
        if (currentPosition == photos.size()) {
            currentPosition = 0;
            restartPending = true;
        }

        // The restartPending is only true until the next position is selected.
        if (currentPosition == 0 && restartPending) {
            currentPhoto = photos.get(currentPosition);
            currentPosition = 0;
            restartPending = false;
            firstCycle = true;
        } else if (currentPosition == 0 && firstCycle) {
            currentPhoto = photos.get(currentPosition);
            firstCycle = false;
        } else {
            currentPhoto = photos.get(currentPosition);
        }
    }

    /**
     * Only a position exactly equal to the photo count wraps; with 5 photos, 5 becomes 0.
     */
    private void selectCurrentPhoto() {
        if (currentPosition == photos.size()) {
            currentPosition = 0;
        }
        currentPhoto = photos.get(currentPosition);
    }

    /**
     * Only onPageSelected does work; bindPhotoData adds this listener and both bindPhotoData and
     * onDestroy remove it.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            onPageChanged(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Records the selected page so the timer continues from it. When paused, the page leaves
     * slide-show mode and the bottom bar shows; if that fails, the controls are hidden and the
     * counter falls back to 1.
     */
    private void onPageChanged(int position) {
        currentPage=position;

        slideShowButton.setVisibility(View.VISIBLE);

        if (!slideShowActive) {
            Fragment fragment = adapter.getFragment(position);
            if (fragment != null) {
                try {
                    ((PhotoPageFragment) fragment).setSlideShowMode(false);
                    bottomBar.setVisibility(View.VISIBLE);
                    if(showEndCard==false){
                        updateImageCount(position + 1, adapter.getCount());
                    }else {
                        updateImageCount(position + 1, adapter.getCount());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setBottomBarVisibility(View.INVISIBLE);
                    slideShowButton.setVisibility(View.INVISIBLE);
                    bottomBar.setVisibility(View.INVISIBLE);
                    updateImageCount(1, adapter.getCount());
                }
            }
        } else {
            // Always hide the bottom bar when slideshow is running
            bottomBar.setVisibility(View.INVISIBLE);
            // On the last page the slide-show button is hidden only when the end card is shown.
            if (position + 1 == adapter.getCount()){
                if(showEndCard==false){
                    updateImageCount(position + 1, adapter.getCount());
                    slideShowButton.setVisibility(View.VISIBLE);
                }else {
                    updateImageCount(position + 1, adapter.getCount());
                    slideShowButton.setVisibility(View.INVISIBLE);
                }
            } else {
                if (showEndCard) {
                    updateImageCount(position + 1, adapter.getCount());

                } else {
                    updateImageCount(position + 1, adapter.getCount());
                }
            }

            try {
                Fragment fragment = adapter.getFragment(position);
                if (fragment != null) {
                    ((PhotoPageFragment) fragment).setSlideShowMode(slideShowActive);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Dispatches on the clicked view's id; bookmark and offline changes are followed by an
     * items-modified broadcast.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ic_close:
                    removeSelf();
                    break;
                case R.id.ic_slide_show:
                    toggleSlideShow();
                    break;
                case R.id.ic_bookmark:
                    // Toggles the bookmark: an existing one is removed, otherwise TopNewsActions
                    // saves the story under the bookmark_content label.
                    if(Bookmark.isBookmarked(getActivity(),photoListDetails.getPlId())){
                        Bookmark.removeBookmark(getActivity(),photoListDetails.getPlId());
                        bookmarkButton.setImageResource(R.drawable.ic_bookmark);
                        Toast.makeText(getActivity(), R.string.removed_bookmark,Toast.LENGTH_SHORT).show();
                    }else {
                        TopNewsActions topNewsActions= new TopNewsActions(getActivity(),topNews);
                        topNewsActions.saveContent(getActivity().getString(R.string.bookmark_content));
                        bookmarkButton.setImageResource(R.drawable.ic_bookmark_active);
                    }
                    AppHelper.sendItemsModifiedBroadcast(getContext());
                    break;
                case R.id.ic_offline:
                    try {
                        // Runs only when no saved photo content exists for this story id, so a
                        // second tap does nothing.
                        if (!SavedContent.hasSavedContent(DraroTorApplication.getInstance(), topNews.getNId(), getContext().getString(R.string.photos))) {
                            if (photos.size() > 0) {
                                ArrayList<HashMap<String, String>> photosList = new ArrayList<>();
                                String path = AppUtils.getExternalFolder(DraroTorApplication.getInstance(), getContext().getString(R.string.photos));
                                TopNewsActions topNewsActions= new TopNewsActions(getActivity(),topNews);
                                topNewsActions.setPhotoDetails(photos);
                                topNewsActions.saveContent(getActivity().getString(R.string.saved_content));
                                // One PhotoDetails object is reused and overwritten each pass;
                                // each insert and map entry take the values of that pass.
                                PhotoDetails photoListDetails = new PhotoDetails();
                                for (int i = 0; i < photos.size(); i++) {
                                    HashMap<String, String> values = new HashMap<>();
                                    photoListDetails.setSId(topNews.getNId());
                                    photoListDetails.setPCaption(photos.get(i).getPCaption());
                                    photoListDetails.setPImage(photos.get(i).getPImage());
                                    photoListDetails.setPId(photos.get(i).getPId());
                                    photoListDetails.setPCredit(photos.get(i).getPCredit());
                                    // Example: story id "123" and the third photo give path +
                                    // "/123/1233.jpg".
                                    String imageName = File.separator + photoListDetails.getSId() + File.separator + photoListDetails.getSId() + (i + 1) + ".jpg";
                                    photoListDetails.setFilePath(path + imageName);
                                    photoListDetails.setIsDownloaded(getContext().getString(R.string.download_status));
                                    PhotoDetails.insert(getContext(), photoListDetails);
                                    values.put(topNews.getNId(), photoListDetails.getPImage());
                                    photosList.add(values);
                                }
                                if (photosList.size() > 0) {
                                    // Downloads are queued once, with one map per photo pairing
                                    // the story id with its image.
                                    AppUtils.enqueueDownloads(getContext(), photosList, topNews.getNId(), false);
                                }
                            }
                            offlineButton.setImageResource(R.drawable.ic_offline_reading_active);
                            AppHelper.sendItemsModifiedBroadcast(getContext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.ic_share:
                    // Share and comment notify the TopNewsListener and the TopNewsView, whichever
                    // were set through the argument setters.
                    if(listener!=null){
                        listener.onTopNewsShare(topNews);
                    }
                    if(topNewsView!=null){
                        topNewsView.showTopNews(topNews);
                    }

                    break;
                case R.id.ic_comment:
                    if(listener!=null){
                        listener.onTopNewsComment(topNews);
                    }
                    if(topNewsView!=null){
                        topNewsView.updateTopNews(topNews);
                    }
                    break;
                case R.id.walkthrough_btn:
                    // Marks the walkthrough seen, so bindPhotoData keeps it hidden afterwards, and
                    // restores the black status bar.
                    AppPreferences.getInstance(getContext()).markWalkThroughPhotoSeen();
                    walkthroughLayout.setVisibility(View.GONE);
                    AppHelper.applyStatusBarColor(getActivity(),R.color.black);
                    break;
            }
        }
    };
}
