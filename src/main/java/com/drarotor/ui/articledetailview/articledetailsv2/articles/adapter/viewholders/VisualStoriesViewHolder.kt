/*
 * Shows a horizontal carousel of visual stories inside the article detail list, along with a
 * view-more control that opens the visual stories landing screen. bind decodes the article value
 * into VisualStoryAll items with Gson, sizes the header texts from the stored font-size
 * preference, and refills four parallel string lists owned by the holder. It then hands those
 * lists to a new VisualStoriesAdapter under a horizontal LinearLayoutManager. One touch listener
 * instance is re-registered on every bind, and it keeps ancestors from intercepting the carousel's
 * drags. A view-more tap goes through the companion, which stops article audio and text-to-speech
 * on the host fragment before it adds the landing fragment.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarotor.R
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment
import com.drarotor.ui.articledetailview.articledetailsv2.articles.ArticleDetailFragment
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.VisualStoriesAdapter
import com.drarotor.ui.visualstories.VisualStoriesLandingFragment
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.vo.visualstory.VisualStoryAll

/**
 * fragment is used only to reach its parent fragment, and the casts in onViewMoreClicked require
 * that parent to be an ArticleDetailHostFragment.
 */
class VisualStoriesViewHolder(
    itemView: View,
    private val fragment: ArticleDetailFragment
) :
    ArticleDetailViewHolder(itemView) {
    /**
     * The views are looked up once at construction and reused on every bind of this holder.
     */
    private val titleView: CustomFontTextView = itemView.findViewById(R.id.ad_title)
    private val viewMoreLabel: CustomFontTextView = itemView.findViewById(R.id.tv_view_more_label)
    private val subtitleView: CustomFontTextView = itemView.findViewById(R.id.ad_sub_title)
    private val viewMoreContainer: ConstraintLayout = itemView.findViewById(R.id.viewMore)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.ad_recyclerView)
    /**
     * These four lists run in parallel: index i in each one describes the same story. The holder
     * owns them, so the adapter receives the same instances on every bind.
     */
    private val kickerList: MutableList<String> = mutableListOf()
    private val categoryTitleList: MutableList<String> = mutableListOf()
    private val visualTitleList: MutableList<String> = mutableListOf()
    private val visualIdList: MutableList<String> = mutableListOf()
    /**
     * A single instance is kept so that the remove-then-add pair in bind can find the registration
     * made by a previous bind.
     */
    private val disallowInterceptTouchListener = DisallowInterceptTouchListener()

    override fun bind(article: Article, pos: Int) {

        // Title and subtitle are fixed text and are never taken from the article.
        titleView.text = "VISUAL STORIES"
        subtitleView.text = "VISUAL STORIES"

        // When value is not a List, bind sets nothing, and no view-more listener is attached
        // either.
        if (article.value is List<*>) {
            val token = object : TypeToken<ArrayList<VisualStoryAll>>() {}.type
            val json = Gson().toJson(article.value)
            val visualStoriesList =
                Gson().fromJson<Any>(json, token) as List<VisualStoryAll>

            // When the list is empty, the recycler keeps whatever adapter and layout manager it
            // already had, and the header sizes are left unchanged.
            if (!visualStoriesList.isEmpty()) {
                val preferences: SharedPreferences? = itemView.context?.getSharedPreferences(
                    "com.drarotor.login_ui",
                    Context.MODE_PRIVATE
                )
                // A missing preference yields 2. Level 1 then selects the size_1 dimension, level
                // 3 selects size_5, and any other value selects size_2, for all three texts alike.
                val articleDetailFontSize = preferences!!.getInt(CustomFontTextView.KEY_NEW_FONT_SIZE, 2)

                when (articleDetailFontSize) {
                    1 -> {
                        titleView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            itemView.context.resources.getDimension(R.dimen.article_detail_date_and_location_size_1)
                        )
                        viewMoreLabel.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            itemView.context.resources.getDimension(R.dimen.article_detail_date_and_location_size_1)
                        )
                        subtitleView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            itemView.context.resources.getDimension(R.dimen.article_detail_date_and_location_size_1)
                        )
                    }
                    3 -> {
                        titleView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            itemView.context.resources.getDimension(R.dimen.article_detail_date_and_location_size_5)
                        )
                        viewMoreLabel.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            itemView.context.resources.getDimension(R.dimen.article_detail_date_and_location_size_5)
                        )
                        subtitleView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            itemView.context.resources.getDimension(R.dimen.article_detail_date_and_location_size_5)
                        )
                    }
                    else -> {
                        titleView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            itemView.context.resources.getDimension(R.dimen.article_detail_date_and_location_size_2)
                        )
                        viewMoreLabel.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            itemView.context.resources.getDimension(R.dimen.article_detail_date_and_location_size_2)
                        )
                        subtitleView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            itemView.context.resources.getDimension(R.dimen.article_detail_date_and_location_size_2)
                        )
                    }
                }
                // The lists are cleared before they are refilled, so a rebind with 2 stories after
                // one with 3 leaves 2 entries, not 5.
                kickerList.clear()
                categoryTitleList.clear()
                visualTitleList.clear()
                visualIdList.clear()
                for (i in 0 until visualStoriesList.size) {

                    val data = visualStoriesList[i]
                    kickerList.add(data.kicker)
                    categoryTitleList.add(data.categoryTitle)
                    visualTitleList.add(data.title)
                    visualIdList.add(data.id)
                }
                // The count passed here equals the length of each of the four lists just filled.
                val adapter = VisualStoriesAdapter(
                    itemView.context,
                    visualStoriesList.size,
                    kickerList,
                    categoryTitleList,
                    visualTitleList,
                    visualIdList
                )
                val gridLayoutManager = LinearLayoutManager(itemView.context)
                    .apply {
                        orientation = LinearLayoutManager.HORIZONTAL
                    }
                recyclerView.layoutManager = gridLayoutManager
                recyclerView.adapter = adapter
                // Removing before adding keeps exactly one registration across rebinds, because
                // RecyclerView would otherwise hold the same listener once for each bind.
                recyclerView.removeOnItemTouchListener(disallowInterceptTouchListener)
                recyclerView.addOnItemTouchListener(disallowInterceptTouchListener)
                adapter.notifyDataSetChanged()
            }
            // The listener is attached whenever value is a List, including an empty one.
            viewMoreContainer.setOnClickListener {
                onViewMoreClicked(this, it)
            }
        }
    }

    companion object {
        private fun onViewMoreClicked(holder: VisualStoriesViewHolder, view: View?) {
            // Audio and speech are stopped only when the holder has a context, while the landing
            // fragment is added in either case.
            if (holder.itemView.context != null) {
                (holder.fragment.parentFragment as ArticleDetailHostFragment).stopCurrentArticleAudio()
                (holder.fragment.parentFragment as ArticleDetailHostFragment).stopTextToSpeech()
            }

            val visualStoryLandingFragment = VisualStoriesLandingFragment()
            val bundle = Bundle()
            // The landing fragment gets a flag telling it that it was opened from article detail.
            bundle.putBoolean("from_article_detail", true)
            visualStoryLandingFragment.arguments = bundle
            (holder.fragment.parentFragment as ArticleDetailHostFragment).addCommentFragment(
                visualStoryLandingFragment,
                "visual_story_landing_fragment"
            )
        }
    }

    // Keeps the parent from stealing horizontal drags of the story carousel
    private class DisallowInterceptTouchListener : RecyclerView.OnItemTouchListener {
        /**
         * On each move the RecyclerView asks its parent not to intercept for the rest of the
         * gesture. Returning false leaves event handling with RecyclerView's own scrolling.
         */
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (e.action == MotionEvent.ACTION_MOVE) {
                rv.parent.requestDisallowInterceptTouchEvent(true)
            }
            return false
        }

        /**
         * This is left empty because onInterceptTouchEvent never returns true, so RecyclerView
         * does not route events here.
         */
        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }
}
