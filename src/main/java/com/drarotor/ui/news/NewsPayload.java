/*
 * Immutable holder for a single text string, set once at construction.
 */
package com.drarotor.ui.news;

public class NewsPayload {
    public final String text;

    public NewsPayload(String text){
        this.text = text;
    }

}
