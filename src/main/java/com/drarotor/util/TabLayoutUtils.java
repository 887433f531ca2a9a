package com.drarotor.util;

import com.google.android.material.tabs.TabLayout;

/**
 * Turns taps on a TabLayout's tabs off while a section loads, and back on after.
 */
public class TabLayoutUtils {

    public static void setTabsEnabled(TabLayout tabLayout, boolean enabled) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.view.setEnabled(enabled);
            }
        }
    }
}
