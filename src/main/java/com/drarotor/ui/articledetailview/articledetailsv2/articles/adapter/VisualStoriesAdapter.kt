/*
 * Builds the visual-story card strip and, nested inside it, the highlight list. The outer adapter
 * shows count cards. Each bind passes the whole image, category-title and title lists along with
 * the position, so the holder takes its own entries by index. HighlightAdapter shows one row per
 * Highlight and binds each with its index.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drarotor.R
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.AdViewHolder2
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.HighlightViewHolder
import com.drarotor.vo.article.newsarticle.Highlight

/**
 * The visual-story cards of a story, from parallel lists: index i of each list is story i.
 */
class VisualStoriesAdapter(
    private val context: Context,
    private val count: Int,
    private val images: List<String>,
    private val categoryTitles: List<String>,
    private val titles: List<String>,
    private val ids: List<String>
) : RecyclerView.Adapter<AdViewHolder2>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdViewHolder2 =
        AdViewHolder2(LayoutInflater.from(context).inflate(R.layout.item_article_visual_story, parent, false), context)

    override fun onBindViewHolder(holder: AdViewHolder2, position: Int) {
        // The lists are passed whole, not sliced, with position telling the holder which entry of
        // each list belongs to this card.
        holder.bind(images, categoryTitles, titles, position)
    }

    /**
     * The row count comes from count, not from any list's size. Each parallel list therefore needs
     * at least count entries for every bound position to have its own entry.
     */
    override fun getItemCount(): Int = count

    /**
     * The highlight lines at the top of a story.
     */
    class HighlightAdapter(
        private val context: Context,
        private val highlights: List<Highlight>
    ) : RecyclerView.Adapter<HighlightViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighlightViewHolder =
            HighlightViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news_highlight, parent, false), context)

        override fun onBindViewHolder(holder: HighlightViewHolder, position: Int) {
            // Each highlight is bound with its index in the list.
            holder.bind(highlights[position], position)
        }

        override fun getItemCount(): Int = highlights.size
    }
}
