/*
 * Runs the bookmarks or downloads screen, which has three tabs (stories, photos, videos).
 * Selecting a tab swaps a child fragment into a frame, and an empty-state panel replaces that
 * frame when a child reports no content through showEmptyMessage. contentType must be set with
 * setContentType before onCreateView. It picks the bookmark store or the saved-content store, the
 * toolbar title, the empty-state texts and the analytics labels. onCreateView calls initViews,
 * which calls setUpViews, and setting up the views selects a tab; that selection loads a child
 * fragment and asks for a sticky banner. The banner request goes from requestAdIfOnline to
 * requestArticleBannerAd and then to requestStickyAd, which finds its zone through loadStickyZone
 * and the two cached zone fields.
 */
package com.drarotor.ui.savedcontent;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import analytics.AnalyticsTracker;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.tabs.TabLayout;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AdSizeHelper;
import com.drarotor.common.AppLogger;
import com.drarotor.common.BaseAdFragment;
import com.drarotor.common.BaseAdFragmentKt;
import com.drarotor.ui.home.RemoteConfigFetcher;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.TrackerHelper;
import com.drarotor.vo.AdsConfig.AdsConfiguration;
import com.drarotor.vo.AdsConfig.Zones;
import com.drarotor.vo.bookmark.Bookmark;
import com.drarotor.vo.savedcontent.SavedContent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Registers itself as the click listener for the back arrow, clear-all and explore-home views, and
 * as the tab listener. It also acts as the SavedContentCallback handed to each child fragment, so
 * a child can call showEmptyMessage on this screen.
 */
public class SavedContentFragment2 extends BaseAdFragment implements View.OnClickListener, TabLayout.OnTabSelectedListener, SavedContentCallback {

    private TabLayout tabLayout;
    private View rootView;
    /**
     * Starts as an empty string, so the equalsIgnoreCase checks below never see null unless
     * setContentType(null) is called. A value that matches neither R.string.saved_content nor
     * R.string.bookmark_content leaves the title unset and skips both branches of the visibility
     * methods.
     */
    private String contentType="";
    private FrameLayout fragmentLayout;
    /**
     * Position of the current tab. It starts at 0 (stories), is reselected in setUpViews, is
     * updated in onTabSelected, and is read by showEmptyMessage to recompute clear-all.
     */
    private int selectedTabIndex=0;
    private ImageView backArrow;
    private TextView titleText;
    private TextView clearAllText;
    private TextView noDataText;
    private TextView tapToActionText;
    private TextView exploreHomeText;
    private ImageView noDataImage;
    /**
     * Menu URL for "topnews", looked up in initViews. Every ad request from this screen passes it
     * along, and it ends up as the contentUrl argument of requestStickyAd.
     */
    String newsSection;
    /**
     * Cached zones filled by loadStickyZone. Null means not loaded yet or no sticky configuration
     * was found, and in that case every request repeats the lookup.
     */
    private AdsZone otherScreensZone = null;
    private AdsZone homeScreenZone = null;

