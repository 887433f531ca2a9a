/*
 * Declares the two outcomes of an election tally load: an error, or the loaded tile.
 */
package com.drarotor.ui.topnews.topnewsviewholder.election;

import com.drarotor.vo.ApiError;

import app.talrazo.data.ElectionTalraZoBase;

public interface ElectionWidgetCallback {
    void onError(ApiError error);
    void onLoaded(ElectionTalraZoBase tile);
}
