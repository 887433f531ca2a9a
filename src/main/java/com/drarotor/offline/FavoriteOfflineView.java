/*
 * Receives loaded saved or favourite items, or a signal that none exist.
 */
package com.drarotor.offline;

import com.drarotor.IndiaTodaysBaseView;

import java.util.ArrayList;

public interface FavoriteOfflineView extends IndiaTodaysBaseView {
    void onDataSuccess(ArrayList result);

    void onDataNotFound();

}
