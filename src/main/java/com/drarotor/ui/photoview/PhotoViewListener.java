/*
 * Single-method callback interface for reacting to onDismiss.
 */
package com.drarotor.ui.photoview;

public interface PhotoViewListener {
    public void onDismiss();
}
