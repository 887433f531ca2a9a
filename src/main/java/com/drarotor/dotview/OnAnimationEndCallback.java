package com.drarotor.dotview;

/**
 * Run when the dot row's slide animation ends or is cancelled.
 */
public interface OnAnimationEndCallback {
  void onAnimationEnd();
}
