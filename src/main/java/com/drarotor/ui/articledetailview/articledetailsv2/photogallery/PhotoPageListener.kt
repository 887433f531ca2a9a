/*
 * Reports the adapter position of the photo page now selected.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.photogallery

interface PhotoPageListener {

    fun onPageSelected(position: Int)

}
