/*
 * Receives a parent widget load's outcome: the loaded widget or an error.
 */
package com.drarotor.ui.topnews.topnewsviewholder.election;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.election.ParentWidget;

public interface ParentWidgetCallback {
    void onParentWidgetLoaded(ParentWidget parentWidget);
    void onParentWidgetError(ApiError message);
}
