/*
 * Callback for a URL that was tapped.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles

interface UrlClickListener {
    fun onUrlClicked(url: String?)
}
