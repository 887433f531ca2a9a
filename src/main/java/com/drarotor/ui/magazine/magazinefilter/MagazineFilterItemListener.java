/*
 * Lets a tapped row ask the host to share an issue by its id, and lets back presses be routed to
 * the host.
 */
package com.drarotor.ui.magazine.magazinefilter;

public interface MagazineFilterItemListener {

    void onShareItem(String id);

    void onBackRequested();
}
