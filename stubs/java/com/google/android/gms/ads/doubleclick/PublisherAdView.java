// Stand-in for the Google Mobile Ads SDK (play-services-ads not served): a banner view of the older publisher API; loads answer no fill.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

/** The first of the sizes set is also the view's ad size. */
public final class PublisherAdView extends BaseAdView {

    private AdSize[] adSizes;

    public PublisherAdView(Context context) {
        super(context);
    }

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSize[] getAdSizes() {
        return adSizes;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
        setAdSize(adSizes.length > 0 ? adSizes[0] : null);
    }

    public void loadAd(PublisherAdRequest adRequest) {
        requestAd();
    }
}
