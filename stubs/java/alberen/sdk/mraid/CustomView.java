// Stand-in for the Alberen ad SDK's MRAID container (vendor code, not served): a layout holding a WebView that shows the cached creative.
package alberen.sdk.mraid;

import android.content.Context;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class CustomView extends RelativeLayout {

    /** 0: idle, 1: an MRAID banner is on screen, 10: done (the SDK's own codes). */
    public static int isDisplayBanners = 0;

    private WebView content;

    public CustomView(Context context, String path, String location, boolean isNativeAd) {
        super(context);
        content = new WebView(context);
        content.getSettings().setJavaScriptEnabled(true);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.loadUrl(path);
    }

    public void removeContent() {
        if (content != null) {
            content.stopLoading();
            content.destroy();
            content = null;
        }
    }

    public void removeAllview() {
        removeContent();
        removeAllViews();
    }
}
