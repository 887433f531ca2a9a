/*
 * Shows one article image in a view holder: Glide loads the article's value as a URL into the
 * image view, the caption and its divider line appear only when a caption exists, and taps on the
 * image or the zoom button pass that same URL string to the click listener.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drarotor.R
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.photoview.PhotoViewListener
import com.drarotor.ui.widget.CustomFontTextView

class ImageViewHolder(itemView: View, private val imageClickListener: UrlClickListener) : ArticleDetailViewHolder(
    itemView
), PhotoViewListener {

    private val imageView: ImageView = itemView.findViewById(R.id.imgView)
    private val captionView: CustomFontTextView = itemView.findViewById(R.id.txt_image_caption)
    private val captionLine: View = itemView.findViewById(R.id.caption_line)

    override fun bind(article: Article, position: Int) {
        Glide.with(itemView.context)
            .load(article.value.toString())
            .placeholder(R.drawable.ic_india_today_ph_medium)
            .error(R.drawable.ic_india_today_ph_medium)
            .transform(CenterInside(), RoundedCorners(10))
            .into(imageView)

        // TextUtils.isEmpty counts both null and "" as empty, so either hides the caption and its
        // line.
        if (!TextUtils.isEmpty(article.caption)) {
            captionView.text = article.caption
            captionView.visibility = View.VISIBLE
            captionLine.visibility = View.VISIBLE
        } else {
            // Both branches set visibility explicitly, so a holder bound again never keeps the
            // previous article's caption state.
            captionView.visibility = View.GONE
            captionLine.visibility = View.GONE
        }

        // Listeners are replaced on each bind so they capture the current article.
        imageView.setOnClickListener {
            onImageClicked(article, it)
        }
        itemView.findViewById<AppCompatImageButton>(R.id.zoom_icon).setOnClickListener {
            onZoomClicked(article, it)
        }
    }

    private fun onImageClicked(article: Article, view: View) {
        imageClickListener.onUrlClicked(article.value.toString())
    }

    /**
     * Sends the same URL as onImageClicked, so the listener cannot tell the two taps apart.
     */
    private fun onZoomClicked(article: Article, view: View) {
        imageClickListener.onUrlClicked(article.value.toString())
    }

    override fun recycle() {
        Log.d("ImageViewHolder", "recycle")
        super.recycle()
    }

    // Nothing to do when the photo view is dismissed.
    override fun onDismiss() {
    }
}
