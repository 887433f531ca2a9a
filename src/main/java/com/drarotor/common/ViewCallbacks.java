/*
 * Three no-argument callbacks for show, hide and reset events.
 */
package com.drarotor.common;

/**
 * View callbacks.
 */
public interface ViewCallbacks {
  void onShow();
  void onHide();
  void onReset();
}
