/*
 * Hosts a swipeable pager of story or video detail pages, with top and bottom ad slots. initViews
 * reads the intent extras and picks ads and an adapter by template. Page selections reset the ad
 * article, may show the rate dialog and log the swipe direction. onBackPressed sets result codes,
 * reopens home after a notification launch, and leaves story full screen instead of closing when
 * that applies. Turning to landscape enters full screen, which hides the ads and toolbar and locks
 * paging; portrait restores the saved ad visibilities.
 */
package com.drarotor.articledetail;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.drarotor.BaseActivity;
import com.drarotor.DraroTorBasePresenter;
import com.drarotor.R;
import com.drarotor.ui.quanorel.homeFragment.SwipeControlViewPager;
import com.drarotor.ads.AdInfoManager;
import com.drarotor.ads.DFPConstant;
import com.drarotor.ads.ZoneID;
import com.drarotor.articledetail.story.AdapterArticleDetails;
import com.drarotor.articledetail.story.FragmentStoryPagerItem;
import com.drarotor.articledetail.video.AdapterVideoDetails;
import com.drarotor.database.DBController;
import com.drarotor.dialogues.RateAppDialogue;
import com.drarotor.googleanalytics.RalnedexGoogleAnalyticTracker;
import com.drarotor.home.DraroTorHomeActivity;

import java.util.ArrayList;

public class AbstDetailActivity extends BaseActivity{

    private SwipeControlViewPager pager;
    private Toolbar toolbar;
    private int requestedPos;
    private int lastPossition = 0;
    private String screen;
    private String subScreen;
    private String template;

    private String title;
    private AdapterArticleDetails adapterArticleDetails;
    private AdapterVideoDetails adapterVideoDetails;
    private boolean isDownloded;
    private boolean isRade;
    private boolean isFavouritised;
    private Menu menu;
    private boolean isChecked;
    private ArrayList<String> articlesList;
    private ArrayList unFavList = new ArrayList();

    private LinearLayout dfpTop;
    private LinearLayout dfpBottom;

