/*
 * One gallery photo; Glide loads pImage, and selection matches it.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.photogallery

data class PhotoPojo(
    val pId: Int,

    val pTitle: String?,
    val pImage: String?)
