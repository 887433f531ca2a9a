/*
 * Empty abstract type for video detail state; it declares no members.
 */
package com.drarotor.ui.videodetail;

public abstract class VideoDetailStateBase {

}
