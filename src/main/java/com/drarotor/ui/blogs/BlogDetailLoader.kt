/*
 * Fetches one blog's detail through WebServiceCalls and passes the outcome to a
 * BlogDetailInterface listener. It also logs an analytics event when the response carries no data.
 */
package com.drarotor.ui.blogs

import analytics.AnalyticsTracker
import com.drarotor.application.DraroTorApplication
import com.drarotor.vo.ApiError
import com.drarotor.vo.blogs.BlogBase
import com.drarotor.webservice.ApiCallback
import com.drarotor.webservice.WebServiceCalls

object BlogDetailLoader {
    @JvmStatic
    fun loadBlogDetail(blogDetailInterface: BlogDetailInterface, id: String?) {
        WebServiceCalls.getBlogDetail(object : ApiCallback<BlogBase>() {
            override fun onError(error: ApiError) {
                blogDetailInterface.onError(error)
            }

            override fun onSuccess(response: BlogBase?) {
                blogDetailInterface.onBlogDetailLoaded(response)
                // The listener is notified first, even for a null response or missing data, so the
                // analytics event only adds a record of the empty case.
                if (response?.data == null) {
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "manual_blog"
                    )
                }
            }

        }, id)
    }
}
