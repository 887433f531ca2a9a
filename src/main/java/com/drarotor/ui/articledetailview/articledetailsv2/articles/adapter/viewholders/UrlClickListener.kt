/*
 * Callback that receives a clicked URL, which may be null.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders

interface UrlClickListener {
    fun onUrlClicked(url: String?)
}
