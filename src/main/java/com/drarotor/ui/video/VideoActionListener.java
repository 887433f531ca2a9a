/*
 * Callbacks for taps, shares and comments on a single video.
 */
package com.drarotor.ui.video;

import com.drarotor.vo.videolist.Video;

public interface VideoActionListener {
    void onVideoClick(Video video);

    void onVideoShare(Video video);

    void onVideoComment(Video video);
}
