/*
 * Displays a photo gallery in a ViewPager, with a timed slideshow, toolbar actions (bookmark,
 * offline save, share, comments) and a sticky banner ad. A caller configures it through
 * setPhotoArgs, setPhotoList or setPhotoListWithDetails, and setCurrentPhoto, before the view is
 * created. onCreateView then picks the gallery id and either builds the pager from supplied
 * details or fetches them through PhotoDetailFetcher, which answers via onPhotoDetailLoaded or
 * onPhotoDetailError. setupPager chooses currentPhoto and nextPhoto by walking photoLists and
 * hands them to a new PhotoPagerAdapter. Slideshow ticks posted on handler move currentPage
 * forward, and in list mode a tick past the last page rebuilds the pager from the next list entry.
 * The playing flag is mirrored into a static field, and a local connectivity broadcast stops
 * playback when the device goes offline.
 */
package com.drarotor.ui.photoview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.common.AdSizeHelper;
import com.drarotor.common.BaseAdFragment;
import com.drarotor.common.DepthPageTransformer;
import com.drarotor.ui.home.StringWrapper;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.ui.photolist.PhotosListData;
import com.drarotor.ui.widget.CustomFontButton;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.AppUtils;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.ShareHelper;
import com.drarotor.util.TrackerHelper;
import com.drarotor.vo.AdsConfig.AdsConfiguration;
import com.drarotor.vo.AdsConfig.Zones;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.photodetails.PhotoDetailStatus;
import com.drarotor.vo.photodetails.PhotoDetails;
import com.drarotor.vo.photolist.Photos;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.share.ShareData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Dedicated Fragment for Photo View / Slideshow.
 */
public class PhotoViewFragment extends BaseAdFragment implements PhotoDetailCallback {

    public static final String TAG = "PhotoViewActivity";
    /**
     * Mirrors slideshowPlaying through setSlideshowPlaying, so other code can read the playing
     * state without a reference to this fragment.
     */
    public static boolean slideshowActive = false;

    private View rootView;
    private ViewPager viewPager;
    private PhotoPagerAdapter pagerAdapter;
    /**
     * Entries of the gallery list. Each has photosPrimary, photoSecondary and item_type, and
     * entries of item type 3 are passed over when the next gallery is chosen.
     */
    private List<PhotosListData> photoLists;
    /**
     * Pages of the gallery being shown. They feed the adapter, the comment screen (indexed by the
     * pager's current item) and the offline download loop.
     */
    private ArrayList<PhotoDetails> photoDetailsItems;
    /**
     * Details supplied by the caller; when hasPhotoList is set they replace the network fetch in
     * onCreateView.
     */
    private ArrayList<PhotoDetails> photoDetailsList;
    private TextView pageCounter;
    private ImageView closeIcon, slideshowIcon, emojiIcon, commentIcon;
    private ImageView bookmarkIcon, offlineIcon, shareIcon;
    private ConstraintLayout walkthroughLayout;
    private CustomFontButton walkthroughButton;
    private View bottomBar, toolbarPhoto;
    private LinearLayout loadingProgress;

    /**
     * currentPhoto is the gallery on screen and nextPhoto the one after it. Both go to the
     * adapter, and nextPhoto's count is shown in the counter once the last page is reached.
     */
    private Photos currentPhoto = null;
    private Photos nextPhoto = null;
    /**
     * Position in photoLists. After a gallery is picked it normally points at the entry after
     * currentPhoto, and it can equal the list size, which the pickers map back to 0.
     */
    private int currentIndex = 0;
    private boolean slideshowPlaying;
    private boolean resumeSlideshowOnResume = false;
    /**
     * firstLoadFlag selects advanceSlideshowPhotos over loadFirstPhotos. wrapFlag and
     * secondPassFlag track the wrap back to entry 0, whose primary and then secondary gallery are
     * shown in turn.
     */
    private boolean firstLoadFlag = false;
    private boolean wrapFlag = false;
    private boolean secondPassFlag = false;
    private boolean singlePhotoMode = false;
    private boolean hasPhotoList;
    private String sectionName;
    /**
     * Page the next slideshow tick selects. Ticks and onPageSelected both write it, and setupPager
     * resets it to 0.
     */
    private int currentPage = 0;
    /**
     * Carries slideshow ticks. setupPager replaces it, and refreshAdjacentFragments clears every
     * pending message on it before scheduling again.
     */
    Handler handler = new Handler();
    private Runnable slideshowRunnable;
    /**
     * Set by requestFullscreen and read only in onCreateView, so it must be set before the view is
     * built.
     */
    boolean fullscreenRequested = false;
    LinkedHashMap<Integer, String> pageLabels = new LinkedHashMap<>();
    /**
     * Holds the position of the most recent page selection.
     */
    private int lastPage = 0;
    private final int initialPage = 0;
    private final boolean showWalkthrough = true;
    int pageLimit = 3;
    private boolean fromDeepLink;
    /**
     * Stands in as currentPhoto when no photoLists were given. In deep-link mode
     * onPhotoDetailLoaded fills it with gallery-level data before setupPager reads it.
     */
    Photos defaultPhoto = new Photos();
    /**
     * Id passed to setPhotoArgs. It is the fallback for photoUrl and the id fetched in deep-link
     * mode.
     */
    private String articleUrl;
    /**
     * Gallery id used for the fetch, the stored bookmark and offline state, ad targeting and the
     * offline file folder name.
     */
    private String photoUrl;
    /**
     * When non-null, it replaces currentPhoto's large image in bookmark and saved-content records.
     */
    private String photoArticleUrl = null;

    /**
     * Sticky ad zones, loaded lazily by loadStickyZone: stickyAd for the home-zone path and
     * stickyAdFallback for the other path.
     */
    private AdsZone stickyAd = null;
    private AdsZone stickyAdFallback = null;

    private void setBottomBarVisibility(int visibility) {
        bottomBar.setVisibility(visibility);
    }

    /**
     * Acts only when every needed object exists and the host is HomeActivityRevamp. The two ids
     * come from the detail entry at the pager's current position, and the title comes from
     * currentPhoto.
     */
    private void openComments() {
        if (getActivity() != null && photoDetailsItems != null && viewPager != null && currentPhoto != null
                && getActivity() instanceof HomeActivityRevamp) {
            ((HomeActivityRevamp) getActivity()).openCommentScreen(
                    photoDetailsItems.get(viewPager.getCurrentItem()).getPId(),
                    photoDetailsItems.get(viewPager.getCurrentItem()).getSId(),
                    currentPhoto.getPTitle(), "photo");
        }
    }

