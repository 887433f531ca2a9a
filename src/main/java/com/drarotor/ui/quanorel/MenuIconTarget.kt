/*
 * Glide target that sets the loaded bitmap as the icon of the menu item at position index of menu.
 * It falls back to the placeholder on clear and to the launcher icon on failure.
 */
package com.drarotor.ui.quanorel

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Menu
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.drarotor.R

class MenuIconTarget constructor(
    val menu: Menu,
    val index: Int,
    val activity: HomeActivityRevamp
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        // The bitmap is wrapped with the activity's resources so it scales for the screen density.
        menu.getItem(index).icon = BitmapDrawable(activity.resources, resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        menu.getItem(index).icon = placeholder
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // Whatever errorDrawable Glide passes is discarded in favour of the launcher mipmap.
        menu.getItem(index).icon = ContextCompat.getDrawable(
            activity,
            R.mipmap.ic_launcher
        )
    }

}
