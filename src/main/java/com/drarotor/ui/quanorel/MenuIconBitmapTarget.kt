/*
 * Glide target that puts a loaded bitmap into the icon of the menu item at position index. A
 * cleared load shows the placeholder, and a failed load shows the launcher icon instead.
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

class MenuIconBitmapTarget constructor(
    val menu: Menu,
    val index: Int,
    val activity: HomeActivityRevamp
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        menu.getItem(index).icon = BitmapDrawable(activity.resources, resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // A null placeholder leaves the item with no icon.
        menu.getItem(index).icon = placeholder
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // errorDrawable is ignored; a failure always shows the launcher mipmap.
        menu.getItem(index).icon = ContextCompat.getDrawable(
            activity,
            R.mipmap.ic_launcher
        )
    }

}
