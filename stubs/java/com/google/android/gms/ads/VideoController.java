// Stand-in for the Google Mobile Ads SDK (play-services-ads 20.x not served): the video of an ad.
package com.google.android.gms.ads;

/** No ad is ever loaded, so no video is playing: pause and stop have nothing to act on. */
public final class VideoController {

    VideoController() {
    }

    public void pause() {
    }

    public void stop() {
    }
}
