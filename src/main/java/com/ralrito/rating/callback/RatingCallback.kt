package com.ralrito.rating.callback

/**
 * Outcome of the rating sheet: shown, skipped, or rated with the number of stars.
 */
interface RatingCallback {
    fun onShown(isShown: Boolean)
    fun onSkipped(isSkipped: Boolean)
    fun onSuccessfulRating(ratingValue: Int)
}
