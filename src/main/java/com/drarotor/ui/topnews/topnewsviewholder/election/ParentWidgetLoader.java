/*
 * Fetches a parent widget by short URL through WebServiceCalls and forwards the result or the
 * error unchanged to the callback. ElectionTabViewHolder uses it to build and refresh its tabs.
 */
package com.drarotor.ui.topnews.topnewsviewholder.election;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.election.ParentWidget;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class ParentWidgetLoader {
    /**
     * The constructor is private, so the class is used only through its static method.
     */
    private ParentWidgetLoader() {
    }
    public static void loadParentWidget(ParentWidgetCallback callback, String shortUrl) {
        WebServiceCalls.getParentWidget(shortUrl, new ApiCallback<ParentWidget>() {
            @Override
            public void onSuccess(ParentWidget result) {
                callback.onParentWidgetLoaded(result);
            }

            @Override
            public void onError(ApiError apiError) {
                callback.onParentWidgetError(apiError);
            }
        }
        );
    }
}
