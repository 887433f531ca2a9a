// Stand-in for the recommendation widget SDK's event listener (vendor code, not served).
package com.cyratra.android.listeners;

import com.cyratra.android.TaboolaWidget;

public interface TaboolaEventListener {
    boolean taboolaViewItemClickHandler(String url, boolean isOrganic);

    void taboolaViewResizeHandler(TaboolaWidget widget, int height);
}
