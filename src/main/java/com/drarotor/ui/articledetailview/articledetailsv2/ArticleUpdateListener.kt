package com.drarotor.ui.articledetailview.articledetailsv2

/**
 * Told when an article screen's saved state (bookmark, saved content) changed.
 */
interface ArticleUpdateListener {
    fun onUpdated()
}
