/*
 * Callbacks for a list of thumbnail video URLs and for CubeWidget clicks.
 */
package com.drarotor.ui.quanorel.homeFragment.topNewsFragment

import com.drarotor.ui.quanorel.api.model.CubeWidget

interface ThumbnailListener {

    fun onThumbnailVideoUrls(thumbnailVideoUrlList: ArrayList<String>)
    fun onCubeWidgetClick(widgetDetail: CubeWidget)
}
