/*
 * Binds a big-story row from a BigStoryViewState. It loads the first news item's large image into
 * the header image with Glide and fills a vertical nested list through BigStoryAdapter with all
 * the news items. bind stores the state's data in the data field, and onClick later reads it. A
 * click on the header image goes through this holder's onClick, which opens the news list starting
 * from the first story.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quanorel.state.BigStoryViewState
import app.quanorel.state.ViewState
import com.bumptech.glide.Glide
import com.drarotor.R
import com.drarotor.ui.quanorel.adapter.BigStoryAdapter
import com.drarotor.ui.quanorel.api.model.Data
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView

class BigStoryViewHolder2(
    itemView: View,
    inflater: LayoutInflater,
    parent: ViewGroup,
    topNewsClickListener: TopNewsView
): TopNewsViewHolder(inflater,
    parent,
    ViewState.ViewStateType.BIG_STORY.layoutRes
),View.OnClickListener {
    /**
     * Given to BigStoryAdapter as well, so the list rows and the header image report to the same
     * TopNewsView.
     */
    val clickListener = topNewsClickListener
    private var activity: Activity? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Holds the data of the last bound state and is read by onClick.
     */
    var data: Data? = null
    private var imageView: ImageView? = null

    /**
     * Must run after bind has looked up recyclerView, or the forced unwraps throw. A null list
     * shows no rows.
     */
    private fun setupNewsRecycler(topNews: List<News>?) {
        // The tag name is read from data here, so bind must assign data before calling this
        // method.
        val adapter = BigStoryAdapter(
            itemView.context,
            topNews.orEmpty(),
            clickListener,data?.tagName
        )
        val layoutManager =
            LinearLayoutManager(itemView.context)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.adapter = adapter
    }

    override fun bind(topNewsVS: ViewState, position: Int) {
        // Any other state type is ignored, and the views keep whatever they showed before.
        if (topNewsVS is BigStoryViewState) {
            recyclerView = itemView.findViewById<RecyclerView>(R.id.rvSlider)
            imageView = itemView.findViewById<ImageView>(R.id.iv_first_page_news)
            this.data = topNewsVS.dataList
            // When the state carries no data, neither the image nor the list is refreshed, but the
            // click listener is still attached below.
            if (data != null) {
                if (imageView != null) {
                    // An empty or null news list loads no image.
                    Glide.with(itemView.context)
                        .load(data!!.news?.firstOrNull()?.nLargeImage)
                        .into(imageView!!)
                }
                this.setupNewsRecycler(data!!.news)
            }
            // Clicks are routed to this holder's onClick and matched there by view id.
            imageView?.setOnClickListener(this)

        }

    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.iv_first_page_news ->{
                // An empty or null news list makes the click do nothing; otherwise the first story
                // is opened together with the full list.
                data!!.news?.firstOrNull()?.let {
                    clickListener.showNewsList(it,data!!.news)

                }
            }
        }

    }
}
