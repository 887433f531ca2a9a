package com.drarotor.ui.onboarding;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The four onboarding pages, in the order of the icons OnBoardingActivity gives their dots:
 * notifications, video autoplay, offline reading, then the section preferences that Done saves.
 * The single-argument constructor keeps setUserVisibleHint calls, which SavedContentFragment uses
 * to start its animation.
 */
public class OnBoardingPagerAdapter extends FragmentPagerAdapter {

    private static final int PAGE_COUNT = 4;

    public OnBoardingPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return NotificationFragment.newInstance(position, "");
            case 1:
                return IntroVideoFragment.newInstance(position, "");
            case 2:
                return SavedContentFragment.newInstance(position, "");
            default:
                return PreferenceSettingsFragment.newInstance(position, "");
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
