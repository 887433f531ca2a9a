/*
 * Binds a horizontal photo strip for a gallery block of an article. bind converts the raw list in
 * article.value into TechPhotoGallery objects and shows only the first gallery's title and data,
 * through a new adapter and a horizontal LinearLayoutManager. recycle clears the title, adapter,
 * layout manager and child views, so the next bind rebuilds them.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarotor.R
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.TechPhotoGalleryAdapter
import com.drarotor.vo.article.newsarticle.TechPhotoGallery

class TechPhotoGalleryViewHolder(itemView: View) : ArticleDetailViewHolder(itemView) {
    val recyclerView: RecyclerView = itemView.findViewById(R.id.rv_photo_container)
    val titleView: TextView = itemView.findViewById(R.id.txt_gallery_title);
    /**
     * Keeps touch listeners from stacking up: recycle removes the adapter but not the listener,
     * and this holder can be bound many times.
     */
    private var touchListenerAdded = false

    override fun bind(article: Article, postion: Int) {
        if (article.value != null && article.value is List<*>) {

            // Serializing the value back to JSON and parsing it with this type turns a generic
            // list, such as a list of maps, into TechPhotoGallery objects.
            val type = object : TypeToken<ArrayList<TechPhotoGallery?>?>() {}.type
            val techPhotoGallery =
                Gson().fromJson<List<TechPhotoGallery>>(
                    Gson().toJson(article.value),
                    type
                );

            // An empty list leaves the views as they were.
            if (techPhotoGallery.isNotEmpty()) {
                titleView.text = techPhotoGallery[0].title;
                titleView.visibility = View.VISIBLE;
                val galleryAdapter =
                    TechPhotoGalleryAdapter(itemView.context, techPhotoGallery[0].data);
                val layoutManager = LinearLayoutManager(itemView.context);
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL;
                recyclerView.layoutManager = layoutManager;
                recyclerView.adapter = galleryAdapter;

                if (!touchListenerAdded) {
                touchListenerAdded = true
                recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                        // During a drag the parent is asked not to take over the touch, so
                        // horizontal swipes scroll the strip instead of the article list;
                        // returning false leaves the events to the strip's own handling.
                        if (e.action == MotionEvent.ACTION_MOVE) {
                            rv.parent.requestDisallowInterceptTouchEvent(true)
                        }
                        return false
                    }

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                    }

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
                })
                }


            }

        }
    }

    override fun recycle() {
        super.recycle()
        titleView.text = "";
        recyclerView.adapter = null;
        recyclerView.layoutManager = null;
        recyclerView.removeAllViews();
    }
}
