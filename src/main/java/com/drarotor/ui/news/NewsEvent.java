/*
 * Carries one message string on the EventBus; NewsListAdapter posts one when it opens an article.
 */
package com.drarotor.ui.news;

public class NewsEvent {
    public final String message;

    public NewsEvent(String message){
        this.message = message;
    }

}
