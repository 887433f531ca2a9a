/*
 * Gson fills an image URL and a title, each null when its key is absent.
 */
package com.drarotor.vo.remoteconfig

import com.google.gson.annotations.SerializedName

data class NavigationToolbarData(@SerializedName("image_url") var imageUrl: String?=null, @SerializedName("title") var title: String? = null)
