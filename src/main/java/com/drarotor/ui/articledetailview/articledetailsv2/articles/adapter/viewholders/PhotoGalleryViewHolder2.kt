/*
 * Shows a photo-list article value as a titled, horizontally scrolling photo strip. bind converts
 * the untyped value into TechPhotos and gives the first entry's data to a TechPhotoAdapter.
 * recycle clears the title and detaches the adapter. One listener instance per holder asks
 * ancestors not to intercept drag moves.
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
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.TechPhotoAdapter
import com.drarotor.vo.article.newsarticle.TechPhotos
import java.util.ArrayList

class PhotoGalleryViewHolder2(itemView: View) : ArticleDetailViewHolder(itemView) {

    var photoRecycler: RecyclerView = itemView.findViewById(R.id.rv_photo_container)
    var galleryTitle: TextView = itemView.findViewById(R.id.txt_gallery_title)
    private val touchInterceptListener = TouchInterceptListener()


    /**
     * A TypeToken subclass keeps the generic element type that erasure would drop, so Gson builds
     * TechPhotos objects instead of plain maps.
     */
    class PhotoListTypeToken : TypeToken<ArrayList<TechPhotos?>?>()

    override fun bind(article: Article, pos: Int) {
        if (article.value is List<*>) {
            // Round-trip through JSON to turn the untyped value into a list of TechPhotos
            val type = PhotoListTypeToken().type
            val photoList : List<*> = Gson().fromJson<List<*>>(Gson().toJson(article.value), type )
            if (photoList.isNotEmpty()) {
                galleryTitle.text = itemView.context.getString(R.string.sample_photos)
                galleryTitle.visibility = View.VISIBLE
                // Only the first entry's data is shown, and any later entries are ignored.
                val adapter = TechPhotoAdapter(itemView.context, (photoList[0] as TechPhotos).data)
                val linearLayoutManager = LinearLayoutManager(itemView.context)
                linearLayoutManager.orientation = RecyclerView.HORIZONTAL
                photoRecycler.layoutManager = linearLayoutManager
                photoRecycler.adapter = adapter
                // The same listener instance is removed before it is added, so binding the holder
                // many times leaves exactly one registration.
                photoRecycler.removeOnItemTouchListener(touchInterceptListener)
                photoRecycler.addOnItemTouchListener(touchInterceptListener)
            }
        }
    }

    override fun recycle() {
        super.recycle()
        galleryTitle.text = ""
        // Detaching the adapter drops the old photo list, and the next bind attaches a fresh one.
        photoRecycler.adapter = null
    }

    // Keeps move gestures inside the horizontal gallery from being taken over by the parent
    class TouchInterceptListener internal constructor() : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (e.action == MotionEvent.ACTION_MOVE) {
                rv.parent.requestDisallowInterceptTouchEvent(true)
            }
            // Returning false never claims the gesture, so the RecyclerView still scrolls
            // normally.
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }
}
