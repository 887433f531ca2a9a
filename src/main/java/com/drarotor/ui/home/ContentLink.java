/*
 * Holds a single URL string, fixed at construction and read through the public field.
 */
package com.drarotor.ui.home;

public class ContentLink {
    public final String url;

    public ContentLink(String url) {
        this.url = url;
    }
}
