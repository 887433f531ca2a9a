/*
 * Receives taps on a program row: opening, sharing or bookmarking the video whose details are
 * passed.
 */
package com.drarotor.ui.programlist;

import com.drarotor.vo.program.ProgramPhotoListDetails;

public interface ProgramClickListener {
    void onVideoClick(ProgramPhotoListDetails detailsPhoto);

    void onVideoShare(ProgramPhotoListDetails detailsPhoto);

    void onVideoBookmark(ProgramPhotoListDetails detailsPhoto);
}
