/*
 * Single-method callback that lets a listener react to a back press.
 */
package com.drarotor.ui.livetv;

public interface BackPressListener {

    void onBackPressed();
}
