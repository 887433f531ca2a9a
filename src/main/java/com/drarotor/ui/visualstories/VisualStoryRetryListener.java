/*
 * Declares one no-argument callback, onRetry, for requesting a retry.
 */
package com.drarotor.ui.visualstories;

public interface VisualStoryRetryListener {
    void onRetry();
}
