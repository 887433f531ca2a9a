// Stand-in for the recommendation widget SDK's content listener (vendor code, not served).
package com.cyratra.android.listeners;

import com.cyratra.android.TaboolaWidget;

public interface TaboolaDetectAdEventsListener {
    void onTaboolaDidReceiveAd(TaboolaWidget widget);

    void onTaboolaDidFailAd(String error);
}