    /**
     * enterFullScreen saves the ad container visibilities here so exitFullScreen can restore them.
     * Both stay GONE until the first save.
     */
    private int isdfpBottomVisible=View.GONE;
    private int isdfpTopVisible=View.GONE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_detail);
        initToolBar();
    }

    @Override
    protected void initViews() {
        dfpTop = findViewById(R.id.dfp_detail_top);
        dfpBottom = findViewById(R.id.dfp_detail_bottom);
        pager = findViewById(R.id.story_pager);
        // Keeps one page on each side of the current page alive.
        pager.setOffscreenPageLimit(1);
        Intent intent = getIntent();
        requestedPos = intent.getIntExtra("position", 0);
        screen = intent.getStringExtra("screen");
        title = intent.getStringExtra("title");
        subScreen=intent.getStringExtra("subScreen");
        template = intent.getStringExtra("template");
        isChecked = intent.getBooleanExtra("isChecked", true);
        articlesList = intent.getStringArrayListExtra("articlesURL");
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While scrolling, the story pages on both sides of the scrolled position are
                // paused. For video templates adapterArticleDetails is null, so nothing happens.
                if (adapterArticleDetails != null) {
                    if (position > 0) {
                        Fragment pre = adapterArticleDetails.getListItem(position - 1);
                        if (pre instanceof FragmentStoryPagerItem) {
                                FragmentStoryPagerItem swipableFragment = (FragmentStoryPagerItem) pre;
                                swipableFragment.onPause();
                        }
                    }
                    if (position < adapterArticleDetails.getCount()) {
                        // A null result fails instanceof, so a missing neighbour is skipped.
                        Fragment next = adapterArticleDetails.getListItem(position + 1);
                        if (next instanceof FragmentStoryPagerItem) {
                                FragmentStoryPagerItem swipableFragment = (FragmentStoryPagerItem) next;
                                swipableFragment.onPause();
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                AdInfoManager.getInsatnce().setArticle(null, ZoneID.SECONDSCREEN);
                // template must be non-null. Video templates never trigger the rate dialog.
                if(!template.contains("video")) {
                    showRateappDialogue();
                }
                fireSwipeGa(position);

                setToolbarItems();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The pager starts at item 0, and setting the current item to 0 is not a page change, so
        // onPageSelected does not run. The ad article is therefore reset here directly.
        if (requestedPos == 0) {
            AdInfoManager.getInsatnce().setArticle(null, ZoneID.SECONDSCREEN);
        }

        if(!TextUtils.isEmpty(screen)) {
            screen = screen.toLowerCase();
        }

        // "story" and "story_home" set up both ads and then fall through to build the story
        // adapter; "syory_offline" only builds it. The video cases work the same way. Any other
        // template leaves both adapters null and the pager empty.
        switch (template){
            case "story":
            case "story_home":
                new DFPConstant().initAd(this,dfpBottom,"/1007232/MOB_AND_IT_DP_BS");
                new DFPConstant().initAd(this,dfpTop,"/1007232/MOB_AND_IT_DP_TS");
            case "syory_offline":
                adapterArticleDetails = new AdapterArticleDetails(getSupportFragmentManager(), articlesList, requestedPos, screen,subScreen,template);
                pager.setAdapter(adapterArticleDetails);
                pager.setCurrentItem(requestedPos);
                break;

            case "video":
                new DFPConstant().initAd(this,dfpBottom,"/1007232/MOB_AND_IT_VD_BS");
                new DFPConstant().initAd(this,dfpTop,"/1007232/MOB_AND_IT_VD_TS");
            case "video_offline":
                adapterVideoDetails = new AdapterVideoDetails(getSupportFragmentManager(), articlesList, requestedPos, screen,subScreen,template);
                pager.setAdapter(adapterVideoDetails);
                pager.setCurrentItem(requestedPos);
                break;
        }
    }

    @Override
    protected void refresh() {
      
    }

    @Override
    protected DraroTorBasePresenter getPresenter() {
        return null;
    }

    public void initToolBar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                String category = (String) getResources().getText(R.string.app_header_detail);
                String event = (String) getResources().getText(R.string.back);
                RalnedexGoogleAnalyticTracker.getInstance().trackEvent(event, category);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_menu, menu);
        this.menu = menu;
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Either code being 100 finishes this screen and starts the returned intent, so data must
        // then be non-null.
        if (requestCode == 100 || resultCode == 100) {
            finish();
            startActivity(data);
        }
    }

    public boolean isCurrentPage(int position) {
        return position == pager.getCurrentItem();
    }


    void showRateappDialogue() {
        // The counter defaults to 1 and rises by one on each call. The dialog shows when the
        // stored value is a multiple of 5 and the app is not marked rated. Example: the reads go
        // 1, 2, 3, 4, 5, so the dialog appears on the fifth call.
        SharedPreferences pref = getSharedPreferences("itPref", MODE_PRIVATE);
        int count = pref.getInt("Page Count", 1);
        boolean isRated = pref.getBoolean("App Rated", false);
        if (!isRated && count > 0 && count % 5 == 0) {
            RateAppDialogue rateAppDialogue = RateAppDialogue.newInstance();
            rateAppDialogue.show(getSupportFragmentManager(), "");
        }
        pref.edit().putInt("Page Count", count + 1).apply();
    }


    private void fireSwipeGa(int position) {
        String category="";
        switch (template){
            case "syory_offline":
            case "story_home":
            case "story":
                category = (String) getResources().getText(R.string.story_detail);
                break;
            case "video":
            case "video_offline":
                category = (String) getResources().getText(R.string.video_detail);
                break;
        }
        // lastPossition starts at 0. A higher position logs swipe_left, and an equal or lower one
        // logs swipe_right. Example: moving from 2 to 3 logs swipe_left, then moving from 3 to 1
        // logs swipe_right.
        if (position > lastPossition) {
            String event = (String) getResources().getText(R.string.swipe_left);
            RalnedexGoogleAnalyticTracker.getInstance().trackEvent(event, category);
        } else {
            String event = (String) getResources().getText(R.string.swipe_right);
            RalnedexGoogleAnalyticTracker.getInstance().trackEvent(event, category);
        }
        lastPossition = position;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        if (isDownloded || isRade) {
            setResult(102);
        }
        // This runs after the 102 check, so a non-empty list replaces result 102 with 103 and the
        // id list.
        if (unFavList.size() > 0) {
            Intent resultIntent = new Intent();
            resultIntent.putStringArrayListExtra("unfavlist", unFavList);
            setResult(103, resultIntent);
        }

        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(AbstDetailActivity.this);
        boolean isFromNotification = sharedpreferences.getBoolean("isFromNotification", false);
        if (isFromNotification) {
            Intent launchIntent = new Intent(AbstDetailActivity.this, DraroTorHomeActivity.class);
            // commit() clears the flag synchronously before home is launched, so the next back
            // press does not relaunch it.
            sharedpreferences.edit().putBoolean("isFromNotification", false).commit();
            Bundle bundle=new Bundle();
            // The first article URL is passed to home as sectionUrl, but only when the list is
            // non-empty.
            if (articlesList!=null&&articlesList.size()!=0){
                bundle.putString("sectionUrl",articlesList.get(0));
            }
            launchIntent.putExtras(bundle);
            startActivity(launchIntent);
        }

        if (adapterArticleDetails != null) {
            FragmentStoryPagerItem fragmentStoryPagerItem = adapterArticleDetails.getListItem(pager.getCurrentItem());
            // A full-screen story player is turned back to portrait and gets the back event, and
            // the activity stays open. With a video adapter, back always goes to the superclass.
            if (fragmentStoryPagerItem != null && fragmentStoryPagerItem.isFullScreen()) {
                fragmentStoryPagerItem.setJWplayerPortait();
                fragmentStoryPagerItem.onBackPressed();
            } else {
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void goOffLine() {
        Intent offLine = new Intent();
        offLine.putExtra("destination", "Saved Stories");
        setResult(101, offLine);
        finish();
    }

    private void setToolbarItems() {
    }

    @Override
    protected void onDestroy() {
        // This drops the references, clears the database cache and nulls pager. Methods that use
        // pager, such as isCurrentPage and enterFullScreen, must not run after this point.
        adapterArticleDetails = null;
        adapterVideoDetails = null;
        articlesList = null;
        DBController.getInstance().deleteCache();
        pager.removeAllViews();
        pager = null;
        System.gc();
        super.onDestroy();
    }

    public void setDownload(boolean downloded) {
        this.isDownloded = downloded;
    }

    public void setIsRade(boolean isRade) {
        this.isRade = isRade;
    }

    public void setFavouritised(boolean favouritised) {
        this.isFavouritised = favouritised;
    }

    /**
     * Passing true adds the id once and passing false removes it. onBackPressed returns the list
     * under "unfavlist" with result 103.
     */
    public void setFavouritised(String id, boolean favouritised) {
        if (favouritised == true) {
            if (!unFavList.contains(id))
                unFavList.add(id);
        } else {
            if (unFavList.contains(id))
                unFavList.remove(id);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape sets the fullscreen window flag. Any other orientation clears it, forces
        // non-fullscreen and restores the toolbar and ads.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            enterFullScreen();
        }else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            exitFullScreen();
        }
    }

    public void enterFullScreen(){
        // Visibilities are saved only while the toolbar is showing, meaning the screen is not yet
        // full screen. A second enter call therefore cannot overwrite them with GONE.
        if (toolbar.getVisibility() != View.GONE) {
            isdfpBottomVisible=dfpBottom.getVisibility();
            isdfpTopVisible=dfpTop.getVisibility();
        }
        dfpBottom.setVisibility(View.GONE);
        dfpTop.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        pager.setPagingEnabled(false);

    }

    public void exitFullScreen(){
       // The saved visibilities are restored, while the toolbar is always made visible and paging
       // is turned back on.
       dfpBottom.setVisibility(isdfpBottomVisible);
       dfpTop.setVisibility(isdfpTopVisible);
       toolbar.setVisibility(View.VISIBLE);
       pager.setPagingEnabled(true);
    }

}
