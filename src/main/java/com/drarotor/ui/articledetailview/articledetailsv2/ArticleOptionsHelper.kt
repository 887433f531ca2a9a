package com.drarotor.ui.articledetailview.articledetailsv2

/**
 * Article options (text size) of the story screens.
 */
object ArticleOptionsHelper {

    /**
     * Told when an option was applied, so the page can redraw.
     */
    interface FinishCallback {
        fun onFinished()
    }
}
