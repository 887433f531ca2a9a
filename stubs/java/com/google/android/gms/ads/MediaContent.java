// Stand-in for the Google Mobile Ads SDK (play-services-ads 20.x not served): the media of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {

    VideoController getVideoController();
}
