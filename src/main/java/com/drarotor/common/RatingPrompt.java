/*
 * Decides whether to show a rating prompt, using counters kept in one shared instance and rating
 * settings taken from remote configuration. The first getInstance call builds that instance, which
 * loads CommonApi once and copies its rating data. Callers then update the launch count, event
 * count, shown flag and rated flag through the setters, and query shouldShowRating.
 */
package com.drarotor.common;

import com.drarotor.application.ApplicationErrorLogger;
import com.drarotor.ui.home.RemoteConfigFetcher;
import com.drarotor.vo.CommonApi;
import com.drarotor.vo.remoteconfig.RatingData;

public class RatingPrompt {
    private static RatingPrompt instance;
    private int launchCount = 0;
    private int eventCount = 0;
    private boolean dialogShown = false;
    private boolean ratedOrDismissed = false;
    /**
     * Static, so setRatingData on any instance replaces the value every instance sees. It stays
     * null when CommonApi could not be loaded, and shouldShowRating then returns false.
     */
    private static RatingData ratingData = null;
    private final CommonApi commonApi;

    RatingPrompt() {
        commonApi = RemoteConfigFetcher.fetchCommonApi();
        if (commonApi != null) {
            setRatingData(commonApi.getRatingData());
        }
    }

    public static RatingPrompt getInstance() {
        if (instance == null) {
            instance = new RatingPrompt();
        }
        return instance;
    }

    public int getEventCount() {
        return eventCount;
    }

    public RatingData getRatingData() {
        return ratingData;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public boolean isDialogShown() {
        return dialogShown;
    }

    public boolean isRatedOrDismissed() {
        return ratedOrDismissed;
    }

    public void setDialogShown(boolean dialogShown) {
        this.dialogShown = dialogShown;
    }

    public void setRatedOrDismissed(boolean ratedOrDismissed) {
        this.ratedOrDismissed = ratedOrDismissed;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public void setRatingData(RatingData ratingData) {
        RatingPrompt.ratingData = ratingData;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public boolean shouldShowRating() {
        boolean shouldShow = false;
        try {
            if (ratingData != null && ratingData.getRatingEnabled()
                    && ratingData.getRatingSessionCount() > 0
                    && launchCount >= ratingData.getRatingSessionCount() && !ratedOrDismissed) {
                // Example: session count 3, launch count 4, article count 5 and event count 5
                // return true here. With event count 2, the decision falls to the live TV rule
                // below.
                if (ratingData.getRatingArticleCount() > 0 && eventCount >= ratingData.getRatingArticleCount()) {
                    return true;
                }
                if (ratingData.getRatingLivetvCount() > 0 && dialogShown) {
                    shouldShow = true;
                }
            }
            return shouldShow;
        } catch (Exception e) {
            ApplicationErrorLogger.getInstance().logException(e);
            return false;
        }
    }
}
