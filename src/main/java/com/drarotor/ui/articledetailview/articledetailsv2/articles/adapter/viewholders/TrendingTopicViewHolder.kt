/*
 * Shows a row of hashtag-style topic chips built from an article's value list, sizes their text
 * from a stored font-size preference, and reports chip taps to an ActionListener. bind turns the
 * raw value into InThisStory items with a Gson JSON round trip, empties the FlexboxLayout, and
 * shows the section only when the first item has a title, inflating one chip per item. recycle
 * empties the chips again, so a reused holder starts with none. Each chip tap goes through the
 * companion onTopicClicked, which reports only items that have both an id and a type.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders

import android.content.Context
import android.content.SharedPreferences
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.article.callback.ActionListener
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarotor.R
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.InThisStory
import com.drarotor.ui.widget.CustomFontTextView

/**
 * communicator is the only receiver of topic taps, and it is reached through the holder passed to
 * onTopicClicked.
 */
class TrendingTopicViewHolder(itemView: View,val communicator: ActionListener) :
    ArticleDetailViewHolder(itemView) {
    override fun bind(article: Article, pos: Int) {
        val clInThisStory: ConstraintLayout = itemView.findViewById(R.id.cl_in_this_story)
        val tvInThisStoryTitle: CustomFontTextView = itemView.findViewById(R.id.tv_in_this_story)
        // When value is not an ArrayList, bind changes nothing, so the section keeps the
        // visibility and title size from the last bind.
        if (article.value is ArrayList<*>) {
            // Round-trip through Gson to turn the raw value into typed items
            val token = object : TypeToken<ArrayList<InThisStory>>() {}.type
            val json = Gson().toJson(article.value)
            // The anonymous TypeToken subclass carries the element type that erased generics lose,
            // so Gson builds InThisStory objects from the re-serialized JSON.
            val inThisStoryList = Gson().fromJson<Any>(json, token) as List<InThisStory>

            val sharedPreferences: SharedPreferences = itemView.context.getSharedPreferences("com.drarotor.login_ui", Context.MODE_PRIVATE)
            // A missing preference yields 2, which falls to the else branches and uses the size_3
            // dimension.
            val articleDetailFontSize = sharedPreferences.getInt(CustomFontTextView.KEY_NEW_FONT_SIZE, 2)

            // Chips are cleared before the title check, so stale chips never stay behind even when
            // the section ends up hidden.
            itemView.findViewById<FlexboxLayout>(R.id.fbl_in_this_story).removeAllViews()
            // Only the first item decides visibility: titles [null, "X"] hide the whole section,
            // while ["X", null] show both chips, the second as a bare "#".
            if(!inThisStoryList.isEmpty() &&  !inThisStoryList[0].readTitle().isNullOrEmpty() ){
                clInThisStory.visibility = View.VISIBLE
                // Level 1 maps to size_1, level 3 to size_5, and any other value, the default 2
                // included, to size_3. getDimension already returns pixels, so COMPLEX_UNIT_PX
                // stops them from being scaled a second time.
                when (articleDetailFontSize) {
                    1 -> {
                        tvInThisStoryTitle.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            itemView.context.resources.getDimension(R.dimen.article_detail_fact_text_size_1)
                        )
                    }
                    3 -> {
                        tvInThisStoryTitle.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            itemView.context.resources.getDimension(R.dimen.article_detail_fact_text_size_5)
                        )
                    }
                    else -> {
                        tvInThisStoryTitle.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            itemView.context.resources.getDimension(R.dimen.article_detail_fact_text_size_3)
                        )
                    }
                }
                for ( data in inThisStoryList) {
                    // The chip is inflated without a parent and attached to the flexbox only at
                    // the end of the loop.
                    val trendingTopicItemLayout = LayoutInflater.from(itemView.context)
                        .inflate(R.layout.layout_trending_topic_text, null)
                    val tvHeader = trendingTopicItemLayout.findViewById<CustomFontTextView>(R.id.tv_trending_text)
                    // A title "Budget" shows as "#Budget", and a null title shows as "#".
                    tvHeader.text = "#${data.readTitle() ?: ""}"
                    when (articleDetailFontSize) {
                        1 -> {
                            tvHeader.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                itemView.context.resources.getDimension(R.dimen.article_detail_fact_text_size_1)
                            )
                        }
                        3 -> {
                            tvHeader.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                itemView.context.resources.getDimension(R.dimen.article_detail_fact_text_size_5)
                            )
                        }
                        else -> {
                            tvHeader.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                itemView.context.resources.getDimension(R.dimen.article_detail_fact_text_size_3)
                            )
                        }
                    }
                    // Each lambda captures its own data item, so every chip reports the topic it
                    // displays.
                    tvHeader.setOnClickListener {
                        onTopicClicked(data, this, it)
                    }

                    itemView.findViewById<FlexboxLayout>(R.id.fbl_in_this_story).addView(trendingTopicItemLayout)
                }
            }else{
                clInThisStory.visibility = View.GONE
            }

        }
    }

    override fun recycle() {
        super.recycle()
        itemView.findViewById<FlexboxLayout>(R.id.fbl_in_this_story).removeAllViews()
    }
    companion object {
        private fun onTopicClicked(
            item: InThisStory,
            holder: TrendingTopicViewHolder,
            view: View
        ){
            // A tap on an item that lacks an id or a type is dropped silently, while a null title
            // is sent as an empty string.
            if(item.readId()!=null && item.readType()!=null) {
                holder.communicator.onItemClicked(
                    item.readId()!!,
                    item.readType()!!,
                    item.readTitle()?:""
                )
            }
        }
    }

}