    /**
     * Each call appends a tab. The order of the three calls in setUpViews fixes positions 0, 1 and
     * 2, which onTabSelected, updateClearAllVisibility and onClearAllClicked all switch on.
     */
    private void addTab(String title) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(title);
        tabLayout.addTab(tab);

    }

    private void setUpViews() {
        addTab(getString(R.string.stories_title_small));
        addTab(getString(R.string.photos_title_small));
        addTab(getString(R.string.videos_title_small));

        // If contentType is empty or matches neither resource, the title keeps whatever text the
        // layout gave it.
        if(!TextUtils.isEmpty(contentType)) {
            if (contentType.equalsIgnoreCase(getString(R.string.saved_content))) {
                titleText.setText(getString(R.string.downloads));
            } else if(contentType.equalsIgnoreCase(getString(R.string.bookmark_content))) {
                titleText.setText(getString(R.string.bookmarks_));
            }
        }

        clearAllText.setText(R.string.clear_all);
        clearAllText.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.strawberry));
        // The listener is attached only after the tabs exist. Because of this, the automatic
        // selection of the first tab, which TabLayout makes when a tab is added to an empty
        // layout, fires no onTabSelected here.
        tabLayout.addOnTabSelectedListener(this);
        backArrow.setOnClickListener(this);
        clearAllText.setOnClickListener(this);

        // A tab that is already selected only fires onTabReselected on select(), and that method
        // is empty, so the code calls onTabSelected by hand to load the child and the ad. Example:
        // with selectedTabIndex 0, tab 0 is already selected by addTab, so wasSelected is true and
        // the manual call runs. With selectedTabIndex 2, select() fires onTabUnselected for tab 0
        // and onTabSelected for tab 2.
        TabLayout.Tab tab = tabLayout.getTabAt(selectedTabIndex);
        if (tab != null) {
            boolean wasSelected = tab.isSelected();
            tab.select();
            if (wasSelected) {
                onTabSelected(tab); // programmatically trigger the logic
            }
        }
    }

    /**
     * Shows clear-all only when the store behind the given tab has at least one item. Any index
     * other than 0 or 1 falls through to the videos branch. For bookmarks, the stories tab
     * combines four types. For saved content, it combines "STORY" and the lowercase "photostory"
     * key. Every check queries through requireContext, so the fragment must be attached.
     */
    private void updateClearAllVisibility(int selectedTabIndex) {
        if (contentType.equalsIgnoreCase(getString(R.string.bookmark_content))) {
            if (selectedTabIndex == 0) {
                // Stories tab: check stories, photo stories, blogs and external stories
                if (Bookmark.getBookmarksByType(requireContext(), "STORY").isEmpty() &&
                        Bookmark.getBookmarksByType(requireContext(), "PHOTOSTORY").isEmpty() &&
                        Bookmark.getBookmarksByType(requireContext(), "BLOGS").isEmpty() &&
                        Bookmark.getBookmarksByType(requireContext(), "EXTERNAL").isEmpty()) {
                    clearAllText.setVisibility(View.GONE);
                } else {
                    clearAllText.setVisibility(View.VISIBLE);
                }
            } else if (selectedTabIndex == 1) {
                // Photos tab
                if (Bookmark.getBookmarksByType(requireContext(), "PHOTOGALLERY").isEmpty()) {
                    clearAllText.setVisibility(View.GONE);
                } else {
                    clearAllText.setVisibility(View.VISIBLE);
                }
            } else {
                // Videos tab
                if (Bookmark.getBookmarksByType(requireContext(), "VIDEOGALLERY").isEmpty()) {
                    clearAllText.setVisibility(View.GONE);
                } else {
                    clearAllText.setVisibility(View.VISIBLE);
                }
            }
        }else if (contentType.equalsIgnoreCase(getString(R.string.saved_content))) {
            if (selectedTabIndex == 0) {
                // Stories tab: check stories and photo stories
                if (SavedContent.listByType(requireContext(), "STORY").isEmpty() &&
                        SavedContent.listByType(requireContext(), "photostory").isEmpty()) {
                    clearAllText.setVisibility(View.GONE);
                } else {
                    clearAllText.setVisibility(View.VISIBLE);
                }
            } else if (selectedTabIndex == 1) {
                // Photos tab
                if (SavedContent.listByType(requireContext(), "PHOTOGALLERY").isEmpty()) {
                    clearAllText.setVisibility(View.GONE);
                } else {
                    clearAllText.setVisibility(View.VISIBLE);
                }
            } else {
                // Videos tab
                if (SavedContent.listByType(requireContext(), "VIDEOGALLERY").isEmpty()) {
                    clearAllText.setVisibility(View.GONE);
                } else {
                    clearAllText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Hides the whole tab strip, and clear-all with it, when every type in the chosen store is
     * empty. Otherwise it shows the strip but leaves clear-all alone, so updateClearAllVisibility
     * must decide that afterwards.
     */
    private void updateTabVisibility() {
        //Bookmarks
        if (contentType.equalsIgnoreCase(getString(R.string.bookmark_content))) {
            // Hide the tabs and clear-all if every bookmark type is empty
            if (Bookmark.getBookmarksByType(requireContext(), "STORY").isEmpty() &&
                    Bookmark.getBookmarksByType(requireContext(), "PHOTOGALLERY").isEmpty() &&
                    Bookmark.getBookmarksByType(requireContext(), "VIDEOGALLERY").isEmpty() &&
                    Bookmark.getBookmarksByType(requireContext(), "PHOTOSTORY").isEmpty() &&
                    Bookmark.getBookmarksByType(requireContext(), "BLOGS").isEmpty() &&
                    Bookmark.getBookmarksByType(requireContext(), "EXTERNAL").isEmpty()) {
                tabLayout.setVisibility(View.GONE);
                clearAllText.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }
        }
        //Saved
        if (contentType.equalsIgnoreCase(getString(R.string.saved_content))) {
            // The saved store checks four types here, while the bookmark branch above checks six.
            if (SavedContent.listByType(requireContext(), "STORY").isEmpty() &&
                    SavedContent.listByType(requireContext(), "PHOTOGALLERY").isEmpty() &&
                    SavedContent.listByType(requireContext(), "VIDEOGALLERY").isEmpty() &&
                    SavedContent.listByType(requireContext(), "photostory").isEmpty()) {
                tabLayout.setVisibility(View.GONE);
                clearAllText.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Works out whether the selected tab holds anything and opens the confirmation dialog only in
     * that case. The analytics event below is logged on every click, whether or not a dialog opens
     * and whatever the user answers.
     */
    private void onClearAllClicked() {
        if (getActivity() != null) {
            // getSelectedTabPosition gives -1 when no tab is selected. selectedTabText then stays
            // "", no label branch below matches, isAvailable stays false, and no dialog opens.
            int selectedTabIndex = tabLayout.getSelectedTabPosition();
            String selectedTabText = "";
            boolean isAvailable = false;
            //To get Selected Tab bases on Index
            if (selectedTabIndex == 0) {
                selectedTabText = getString(R.string.stories);
            } else if (selectedTabIndex == 1) {
                selectedTabText = getString(R.string.photos);
            } else if (selectedTabIndex == 2) {
                selectedTabText = getString(R.string.videos);
            }
            //CheckContentAvailability
            final String finalSelectedTab = selectedTabText;
            if (contentType != null) {
                boolean bookmark = contentType.equalsIgnoreCase(getString(R.string.bookmark_content));
                boolean save = contentType.equalsIgnoreCase(getString(R.string.saved_content));
                // Here the type keys passed to the stores come from string resources, while the
                // visibility methods pass string literals.
                if (finalSelectedTab.equalsIgnoreCase(getString(R.string.stories))) {
                    if (bookmark) {
                        ArrayList<Bookmark> storyList = Bookmark.getBookmarksByType(getActivity(), getString(R.string.stories));
                        //added to check availability of External content for stories tab
                        ArrayList<Bookmark> externalStoryList = Bookmark.getBookmarksByType(getActivity(), getString(R.string.external_stories));
                        // The lists are merged only to test whether they are all empty; the
                        // combined list is used for nothing else.
                        storyList.addAll(externalStoryList);
                        //added to check availability of photo stories for stories tab
                        ArrayList<Bookmark> photoStoryList = Bookmark.getBookmarksByType(getActivity(), getString(R.string.photo_story));
                        storyList.addAll(photoStoryList);
                        //added to check availability of blogs content for stories tab
                        ArrayList<Bookmark> blogsList = Bookmark.getBookmarksByType(getActivity(), getString(R.string.blogs));
                        storyList.addAll(blogsList);
                        isAvailable = !storyList.isEmpty();
                    } else if (save) {
                        ArrayList<SavedContent> stories = SavedContent.listByType(getActivity(), getString(R.string.stories));
                        //added to check availability of photo stories for stories tab
                        ArrayList<SavedContent> photoStories = SavedContent.listByType(getActivity(), getString(R.string.photo_story));
                        stories.addAll(photoStories);
                        isAvailable = !stories.isEmpty();
                    }
                } else if (finalSelectedTab.equalsIgnoreCase(getString(R.string.photos))) {
                    if (bookmark) {
                        ArrayList<Bookmark> photos = Bookmark.getBookmarksByType(getActivity(), getString(R.string.photos));
                        isAvailable = !photos.isEmpty();
                    } else if (save) {
                        ArrayList<SavedContent> photos = SavedContent.listByType(getActivity(), getString(R.string.photos));
                        isAvailable = !photos.isEmpty();
                    }
                } else if (finalSelectedTab.equalsIgnoreCase(getString(R.string.videos))) {
                    if (bookmark) {
                        ArrayList<Bookmark> videos = Bookmark.getBookmarksByType(getActivity(), getString(R.string.videos));
                        isAvailable = !videos.isEmpty();
                    } else if (save) {
                        ArrayList<SavedContent> videos = SavedContent.listByType(getActivity(), getString(R.string.videos));
                        isAvailable = !videos.isEmpty();
                    }
                }
            }

            // onPositive only switches this screen to its empty state for the same tab label. This
            // class deletes nothing itself.
            if (isAvailable) {
                AppHelper.confirmClearContent(getActivity(), contentType, finalSelectedTab, new DialogUtils.DialogCallback() {
                    @Override
                    public void onPositive() {
                        showEmptyMessage(finalSelectedTab);
                    }

                    @Override
                    public void onNegative() {
                    }
                });
            }
        }
        // This block sits outside the getActivity null check, so getActivity() may be null when
        // the analytics call is made.
        if(contentType != null) {
            //added analytics
            if (contentType.equalsIgnoreCase(getString(R.string.saved_content))) {
                AnalyticsTracker.logHamburgerMenuClick(getActivity(), "downloadedContent_clearAll");
            } else {
                AnalyticsTracker.logHamburgerMenuClick(getActivity(), "bookmark_clearAll");
            }
        }
    }

    /**
     * rootView must already be inflated. setUpViews runs last because selecting a tab touches the
     * frame, the empty-state views and adContainer.
     */
    private void initViews() {
        tabLayout = rootView.findViewById(R.id.tabLayout);
        backArrow = rootView.findViewById(R.id.img_toolbar_back_arrow);
        backArrow.setVisibility(View.VISIBLE);
        titleText = rootView.findViewById(R.id.toolbar_title);
        titleText.setVisibility(View.VISIBLE);
        clearAllText = rootView.findViewById(R.id.ed_save);
        noDataText = rootView.findViewById(R.id.tv_nodata);
        noDataImage = rootView.findViewById(R.id.img_no_data);
        tapToActionText = rootView.findViewById(R.id.tv_tap_to_action);
        exploreHomeText = rootView.findViewById(R.id.tv_explore_home);
        exploreHomeText.setOnClickListener(this);
        fragmentLayout = rootView.findViewById(R.id.fragment_layout);
        // The ad container is inherited from BaseAdFragment and must be found before setUpViews.
        // Selecting the first tab immediately requests the sticky ad into it.
        adContainer = rootView.findViewById(R.id.stickyAdLinearLayout);
        newsSection = AppHelper.findMenuUrl("topnews");
        setUpViews();
    }
    /**
     * The drawable id is boxed to Integer so that Glide treats it as a resource id and loads it
     * into the empty-state image.
     */
    private void loadEmptyImage(int imagePath) {
        Glide.with(noDataImage.getContext())
                .load(Integer.valueOf(imagePath))
                .into(noDataImage);
    }

    /**
     * Toggles the selected state of the tv_tab text inside a tab's custom view. A tab without a
     * custom view is left unchanged.
     */
    private void setTabSelectedState(TabLayout.Tab tab, boolean selectedState) {
        View tabView = tab.getCustomView();
        if(tabView != null) {
            TextView tabText = tabView.findViewById(R.id.tv_tab);
            tabText.setSelected(selectedState);
        }
    }

    private void resetTabSelection() {
        for (int i=0; i<tabLayout.getTabCount();i++) {
            setTabSelectedState(Objects.requireNonNull(tabLayout.getTabAt(i)), false);
        }
    }

    /**
     * Lets the anonymous AdListener in requestArticleBannerAd reach the private frame, so it can
     * add bottom padding once an ad has loaded.
     */
    static FrameLayout getFragmentLayout(SavedContentFragment2 savedContentFragment) {
        return savedContentFragment.fragmentLayout;
    }

    /**
     * Hides the child frame and shows the empty-state panel. The texts and image are chosen by the
     * tab label and contentType, and any contentType other than bookmark gets the saved-content
     * texts. A label that matches no tab still shows the panel but leaves its texts as they were.
     */
    @Override
    public void showEmptyMessage(String currentTab) {
        fragmentLayout.setVisibility(View.GONE);
        noDataText.setVisibility(View.VISIBLE);
        exploreHomeText.setVisibility(View.VISIBLE);
        tapToActionText.setVisibility(View.VISIBLE);
        noDataImage.setVisibility(View.VISIBLE);
        if (currentTab != null) {
            if (currentTab.equalsIgnoreCase(getString(R.string.stories))) {
                if (contentType != null && noDataText != null) {
                    if (contentType.equalsIgnoreCase(getString(R.string.bookmark_content))) {
                        noDataText.setText(R.string.no_bookmark_stories);
                        tapToActionText.setText(R.string.tap_to_bookmark);
                        loadEmptyImage(R.drawable.ic_no_bookmark);
                    } else {
                        noDataText.setText(R.string.no_saved_stories);
                        tapToActionText.setText(R.string.tap_to_save);
                        loadEmptyImage(R.drawable.ic_no_saved);
                    }
                }
            }
            else if(currentTab.equalsIgnoreCase(getString(R.string.photos))) {
                if(contentType != null && noDataText != null) {
                    if (contentType.equalsIgnoreCase(getString(R.string.bookmark_content))) {
                        noDataText.setText(R.string.no_bookmark_gallery);
                        tapToActionText.setText(R.string.tap_to_bookmark);
                        loadEmptyImage(R.drawable.ic_no_bookmark);
                    } else {
                        noDataText.setText(R.string.no_saved_gallery);
                        tapToActionText.setText(R.string.tap_to_save);
                        loadEmptyImage(R.drawable.ic_no_saved);
                    }
                }
            }
            else if (currentTab.equalsIgnoreCase(getString(R.string.videos))) {
               if (contentType != null && noDataText != null) {
                    if (contentType.equalsIgnoreCase(getString(R.string.bookmark_content))) {
                        noDataText.setText(R.string.no_bookmark_video);
                        tapToActionText.setText(R.string.tap_to_bookmark);
                        loadEmptyImage(R.drawable.ic_no_bookmark);
                    } else {
                        noDataText.setText(R.string.no_saved_video);
                        tapToActionText.setText(R.string.tap_to_save);
                        loadEmptyImage(R.drawable.ic_no_saved);
                    }
                }
            }
        }
        // The stores are read again here. If every store is empty, the tab strip and clear-all are
        // hidden. Clear-all is then recomputed for selectedTabIndex, not for the label passed in.
        updateTabVisibility();
        updateClearAllVisibility(selectedTabIndex);

    }

    /**
     * Returns the cached zone for the requested screen kind and loads it on first use. It returns
     * null when offline or when no sticky configuration yields a zone.
     */
    public AdsZone getAdsZone(Activity activity, boolean otherScreens, String contentUrl, List<String> categories) {
        AdsZone adsZone=null;
        if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
            if (otherScreens) {
                if (otherScreensZone == null) {
                    loadStickyZone(true);
                }
                adsZone = otherScreensZone;
            } else {
                if (homeScreenZone == null) {
                    loadStickyZone(false);
                }
                adsZone = homeScreenZone;
            }
        }
        return adsZone;
    }

    /**
     * Must be called before onCreateView, because setUpViews reads contentType to set the title
     * and to select the first child.
     */
    public void setContentType(String type) {
        this.contentType = type;
    }

    /**
     * The only check here is for a tablet screen, where no request is made and the container is
     * left as it is. The network check happens inside requestStickyAd.
     */
    public void requestAdIfOnline(String newsCategory) {
        //requesting sticky Ad
        if(!AppHelper.isTabletScreen(DraroTorApplication.getInstance()))
        {
            requestArticleBannerAd(newsCategory);
        }


    }
    /**
     * Converts the screen width from pixels to dp before asking for an anchored adaptive size.
     * Example: 1080 px at density 2.75 is 392.7, which the int cast truncates to 392 dp.
     */
    @Override
    public AdSize getAdaptiveBannerSize(Activity activity){
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    @Override
    public List<AdSize> parseAdSizes(String adsSizeString) {
        List<AdSize> adSizes = new ArrayList<>();
        if(adsSizeString!=null && adsSizeString.contains(",")) {
            String[] sizeStrings = adsSizeString.replaceAll(" ","").split(",");
            for (String sizeString : sizeStrings)
            {
                // The limit of -1 keeps trailing empty strings, so "320x" becomes ["320",""] and
                // the height stays 0.
                String[] dim = sizeString.split("x", -1);
                int w=0,h=0;
                if(dim[0]!=null && !dim[0].isEmpty()) {
                    w = Integer.parseInt(dim[0]);
                }
                if(dim[1]!=null && !dim[1].isEmpty()) {
                    h = Integer.parseInt(dim[1]);
                }
                adSizes.add(new AdSize(w, h));
            }

        }else {
            if (adsSizeString != null && !adsSizeString.isEmpty()) {
                // Spaces are not stripped in this single-size branch, so a value with spaces goes
                // straight to Integer.parseInt.
                String[] dim = adsSizeString.split("x", -1);
                int w = 0, h = 0;
                if (dim[0] != null && !dim[0].isEmpty()) {
                    w = Integer.parseInt(dim[0]);
                }
                if (dim[1] != null && !dim[1].isEmpty()) {
                    h = Integer.parseInt(dim[1]);
                }
                adSizes.add(new AdSize(w, h));
            }
        }

        return adSizes;
    }

    @Override
    public void loadStickyZone(boolean otherScreens) {
        AdsConfiguration configuration = null;
        Iterator<AdsConfiguration> iterator = AdsConfiguration.getAll(DraroTorApplication.getInstance()).iterator();
        while (iterator.hasNext()) {
            AdsConfiguration config = iterator.next();
            if (config.getTypeName().equals("sticky")) {
                configuration = config;
                break;
            }
        }
        if (configuration != null) {
            if (otherScreens) {
                otherScreensZone = Zones.getSecondByAdConfigId(DraroTorApplication.getInstance(), configuration.getId());
            } else {
                homeScreenZone = Zones.getFirstByAdConfigId(DraroTorApplication.getInstance(), configuration.getId());
            }
        }
    }

    @Override
    public boolean isStickyEnabled(AdsZone adsZone) {
        return (adsZone !=null && !TextUtils.isEmpty(adsZone.getNetworkId()) && adsZone.getNetworkId().equals("1"));
    }

    @Override
    public AdManagerAdView requestStickyAd(Activity hostActivity, boolean otherScreens, String contentUrl, List<String> categories) {
        AdManagerAdView adView = null;
        AdsZone adsZone = null;
        if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
            if (otherScreens) {
                if (otherScreensZone == null) {
                    loadStickyZone(true);
                }
                adsZone = otherScreensZone;

            } else {
                if (homeScreenZone == null) {
                    loadStickyZone(false);
                }
                adsZone = homeScreenZone;
                // On the home path, any categories passed in are replaced with the top-news
                // categories.
                categories = AdsHelper.getTopNewsCategories();
            }

            try {
                if (adsZone != null && adsZone.getAdUnitId() != null && !adsZone.getAdUnitId().isEmpty() && isStickyEnabled(adsZone)) {
                    // This overwrites the size on the cached zone object. In the non-adaptive case
                    // below, the view is therefore always given BANNER.
                    adsZone.setAdSize(AdSize.BANNER);
                    AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
                    if(contentUrl !=null && !TextUtils.isEmpty(contentUrl)) {
                        AppLogger.logDebugTagged("requestStickyAd contentUrl", contentUrl);
                        builder.setContentUrl(contentUrl);
                    }
                    // The targeting keys are added only when categories is non-null.
                    // requestArticleBannerAd calls with otherScreens true and null categories, so
                    // requests from this screen carry only the content URL and the
                    // publisher-provided id.
                    if(categories!=null) {
                        builder.addCustomTargeting("category", categories);
                        builder.addCustomTargeting("Itgddevprice", AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory());
                        builder.addCustomTargeting("App_version", "5.4.5");
                    }
                    builder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());

                    AdManagerAdRequest adRequest = builder.build();
                    if (adRequest.getCustomTargeting() != null) {
                        AppLogger.logDebug("Custom Targetting for Sticky Ad page" + adRequest.getCustomTargeting());
                    }
                    // The view is created with the application context rather than hostActivity.
                    // hostActivity is used only to size the small banner.
                    adView = new AdManagerAdView(DraroTorApplication.getInstance());

                    AdSize smallAdSize = AdSizeHelper.INSTANCE.getSmallBannerAdSize(hostActivity);

                    // When the adaptive-banner preference is on, the view gets the small banner
                    // size from AdSizeHelper; otherwise it gets the zone's size.
                    if (AppPreferences.getInstance(DraroTorApplication.getInstance()).isAdaptiveBannerAds()) {
                        adView.setAdSizes(smallAdSize);
                    } else {
                        adView.setAdSizes(adsZone.getAdSize());
                    }
                    adView.setAdUnitId(adsZone.getAdUnitId());
                    adView.loadAd(adRequest);

                    adView.setAdListener(new AdListener() {

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            AppLogger.logErrorTagged("requestStickyAd", "onAdFailedToLoad");
                            super.onAdFailedToLoad(adError);
                        }

                        @Override
                        public void onAdLoaded() {
                            AppLogger.logDebugTagged("requestStickyAd", "onAdLoaded");
                            super.onAdLoaded();
                        }
                    });
                } else if (otherScreens) {
                    AppLogger.logDebugTagged("StickyAd", "disabled for otherScreens");
                } else {
                    AppLogger.logDebugTagged("StickyAd", "disabled for home screen");
                }


            } catch (Exception exception) {
                AppLogger.logErrorTagged("requestStickyAd", exception.getMessage());
                AppLogger.logErrorTagged(AppLogger.errorTag, exception.getMessage());
            } catch (OutOfMemoryError exception) {
                AppLogger.logErrorTagged("requestStickyAd", exception.getMessage());
            }
        }
        return adView;
    }

    @Override
    public void requestArticleBannerAd(final String newsCategory) {
        try {
            AppLogger.logDebugTagged("ArticleDetailBannerAd", "Requesting Ad from Fragment");
            if (getActivity() != null && isAdded()) {
                final AdManagerAdView adView = requestStickyAd(getActivity(), true, newsCategory, null);
                resetAdContainerPadding();
                if (adView != null) {
                    if (adContainer != null) {
                        // Stays hidden until onAdLoaded, so a failed or slow ad never leaves an
                        // empty strip on screen.
                        adContainer.setVisibility(View.GONE);
                        BaseAdFragmentKt.destroyAdViews(adContainer, null);
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                super.onAdFailedToLoad(adError);
                                if (adContainer != null) {
                                    adContainer.setVisibility(View.GONE);
                                }
                                resetAdContainerPadding();
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                if (adContainer != null) {
                                    adContainer.setVisibility(View.VISIBLE);
                                }
                                // Sets 5 px margins around the ad. The child frame gets 115 px of
                                // bottom padding so that the list ends above the banner. onResume
                                // sets the padding back to 0 before the next request.
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) adView.getLayoutParams();
                                lp.setMargins(5, 5, 5, 5);

                                if(getFragmentLayout(SavedContentFragment2.this) != null)
                                { getFragmentLayout(SavedContentFragment2.this).setPadding(0,0,0,115);
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception exception) {
            AppLogger.logErrorTagged(AppLogger.errorTag, exception.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        // Explore-home requires the host activity to be a HomeActivityRevamp, because of the cast.
        // It opens the home tab and then leaves this screen.
        switch (view.getId()) {

            case R.id.img_toolbar_back_arrow:
                navigateBack();
                break;

            case R.id.ed_save:
                onClearAllClicked();
                break;

            case R.id.tv_explore_home:
                ((HomeActivityRevamp)requireActivity()).openHomeTab();
                navigateBack();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it. initViews then selects a tab, which commits a
        // child transaction and requests an ad while onCreateView is still running.
        rootView = inflater.inflate(R.layout.activity_saved_content, container, false);
        initViews();
        AnalyticsTracker.logScreenView(getActivity(), "Saved_Content");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppHelper.sendStopLiveTvBroadcast(DraroTorApplication.getInstance());
        AppHelper.notifyLiveTvStopped(DraroTorApplication.getInstance());
        if (fragmentLayout != null) {
            fragmentLayout.setPadding(0, 0, 0, 0);
        }
        if (isVisible()) {
            requestAdIfOnline(newsSection);
        }
        boolean isBookMarkType=false,isSavedType=false;
        if (!TextUtils.isEmpty(contentType)) {
            isBookMarkType = contentType.equalsIgnoreCase(getString(R.string.bookmark_content));
            isSavedType=contentType.equalsIgnoreCase(getString(R.string.saved_content));
        }
        if(isAdded()) {

            // Tracking needs both the remote config object and the canonical URL for the type.
            // Otherwise nothing is tracked, and an unmatched contentType also tracks nothing.
            if (isSavedType && RemoteConfigFetcher.fetchCommonApi() != null && RemoteConfigFetcher.fetchCommonApi().getSavedContentCanonicalUrl() != null) {
                //track the saved content screen view
                final String ACTION_DOWNLOADED_CONTENT = "Saved Content";
                String label = "";
                String value = "";
                TrackerHelper.trackView(requireContext(), RemoteConfigFetcher.fetchCommonApi().getSavedContentCanonicalUrl(), ACTION_DOWNLOADED_CONTENT, label, value);
            } else if (isBookMarkType && RemoteConfigFetcher.fetchCommonApi() != null && RemoteConfigFetcher.fetchCommonApi().getBookmarkCanonicalUrl() != null) {
                //track the bookmarks screen view
                final String ACTION_BOOKMARK = "Bookmarks";
                String label = "";
                String value = "";
                TrackerHelper.trackView(requireContext(), RemoteConfigFetcher.fetchCommonApi().getBookmarkCanonicalUrl(), ACTION_BOOKMARK, label, value);
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setTabSelectedState(tab, true);
        fragmentLayout.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.GONE);
        exploreHomeText.setVisibility(View.GONE);
        tapToActionText.setVisibility(View.GONE);
        noDataImage.setVisibility(View.GONE);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Stored before the children are created, so a later showEmptyMessage from the new child
        // recomputes clear-all for the right tab.
        selectedTabIndex = tab.getPosition();
        requestAdIfOnline(newsSection);
        updateClearAllVisibility(tab.getPosition());
        if (tab.getPosition() == 0) {
            SavedStoriesFragment stories = new SavedStoriesFragment();
            stories.configure(this, contentType);
            fragmentTransaction.replace(R.id.fragment_layout, stories).commit();
           if(contentType != null) {
             //added analytics for downloaded SavedContent
                if (contentType.equalsIgnoreCase(getString(R.string.saved_content))) {
                    AnalyticsTracker.logHamburgerMenuClick(getActivity(), "downloadedContent_storyTab");
                } else {
                    AnalyticsTracker.logHamburgerMenuClick(getActivity(), "bookmark_storyTab");
                }
            }

        } else if (tab.getPosition() == 1) {
            // Only logs the back stack count of the parent manager. The child transaction below
            // does not change that count.
            AppLogger.logDebugTagged("BackEntry","entry Photo1"+ getFragmentManager().getBackStackEntryCount());
            SavedContentFragment savedPhotos = new SavedContentFragment();
            savedPhotos.init(this, contentType);
            AppLogger.logDebugTagged("BackEntry","entry photo2"+ getFragmentManager().getBackStackEntryCount());
            fragmentTransaction.replace(R.id.fragment_layout, savedPhotos).commit();
            if(contentType != null) {
                //added analytics for downloaded SavedContent
                if (contentType.equalsIgnoreCase(getString(R.string.saved_content))) {
                    AnalyticsTracker.logHamburgerMenuClick(getActivity(), "downloadedContent_photoTab");
                } else {
                    AnalyticsTracker.logHamburgerMenuClick(getActivity(), "bookmark_photoTab");
                }
            }

        } else if (tab.getPosition() == 2) {
            AppLogger.logDebugTagged("BackEntry","entryvideo2"+ getFragmentManager().getBackStackEntryCount());
            SavedVideosFragment videos = new SavedVideosFragment();
            videos.configure(this, contentType);
            AppLogger.logDebugTagged("BackEntry","entry"+ getFragmentManager().getBackStackEntryCount());
            fragmentTransaction.replace(R.id.fragment_layout, videos).commit();
            if(contentType != null) {
                //added analytics for downloaded SavedContent
                if (contentType.equalsIgnoreCase(getString(R.string.saved_content))) {
                    AnalyticsTracker.logHamburgerMenuClick(getActivity(), "downloadedContent_videoTab");
                } else {
                    AnalyticsTracker.logHamburgerMenuClick(getActivity(), "bookmark_videoTab");
                }
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTabSelectedState(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        updateTabVisibility();
        super.onViewCreated(view, savedInstanceState);
    }
}
