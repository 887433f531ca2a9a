// Stand-in for the recommendation widget SDK's TaboolaWidget (vendor code, not served): a WebView that loads nothing; each fetch reports "no content" to the content listener.
package com.cyratra.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;
import com.cyratra.android.listeners.TaboolaDetectAdEventsListener;
import com.cyratra.android.listeners.TaboolaEventListener;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebView that never shows recommendations: the setters only store properties and flags, and
 * each fetchContent call reports a failure one second later.
 */
public class TaboolaWidget extends WebView {

    /** How long a fetch takes before it reports, as a request to the widget's service would. */
    static final long FETCH_MILLIS = 1000;

    public interface OnScrollToTopListener {
        void onScrollToTop();
    }

    private final Map<String, String> properties = new HashMap<>();
    private Map<String, String> extraProperties = new HashMap<>();
    private TaboolaEventListener eventListener;
    private TaboolaDetectAdEventsListener detectAdEventsListener;
    private OnScrollToTopListener scrollToTopListener;
    private boolean autoResizeHeight;
    private boolean scrollEnabled = true;
    private boolean interceptScroll;
    private boolean itemClickEnabled = true;

    public TaboolaWidget(Context context) {
        super(context);
    }

    public TaboolaWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPublisher(String publisher) {
        properties.put("publisher", publisher);
    }

    public void setMode(String mode) {
        properties.put("mode", mode);
    }

    public void setPageType(String pageType) {
        properties.put("page_type", pageType);
    }

    public void setPageUrl(String pageUrl) {
        properties.put("url", pageUrl);
    }

    public void setTargetType(String targetType) {
        properties.put("target_type", targetType);
    }

    public void setPlacement(String placement) {
        properties.put("placement", placement);
    }

    public void pushCommands(Map<String, String> commands) {
        properties.putAll(commands);
    }

    /**
     * The level is ignored.
     */
    public void setLogLevel(int level) {
    }

    public void reset() {
        properties.clear();
    }

    public boolean getAutoResizeHeight() {
        return autoResizeHeight;
    }

    public void setAutoResizeHeight(boolean autoResizeHeight) {
        this.autoResizeHeight = autoResizeHeight;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public boolean getInterceptScroll() {
        return interceptScroll;
    }

    public void setInterceptScroll(boolean interceptScroll) {
        this.interceptScroll = interceptScroll;
    }

    public void setItemClickEnabled(boolean itemClickEnabled) {
        this.itemClickEnabled = itemClickEnabled;
    }

    public Map<String, String> getExtraProperties() {
        return extraProperties;
    }

    public void setExtraProperties(Map<String, String> extraProperties) {
        this.extraProperties = extraProperties;
    }

    public void setTaboolaEventListener(TaboolaEventListener listener) {
        eventListener = listener;
    }

    public TaboolaDetectAdEventsListener getTaboolaDetectAdEventsListener() {
        return detectAdEventsListener;
    }

    public void setTaboolaDetectAdEventsListener(TaboolaDetectAdEventsListener listener) {
        detectAdEventsListener = listener;
    }

    public void registerScrollToTopListener(OnScrollToTopListener listener) {
        scrollToTopListener = listener;
    }

    public void showProgressBar() {
    }

    /** No recommendation service is reachable: after the request time, "no content". */
    public void fetchContent() {
        // Only onTaboolaDidFailAd is ever called, on the main thread after FETCH_MILLIS. The
        // listener is read when the delay ends, so if none is set then, nothing is reported.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (detectAdEventsListener != null) {
                detectAdEventsListener.onTaboolaDidFailAd("no content");
            }
        }, FETCH_MILLIS);
    }
}
