/*
 * Mutable holder for one blog list row, carrying content, blog data, an ad zone, a view type and
 * ad targeting categories.
 */
package com.drarotor.ui.blogs.adapter

import com.drarotor.ui.photolist.AdsZone
import com.drarotor.vo.blogs.BlogContent
import com.drarotor.vo.blogs.BlogData

class BlogListData {
    @JvmField var content: BlogContent? = null
    @JvmField var blogData: BlogData? = null
    @JvmField var adsZone: AdsZone? =null
    @JvmField var viewType = 0
    @JvmField var categories: List<String>? = null
}
