/*
 * Defines a presenter request that loads one section's items for one screen.
 */
package com.drarotor.offline;

import com.drarotor.DraroTorBasePresenter;

public interface FavoriteOfflinePresenter extends DraroTorBasePresenter {

    void requestData(String sectionName, String screen);
}
