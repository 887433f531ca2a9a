/*
 * Keeps one label string, fixed at construction, in a private final field.
 */
package com.drarotor.ui.home;

public class TabLabel {
    private final String label;

    public TabLabel(String label) {
        this.label = label;
    }

}
