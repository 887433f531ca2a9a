/*
 * Callback invoked when a share sheet or share flow is dismissed.
 */
package com.drarotor.util;

public interface DismissListener {
    public void onDismiss();
}
