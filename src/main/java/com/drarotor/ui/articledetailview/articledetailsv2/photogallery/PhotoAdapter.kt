/*
 * Shows each photo of a fixed list as one RecyclerView item. Creating a holder inflates the item
 * layout. Binding loads the photo's image with Glide and, when an activity was given, makes it
 * zoomable with Zoomy.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.photogallery

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ablanco.zoomy.Zoomy
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drarotor.R

/**
 * The list is read only by position, so the item count equals its size.
 */
class PhotoAdapter(
    private val photoList: List<PhotoPojo>,
    private val activity: Activity?,
) : RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

    inner class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view.findViewById(R.id.imgView)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {

        var photo = photoList[position]

        // One drawable serves both while loading and on failure, including a null pImage;
        // CenterInside fits the image before RoundedCorners rounds its corners by 10 pixels.
        Glide.with(holder.imageView.context)
            .load(photo.pImage)
            .placeholder(R.drawable.ic_india_today_ph_medium)
            .error(R.drawable.ic_india_today_ph_medium)
            .transform(CenterInside(), RoundedCorners(10))
            .into(holder.imageView);

        // With a null activity no zoom is registered; with one, registration runs again on every
        // bind, including recycled views.
        activity?.let {
            val builder = Zoomy.Builder(it).target(holder.imageView)
            builder.register()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image_photo, parent, false)
        return PhotoViewHolder(view)
    }


    override fun getItemCount(): Int {
        return photoList.size
    }
}
