/*
 * Callbacks for a story tap with its magazine id, and for see-more taps.
 */
package com.drarotor.ui.magazine;

public interface MagazineActionListener {

    void onStoryClicked(int magazineId);

    void onSeeMoreClicked();
}