    /**
     * Builds an Ad Manager request that carries a fixed app-version targeting key and the
     * publisher-provided id stored in preferences.
     */
    private AdRequest buildAdRequest() {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        builder.addCustomTargeting("App_version", "5.4.5");
        builder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());
        return builder.build();
    }

    /**
     * Returns four targeting values and prefers sectionName over the stored subcategory name.
     * Example: sectionName "Sports" gives Sports, Sports_Photogallery, photoUrl, PhotoPage.
     */
    private List<String> buildAdTargets() {
        String categoryName = AppPreferences.getInstance(getActivity()).getSubcategoryName();
        if (!TextUtils.isEmpty(sectionName)) {
            return Arrays.asList(sectionName, sectionName + "_Photogallery", photoUrl, "PhotoPage");
        }
        return Arrays.asList(categoryName, categoryName + "_Photogallery", photoUrl, "PhotoPage");
    }

    /**
     * Used on pause and when going offline while playing. Shows the idle icon and the bottom bar,
     * then clears the playing flag, so refreshAdjacentFragments drops the pending ticks and
     * schedules none.
     */
    private void restoreSlideshowState() {
        try {
            if (isSlideshowPlaying()) {
                slideshowIcon.setImageResource(R.drawable.ic_nav_slideshow);
                setBottomBarVisibility(View.VISIBLE);
                setSlideshowPlaying(false);
            } else {
                // Reached only when called while stopped; it then starts playback exactly as
                // toggleSlideshow does.
                slideshowIcon.setImageResource(R.drawable.ic_nav_slideshow_pause);
                setBottomBarVisibility(View.INVISIBLE);
                setSlideshowPlaying(true);
            }
            refreshAdjacentFragments();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Flips between playing (pause icon, bottom bar hidden) and stopped (slideshow icon, bar
     * shown). refreshAdjacentFragments then pushes the flag to nearby pages and schedules the
     * first tick when playback has just started. Any exception is printed and swallowed.
     */
    private void toggleSlideshow() {
        try {
            if (isSlideshowPlaying()) {
                slideshowIcon.setImageResource(R.drawable.ic_nav_slideshow);
                setBottomBarVisibility(View.VISIBLE);
                setSlideshowPlaying(false);
            } else {
                slideshowIcon.setImageResource(R.drawable.ic_nav_slideshow_pause);
                setBottomBarVisibility(View.INVISIBLE);
                setSlideshowPlaying(true);
            }
            refreshAdjacentFragments();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The first tick runs 100 ms after scheduling, and SlideshowRunnable re-posts itself every
     * 1500 ms after that. The reference is kept so onDestroy can remove it.
     */
    private void scheduleSlideshowTick() {
        slideshowRunnable = new SlideshowRunnable();
        handler.postDelayed(slideshowRunnable, 100L);
    }

    /**
     * Compares the action case-insensitively against two string resources, and any other value
     * does nothing. Both branches copy the same fields from currentPhoto, so currentPhoto and a
     * context must be present. A saved record is also given the started download status.
     */
    private void addLabelContent(String action) {
        if (action.equalsIgnoreCase(getContext().getString(R.string.bookmark_content))) {
            Bookmark bookmark = new Bookmark();
            bookmark.setId(currentPhoto.getPId());
            bookmark.setType(getContext().getString(R.string.photos));
            bookmark.setShareLink(currentPhoto.getPShareLink());
            bookmark.setTitle(currentPhoto.getPTitle());
            bookmark.setShortDesc(currentPhoto.getPTitle());
            bookmark.setCommentCount(currentPhoto.getPCommentCount());
            bookmark.setPhotoCount(currentPhoto.getPCount());
            bookmark.setSmallImage(currentPhoto.getPSmallImage());
            if (photoArticleUrl == null) {
                bookmark.setLargeImage(currentPhoto.getPLargeImage());
            } else {
                bookmark.setLargeImage(photoArticleUrl);
            }
            bookmark.setUpdatedDatetime(currentPhoto.getPUpdatedDatetime());
            bookmark.setPcategoryTitle(currentPhoto.getPSubCategoryTitle());
            Bookmark.addBookmark(getContext(), bookmark, "fromPhotoDetail");
        } else if (action.equalsIgnoreCase(getContext().getString(R.string.saved_content))) {
            SavedContent saved = new SavedContent();
            saved.setId(currentPhoto.getPId());
            saved.setType(getContext().getString(R.string.photos));
            saved.setShareLink(currentPhoto.getPShareLink());
            saved.setTitle(currentPhoto.getPTitle());
            saved.setShortDesc(currentPhoto.getPTitle());
            saved.setCommentCount(currentPhoto.getPCommentCount());
            saved.setPhotoCount(currentPhoto.getPCount());
            saved.setSmallImage(currentPhoto.getPSmallImage());
            if (photoArticleUrl == null) {
                saved.setLargeImage(currentPhoto.getPLargeImage());
            } else {
                saved.setLargeImage(photoArticleUrl);
            }
            saved.setUpdatedDatetime(currentPhoto.getPUpdatedDatetime());
            saved.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.started));
            saved.setPcategoryTitle(currentPhoto.getPSubCategoryTitle());
            SavedContent.saveContent(getContext(), saved, "fromPhotoDetail");
        }
    }


    /**
     * Sticky banner for this screen. requestBannerAd destroys and replaces it, showFirstBannerAd
     * hands it to page 0, and onDestroy destroys it.
     */
    private AdManagerAdView adView;

    private void requestBannerAd() {
        // The log reads currentPhoto before any guard, so currentPhoto must already be set when
        // this runs.
        AppLogger.logDebugTagged("PhotoDetailBannerAd", "Requesting Ad from Activity for URL " + currentPhoto.getPShareLink());
        if (getActivity() != null && isAdded()) {
            if (adView != null) {
                adView.destroy();
            }
            // Takes the home-zone path with targets from buildAdTargets. The result is null when
            // offline, when the zone is missing or disabled, or when building fails.
            adView = requestStickyAd(getActivity(), true, currentPhoto.getPShareLink(), buildAdTargets());
        }
    }

    /**
     * Pushes slideshowPlaying to the pages at currentPage, +1, -1 and -2, and then reschedules
     * ticks. It is the only place toggleSlideshow and page selection start the tick chain.
     */
    private void refreshAdjacentFragments() {
        try {
            AppLogger.logDebugTagged("PHOTO_ARTICLE_DETAIL","refreshFragment :"+currentPage+"\ncount :"+pagerAdapter.getCount());
            // After a tick moves currentPage one past the end, it is pulled back to the last page
            // in list or deep-link mode. Example: 5 pages and currentPage 5 give 4, so pages 4, 3
            // and 2 are updated.
            if((hasPhotoList || fromDeepLink) && currentPage == pagerAdapter.getCount()) {
                currentPage= currentPage - 1;
            }
            Fragment current = pagerAdapter.getFragmentAt(currentPage);
            if (current != null) {
                // Matches by canonical class name, so pages of other fragment types keep their
                // state.
                if (current.getClass().getCanonicalName().contains(PhotoPageFragment.class.getCanonicalName())) {
                    PhotoPageFragment page = (PhotoPageFragment) current;
                    page.setSlideShowMode(slideshowPlaying);
                }
                Fragment next = pagerAdapter.getFragmentAt(currentPage + 1);
                if (next != null) {
                    if (next.getClass().getCanonicalName().contains(PhotoPageFragment.class.getCanonicalName())) {
                        PhotoPageFragment page = (PhotoPageFragment) next;
                        page.setSlideShowMode(slideshowPlaying);
                    }
                }
                Fragment prev = pagerAdapter.getFragmentAt(currentPage - 1);
                if (prev != null) {
                    PhotoPageFragment page = (PhotoPageFragment) prev;
                    page.setSlideShowMode(slideshowPlaying);
                }
                Fragment prevAlt = pagerAdapter.getFragmentAt(currentPage - 2);
                if (prevAlt != null) {
                    PhotoPageFragment page = (PhotoPageFragment) prevAlt;
                    page.setSlideShowMode(slideshowPlaying);
                }
            }
            // Clears every pending tick first, so toggling on twice or selecting pages during
            // playback never leaves two tick chains running.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (slideshowPlaying) {
                scheduleSlideshowTick();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds the views and hides the toolbar and bottom bar until setupPager shows them. The
     * bookmark and offline icons reflect stored state for photoUrl, so photoUrl must be chosen
     * before this call, as onCreateView does.
     */
    private void initView() {
        loadingAnimation = rootView.findViewById(R.id.animation_view_loading);
        viewPager = rootView.findViewById(R.id.container);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        pageCounter = rootView.findViewById(R.id.img_count);
        closeIcon = rootView.findViewById(R.id.ic_close);
        slideshowIcon = rootView.findViewById(R.id.ic_slide_show);
        bottomBar = rootView.findViewById(R.id.bottom_bar);
        toolbarPhoto = rootView.findViewById(R.id.toolbar_photo);
        emojiIcon = rootView.findViewById(R.id.ic_interactive_emoji);
        commentIcon = rootView.findViewById(R.id.ic_comment);
        bookmarkIcon = rootView.findViewById(R.id.ic_bookmark);
        offlineIcon = rootView.findViewById(R.id.ic_offline);
        shareIcon = rootView.findViewById(R.id.ic_share);
        loadingProgress = rootView.findViewById(R.id.loadingProgress);
        if (toolbarPhoto.getVisibility() == View.VISIBLE) {
            toolbarPhoto.setVisibility(View.INVISIBLE);
        }
        if (bottomBar.getVisibility() == View.VISIBLE) {
            bottomBar.setVisibility(View.INVISIBLE);
        }
        if (Bookmark.isBookmarked(getContext(), photoUrl)) {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
        } else {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
        }
        if (SavedContent.existsWithId(getContext(), photoUrl)) {
            offlineIcon.setImageResource(R.drawable.ic_offline_reading_active);
        } else {
            offlineIcon.setImageResource(R.drawable.ic_offline_reading);
        }
        walkthroughLayout = rootView.findViewById(R.id.walkthrough_photodetail);
        walkthroughButton = rootView.findViewById(R.id.walkthrough_btn);
        AppHelper.applyStatusBarColor(getActivity(), R.color.black);
        bindClickListeners();
    }

    private void bindClickListeners() {
        slideshowIcon.setOnClickListener(clickListener);
        closeIcon.setOnClickListener(clickListener);
        emojiIcon.setOnClickListener(clickListener);
        commentIcon.setOnClickListener(clickListener);
        bookmarkIcon.setOnClickListener(clickListener);
        offlineIcon.setOnClickListener(clickListener);
        shareIcon.setOnClickListener(clickListener);
        walkthroughButton.setOnClickListener(clickListener);
    }

    /**
     * Posted after setAdapter so the adapter has had a chance to create page 0. adView may still
     * be null here.
     */
    private void showFirstBannerAd() {
        if (pagerAdapter != null) {
            Fragment firstPage = pagerAdapter.getFragmentAt(0);
            if (firstPage instanceof PhotoPageFragment) {
                AppLogger.logDebugTagged("PhotoDetailBannerAd", "Adding first banner Ad");
                PhotoPageFragment page = (PhotoPageFragment) firstPage;
                page.setBannerAd(adView);
            }
        }
    }

    /**
     * Sets nextPhoto to the entry after currentIndex and leaves currentIndex on that entry, or on
     * the size when it wrapped to entry 0. Example: four entries, currentIndex 1 and entry 2 of
     * item type 3 give nextPhoto = entry 3 primary and currentIndex 3. A type-3 entry in the last
     * position wraps nextPhoto to entry 0. Only one type-3 entry in a row is skipped.
     */
    private void advanceSlideIndex() {
        // On the last entry, nextPhoto wraps to entry 0 and currentIndex becomes the list size;
        // advanceSlideshowPhotos later turns that into 0 with wrapFlag set.
        if (currentIndex == photoLists.size() - 1) {
            nextPhoto = photoLists.get(0).photosPrimary;
        } else {
            // entries of item type 3 are skipped
            if (photoLists.get(currentIndex + 1).item_type != 3) {
                nextPhoto = photoLists.get(currentIndex + 1).photosPrimary;
            } else {
                // The modulo keeps the index in range when the type-3 entry is last. Example: size
                // 4, currentIndex 2 and entry 3 of type 3 give entry 4 % 4 = 0 and currentIndex 4.
                nextPhoto = photoLists.get((currentIndex + 2) % photoLists.size()).photosPrimary;
                currentIndex++;
            }
        }
        currentIndex++;
    }

    /**
     * Chooses the next gallery on a continuing run. Example with 3 entries and currentIndex 3: the
     * index resets to 0 with wrapFlag, and the first branch shows entry 0 primary with entry 0
     * secondary next, without moving the index. The next call takes the second branch, showing
     * entry 0 secondary and advancing to entry 1.
     */
    private void advanceSlideshowPhotos() {
        if (currentIndex == photoLists.size()) {
            currentIndex = 0;
            wrapFlag = true;
        }
        if ((currentIndex == 0) && (wrapFlag)) {
            currentPhoto = photoLists.get(currentIndex).photosPrimary;
            nextPhoto = photoLists.get(0).photoSecondary;
            currentIndex = 0;
            wrapFlag = false;
            secondPassFlag = true;
        } else if ((currentIndex == 0) && (secondPassFlag)) {
            currentPhoto = photoLists.get(currentIndex).photoSecondary;
            advanceSlideIndex();
            secondPassFlag = false;
        } else {   // general case
            currentPhoto = photoLists.get(currentIndex).photosPrimary;
            advanceSlideIndex();
        }
    }

    /**
     * Same choice as advanceSlideIndex, but it always starts from the primary gallery at
     * currentIndex and leaves the wrap flags alone. An index equal to the size is reset to 0
     * first.
     */
    private void loadFirstPhotos() {
        if (currentIndex == photoLists.size()) {
            currentIndex = 0;
        }
        currentPhoto = photoLists.get(currentIndex).photosPrimary;
        if ( currentIndex == photoLists.size() - 1 ) {
            nextPhoto = photoLists.get(0).photosPrimary; // wrap around
        }
        else {
            if (photoLists.get(currentIndex + 1).item_type != 3) {
                nextPhoto = photoLists.get(currentIndex + 1).photosPrimary;
            } else {
                nextPhoto = photoLists.get((currentIndex + 2) % photoLists.size()).photosPrimary;
                currentIndex++;
            }
        }
        currentIndex++;
        AppLogger.logDebugTagged("PhotoDetailBannerAd", "Calling first banner Ad Request");
    }


    /**
     * Rebuilds the pager for the chosen gallery and can run again for each new gallery during a
     * slideshow. The listener is removed first so repeated runs never register it twice.
     */
    @SuppressLint("SetTextI18n")
    private void setupPager() {
        try {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            // A new Handler each build; from here on, ticks and clears act on this instance.
            handler = new Handler();
            if (!singlePhotoMode) {
                if (firstLoadFlag) {
                    advanceSlideshowPhotos();
                } else {
                    if( photoLists != null ) {
                        loadFirstPhotos();
                    } else if( photoLists == null ) {
                        currentPhoto = defaultPhoto;
                    }
                }
            }
            pagerAdapter = new PhotoPagerAdapter(photoLists, getChildFragmentManager(),
                    photoDetailsItems, currentPhoto, nextPhoto, singlePhotoMode,
                    wrapFlag, secondPassFlag, firstLoadFlag, currentIndex,fromDeepLink);

            // The ad is requested before setAdapter, so showFirstBannerAd, posted right after, can
            // pass it to page 0.
            pagerAdapter.notifyDataSetChanged();
            requestBannerAd();
            viewPager.setAdapter(pagerAdapter);
            viewPager.post(this::showFirstBannerAd);
            viewPager.addOnPageChangeListener(pageChangeListener);
            // In list mode the total is the page count minus one. Example: an adapter of 11 pages
            // shows 1/10.
            if (singlePhotoMode||fromDeepLink) {
                pageCounter.setText("1/" + pagerAdapter.getCount());
            } else {
                int totalCount = pagerAdapter.getCount() - 1;
                pageCounter.setText("1/" + totalCount);
            }
            if (toolbarPhoto.getVisibility() == View.INVISIBLE) {
                toolbarPhoto.setVisibility(View.VISIBLE);
            }
            if (bottomBar.getVisibility() == View.INVISIBLE) {
                bottomBar.setVisibility(View.VISIBLE);
            }
            currentPage = 0;
            slideshowIcon.setVisibility(View.VISIBLE);
            if (!slideshowPlaying) {
                slideshowIcon.setImageResource(R.drawable.ic_nav_slideshow);
            } else {
                slideshowIcon.setImageResource(R.drawable.ic_nav_slideshow_pause);
                setBottomBarVisibility(View.INVISIBLE);
                // This delayed refresh uses its own Handler, so clearing the handler field cannot
                // cancel it. After 1500 ms it starts the tick chain.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshAdjacentFragments();
                    }
                }, 1500L);
            }
            // The walkthrough overlay appears until the user dismisses it once, with a darker
            // status bar while it is shown.
            if (AppPreferences.getInstance(getContext()).isWalkThroughPhotoShown()) {
                walkthroughLayout.setVisibility(View.GONE);
            } else {
                walkthroughLayout.setVisibility(View.VISIBLE);
                AppHelper.applyStatusBarColor(getActivity(), R.color.colorBlack_85);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * While playing, each run selects currentPage and increments it. In list mode, once
     * currentPage reaches the page count, it calls setupPager to move to the next gallery.
     * onPageSelected also writes currentPage, so both paths shape the position. When playback
     * stops, the runnable no longer re-posts itself.
     */
    private class SlideshowRunnable implements Runnable {

        @SuppressWarnings("synthetic-access")
        @Override
        public void run() {
            if (isSlideshowPlaying()) {
                if (hasPhotoList) {
                    if (currentPage >= pagerAdapter.getCount()) {
                        setupPager();
                    } else {
                        viewPager.setCurrentItem(currentPage++, true);
                    }
                } else {
                    viewPager.setCurrentItem(currentPage++, true);
                }

                // Reads the handler field after setupPager may have replaced it, so the next tick
                // lands on the current Handler.
                PhotoViewFragment.this.handler.postDelayed(this, 1500L);
            }
        }
    }

    /**
     * Ignored once the fragment is detached. Status 1 with a non-empty list builds the pager, an
     * empty list shows a toast, and a null list only hides the progress. Any other status shows
     * the generic error dialog.
     */
    @Override
    public void onPhotoDetailLoaded(PhotoDetailStatus photoDetailStatus) {
        if (isAdded()) {
            hideProgress(loadingProgress);
            if (photoDetailStatus.getStatusCode() == 1) {
                if (photoDetailStatus.getPhotoListDetails().getPhotoDetails() != null) {
                    if (photoDetailStatus.getPhotoListDetails().getPhotoDetails().size() > 0) {
                        photoDetailsItems = photoDetailStatus.getPhotoListDetails().getPhotoDetails();

                        // Single-photo mode needs currentPhoto from setCurrentPhoto. It is
                        // overwritten with gallery-level title, count, share link, id and the
                        // first image.
                        if (singlePhotoMode) {
                            currentPhoto.setPUpdatedDatetime(photoDetailStatus.getPhotoListDetails().getPlUpdatedDatetime());
                            currentPhoto.setPCount(photoDetailStatus.getPhotoListDetails().getPlPhotoCount());
                            currentPhoto.setPTitle(photoDetailStatus.getPhotoListDetails().getPlTitle());
                            currentPhoto.setPShareLink(photoDetailStatus.getPhotoListDetails().getPlShareLink());
                            currentPhoto.setPId(photoDetailStatus.getPhotoListDetails().getPlId());
                            if(null!=photoDetailsItems && !photoDetailsItems.isEmpty()) {
                                currentPhoto.setPLargeImage(photoDetailsItems.get(0).getPImage());
                            }
                        }

                        if (fromDeepLink) {
                            defaultPhoto.setPUpdatedDatetime(photoDetailStatus.getPhotoListDetails().getPlUpdatedDatetime());
                            defaultPhoto.setPCount(photoDetailStatus.getPhotoListDetails().getPlPhotoCount());
                            defaultPhoto.setPTitle(photoDetailStatus.getPhotoListDetails().getPlTitle());
                            defaultPhoto.setPShareLink(photoDetailStatus.getPhotoListDetails().getPlShareLink());
                            defaultPhoto.setPId(photoDetailStatus.getPhotoListDetails().getPlId());
                            // In deep-link mode the gallery id from the response becomes photoUrl,
                            // which is later used for offline folders and ad targeting.
                            photoUrl = photoDetailStatus.getPhotoListDetails().getPlId();

                            if(null!=photoDetailsItems && !photoDetailsItems.isEmpty()) {
                                defaultPhoto.setPLargeImage(photoDetailsItems.get(0).getPImage());
                            }
                        }

                        setupPager();


                        if (isAdded() && photoDetailStatus.getPhotoListDetails() != null && photoDetailStatus.getPhotoListDetails().getPhotoDetails() != null) {
                            // Records the view with the gallery's link, title and subcategory,
                            // plus the credit of the first photo.
                            TrackerHelper.trackView(requireContext(),
                                    photoDetailStatus.getPhotoListDetails().getPlShareLink(),
                                    photoDetailStatus.getPhotoListDetails().getPlTitle(),
                                    photoDetailStatus.getPhotoListDetails().getPlSubcategoryTitle(),
                                    photoDetailStatus.getPhotoListDetails().getPhotoDetails().get(0).getPCredit()
                            );
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.no_photo_found, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                DialogUtils.showMessageDialog(getContext(), getString(R.string.error), getString(R.string.error_message));
            }
        }
    }

    /**
     * When online, it shows progress and fetches, and the result arrives through the callback
     * methods. When offline, it shows a toast and pops the back stack immediately, closing this
     * screen.
     */
    public void loadPhotos(String url) {
        try {
            AppLogger.logDebug("::::"+getContext());
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                showProgress(loadingProgress);
                PhotoDetailFetcher.fetchPhotoDetail(this, url);
            } else if (!NetworkUtils.isNetworkAvailable()) {
                DialogUtils.showIntToastSafe(getContext(), R.string.no_internet_connection);
                if(getActivity()!=null && getActivity().getSupportFragmentManager()!=null) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the progress and shows a dialog built from the API error.
     */
    @Override
    public void onPhotoDetailError(ApiError error) {
        hideProgress(loadingProgress);
        DialogUtils.showErrorDialog(error, getContext());
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Dispatches on the clicked view id; ids outside these cases are ignored.
            switch (v.getId()) {

                case R.id.walkthrough_btn:
                    // Dismissing the walkthrough is stored, so setupPager hides it on later
                    // visits.
                    AppPreferences.getInstance(getContext()).markWalkThroughPhotoSeen();
                    walkthroughLayout.setVisibility(View.GONE);
                    AppHelper.applyStatusBarColor(getActivity(), R.color.black);
                    break;

                case R.id.ic_slide_show:
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        toggleSlideshow();
                    } else {
                        Toast.makeText(getContext(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // The fullscreen flag is cleared before navigateBack so the previous screen gets
                // its status bar back.
                case R.id.ic_close:
                    if(getActivity()!=null){
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                    navigateBack();
                    break;
                case R.id.ic_comment:
                    openComments();
                    break;
                case R.id.ic_share:
                    // Shares currentPhoto with an empty description and item type "photos".
                    ShareData shareData = new ShareData();
                    shareData.setContentUrl(currentPhoto.getPShareLink());
                    shareData.setItemDesc("");
                    shareData.setItemID(currentPhoto.getPId());
                    shareData.setImageUrl(currentPhoto.getPLargeImage());
                    shareData.setItemTitle(currentPhoto.getPTitle());
                    shareData.setItemType("photos");
                    shareData.setMainCategoryTitle(currentPhoto.getPSubCategoryTitle());
                    ShareHelper.shareFromSource(getActivity(), shareData, "fromPhotoDetail");
                    break;
                case R.id.ic_offline:
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        AppHelper.sendItemsModifiedBroadcast(getContext());
                        // Only acts for galleries not yet saved. It writes the saved-content
                        // record, then one detail row per photo, and queues their downloads under
                        // the gallery id.
                        if (!SavedContent.hasSavedContent(getContext(), currentPhoto.getPId(), getContext().getString(R.string.photos))) {
                            if (photoDetailsItems != null && photoDetailsItems.size() > 0) {
                                ArrayList<HashMap<String, String>> photoUrls = new ArrayList<>();
                                String folderPath = AppUtils.getExternalFolder(DraroTorApplication.getInstance(), getContext().getString(R.string.photos));
                                addLabelContent(getContext().getString(R.string.saved_content));
                                // One PhotoDetails instance is refilled for every photo and
                                // inserted each time. Each map holds a single photoUrl-to-image
                                // entry.
                                PhotoDetails photoDetails = new PhotoDetails();
                                for (int i = 0; i < photoDetailsItems.size(); i++) {
                                    HashMap<String, String> photoUrlEntry = new HashMap<>();
                                    photoDetails.setSId(photoUrl);
                                    photoDetails.setPId(photoDetailsItems.get(i).getPId());
                                    photoDetails.setPImage(photoDetailsItems.get(i).getPImage());
                                    photoDetails.setPCaption(photoDetailsItems.get(i).getPCaption());
                                    photoDetails.setPCredit(photoDetailsItems.get(i).getPCredit());
                                    // Files go under the gallery id folder. Example: sId "abc" and
                                    // the first photo (i = 0) give folder/abc/abc1.jpg.
                                    photoDetails.setFilePath(folderPath + File.separator + photoDetails.getSId() + File.separator +
                                                                    (photoDetails.getSId() + (i + 1)) + ".jpg");
                                    photoDetails.setIsDownloaded(getContext().getString(R.string.download_status));
                                    PhotoDetails.insert(getContext(), photoDetails);
                                    photoUrlEntry.put(photoUrl, photoDetails.getPImage());
                                    photoUrls.add(photoUrlEntry);
                                }
                                if (photoUrls.size() > 0) {
                                    AppUtils.enqueueDownloads(getContext(), photoUrls, currentPhoto.getPId(), false);
                                }
                            }
                           // The icon turns active whenever the gallery was not saved before,
                           // whether or not any downloads were queued.
                           offlineIcon.setImageResource(R.drawable.ic_offline_reading_active);
                        }
                    } else if (!NetworkUtils.isNetworkAvailable()) {
                        Toast.makeText(getContext(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.ic_bookmark:
                    AppHelper.sendItemsModifiedBroadcast(getContext());
                    // Toggles by currentPhoto's id. Removal shows a toast, and adding goes through
                    // addLabelContent.
                    if (Bookmark.isBookmarked(getContext(), currentPhoto.getPId())) {
                        Bookmark.removeBookmark(getContext(), currentPhoto.getPId(), "fromPhotoDetail");
                        bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
                        Toast.makeText(getContext(), R.string.removed_bookmark, Toast.LENGTH_SHORT).show();
                    } else {
                        addLabelContent(getContext().getString(R.string.bookmark_content));
                        bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active);
                    }
                    break;

            }
        }
    };
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPageSelected(int pagePosition) {
            // Selections before an adapter exists change nothing but lastPage.
            if (pagerAdapter != null) {
                currentPage = pagePosition;
                slideshowIcon.setVisibility(View.VISIBLE);
                if (!slideshowPlaying) {
                    Fragment current = pagerAdapter.getFragmentAt(pagePosition);
                    if (current != null) {
                        try {
                            // A page that is not a PhotoPageFragment makes this cast throw. The
                            // catch then hides the controls and shows 1 out of the next gallery's
                            // photo count.
                            PhotoPageFragment page = (PhotoPageFragment) current;
                            page.setSlideShowMode(slideshowPlaying);
                            bottomBar.setVisibility(View.VISIBLE);
                            if (singlePhotoMode || fromDeepLink) {
                                updatePageCounter(pagePosition + 1, pagerAdapter.getCount());
                            } else {
                                int totalCount = pagerAdapter.getCount() - 1;
                                updatePageCounter(pagePosition + 1, totalCount);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            setBottomBarVisibility(View.INVISIBLE);
                            slideshowIcon.setVisibility(View.INVISIBLE);
                            bottomBar.setVisibility(View.INVISIBLE);
                            if (nextPhoto != null) {
                                if (nextPhoto.getPCount() != null) {
                                    updatePageCounter(1, Integer.parseInt(nextPhoto.getPCount()));
                                }
                            }
                        }
                    }
                } else {
                    // During playback the bar stays hidden and refreshAdjacentFragments restarts
                    // the tick chain from this page.
                    bottomBar.setVisibility(View.INVISIBLE);
                    refreshAdjacentFragments();
                    // One-based position. Example: in list mode with 6 pages, page index 2 shows
                    // 3/5.
                    int position = pagePosition + 1;
                    // On the last page in list mode, the counter previews the next gallery and the
                    // slideshow icon is hidden; in single or deep-link mode the icon stays only
                    // when hasPhotoList is set.
                    if (position == pagerAdapter.getCount()) {
                        if (!singlePhotoMode && !fromDeepLink) {
                            if (nextPhoto != null) {
                                if (nextPhoto.getPCount() != null) {
                                    updatePageCounter(1, Integer.parseInt(nextPhoto.getPCount()));
                                }
                            }
                            slideshowIcon.setVisibility(View.INVISIBLE);
                        } else {
                            if (hasPhotoList) {
                                updatePageCounter(position, pagerAdapter.getCount());
                                slideshowIcon.setVisibility(View.VISIBLE);
                            } else {
                                updatePageCounter(position, pagerAdapter.getCount());
                                slideshowIcon.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        if (singlePhotoMode || fromDeepLink) {
                            updatePageCounter(position, pagerAdapter.getCount());
                        } else {
                            int totalCount = pagerAdapter.getCount() - 1;
                            updatePageCounter(position, totalCount);
                        }
                    }
                }

            }
            lastPage = pagePosition;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Has effect only when called before onCreateView, which reads the flag.
     */
    public void requestFullscreen() {
        fullscreenRequested = true;
    }



    /**
     * Converts the screen width to dp for an anchored adaptive banner. Example: 1080 px at density
     * 2.75 gives 392 dp after truncation.
     */
    @Override
    public AdSize getAdaptiveBannerSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Parses sizes such as "300x250, 320x50": spaces are removed, then the string is split on
     * commas and on "x". An empty number becomes 0, null or empty input returns an empty list, and
     * a non-numeric part throws NumberFormatException.
     */
    @Override
    public List<AdSize> parseAdSizes(String strAdSize) {
        List<AdSize> adSizeList = new ArrayList<>();
        if (strAdSize != null && strAdSize.contains(",")) {
            strAdSize = strAdSize.replaceAll(" ","");
            String adSizeNames[] = strAdSize.split(",");
            for (String adSizeValue : adSizeNames) {
                // The -1 limit keeps a trailing empty part, so "300x" yields a height of 0.
                String[] arrAdSize = adSizeValue.split("x", -1);
                int width = (arrAdSize[0] != null && !arrAdSize[0].isEmpty()) ? Integer.parseInt(arrAdSize[0]) : 0;
                int height = (arrAdSize[1] != null && !arrAdSize[1].isEmpty()) ? Integer.parseInt(arrAdSize[1]) : 0;
                AdSize adSize = new AdSize(width, height);
                adSizeList.add(adSize);
            }
        } else {
            if (strAdSize != null && !strAdSize.isEmpty()) {
                String[] arrAdSize = strAdSize.split("x", -1);
                int width = (arrAdSize[0] != null && !arrAdSize[0].isEmpty()) ? Integer.parseInt(arrAdSize[0]) : 0;
                int height = (arrAdSize[1] != null && !arrAdSize[1].isEmpty()) ? Integer.parseInt(arrAdSize[1]) : 0;
                AdSize adSize = new AdSize(width, height);
                adSizeList.add(adSize);
            }
        }
        return adSizeList;
    }

    /**
     * Takes the first configuration whose type name is "sticky". The flag picks the second zone of
     * that configuration for stickyAd or the first for stickyAdFallback, and either can stay null
     * when no zone exists.
     */
    @Override
    public void loadStickyZone(boolean useHomeZone) {
        List<AdsConfiguration> adsConfList = AdsConfiguration.getAll(DraroTorApplication.getInstance());
        AdsConfiguration adsConfig = null;
        for (AdsConfiguration ads : adsConfList) {
            if (ads.getTypeName().equals("sticky")) {
                adsConfig = ads;
                break;
            }
        }
        if (adsConfig != null) {
            if (useHomeZone)
                stickyAd = Zones.getSecondByAdConfigId(DraroTorApplication.getInstance(), adsConfig.getId());
            else
                stickyAdFallback = Zones.getFirstByAdConfigId(DraroTorApplication.getInstance(), adsConfig.getId());
        }
    }

    /**
     * Sets the window fullscreen flag; the close button and onDestroyView clear it.
     */
    public void enterFullscreen() {
        try {
            if(getActivity()!=null){
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isStickyEnabled(AdsZone sticky) {
        // A zone counts as enabled only when its network id is exactly "1".
        return sticky != null && !TextUtils.isEmpty(sticky.getNetworkId()) && sticky.getNetworkId().equals("1");
    }

    public boolean isSlideshowPlaying() {
        return slideshowPlaying;
    }

    /**
     * Only going offline is handled: a toast, and playback stops if running. Coming back online
     * does not restart it.
     */
    public void onConnectivityChanged(boolean isOnline) {
        if (!isOnline) {
            Toast.makeText(getContext(), R.string.you_are_now_offline, Toast.LENGTH_SHORT).show();
            if (isSlideshowPlaying())
                restoreSlideshowState();
        }
    }

    /**
     * Must be called before the view is created. currentId is stored as articleUrl, and photoLists
     * is left untouched.
     */
    public void setPhotoArgs(String currentId, String photoArticleUrl, int startIndex, boolean firstLoad, boolean wrapFlag, boolean secondPassFlag, boolean singlePhotoMode,boolean isSlideshow, boolean fromDeepLink) {
        this.articleUrl = currentId;
        this.currentIndex = startIndex;
        this.firstLoadFlag = firstLoad;
        this.wrapFlag = wrapFlag;
        this.secondPassFlag = secondPassFlag;
        this.singlePhotoMode = singlePhotoMode;
        this.fromDeepLink = fromDeepLink;
        this.photoArticleUrl = photoArticleUrl;
        this.setSlideshowPlaying(isSlideshow);
    }

    /**
     * Sets the list and navigation flags but leaves the deep-link flag and articleUrl as they
     * were.
     */
    public void setPhotoList(List<PhotosListData> photoListData, int startIndex, boolean firstLoad, boolean wrapFlag, boolean secondPassFlag, boolean singlePhotoMode, boolean isSlideshow) {
        this.photoLists = photoListData;
        this.currentIndex = startIndex;
        this.firstLoadFlag = firstLoad;
        this.wrapFlag = wrapFlag;
        this.secondPassFlag = secondPassFlag;
        this.singlePhotoMode = singlePhotoMode;
        this.setSlideshowPlaying(isSlideshow);
    }

    /**
     * Returns null when offline. Zones load once and are cached. The fallback path replaces the
     * given categories with top-news categories. A view is built only when the zone has an ad unit
     * id and network id "1"; otherwise the method logs and returns null.
     */
    @Override
    public AdManagerAdView requestStickyAd(Activity activity, boolean useHomeZone, String contentUrl, List<String> categories)
    {
        AdManagerAdView adManagerAdView = null;
        if(NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())){
            AdsZone sticky;
            if (useHomeZone) {
                if (stickyAd == null)
                    loadStickyZone(true);
                sticky = stickyAd;
            } else {
                if (stickyAdFallback == null)
                    loadStickyZone(false);
                sticky = stickyAdFallback;
                categories = AdsHelper.getTopNewsCategories();
            }
            try {
                if (sticky != null && sticky.getAdUnitId() != null && !sticky.getAdUnitId().isEmpty() && isStickyEnabled(sticky)) {
                    // This overwrites the cached zone's size, so the non-adaptive branch below
                    // uses BANNER.
                    sticky.setAdSize(AdSize.BANNER);
                    AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
                    if (contentUrl != null && !TextUtils.isEmpty(contentUrl)) {
                        AppLogger.logDebugTagged("requestStickyAd contentUrl", contentUrl);
                        builder.setContentUrl(contentUrl);
                    }
                    // Category, price and app-version targeting are added only when categories is
                    // non-null; the publisher-provided id is always set.
                    if (categories != null) {
                        builder.addCustomTargeting("category", categories)
                                .addCustomTargeting("Itgddevprice",AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory())
                                .addCustomTargeting("App_version", "5.4.5");
                    }
                    builder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());
                    AdManagerAdRequest adRequest = builder.build();
                    if (adRequest.getCustomTargeting() != null) {
                        AppLogger.logDebug("Custom Targetting for Sticky Ad page" + adRequest.getCustomTargeting());
                    }
                    adManagerAdView = new AdManagerAdView(DraroTorApplication.getInstance());
                    AdSize adSmallBanner = AdSizeHelper.INSTANCE.getSmallBannerAdSize(activity);
                    // The adaptive preference switches to the helper's small-banner size.
                    if(AppPreferences.getInstance(DraroTorApplication.getInstance()).isAdaptiveBannerAds()){
                        adManagerAdView.setAdSizes(adSmallBanner);
                    }else {
                        adManagerAdView.setAdSizes(sticky.getAdSize());
                    }
                    adManagerAdView.setAdUnitId(sticky.getAdUnitId());
                    adManagerAdView.loadAd(adRequest);
                    adManagerAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            AppLogger.logErrorTagged("requestStickyAd", "onAdFailedToLoad");
                            super.onAdFailedToLoad(loadAdError);
                        }

                        @Override
                        public void onAdLoaded() {
                            AppLogger.logDebugTagged("requestStickyAd", "onAdLoaded");
                            super.onAdLoaded();
                        }
                    });
                } else if (useHomeZone) {
                    AppLogger.logDebugTagged("StickyAd", "disabled for otherScreens");
                } else {
                    AppLogger.logDebugTagged("StickyAd", "disabled for home screen");
                }
            } catch (Exception ex) {
                AppLogger.logErrorTagged("requestStickyAd",ex.getMessage());
                AppLogger.logErrorTagged(AppLogger.errorTag, ex.getMessage());
            } catch (OutOfMemoryError error) {
                AppLogger.logErrorTagged("requestStickyAd",error.getMessage());
            }
        }
        return adManagerAdView;
    }

    /**
     * With hasPhotoList set and non-empty details, onCreateView builds the pager without any
     * network fetch.
     */
    public void setPhotoListWithDetails(List<PhotosListData> photoListData, int startIndex, boolean firstLoad, boolean wrapFlag, boolean secondPassFlag, boolean singlePhotoMode, boolean isSlideshow, boolean hasPhotoList, ArrayList<PhotoDetails> photoDetailsList) {
        setPhotoList(photoListData, startIndex, firstLoad, wrapFlag, secondPassFlag, singlePhotoMode, isSlideshow);
        this.hasPhotoList = hasPhotoList;
        this.photoDetailsList = photoDetailsList;
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Fullscreen applies before inflation, and only when requestFullscreen was called.
        if (fullscreenRequested) {
            enterFullscreen();
        }
        rootView = inflater.inflate(R.layout.activity_photo_view, container, false);

        // photoUrl must be set before initView reads the stored bookmark and offline state.
        // Single-photo mode takes it from currentPhoto, which must be set.
        if (singlePhotoMode) {
            photoUrl = currentPhoto.getPId();
            if (currentPhoto.getPSubCategoryTitle() != null) {
                sectionName = currentPhoto.getPSubCategoryTitle();
            }
        } else {
            if( photoLists != null && !photoLists.isEmpty() ) {
                // Uses the secondary gallery at entry 0 on a continuing run that has not just
                // wrapped, and the primary one otherwise. currentIndex must be within the list
                // here.
                if( currentIndex==0 && firstLoadFlag && !wrapFlag ) {
                    photoUrl = photoLists.get(currentIndex).photoSecondary.getPId();
                    if (photoLists.get(currentIndex).photoSecondary.getPSubCategoryTitle() != null) {
                        sectionName = photoLists.get(currentIndex).photoSecondary.getPSubCategoryTitle();
                    }
                } else {
                    photoUrl = photoLists.get(currentIndex).photosPrimary.getPId();
                    if (photoLists.get(currentIndex).photosPrimary.getPSubCategoryTitle() != null) {
                        sectionName = photoLists.get(currentIndex).photosPrimary.getPSubCategoryTitle();
                    }
                }
            } else if( !TextUtils.isEmpty(articleUrl) ) {
                photoUrl = articleUrl;
            }
        }

        initView();

        // Supplied details skip the fetch. Otherwise deep-link mode fetches articleUrl and the
        // rest fetch photoUrl.
        if(hasPhotoList) {
            if (isAdded()) {
                hideProgress(loadingProgress);
                if (photoDetailsList != null && photoDetailsList.size() > 0) {
                    photoDetailsItems = photoDetailsList;
                    setupPager();
                } else {
                    Toast.makeText(getActivity(), R.string.no_photo_found, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if(fromDeepLink){
                loadPhotos(articleUrl);
            } else {
             loadPhotos(photoUrl);   
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback and removes the last scheduled tick before the view objects go away.
        slideshowPlaying = false;
        if (handler != null && slideshowRunnable != null) {
            handler.removeCallbacks(slideshowRunnable);
        }
        // Posts a "listing" StringWrapper on the default EventBus when the fragment is destroyed.
        EventBus.getDefault().post(new StringWrapper("listing"));
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        currentPage = 0;
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the primary status bar color and leaves fullscreen when the view goes away.
        AppHelper.applyStatusBarColor(getActivity(), R.color.colorPrimaryDark);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onPause() {
        // The resume flag is set before stopping, so onResume can restart playback.
        if (isSlideshowPlaying()) {
            resumeSlideshowOnResume = true;
            restoreSlideshowState();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeSlideshowOnResume) {
            resumeSlideshowOnResume = false;
            // Playback was stopped in onPause, so this toggle starts it again.
            toggleSlideshow();
        }
        if (!isSlideshowPlaying())
            slideshowIcon.setVisibility(View.VISIBLE);

            // Flips the host's bottom navigation: it is shown if the host reports it hidden and
            // hidden otherwise.
            if (getActivity() != null && requireActivity() instanceof HomeActivityRevamp) {
                if (Boolean.TRUE.equals(((HomeActivityRevamp) requireActivity()).isBottomNavHidden())) {
                    ((HomeActivityRevamp) requireActivity()).showBottomNav();
                } else {
                    ((HomeActivityRevamp) requireActivity()).hideBottomNav();
                }
            }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers for the local connectivity action on start and unregisters on stop, so
        // broadcasts are handled only between those calls.
        if (getContext() != null)
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(connectivityReceiver,
                    new IntentFilter("com.drarotor.connectivity_changed"));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getContext() != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(connectivityReceiver);

            // Also resets the host's bottom navigation state when the fragment stops.
            if (getActivity() != null && requireActivity() instanceof HomeActivityRevamp) {
                    ((HomeActivityRevamp) requireActivity()).resetBottomNavState();
            }
    }

    public void setCurrentPhoto(Photos currentPhoto) {
        this.currentPhoto = currentPhoto;
    }

    /**
     * Keeps the static slideshowActive equal to the instance flag.
     */
    public void setSlideshowPlaying(boolean slideshowPlaying) {
        this.slideshowPlaying = slideshowPlaying;
        slideshowActive = slideshowPlaying;
    }

    /**
     * Writes "count/total", for example 3/10.
     */
    public void updatePageCounter(int count, int total) {
        pageCounter.setText(count + "/" + total);
    }

    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignored unless the fragment is visible. A missing extra reads as false, which counts
            // as offline and stops playback.
            if (isVisible()) {
                boolean isOnline = intent.getBooleanExtra(getString(R.string.network_status), false);
                onConnectivityChanged(isOnline);
            }
        }
    };
}
