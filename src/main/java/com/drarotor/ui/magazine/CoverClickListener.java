/*
 * Callback for a tap on a magazine cover page, given its position.
 */
package com.drarotor.ui.magazine;

public interface CoverClickListener {
    void onPageClicked(int pagePosition);
}
