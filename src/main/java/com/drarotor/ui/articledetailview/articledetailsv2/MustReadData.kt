package com.drarotor.ui.articledetailview.articledetailsv2

/**
 * The must-read cards and trending topics that the "mustread" block of a story shows together.
 */
class MustReadData {
    var mustRead: ArrayList<MustRead> = ArrayList()
    var trendingTopic: ArrayList<TrendingTopic> = ArrayList()
}
