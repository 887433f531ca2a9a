/*
 * Binds the featured widget row from the first entry of a DhamakaNewsViewState list. A blank title
 * shows the entry's mobile image; otherwise the title is shown at the entry's own font size. A tap
 * on the container opens the share link and also requests article details through a hyperlink API
 * URL built from remote config.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.net.Uri
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.quanorel.state.DhamakaNewsViewState
import app.quanorel.state.ViewState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.drarotor.R
import com.drarotor.common.isNull
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleCallback2
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleRequests
import com.drarotor.ui.home.RemoteConfigFetcher
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView

class DhamakaViewHolder(
    itemView: View, inflater: LayoutInflater, parent: ViewGroup,
    val hyperlinkClickListener: ArticleCallback2,
    topNewsClickListener: TopNewsView
) : TopNewsViewHolder(inflater, parent, ViewState.ViewStateType.DHAMAKAWIDGET.layoutRes) {

    val topNewsClickListener: TopNewsView = topNewsClickListener

    companion object {
        const val DEFAULT_FONT_SIZE = 60f
    }

    override fun bind(topNewsVS: ViewState, position: Int) {
        when (topNewsVS) {
            is DhamakaNewsViewState -> {
                val tvContainer = itemView.findViewById<View>(R.id.dhamka_view)
                val imageView = itemView.findViewById<ImageView>(R.id.iv_dhamaka)
                val dhamakaTextView = itemView.findViewById<TextView>(R.id.tv_dhamaka_text)
                // When the list is empty or its first entry is null, nothing is rebound, so a
                // recycled holder keeps the views and click listener of its previous item.
                if (topNewsVS.dataList.isNotEmpty())
                    if (!topNewsVS.dataList[0].isNull()) {
                        val news = topNewsVS.dataList[0]
                        // Without a title the widget shows the image instead of the text
                        if (TextUtils.isEmpty(news.nTitle)) {
                            // Both visibilities are set on every bind because the holder is reused
                            // for items of either kind.
                            dhamakaTextView.visibility = View.GONE
                            imageView.visibility = View.VISIBLE
                            Glide.with(itemView.context)
                                .load(news.mobileImage)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(imageView)
                        } else {
                            imageView.visibility = View.GONE
                            dhamakaTextView.visibility = View.VISIBLE
                            dhamakaTextView.text = news.nTitle


                            // A missing or unparsable size falls back to the default: "72" gives
                            // 72f, while null or "large" gives 60f.
                            val fontSize = news.fontSize?.toFloatOrNull() ?: DEFAULT_FONT_SIZE

                            // The size is in dp, so it does not follow the user's font scale
                            // setting.
                            dhamakaTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize)

                        }
                        tvContainer.setOnClickListener {
                            // With no share link a tap does nothing; inside let, it is the link,
                            // not the clicked view.
                            news.nShareLink?.let {
                                val url =
                                    RemoteConfigFetcher.fetchCommonApi().hyperLinkApi + "?url=" + Uri.encode(it)
                                topNewsClickListener.openWebUrl(it)
                                ArticleRequests.fetchArticleDetail(hyperlinkClickListener, url)
                            }
                        }

                    }
            }
        }
    }
}
