/*
 * Binds the "view more" row that closes a top-news category section, choosing its look and click
 * action from the view state's type. When the type is "liveblog" in any letter case, the row gets
 * the live-blog drawable, background colour and label, and a click opens the attached news item.
 * Any other type gets the plain drawable, a white background and the default label, and a click
 * opens the category page. Both paths report the click to the TopNewsView given at construction.
 * Each branch sets the background, colour, text and listener again, so a rebind replaces
 * everything the previous item set.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.quanorel.state.TopNewsCategoryViewMoreViewState
import app.quanorel.state.ViewState
import com.drarotor.R
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.widget.CustomFontTextView

class TopNewsViewMoreViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        val topNewsClickListener: TopNewsView
) : TopNewsViewHolder(inflater, parent, ViewState.ViewStateType.TOP_NEWS_CATEGORY_VIEW_MORE.layoutRes) {

    /**
     * Maps section types to their list page types before opening the category, using
     * case-sensitive matches. For example, "topphoto" becomes "photolist", "toptabbedvideo"
     * becomes "videolist", and any other type such as "news" passes through unchanged.
     */
    private fun onViewMoreClick(topNewsVS: ViewState, holder: TopNewsViewMoreViewHolder, view: View) {
        // This cast would throw for any other ViewState, but bind only attaches this listener
        // after its is-check, so it holds here.
        val viewMoreVS = topNewsVS as TopNewsCategoryViewMoreViewState

        // Top photo and video sections open their list variants
        var type = viewMoreVS.type
        if (viewMoreVS.type.equals("topphoto")) {
            type = "photolist"
        } else if (viewMoreVS.type.equals("toptabbedvideo")) {
            type = "videolist"
        }
        holder.topNewsClickListener.openCategoryPage(viewMoreVS.categoryId, type, viewMoreVS.title)
    }

    /**
     * Does nothing when the view state has no news item. Otherwise it passes that item together
     * with a new list that contains only that item.
     */
    private fun onLiveBlogViewMoreClick(topNewsVS: ViewState, holder: TopNewsViewMoreViewHolder, view: View) {
        val viewMoreVS = topNewsVS as TopNewsCategoryViewMoreViewState

        viewMoreVS.news?.let { news ->
            val newsList = ArrayList<News>()
            newsList.add(news)

            holder.topNewsClickListener.showNewsList(news, newsList)
        }
    }

    override fun bind(topNewsVS: ViewState, position: Int) {
        // Other view state types are skipped, leaving the row as it was last bound.
        if (topNewsVS is TopNewsCategoryViewMoreViewState) {
            // The match ignores case, so "LiveBlog" also takes this branch.
            if (topNewsVS.type.equals("liveblog", true)) {
                itemView.findViewById<LinearLayoutCompat>(R.id.ll_view_more).background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_view_more_live_blog)
                itemView.findViewById<ConstraintLayout>(R.id.cl_view_more_bg).setBackgroundColor(Color.parseColor("#F4F5F8"))
                itemView.findViewById<CustomFontTextView>(R.id.tv_view_more).text = itemView.context.getString(R.string.view_full_blog_home_category)
                itemView.findViewById<LinearLayoutCompat>(R.id.ll_view_more).setOnClickListener { onLiveBlogViewMoreClick(topNewsVS, this, it) }
            } else {
                itemView.findViewById<LinearLayoutCompat>(R.id.ll_view_more).background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_view_more)
                itemView.findViewById<ConstraintLayout>(R.id.cl_view_more_bg).setBackgroundColor(Color.parseColor("#FFFFFF"))
                itemView.findViewById<CustomFontTextView>(R.id.tv_view_more).text = itemView.context.getString(R.string.view_more_home_category)
                itemView.findViewById<LinearLayoutCompat>(R.id.ll_view_more).setOnClickListener { onViewMoreClick(topNewsVS, this, it) }
            }
        }
    }
}
