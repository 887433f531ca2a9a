/*
 * Builds two sections from MustReadData: a scrolling row of must-read cards, each with a
 * Glide-loaded image and a title, and a flex-wrapped set of trending topic labels. Each bind
 * empties both containers and inflates new children, so a recycled holder never keeps the previous
 * article's items. Text sizes come from an int read from shared preferences under
 * KEY_NEW_FONT_SIZE, defaulting to 2. A tap goes to onMustReadClicked or onTrendingTopicClicked,
 * which pass the URL to ActionListener.onLinkClicked only when it contains one of four listed host
 * strings.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.imageview.ShapeableImageView
import app.article.callback.ActionListener
import com.drarotor.R
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.MustRead
import com.drarotor.ui.articledetailview.articledetailsv2.MustReadData
import com.drarotor.ui.articledetailview.articledetailsv2.TrendingTopic
import com.drarotor.ui.widget.CustomFontTextView

class MustReadViewHolder(itemView: View,
                         val context: Context,
                         val articleHomeCommunicator: ActionListener) : ArticleDetailViewHolder(itemView){

    /**
     * A null share URL, or one containing none of the four strings anywhere, makes the tap do
     * nothing; only a match reaches onLinkClicked.
     */
    private fun onMustReadClicked(item: MustRead, view: View){
        if(item.shareUrl!=null &&
            (item.shareUrl!!.contains("drarotor.in")||
                    item.shareUrl!!.contains("aajtak.intoday.in")||
                    item.shareUrl!!.contains("m.aajtak.in")||
                    item.shareUrl!!.contains("alpha-drarotor.intoday.in"))){
            item.shareUrl?.let { articleHomeCommunicator.onLinkClicked(it) }
        }
    }

    /**
     * Uses the same four-string check as onMustReadClicked, but also needs a non-null title and a
     * non-empty url; an empty url stops here before any contains check.
     */
    private fun onTrendingTopicClicked(item: TrendingTopic, view: View){
        if(item.url!=null && item.title!=null && item.url?.isNotEmpty()==true &&
            (item.url!!.contains("drarotor.in")||
                    item.url!!.contains("aajtak.intoday.in")||
                    item.url!!.contains("m.aajtak.in")||
                    item.url!!.contains("alpha-drarotor.intoday.in"))){
            item.url?.let { articleHomeCommunicator.onLinkClicked(it) }
        }
    }

    /**
     * A value that is not MustReadData returns at once, so nothing is cleared or rebuilt. The
     * views are looked up again on every bind instead of being kept in fields.
     */
    override fun bind(article: Article, pos: Int) {
        if(article.value is MustReadData){
            val title : CustomFontTextView=itemView.findViewById(R.id.tv_cat_name)
            val logo : ImageView=itemView.findViewById(R.id.it_logo)
            val mustRead : HorizontalScrollView=itemView.findViewById(R.id.hsv_must_read)
            val titleTrending : CustomFontTextView=itemView.findViewById(R.id.tv_trending_topics)
            val trendingTopics : FlexboxLayout=itemView.findViewById(R.id.fbl_trending)



            val mustReadList = (article.value as MustReadData).mustRead
            val mustReadTrending = (article.value as MustReadData).trendingTopic

            // Read once per bind, so a font size change takes effect the next time the row is
            // bound.
            val sharedPreferenceMain = itemView.context.getSharedPreferences("com.drarotor.login_ui", Context.MODE_PRIVATE)
            val fontTextSizeSharedPref = sharedPreferenceMain!!.getInt(
                CustomFontTextView.KEY_NEW_FONT_SIZE, 2
            )

            // Removing the old children before adding new ones is what keeps a rebound holder from
            // showing two articles' cards side by side.
            itemView.findViewById<LinearLayout>(R.id.ll_must_read).removeAllViews()
            trendingTopics.removeAllViews()



            // The two sections are decided separately, so either one can show while the other is
            // hidden.
            if(mustReadList.isNotEmpty()){
                title.visibility=View.VISIBLE
                logo.visibility=View.VISIBLE
                mustRead.visibility=View.VISIBLE


                // Only 1 and 3 have their own sizes; any other value, including the default 2,
                // uses the size_3 dimension.
                when (fontTextSizeSharedPref) {
                    1 -> {
                        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            itemView.context.resources.getDimension(R.dimen.article_detail_highlight_title_size_1))
                    }
                    3 -> {
                        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            itemView.context.resources.getDimension(R.dimen.article_detail_highlight_title_size_5))
                    }
                    else -> {
                        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            itemView.context.resources.getDimension(R.dimen.article_detail_highlight_title_size_3))
                    }
                }


                for(mustReadItem in mustReadList){

                    // One card is inflated per list item, so the row holds exactly as many cards
                    // as the list has items.
                    val view = LayoutInflater.from(itemView.context).inflate(R.layout.item_article_must_read, null)
                    val mustReadImage:ShapeableImageView=view.findViewById(R.id.iv_must_read)
                    val desc:CustomFontTextView=view.findViewById(R.id.tv_must_read)
                    // The placeholder drawable is shown in the card until Glide finishes loading
                    // the image.
                    Glide.with(itemView.context)
                        .load(mustReadItem.image)
                        .placeholder(R.drawable.ic_india_today_ph_magazine)
                        .into(mustReadImage)
                    desc.text=mustReadItem.title

                    // The same mapping as the section title: 1, 3, and everything else to size_3.
                    when (fontTextSizeSharedPref) {
                        1 -> {
                            desc.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                itemView.context.resources.getDimension(R.dimen.article_detail_author_size_1))
                        }
                        3 -> {
                            desc.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                itemView.context.resources.getDimension(R.dimen.article_detail_author_size_5))
                        }
                        else -> {
                            desc.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                itemView.context.resources.getDimension(R.dimen.article_detail_author_size_3))
                        }
                    }

                    // Each listener captures its own mustReadItem, so every card opens its own link.
                    view.setOnClickListener { view ->
                        onMustReadClicked(mustReadItem, view)}

                    // Cards are appended in list order, so the row scrolls in the same order as
                    // mustReadList.
                    itemView.findViewById<LinearLayout>(R.id.ll_must_read).addView(view)

                }

                itemView.findViewById<FlexboxLayout>(R.id.fbl_trending).removeAllViews()
            }else{
                title.visibility=View.GONE
                logo.visibility=View.GONE
                mustRead.visibility=View.GONE
            }


            // An empty trending list hides both its heading and the flex container.
            if(mustReadTrending.isNotEmpty()){
                titleTrending.visibility=View.VISIBLE
                trendingTopics.visibility=View.VISIBLE



                // Unlike the must-read mapping, each value from 1 to 5 has its own dimension and
                // there is no else branch. The default 2 picks fact_text_size_2, while a value
                // such as 0 or 6 leaves the heading at whatever size it already had.
                when (fontTextSizeSharedPref) {
                    2 -> {
                        titleTrending.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            itemView.context.resources.getDimension(R.dimen.article_detail_fact_text_size_2))
                    }
                    3 -> {
                        titleTrending.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            itemView.context.resources.getDimension(R.dimen.article_detail_fact_text_size_3))
                    }
                    5 -> {
                        titleTrending.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            itemView.context.resources.getDimension(R.dimen.article_detail_fact_text_size_5))
                    }
                    4 -> {
                        titleTrending.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            itemView.context.resources.getDimension(R.dimen.article_detail_fact_text_size_4))
                    }
                    1 -> {
                        titleTrending.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            itemView.context.resources.getDimension(R.dimen.article_detail_fact_text_size_1))
                    }
                }


                // Each topic becomes its own inflated label, and the flex layout wraps them across
                // lines.
                for (trendingTopic in mustReadTrending) {
                    val viewTrending = LayoutInflater.from(itemView.context).inflate(R.layout.layout_trending_topic_text, null)
                    val descTrending:CustomFontTextView=viewTrending.findViewById(R.id.tv_trending_text)

                    descTrending.text=trendingTopic.title

                    // The same 1 to 5 mapping, using the highlight title dimensions; for example,
                    // 4 picks highlight_title_size_4, and any value outside 1 to 5 keeps the
                    // label's current size.
                    when (fontTextSizeSharedPref) {
                        2 -> {
                            descTrending.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                itemView.context.resources.getDimension(R.dimen.article_detail_highlight_title_size_2))
                        }
                        3 -> {
                            descTrending.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                itemView.context.resources.getDimension(R.dimen.article_detail_highlight_title_size_3))
                        }
                        5 -> {
                            descTrending.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                itemView.context.resources.getDimension(R.dimen.article_detail_highlight_title_size_5))
                        }
                        4 -> {
                            descTrending.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                itemView.context.resources.getDimension(R.dimen.article_detail_highlight_title_size_4))
                        }
                        1 -> {
                            descTrending.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                itemView.context.resources.getDimension(R.dimen.article_detail_highlight_title_size_1))
                        }
                    }

                    // The listener goes on the text view itself, and each closure keeps its own
                    // trendingTopic.
                    descTrending.setOnClickListener { view ->
                        onTrendingTopicClicked(trendingTopic, view)}

                    trendingTopics.addView(viewTrending)



                }
            }else{
                titleTrending.visibility=View.GONE
                trendingTopics.visibility=View.GONE
            }
        }
    }

    /**
     * Nothing is reset here; bind clears and rebuilds both containers on its own.
     */
    override fun recycle() {
        super.recycle()
    }
}
