/*
 * Provides a static method that does nothing when called.
 */
package com.drarotor.ui.quanorel;

public abstract class NoOpHelper {
    public static void noOp() {
    }
}
