/*
 * Reports the vertical scroll direction of a NestedScrollView supplied by the subclass to the
 * inherited scroll listener, but only while the fragment is visible.
 */
package com.drarotor.ui.livetv;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.drarotor.common.AppLogger;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;

import org.jetbrains.annotations.NotNull;

public abstract class LiveTvScrollFragment extends HomeHorizontalTabBaseFragment {

    public abstract NestedScrollView getScrollView();

    private void handleScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        AppLogger.logDebugTagged("LiveTVScroll", "scrollX:" + scrollX + "scrollY:" + scrollY + "oldScrollXL:" + oldScrollX + "oldScrollY:" + oldScrollY);
        if (scrollListener != null && visibleToUser) {
            // True means scrolling up or not moving. For example, oldScrollY 300 and scrollY 250
            // gives true, while 250 to 300 gives false.
            scrollListener.onScrollDirectionChanged(scrollY <= oldScrollY);
        }
    }


    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null scroll view leaves direction reporting off.
        NestedScrollView scrollView = getScrollView();
        if (scrollView != null) {
            // The cast selects NestedScrollView's own listener overload rather than View's.
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::handleScrollChange);
        }
    }
}
