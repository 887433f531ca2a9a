/*
 * Lets a caller tell a view to enter or leave fullscreen.
 */
package com.drarotor.articledetail.story;

public interface IsFullScreenCallback {

    void setFullScreen(boolean fullScreen);
}
