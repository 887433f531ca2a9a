/*
 * Shows a title and a vertical list of article highlights. bind sizes the title from the stored
 * font preference, turns article.value into a list of Highlight objects, and attaches a highlight
 * adapter with a linear layout manager. recycle detaches the adapter and removes its views so that
 * a reused holder starts empty.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarotor.R
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.VisualStoriesAdapter
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.vo.article.newsarticle.Highlight
import java.lang.reflect.Type

class HighlightsViewHolder(itemView: View) :
    ArticleDetailViewHolder(itemView) {

    var titleView: TextView
    var highlightsList: RecyclerView
    init {
        titleView = itemView.findViewById(R.id.txt_highlight_title)
        highlightsList = itemView.findViewById(R.id.rv_highlights_container)
    }

    override fun bind(article: Article, pos: Int) {

        // The !! on the next line throws when no context was found, because the preferences object
        // is then null.
        val sharedPreferences = if (itemView.context != null) itemView.context.getSharedPreferences("com.drarotor.login_ui", Context.MODE_PRIVATE) else null
        val fontSize = sharedPreferences!!.getInt(CustomFontTextView.KEY_NEW_FONT_SIZE, 2)

        // 1 and 3 pick size_1 and size_5; the default of 2 and any other value use size_3.
        when (fontSize) {

            1 -> titleView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                itemView.context.resources.getDimension(R.dimen.article_detail_highlight_title_size_1)
            )

            3 -> titleView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                itemView.context.resources.getDimension(R.dimen.article_detail_highlight_title_size_5)
            )


            else -> titleView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                itemView.context.resources.getDimension(R.dimen.article_detail_highlight_title_size_3)
            )
        }


        if (article.value != null) {
            val type: Type =
                object : TypeToken<ArrayList<Highlight>>() {}.getType()
            // Round-trips the value through JSON, so any structure Gson can serialize, such as a
            // list of maps, becomes Highlight objects; a null parse result throws at the size
            // check.
            val highlights =
                Gson().fromJson<Any>(Gson().toJson(article.value), type) as ArrayList<Highlight>?

            if (highlights!!.size > 0) {
                val highlightAdapter = VisualStoriesAdapter.HighlightAdapter(
                    itemView.context, highlights
                )

                highlightsList.layoutManager = LinearLayoutManager(
                    itemView.context)
                highlightsList.adapter = highlightAdapter
            }
        }
    }

    override fun recycle() {
        super.recycle()
        highlightsList.adapter = null
        highlightsList.removeAllViews()
    }
}
