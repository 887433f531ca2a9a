/*
 * Receives results from the rating prompt and logs each callback under one shared tag. Only a
 * rating above zero, a shown prompt or a skipped prompt is reported to analytics.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles

import analytics.AnalyticsTracker

import com.ralrito.rating.callback.RatingCallback

import timber.log.Timber

class RatingResultListener : RatingCallback {
    override fun onSuccessfulRating(ratingValue: Int) {
        Timber.tag("onSuccessfulRating").d(ratingValue.toString())
        if (ratingValue > 0) AnalyticsTracker.logReviewRating(ratingValue)
    }

    override fun onShown(isShown: Boolean) {
        Timber.tag("onSuccessfulRating").d(isShown.toString())
        if (isShown) AnalyticsTracker.logReviewPopupOpen()
    }

    override fun onSkipped(isSkipped: Boolean) {
        Timber.tag("onSuccessfulRating").d(isSkipped.toString())
        if (isSkipped) AnalyticsTracker.logReviewPopupCancelled()
    }
}
