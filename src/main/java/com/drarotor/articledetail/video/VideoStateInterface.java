package com.drarotor.articledetail.video;

/**
 * Told when the video has played to its end.
 */
public interface VideoStateInterface {

    void onCompleted();
}
