/*
 * Callback contract for delivering a fetched blog detail or an API error.
 */
package com.drarotor.ui.blogs

import com.drarotor.vo.ApiError
import com.drarotor.vo.blogs.BlogBase

interface BlogDetailInterface {
    fun onBlogDetailLoaded(blogBase: BlogBase?)
    fun onError(apiError: ApiError?)
}
