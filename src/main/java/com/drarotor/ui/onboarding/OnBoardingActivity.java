/*
 * Hosts the onboarding pager and its dot indicator. Tapping a dot jumps to that page, and
 * selecting a page sets its dot's icon. On page index 3 the skip control changes to "done". Skip
 * or done stores the push state and copies the section choices from PreferenceSettingsFragment
 * into the master config. It then marks onboarding finished and opens home. onCreate also passes
 * the stored "push_enabled" value to AppHelper before the views are built.
 */
package com.drarotor.ui.onboarding;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drarotor.R;
import com.drarotor.common.BaseActivity;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.PreferenceHelper;
import com.drarotor.vo.masterconfig.MasterConfigData;
import com.drarotor.vo.masterconfig.NewsPreference;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsTracker;
import me.relex.circleindicator.CircleIndicator;

public class OnBoardingActivity extends BaseActivity {

    private TextView  skipText;
    private ImageView skipImage;
    private OnBoardingPagerAdapter pagerAdapter;
    private ViewPager              viewPager;
    private CircleIndicator        indicator;
    /**
     * Set at the end of initViews. The skip handler writes onBoardingStatus through it, so it
     * stays null if initViews throws before that point.
     */
    private AppPreferences         configStore;

    View.OnClickListener onSkipClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            boolean bIsNotificationOn = false;
            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
            // Defaults to true, as in the other places that read "push_enabled".
            bIsNotificationOn = preferenceHelper.getBoolean("push_enabled", true);
            AppHelper.setPushEnabled(OnBoardingActivity.this, bIsNotificationOn);
            // Fetched through a static call, so this handler reads whatever section state that
            // class holds without a reference to the fragment.
            ArrayList<NotificationPreference> list = PreferenceSettingsFragment.getSections();
            // This local shadows the field of the same name. The onBoardingStatus write further
            // down reaches the field through OnBoardingActivity.this.
            AppPreferences configStore = AppPreferences.getInstance(OnBoardingActivity.this.getApplicationContext());
            MasterConfigData configData = configStore.getMasterConfig();
            List<NewsPreference> newsPreferenceList = new ArrayList<>();

            // Copies fields one by one; the section id is not carried into NewsPreference.
            for (NotificationPreference preference : list) {
                NewsPreference newsPreference = new NewsPreference();
                newsPreference.setTitle(preference.getTitle());
                newsPreference.setSubtitle(preference.getSubtitle());
                newsPreference.setSelected(preference.isSelected());
                newsPreference.setSlug(preference.getSlug());
                newsPreference.setImageUrl(preference.getImageUrl());
                newsPreferenceList.add(newsPreference);
            }

            // Replaces the whole preference list in the master config, then stores the updated
            // config.
            configData.setPreference(newsPreferenceList);
            configStore.setMasterConfig(configData);

            //   Applying changes to configFile
            OnBoardingActivity.this.configStore.getEditor().putBoolean("onBoardingStatus", true).commit();
            // Runs only after the onBoardingStatus commit has returned.
            openHome();
        }
    };

    private void initViews() {
        // Any exception is only printed. Every step after the failing one is skipped, including
        // the dot listeners and configStore.
        try {
            viewPager = findViewById(R.id.on_boarding_viewpager);
            indicator = findViewById(R.id.indicator);
            // Keeps up to four pages on each side of the current one alive when swiping.
            viewPager.setOffscreenPageLimit(4);
            pagerAdapter = new OnBoardingPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // The dots that getChildAt reads below are created by setViewPager, so this call must
            // come first.
            indicator.setViewPager(viewPager);
            skipText = findViewById(R.id.txt_skip);
            skipImage = findViewById(R.id.img_skip);
            skipText.setOnClickListener(onSkipClickListener);
            skipImage.setOnClickListener(onSkipClickListener);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Index 3 is treated as the last page, where skip becomes done with a tick
                    // icon.
                    if (position == 3) {
                        skipText.setText(getString(R.string.done));
                        skipImage.setImageResource(R.drawable.ic_tick);
                    } else {
                        skipText.setText(getString(R.string.skip));
                        skipImage.setImageResource(R.drawable.ic_skip);
                    }
                    // Each dot gets its page's icon only when that page is selected; nothing here
                    // restores the icon when another page is chosen.
                    switch (position) {
                        case 0:
                            indicator.getChildAt(0).setBackgroundResource(R.drawable.ic_menu_notification_hub);
                            break;
                        case 1:
                            indicator.getChildAt(1).setBackgroundResource(R.drawable.ic_video_icon);
                            break;
                        case 2:
                            indicator.getChildAt(2).setBackgroundResource(R.drawable.ic_offline);
                            break;
                        case 3:
                            indicator.getChildAt(3).setBackgroundResource(R.drawable.ic_heart);
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Each of the four dots jumps straight to its own page.
            indicator.getChildAt(0).setOnClickListener(this::onDot0Click);
            indicator.getChildAt(1).setOnClickListener(this::onDot1Click);
            indicator.getChildAt(2).setOnClickListener(this::onDot2Click);
            indicator.getChildAt(3).setOnClickListener(this::onDot3Click);


            configStore = AppPreferences.getInstance(getApplicationContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onDot0Click(View v) {
        viewPager.setCurrentItem(0);
    }

    private void onDot1Click(View v) {
        viewPager.setCurrentItem(1);
    }

    private void onDot2Click(View v) {
        viewPager.setCurrentItem(2);
    }

    private void onDot3Click(View v) {
        viewPager.setCurrentItem(3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the window flag before setContentView inflates the layout.
        setFullscreen();
        setContentView(R.layout.activity_on_boarding);
        boolean bIsNotificationOn = false;
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        bIsNotificationOn = preferenceHelper.getBoolean("push_enabled", true);

        AppHelper.setPushEnabled(this, bIsNotificationOn);
        initViews();
        AnalyticsTracker.logScreenView(this, "On_Boarding");
    }

    @Override
    public void setFullscreen() {

        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnFinishListener {
        public void onFinish();
    }
}
