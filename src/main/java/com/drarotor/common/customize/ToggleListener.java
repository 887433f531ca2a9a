/*
 * Callback contract that hands an implementer a new boolean on/off state.
 */
package com.drarotor.common.customize;

public interface ToggleListener {
    void onToggle(boolean enabled);
}
